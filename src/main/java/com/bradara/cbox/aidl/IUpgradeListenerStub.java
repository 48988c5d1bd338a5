/*
 * Receiving base for upgrade result and error notices. It decodes an incoming onResult transaction
 * into two strings, the category and the message, and passes them to the subclass's onResult.
 * Replies carry only the no-exception marker.
 */
package com.bradara.cbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IUpgradeListenerStub extends Binder implements IUpgradeListener {
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeListener";

    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean res = true;
        String descriptorStr = DESCRIPTOR;

        switch (code) {
        case TRANSACTION_onResult: {
            // Rejects data whose token names another interface before any string is read.
            data.enforceInterface(descriptorStr);
            // Reads the strings in the sender's order: category first, then message.
            String type = data.readString();
            String result = data.readString();
            this.onResult(type, result);
            reply.writeNoException();
            break;
        }

        case INTERFACE_TRANSACTION: {
            reply.writeString(descriptorStr);
            break;
        }
        default: {
            res = super.onTransact(code, data, reply, flags);
            break;
        }
        }

        return res;
    }

}
