/*
 * Start screen that loads saved settings into the static GameConfig fields, slides its menu
 * buttons in and shows a banner ad. Menu taps go through onclick. A BillingProcessor handles the
 * remove-ads product: a valid purchase turns ads off in preferences, stores the order id under the
 * device's ANDROID_ID in the Firebase "paid_user" node, then relaunches this activity so onCreate
 * reads the new ad flag. Restore reads that same node through PurchaseRestoreListener. A
 * process-wide lifecycle Observer is added in onCreate and removed in onDestroy, so each instance
 * registers exactly one.
 */
package com.selvavex.wordfinderpuzzle.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.callbacks.PurchaseRestoreListener;
import app.util.AppUtils;
import app.settings.GameConfig;
import app.settings.PrefsHelper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.FirebaseDatabase;
import com.selvavex.wordfinderpuzzle.R;

public class IntroActivity extends AppCompatActivity implements
        BillingProcessor.IBillingHandler {

    /**
     * Time of the previous back press in milliseconds, used by onBackPressed for the double-tap
     * exit. It starts at 0, so the first press always shows the hint, because 0 + 2000 is far
     * below the current time.
     */
    public long lastBackPressTime;
    public Button playButton;
    public Button settingsButton;
    public Button moreAppButton;
    public LinearLayout bottomLayout;
    public BillingProcessor billingProcessor;
    /**
     * Product id passed to every purchase call here, both from the purchase button and from the
     * retry in onBillingError.
     */
    public String removeAdsProductId = "remove_ads";
    public Observer observer;

    /**
     * Does nothing unless the billing library accepts the transaction details. The ad flag is
     * written to preferences before the Firebase write, so ads stay off on this device even if
     * that write later fails. Only a successful write shows the Pro message, logs the purchase and
     * restarts the screen.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        boolean canConsume = billingProcessor.isValidTransactionDetails(details);
        if (canConsume) {
            String orderId = details.purchaseInfo.purchaseData.orderId;

            PrefsHelper.putBoolean(IntroActivity.this,
                    getResources().getString(R.string.pref_show_Ads), false);

            try {
                // The toast is kept in a variable so both Firebase callbacks can cancel it once
                // the write finishes.
                Toast t = Toast.makeText(this, "Verifying purchase", Toast.LENGTH_LONG);
                t.show();

                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                // Stores the order id at paid_user/<ANDROID_ID>. The restore button later reads
                // this key to recognise the device.
                FirebaseDatabase.getInstance()
                        .getReference()
                        .child("paid_user")
                        .child(android_id)
                        .setValue(orderId)
                        .addOnSuccessListener(commit -> {
                            t.cancel();
                            Toast.makeText(this,
                                    "Congrats!!\nYou're now Pro user", Toast.LENGTH_LONG).show();
                            AppUtils.controlMusic(getApplicationContext(), 3);
                            Answers.getInstance().logPurchase(new PurchaseEvent()
                                    .putItemName("Remove_ads")
                                    .putItemId("remove_ads"));

                            // Starting a new IntroActivity and finishing this one makes onCreate
                            // run again, which reloads GameConfig.adsEnabled from the preference
                            // set to false above.
                            startActivity(new Intent(this, IntroActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        })
                        .addOnFailureListener(e -> {
                            t.cancel();
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Only error code 102 is acted on, by starting the remove-ads purchase again. Any exception
     * from that call is dropped, and all other codes are ignored.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (errorCode == 102)
            try {
                billingProcessor.purchase(
                        null, removeAdsProductId);
            } catch (Exception e) {
            }
    }

    /**
     * Sends a plain-text share intent that contains the store link built from this app's package
     * name, then logs a share event.
     */
    public void shareApp() {
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "Love word puzzle games? " +
                "Grab this beautiful minimalistic puzzle out now on Google Play.\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.setType("text/plain");
        startActivity(myIntent);
        Answers.getInstance().logShare(new ShareEvent());
    }

    /**
     * The billing processor gets the result first. Only results it does not handle are passed on
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exits only when two presses come within 2000 ms. For example, a press at 10000 ms records
     * the time, a press at 11500 ms exits because 12000 > 11500, and a press at 12500 ms would
     * show the hint again. finishAffinity closes every activity in the task, not just this one.
     */
    @Override
    public void onBackPressed() {

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            getOnBackPressedDispatcher().onBackPressed();
            AppUtils.controlMusic(this, 3);
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), "Double Tap back button in order to exit",
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        playButton = findViewById(R.id.btn_play);
        settingsButton = findViewById(R.id.btn_settings);
        moreAppButton = findViewById(R.id.btn_more_app);
        bottomLayout = findViewById(R.id.bottom);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.left_swipe);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.right_swipe);
        Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.bottom_swipe);

        // The slide-in animations start 500 ms after creation. Each start is posted to its own
        // view's queue. The play and more-apps buttons share the same left-swipe animation.
        new Handler().postDelayed(() -> {
            playButton.post(() -> playButton.startAnimation(animation1));
            settingsButton.post(() -> settingsButton.startAnimation(animation2));
            moreAppButton.post(() -> moreAppButton.startAnimation(animation1));
            bottomLayout.post(() -> bottomLayout.startAnimation(animation3));
        }, 500);

        // Each stored setting falls back to the current GameConfig value when it has never been
        // saved. The ad flag is the exception and defaults to true.
        GameConfig.gridSize = PrefsHelper.getInt(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_key_grid_size), GameConfig.gridSize);
        GameConfig.lastLevel = PrefsHelper.getInt(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_key_last_level), GameConfig.lastLevel);
        GameConfig.musicEnabled = PrefsHelper.getBoolean(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_key_music), GameConfig.musicEnabled);
        GameConfig.soundEnabled = PrefsHelper.getBoolean(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_key_sound), GameConfig.soundEnabled);
        GameConfig.language = PrefsHelper.getString(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_key_language), GameConfig.language);
        GameConfig.adsEnabled = PrefsHelper.getBoolean(
                IntroActivity.this, getResources()
                        .getString(R.string.pref_show_Ads), true);

        // The observer is attached to the whole process lifecycle rather than this activity. This
        // is why onDestroy must remove it: otherwise each relaunch, such as the one after a
        // purchase, would add another observer.
        Lifecycle process = ProcessLifecycleOwner.get().getLifecycle();
        observer = new Observer(getApplicationContext());
        process.addObserver(observer);

        AudienceNetworkAds.initialize(this);
        AppUtils.loadBannerAd(this,
                findViewById(R.id.ad_container));

        // This activity is passed as the handler, so the purchase, error and initialization
        // callbacks above receive the billing events. initialize() must run before any purchase
        // call.
        billingProcessor = new BillingProcessor(this, getResources().getString(R.string.licence_key),
                null, this);
        billingProcessor.initialize();
    }

    /**
     * Releases the billing connection only if onCreate got far enough to create it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    /**
     * Every tap plays the click sound first. The view id then selects the action. Ids not listed
     * here do nothing beyond the sound.
     */
    public void onclick(View view) {
        AppUtils.playSoundEffect(IntroActivity.this, R.raw.click);
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_play:
                intent = new Intent(this, LevelListActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.btn_settings:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.btn_more_app:
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/dev?id=1234567890123456789"
                    ));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(IntroActivity.this, "Please install app store.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_share:
                shareApp();
                break;

            case R.id.iv_restore_purchase:
                try {
                    // The toast is passed to PurchaseRestoreListener along with this activity,
                    // which handles the single read of this device's paid_user entry.
                    Toast t = Toast.makeText(getBaseContext(), "verifying", Toast.LENGTH_LONG);
                    t.show();
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    FirebaseDatabase.getInstance().getReference()
                            .child("paid_user")
                            .child(android_id)
                            .addListenerForSingleValueEvent(new PurchaseRestoreListener(this, t));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_rate_us:
                AppUtils.rateApp(IntroActivity.this);
                AppUtils.trackEvent("RateAppMain");
                break;

            case R.id.iv_purchase:
                /* Start the purchase only when the store supports one-time purchases */
                try {
                    boolean canPurchase = false;

                    // With no billing service, the break leaves the switch at once. Otherwise the
                    // purchase starts only if one-time purchases are supported. Any exception
                    // shows the same "not supported" message as that check.
                    if (BillingProcessor.isIabServiceAvailable(this)) {
                        canPurchase = billingProcessor.isOneTimePurchaseSupported();
                    } else {
                        Toast.makeText(this, "Your device don't have app store.", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (canPurchase) {
                        billingProcessor.purchase(IntroActivity.this
                                , removeAdsProductId);

                    } else {
                        Toast.makeText(this, "Your device don't have supported the purchase.",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Your device don't have supported the purchase.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
