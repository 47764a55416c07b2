/*
 * Callback contract for games events: sign-out, a typed status message, and data holders delivered
 * on load or on change.
 */
package app.games.callback;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

public interface IGamesCallbacks extends IInterface {
    public abstract void onSignedOut();

    public abstract void onStatusMessage(int type, String message);

    public abstract void onDataLoaded(DataHolder holder);

    public abstract void onDataChanged(DataHolder data);
}
