package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.util.AppUtils;
import app.settings.PrefsHelper;

import com.selvavex.wordfinderpuzzle.R;
import com.selvavex.wordfinderpuzzle.ui.IntroActivity;

public class PurchaseRestoreListener implements ValueEventListener {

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
    public void onDataChange(DataSnapshot inventory) {
        // A stored record here is taken as a purchase to restore.
        if (inventory.exists()) {
            // Cancels the pending toast so the result message replaces it.
            toast.cancel();
            Toast.makeText(activity.getBaseContext(),
                    "Purchase restored!!", Toast.LENGTH_LONG).show();
            PrefsHelper.putBoolean(activity.getBaseContext(),
                    activity.getResources().getString(R.string.pref_show_Ads), false);
            // Action 3 stops the music before the intro screen restarts.
            AppUtils.controlMusic(activity.getApplicationContext(), 3);
            AppUtils.trackEvent("Purchase restore");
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
    public void onCancelled(DatabaseError result) {

    }
}
