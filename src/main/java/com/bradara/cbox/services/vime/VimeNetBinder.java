/*
 * AIDL binder for VimeNetService. setInputMethod hands a string to the services handler as message
 * 2, which NetHandler sends to the server. isImeEnabled reports the screen state kept by
 * ScreenStateCallback.
 */
package com.bradara.cbox.services.vime;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.aidl.IIMEControlStub;

final class VimeNetBinder extends IIMEControlStub {
    final VimeNetService service;

    VimeNetBinder(VimeNetService service) {
        this.service = service;
    }

    @Override
    public final void setInputMethod(String s) {
        Log.i("VimeNetService", " binder sendCommand");
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("send_value", s);
        message.setData(bundle);
        message.what = 2;
        // Posting instead of sending directly moves the work off the binder thread onto the
        // handlers thread.
        service.handler.sendMessage(message);
    }

    @Override
    public final boolean isImeEnabled() {
        return service.screenOn;
    }
}
