/*
 * Background start-up step of a mirror session. It browses the session's DLNA device for the
 * mirror stream URL and posts the outcome to the session's main handler: a ReadyNotifier when none
 * is found, or a MessageNotifier carrying the URL after marking the session running.
 */
package com.bradara.cbox.services.mirror;

import android.util.Log;

import com.bradara.cbox.util.Logger;

final class MirrorStartTask implements Runnable {

	final MirrorSessionImpl _session;

	MirrorStartTask(MirrorSessionImpl session) {
		super();
		this._session = session;
	}
	
	/**
	 * The search is two levels deep: each root directory titled exactly "virtual" is opened, and
	 * the first non-directory child whose title starts with "mirror" wins. Returns null when the
	 * device is unset, browsing yields null or nothing matches.
	 */
	private static String browseToMirrorPath(MirrorSessionImpl session) {
		Log.i(MirrorSessionImpl.TAG, "browseToMirrorPath...begin");
		if(session.dlnaEvent!=null){
			com.selnelor.dlna.model.DlnaItem[] fileRoots = com.selnelor.dlna.model.DlnaItem.browseRoot(session.dlnaEvent);
			if (fileRoots != null) {
				for (com.selnelor.dlna.model.DlnaItem fileRoot : fileRoots) {
					Logger.log(MirrorSessionImpl.TAG, "Type:" + fileRoot.getContentType());
					Logger.log(MirrorSessionImpl.TAG, "Name:" + fileRoot.getTitle());
					if (fileRoot.getContentType() == com.selnelor.dlna.model.ContentType.DIRECTORY
							&& fileRoot.getTitle().equals("virtual")) {
						Logger.log(MirrorSessionImpl.TAG, "------");
						com.selnelor.dlna.model.DlnaItem[] mirrors = fileRoot.nextChildren();
						if (mirrors != null) {
							for (com.selnelor.dlna.model.DlnaItem mirrorFile : mirrors) {
								Logger.log(MirrorSessionImpl.TAG, "Type:" + mirrorFile.getContentType());
								Logger.log(MirrorSessionImpl.TAG, "Name:" + mirrorFile.getTitle());
								Logger.log(MirrorSessionImpl.TAG,
										"mirrorFile.getName() :"
												+ mirrorFile.getTitle());
								if (mirrorFile.getContentType() != com.selnelor.dlna.model.ContentType.DIRECTORY
										&& mirrorFile.getTitle().startsWith(
												"mirror")) {
									Log.i(MirrorSessionImpl.TAG, "browseToMirrorPath...end...");
									return mirrorFile.getUrl();
								}
							}
						}
					}
				}
			}
		}
		Log.i(MirrorSessionImpl.TAG, "browseToMirrorPath...end...null");
		return null;
	}

	@Override
	public void run() {
		String path = browseToMirrorPath(_session);
		// Null and empty both mean no stream, and running is not set here, so touches stay
		// unforwarded.
		if (path==null||path.equals("")) {
			_session.mainHandler.post(new ReadyNotifier(this));
		} else {
			// running is set on this worker thread before the notifier is posted, so it is already
			// true when onMessage runs.
			_session.setRunning();
			_session.mainHandler.post(new MessageNotifier(this, path));
		}
	}

}
