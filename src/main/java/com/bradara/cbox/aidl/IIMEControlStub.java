/*
 * Server-side base for IIMEControl. It registers itself under the interface descriptor, decodes
 * each incoming transaction and calls the matching abstract method on itself. It then writes the
 * result back in the layout IIMEControlProxy reads. asInterface is the entry point for a caller
 * holding an IBinder and picks either the local object or a proxy.
 */
package com.bradara.cbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IIMEControlStub extends Binder implements IIMEControl {

    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IIMEControl";

    /**
     * These codes must match the ones IIMEControlProxy sends: setInputMethod has the first call
     * code and isImeEnabled the next.
     */
    static final int TRANSACTION_setInputMethod = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_isImeEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;

    public IIMEControlStub() {
        // Registering the descriptor lets queryLocalInterface in asInterface return this object
        // when caller and service share a process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IIMEControl interface, generating a proxy
     * if needed.
     */
    public static IIMEControl asInterface(IBinder obj) {
        // A null binder yields null, a same-process binder is returned as it is so calls skip
        // parceling, and any other binder is wrapped in a proxy.
        IIMEControl res = null;

        if (obj != null) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IIMEControl) {
                res = (IIMEControl) iin;

            } else {
                res = new IIMEControlProxy(obj);

            }
        }

        return res;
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
        case TRANSACTION_setInputMethod: {
            // enforceInterface checks the token the proxy wrote and throws if it names another
            // interface.
            data.enforceInterface(descriptorStr);
            String input = data.readString();
            this.setInputMethod(input);
            reply.writeNoException();
            break;
        }

        case TRANSACTION_isImeEnabled:{
            data.enforceInterface(descriptorStr);
            boolean enabled = this.isImeEnabled();
            reply.writeNoException();
            // Booleans travel as ints, 1 for true and 0 for false, which matches the proxy's
            // non-zero test.
            reply.writeInt((enabled ? 1 : 0));
            break;
        }

        // Answers the framework's descriptor query with the interface name.
        case INTERFACE_TRANSACTION: {
            reply.writeString(descriptorStr);
            break;
        }
        default: {
            // Unknown codes go to Binder's own handling, which decides the returned flag.
            res = super.onTransact(code, data, reply, flags);
            break;
        }
        }

        return res;
    }

}
