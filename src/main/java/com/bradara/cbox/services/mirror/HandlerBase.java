package com.bradara.cbox.services.mirror;

import android.os.Handler;

class HandlerBase extends Handler{
	
	private HandlerBase(){
		
	}

	// Gives subclasses in this package access to the private constructor.
	HandlerBase(byte b){
		this();
	}
}
