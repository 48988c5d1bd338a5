/*
 * Hosts a gallery state manager on a GLRootView inside a support Fragment and forwards the
 * fragment lifecycle to it. Resume, pause, save and activity-result calls are bracketed by
 * rootView.b() and rootView.c(), with c() in a finally block so that it still runs when the inner
 * call throws. onStart checks external storage; when none is available, a No Storage dialog
 * appears and a mount receiver is registered, and both go away once storage returns or the
 * fragment stops. rootView is assigned from outside and activity by the second constructor, and
 * both must be non-null before these callbacks run.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.gallery3d.app.be;
import com.android.gallery3d.app.bj;
import com.android.gallery3d.app.bk;
import com.android.gallery3d.app.ef;
import com.android.gallery3d.ui.GLRootView;
import com.android.gallery3d.ui.bv;
import com.android.gallery3d.ui.dc;

public class GalleryFragment extends Fragment implements bj {
	
	/**
	 * Left null by the no-argument constructor, yet almost every callback dereferences it.
	 */
	public Activity activity;
	
	private dc placeholder = new dc();
	
	/**
	 * Set in onStart together with registering mediaMountReceiver, and cleared together with
	 * unregistering it.
	 */
	private AlertDialog storageDialog = null;

	private IntentFilter mediaMountFilter;

	private ef stateManager;

	public GLRootView rootView;

	private BroadcastReceiver mediaMountReceiver = new MediaMountReceiver(this);
	
	public GalleryFragment(){
		super();
        mediaMountFilter = new IntentFilter();
        mediaMountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	}
	
	public GalleryFragment(Activity activity){
		super();
		this.activity= activity;
        mediaMountFilter = new IntentFilter();
        mediaMountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	}

	/**
	 * Called by MediaMountReceiver once storage is back; the null check makes repeat calls do
	 * nothing, so the receiver is not unregistered twice.
	 */
	protected final void dismissStorageDialog() {
		if (this.storageDialog == null)
			return;
		this.storageDialog.dismiss();
		this.storageDialog = null;
		activity.unregisterReceiver(this.mediaMountReceiver);
	}

	/**
	 * Unlike the other forwarded callbacks, an exception from h() here reaches the caller, after
	 * c() has run.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		rootView.b();
		try {
			h().a(requestCode, resultCode, data);
		} finally {
			rootView.c();
		}
	}
	/**
	 * Each step is wrapped so that a failure is only logged and never escapes the save; c() has
	 * its own try inside finally.
	 */
	@Override
	public final void onSaveInstanceState(Bundle paramBundle) {
		try {
			rootView.b();
			super.onSaveInstanceState(paramBundle);
			h().b(paramBundle);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rootView.c();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final Context e() {
		return activity;
	}

	@Override
	public final com.android.gallery3d.c.n f() {
		return ((bk) activity.getApplication()).getDataManager();
	}

	/**
	 * getExternalCacheDir returns null when external storage is unavailable, and that case is the
	 * one path that shows the dialog and registers the receiver.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		try {
		if (activity.getExternalCacheDir() != null)
			return;
		FinishOnCancelListener cancelListener = new FinishOnCancelListener(this);
		DismissClickListener dismissListener = new DismissClickListener(this);
		storageDialog = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("No Storage")
				.setMessage("No external storage available.")
				.setNegativeButton(android.R.string.cancel, dismissListener)
				.setOnCancelListener(cancelListener).show();
		activity.registerReceiver(this.mediaMountReceiver, this.mediaMountFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final com.android.gallery3d.e.v g() {
		return ((bk) activity.getApplication()).getThreadPool();
	}

	public Looper getMainLooper() {
		return activity.getMainLooper();
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share a single state manager.
	 */
	@Override
	public final synchronized ef h() {
		if (stateManager == null) {
			stateManager = new ef(this);
		}
		return stateManager;
	}
	@Override
	public final bv i() {
		return rootView;
	}

	@Override
	public final be k() {
		return null;
	}

	/**
	 * rootView.onResume runs after the bracketed calls; any exception in the block is logged, not
	 * thrown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
		rootView.b();
		try {
			h().c();
			f().d();
		} finally {
			rootView.c();
		}
		rootView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Here rootView.onPause() runs first, before the bracketed calls, which is the reverse of onResume().
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
		rootView.onPause();
		rootView.b();
		h().d();
		f().e();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rootView.c();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregisters the receiver before dismissing, and only while the dialog exists, matching onStart.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		if (this.storageDialog == null)
      return;
		activity.unregisterReceiver(this.mediaMountReceiver);
		this.storageDialog.dismiss();
		this.storageDialog = null;
	}

	/**
	 * Reads stateManager directly, so it relies on h() having created it earlier, for example
	 * through onResume.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		stateManager.b();
	}
}
