/*
 * Adapts a sign-out callback to the result-holder interface. Whether the holder receives a result
 * or a failure, it reports the same sign-out completion and ignores both the value and the status.
 */
package app.games.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class StatusResultAdapter implements BaseImplementation.ResultHolder {
    public final BaseGmsClient.SignOutCallbacks signOutCallbacks;

    public StatusResultAdapter(BaseGmsClient.SignOutCallbacks callbacks) {
        signOutCallbacks = callbacks;
    }

    @Override
    public final void setFailedResult(Status status) {
        signOutCallbacks.onSignOutComplete();
    }

    @Override
    public final void setResult(Object unused) {
        signOutCallbacks.onSignOutComplete();
    }
}
