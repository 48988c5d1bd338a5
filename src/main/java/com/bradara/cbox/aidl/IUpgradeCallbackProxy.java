/*
 * Sends upgrade progress to a remote IUpgradeCallback. onProgress writes the interface token and
 * its two ints in the order IUpgradeCallbackStub reads them, then blocks on a synchronous transact
 * until the reply arrives.
 */
package com.bradara.cbox.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class IUpgradeCallbackProxy implements IUpgradeCallback {
    private IBinder remote;
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeCallback";

    IUpgradeCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onProgress(int totalProgress, int error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Progress goes first and the error code second, and the stub reads them back in that
            // order.
            data.writeInt(totalProgress);
            data.writeInt(error);
            this.remote.transact(IUpgradeCallbackStub.TRANSACTION_onProgress, data, reply, 0);
            // Rethrows an exception raised by the receiving onProgress.
            reply.readException();
        }finally{
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
