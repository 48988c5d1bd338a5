package com.bradara.cbox.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends upgrade results to a remote IUpgradeListener. It is built when a listener binder arrives
 * from another process.
 */
final class IUpgradeListenerProxy implements IUpgradeListener {
    private IBinder remote;
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeListener";

    IUpgradeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onResult(String style, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The stub reads the category first, then the message.
            data.writeString(style);
            data.writeString(message);
            this.remote.transact(IUpgradeListenerStub.TRANSACTION_onResult, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
