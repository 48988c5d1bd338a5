/*
 * Turns each upgrade control call into a binder transaction on the remote IBinder given at
 * construction. Every public method obtains a fresh data Parcel, writes the interface token and
 * then its arguments in the order the stub reads them, and hands it to call(). call() sends it,
 * rethrows any exception the remote side wrote into the reply, and recycles both parcels.
 */
package com.bradara.cbox.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends upgrade control calls to a remote IUpgradeControl, with the codes and argument order that
 * IUpgradeControlStub reads.
 */
final class IUpgradeControlProxy implements IUpgradeControl {
    private IBinder remote;
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeControl";

    IUpgradeControlProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void setFirmwarePath(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(path);
        call(IUpgradeControlStub.TRANSACTION_setFirmwarePath, data);
    }

    @Override
    public final void startUpgrade() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        call(IUpgradeControlStub.TRANSACTION_startUpgrade, data);
    }

    @Override
    public final void registerCallback(IUpgradeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null callback is sent as a null binder rather than failing here, so the receiving side
        // gets null.
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        call(IUpgradeControlStub.TRANSACTION_registerCallback, data);
    }

    @Override
    public final void registerListener(IUpgradeListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStrongBinder(listener == null ? null : listener.asBinder());
        call(IUpgradeControlStub.TRANSACTION_registerListener, data);
    }

    /**
     * Takes ownership of data: it is recycled in the finally block even when transact or
     * readException throws, so callers must not touch it afterwards.
     */
    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a synchronous call, so the caller waits until the remote method
            // returns.
            this.remote.transact(code, data, reply, 0);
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
