package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import c.d.e.h.a_2;
import c.d.e.h.b_2;
import c.d.e.h.r;

import app.common.GameUtils;
import app.utils.PreferenceUtils;

import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.ui.IntroActivity;

public class PurchaseRestoreListener implements r {

    //variable declaration
    public final IntroActivity activity;
    public final Toast toast;

    /**
     * parameterized constructor
     * @param activity data to IntroActivity
     * @param toast data to Toast
     */
    public PurchaseRestoreListener(IntroActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    /**
     * Callback method to handle the queried inventory.
     * @param inventory The inventory details associated with the query.
     */
    @Override
    public void a(a_2 inventory) {
        // A non-empty collection here is taken as a purchase to restore.
        if (!inventory.a.c_4.isEmpty()) {
            // Cancels the pending toast so the result message replaces it.
            toast.cancel();
            Toast.makeText(activity.getBaseContext(),
                    "Purchase restored!!", Toast.LENGTH_LONG).show();
            PreferenceUtils.putBoolean(activity.getBaseContext(),
                    activity.getResources().getString(R.string.pref_show_Ads), false);
            // Records purchase type 3 for restored purchases.
            GameUtils.savePurchaseType(activity.getApplicationContext(), 3);
            GameUtils.logEvent("Purchase restore");
            // Restarts the intro screen so the stored ad and purchase settings apply.
            activity.startActivity(new Intent(activity, IntroActivity.class));
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        } else {
            toast.cancel();
            Toast.makeText(activity.getBaseContext(),
                    "No purchase Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback method to handle query inventory failure.
     * @param result result associated with the failure.
     */
    @Override
    public void a(b_2 result) {

    }
}
