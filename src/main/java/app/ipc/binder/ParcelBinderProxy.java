package app.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a binder interface: the remote binder and the descriptor its calls are sent
 * under.
 */
public class ParcelBinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    /**
     * Neither argument is checked; the descriptor must match the one the receiving stub enforces.
     */
    public ParcelBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
