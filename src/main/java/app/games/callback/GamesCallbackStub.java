/*
 * Gives empty bodies to the sign-out, status-message, data-loaded and data-changed callbacks, so
 * subclasses override only what they need.
 */
package app.games.callback;

import com.google.android.gms.common.data.DataHolder;

public class GamesCallbackStub extends GamesCallbacksStub {
    @Override
    public void onSignedOut() {}

    @Override
    public void onStatusMessage(int type, String message) {}

    @Override
    public void onDataLoaded(DataHolder data) {}

    @Override
    public void onDataChanged(DataHolder data) {}
}
