/*
 * Receiving base for upgrade progress callbacks. It registers under the IUpgradeCallback
 * descriptor and turns each incoming progress transaction into a call to its own abstract
 * onProgress. IUpgradeControlStub passes such objects to registerCallback directly when they are
 * in the same process, and through IUpgradeCallbackProxy otherwise.
 */
package com.bradara.cbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IUpgradeCallbackStub extends Binder implements IUpgradeCallback {
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeCallback";

    static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION;

    public IUpgradeCallbackStub() {
        // Registering the descriptor lets queryLocalInterface find this object when
        // IUpgradeControlStub unwraps a callback binder.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean res = true;
        String descriptorStr = DESCRIPTOR;

        switch (code) {
        case TRANSACTION_onProgress: {
            data.enforceInterface(descriptorStr);
            // Reads progress, then error, the order IUpgradeCallbackProxy writes them.
            int totalProgress = data.readInt();
            int error = data.readInt();
            this.onProgress(totalProgress, error);
            reply.writeNoException();
            break;
        }

        case INTERFACE_TRANSACTION: {
            reply.writeString(descriptorStr);
            break;
        }
        default: {
            // Codes other than these go to Binder's default handling.
            res = super.onTransact(code, data, reply, flags);
            break;
        }
        }

        return res;
    }

}
