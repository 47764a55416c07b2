package app.games.callback;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Holds the Bundle and IBinder that a BundleBinder is built from.
 */
public class BundleBinderSource {
    public final IBinder binder;
    private final Bundle bundle;

    /**
     * Either value may be null; nothing is checked here.
     */
    public BundleBinderSource(Bundle bundle, IBinder binder) {
        this.bundle = bundle;
        this.binder = binder;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
