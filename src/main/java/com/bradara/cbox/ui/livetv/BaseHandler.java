/*
 * A Handler whose byte-argument constructor only calls the private no-argument constructor.
 */
package com.bradara.cbox.ui.livetv;

import android.os.Handler;

class BaseHandler extends Handler
{
	private BaseHandler()
	{		
	}
	
	BaseHandler(byte byte0)
	{
		this();
	}	
}
