/*
 * Binder interface with a single accessor returning a BundleBinder of extras.
 */
package app.games.callback;

import android.os.IInterface;

public interface IGamesExtras extends IInterface {
    public abstract BundleBinder getExtras();
}
