/*
 * Client half of the IIMEControl binder link. Each call packs its arguments into a Parcel headed
 * by the interface token and sends it through the remote IBinder. It uses the transaction code
 * that IIMEControlStub switches on, then reads the reply. The token and the codes must stay in
 * step with IIMEControlStub.
 */
package com.bradara.cbox.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class IIMEControlProxy implements IIMEControl {
    private IBinder remote;
    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IIMEControl";

    IIMEControlProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void setInputMethod(String input) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(input);
            this.remote.transact(IIMEControlStub.TRANSACTION_setInputMethod, data, reply, 0);
            // Rethrows any exception the serving side wrote into the reply, so it must come before
            // any result is read.
            reply.readException();
        }finally{
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isImeEnabled() throws RemoteException {
        boolean isEnabled = false;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(IIMEControlStub.TRANSACTION_isImeEnabled, data, reply, 0);
            reply.readException();
            // The stub writes true as 1 and false as 0, and any non-zero int reads as true.
            isEnabled = (0 != reply.readInt());

        }finally{
            reply.recycle();
            data.recycle();
        }

        return isEnabled;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
