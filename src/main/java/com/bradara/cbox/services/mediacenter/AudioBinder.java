/*
 * Binder that hands the bound AudioService object directly to clients binding in-process.
 */
package com.bradara.cbox.services.mediacenter;

import android.os.Binder;

public final class AudioBinder extends Binder{
	public final AudioService service;

	public AudioBinder(AudioService service) {
		this.service = service;
	}

}
