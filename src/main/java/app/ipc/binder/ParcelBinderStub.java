package app.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that serves one interface descriptor: incoming calls must carry it, then go to
 * handleTransaction.
 */
public abstract class ParcelBinderStub extends Binder implements IInterface {
    private final String descriptor;

    public ParcelBinderStub(String descriptor) {
        this.descriptor = descriptor;
        // Lets queryLocalInterface on this binder return this object for callers in the same
        // process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Answered before enforceInterface because this query carries no interface token.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Throws SecurityException when the caller wrote another descriptor.
        data.enforceInterface(descriptor);
        // Codes the subclass does not handle go to the base Binder.
        return handleTransaction(code, data, reply, flags)
                || super.onTransact(code, data, reply, flags);
    }

    /**
     * Returns true when the code was handled; data is positioned after the interface token.
     */
    protected abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException;
}
