/*
 * Launch screen that fades the logo in over 800 ms and, when the fade ends, signs in to Google
 * Play Games. It uses the last signed-in account if that already holds the default games scopes.
 * Otherwise it tries a silent sign-in, and as a last step it opens the interactive sign-in screen
 * with request code 552. Each successful sign-in attaches game popups to the top of this screen
 * before moving on to IntroActivity. A failed interactive sign-in moves on without them. onCreate
 * also starts Crashlytics, Firebase and OneSignal.
 */
package com.selvavex.wordfinderpuzzle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;
import com.selvavex.wordfinderpuzzle.R;

import io.fabric.sdk.android.Fabric;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 552 is the request code used for the interactive sign-in intent started in signIn.
        if (requestCode == 552) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.getStatus().isSuccess()) {
                // Signed in: show game popups on top, then continue to the intro screen.
                GoogleSignInAccount account = result.getSignInAccount();
                GamesClient client = Games.getGamesClient(SplashActivity.this, Objects.requireNonNull(account));
                client.setGravityForPopups(Gravity.TOP);
                Task<Void> taskAction = client
                        .setViewForPopups(findViewById(android.R.id.content));

                // Moves on only after the popup view has been set successfully.
                taskAction.addOnSuccessListener(task1 -> navigateToIntro());
            } else {
                navigateToIntro();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        ImageView logo = findViewById(R.id.logo);
        // Fades from fully transparent to opaque, slowing down toward the end.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        android.view.animation.Interpolator interpolator = new DecelerateInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(800);

        // setAnimation runs the fade when the logo is next drawn. The listener then starts sign-in
        // only after the fade finishes.
        logo.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SplashActivity.runSignIn(SplashActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        FirebaseApp.initializeApp(this);

        //One signal initialize
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Static pass-through that calls signIn on the given activity.
     */
    public static void runSignIn(SplashActivity splashActivity) {
        splashActivity.signIn();
    }

    public final void signIn() {
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        Scope[] scopes = signInOptions.getScopeArray();
        // hasPermissions returns false when no account has signed in before, so a first launch
        // always takes the silent sign-in path.
        boolean isGranted = GoogleSignIn.hasPermissions(account, scopes);

        if (isGranted) {
            GamesClient client = Games.getGamesClient(SplashActivity.this, Objects.requireNonNull(account));
            client.setGravityForPopups(Gravity.TOP);
            Task<Void> taskAction = client
                    .setViewForPopups(findViewById(android.R.id.content));
            taskAction.addOnSuccessListener(task -> navigateToIntro());
        } else {
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,
                    signInOptions);
            Task<GoogleSignInAccount> googleSignInAccountTask = googleSignInClient.silentSignIn();

            //Add a callback to handle the result
            googleSignInAccountTask.addOnCompleteListener(this, signInTask -> {
                if (signInTask.isSuccessful()) {
                    GamesClient client = Games.getGamesClient(SplashActivity.this, Objects.requireNonNull(signInTask.getResult()));
                    client.setGravityForPopups(Gravity.TOP);
                    Task<Void> taskAction = client
                            .setViewForPopups(findViewById(android.R.id.content));
                    taskAction.addOnSuccessListener(task -> navigateToIntro());
                } else {
                    // When silent sign-in fails, the interactive sign-in screen is launched. Its
                    // result comes back to onActivityResult with code 552.
                    Intent signInIntent = GoogleSignIn.getClient(SplashActivity.this,
                            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
                    startActivityForResult(signInIntent, 552);
                }
            });
        }
    }

    /**
     * Waits 500 ms, then opens IntroActivity and finishes the splash screen so that back does not
     * return to it.
     */
    public final void navigateToIntro() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this,
                    IntroActivity.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }, 500);
    }
}
