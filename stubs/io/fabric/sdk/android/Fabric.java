// Stand-in for Fabric: there is no reporting service here, so starting kits only notes them in
// the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " (log only)");
        }
    }
}
