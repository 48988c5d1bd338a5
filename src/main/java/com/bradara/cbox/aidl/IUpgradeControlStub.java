/*
 * Server-side base for IUpgradeControl. It decodes each incoming transaction by code, calls the
 * matching abstract method and writes an exception-free reply. Two of the calls carry binders,
 * which are turned back into IUpgradeCallback or IUpgradeListener objects before they reach the
 * subclass. Callers get the interface through asInterface, which returns the local object or an
 * IUpgradeControlProxy.
 */
package com.bradara.cbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IUpgradeControlStub extends Binder implements IUpgradeControl {

    private static final String DESCRIPTOR = "com.bradara.cbox.aidl.IUpgradeControl";

    /**
     * These codes must equal the ones the proxy sends for each method. Here startUpgrade has the
     * first call code and setFirmwarePath the second, which differs from the interface's
     * declaration order, so they cannot be renumbered by position.
     */
    static final int TRANSACTION_startUpgrade = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_setFirmwarePath = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 3;

    public IUpgradeControlStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IUpgradeControl interface, generating a
     * proxy if needed.
     */
    public static IUpgradeControl asInterface(IBinder obj) {
        // Null gives null. A same-process binder whose local interface is an IUpgradeControl is
        // returned directly, and calls through any other binder go via IUpgradeControlProxy.
        IUpgradeControl res = null;

        if (obj != null) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IUpgradeControl) {
                res = (IUpgradeControl) iin;

            } else {
                res = new IUpgradeControlProxy(obj);

            }
        }

        return res;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        String descriptorStr = DESCRIPTOR;

        switch (code) {

        case TRANSACTION_setFirmwarePath: {
            // Throws if the sender's token names a different interface, which is why every case
            // checks it before reading arguments.
            data.enforceInterface(descriptorStr);
            String path = data.readString();
            setFirmwarePath(path);
            reply.writeNoException();
            result = true;
            break;
        }

        case TRANSACTION_startUpgrade: {
            data.enforceInterface(descriptorStr);
            startUpgrade();
            reply.writeNoException();
            result = true;
            break;
        }

        case TRANSACTION_registerCallback: {
            data.enforceInterface(descriptorStr);
            // A null binder from the sender stays null and reaches registerCallback as null.
            IBinder cb = data.readStrongBinder();
            IUpgradeCallback callback = null;
            if (cb != null) {
                // This descriptor string must equal the one in IUpgradeCallbackStub, or a
                // same-process callback would be wrapped in IUpgradeCallbackProxy instead of being
                // used directly.
                IInterface iin = cb.queryLocalInterface("com.bradara.cbox.aidl.IUpgradeCallback");
                callback = (iin != null && iin instanceof IUpgradeCallback)
                        ? (IUpgradeCallback) iin : new IUpgradeCallbackProxy(cb);
            }
            registerCallback(callback);
            reply.writeNoException();
            result = true;
            break;
        }

        case TRANSACTION_registerListener: {
            data.enforceInterface(descriptorStr);
            IBinder li = data.readStrongBinder();
            IUpgradeListener listener = null;
            if (li != null) {
                // Unwraps the listener the same way as the callback, checking the IUpgradeListener
                // descriptor and falling back to IUpgradeListenerProxy.
                IInterface iin = li.queryLocalInterface("com.bradara.cbox.aidl.IUpgradeListener");
                listener = (iin != null && iin instanceof IUpgradeListener)
                        ? (IUpgradeListener) iin : new IUpgradeListenerProxy(li);
            }
            registerListener(listener);
            reply.writeNoException();
            result = true;
            break;
        }

        case INTERFACE_TRANSACTION: {
            reply.writeString(descriptorStr);
            result = true;
            break;
        }
        default: {
            // Unrecognised codes are left to Binder, and its return value becomes this method's
            // result.
            result = super.onTransact(code, data, reply, flags);
            break;
        }
        }

        return result;
    }

};
