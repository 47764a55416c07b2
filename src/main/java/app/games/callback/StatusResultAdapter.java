package app.games.callback;

import c.d.b.b.d.m.m.d1;

import com.google.android.gms.common.api.Status;

/**
 * Adapts result callbacks to the stored holder: success and any other result trigger the same
 * call.
 */
public final class StatusResultAdapter implements c.d.b.b.d.m.m.d_2 {
    public final c.d.b.b.d.o.b_2.e_2 resultHolder;

    public StatusResultAdapter(c.d.b.b.d.o.b_2.e_2 holder) {
        resultHolder = holder;
    }

    /**
     * The status is not inspected, so a failure and a success notify the holder in the same way.
     */
    @Override
    public final void a(Status status) {
        ((d1) resultHolder).a();
    }

    /**
     * The delivered value is dropped; only the fact that a result arrived is passed on.
     */
    @Override
    public final void a(Object unused) {
        ((d1) resultHolder).a();
    }
}
