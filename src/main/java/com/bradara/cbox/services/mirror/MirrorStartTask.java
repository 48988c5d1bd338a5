package com.bradara.cbox.services.mirror;

import android.util.Log;

import com.bradara.cbox.util.Logger;

final class MirrorStartTask implements Runnable {

	final MirrorSessionImpl _session;

	MirrorStartTask(MirrorSessionImpl session) {
		super();
		this._session = session;
	}
	
	private static String browseToMirrorPath(MirrorSessionImpl session) {
		Log.i(MirrorSessionImpl.TAG, "browseToMirrorPath...begin");
		if(session.dlnaEvent!=null){
			com.selnelor.dlna.b.e[] fileRoots = com.selnelor.dlna.b.e.a(session.dlnaEvent);
			if (fileRoots != null) {
				for (com.selnelor.dlna.b.e fileRoot : fileRoots) {
					Logger.log(MirrorSessionImpl.TAG, "Type:" + fileRoot.b());
					Logger.log(MirrorSessionImpl.TAG, "Name:" + fileRoot.a());
					if (fileRoot.b() == com.selnelor.dlna.b.f.DIRECTORY
							&& fileRoot.a().equals("virtual")) {
						Logger.log(MirrorSessionImpl.TAG, "------");
						com.selnelor.dlna.b.e[] mirrors = fileRoot.c();
						if (mirrors != null) {
							for (com.selnelor.dlna.b.e mirrorFile : mirrors) {
								Logger.log(MirrorSessionImpl.TAG, "Type:" + mirrorFile.b());
								Logger.log(MirrorSessionImpl.TAG, "Name:" + mirrorFile.a());
								Logger.log(MirrorSessionImpl.TAG,
										"mirrorFile.getName() :"
												+ mirrorFile.a());
								if (mirrorFile.b() != com.selnelor.dlna.b.f.DIRECTORY
										&& mirrorFile.a().startsWith(
												"mirror")) {
									Log.i(MirrorSessionImpl.TAG, "browseToMirrorPath...end...");
									return mirrorFile.d();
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
		if (path==null||path.equals("")) {
			_session.mainHandler.post(new ReadyNotifier(this));
		} else {
			_session.setRunning();
			_session.mainHandler.post(new MessageNotifier(this, path));
		}
	}

}
