package app.games.callback;

import android.os.IInterface;

import app.games.callback.o;

/**
 * Binder interface that exposes a single accessor for extra data.
 */
public interface IGamesExtras extends IInterface {
    public abstract o getExtras();
}
