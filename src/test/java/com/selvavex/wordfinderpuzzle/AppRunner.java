/*
 * Runs the app's start-up as one JUnit test under Robolectric, started either by a test runner or
 * through main. It builds the splash screen and lets its delayed work run on the main looper. A
 * pending sign-in request is answered as cancelled, and the menu intent is then picked out of the
 * activities the splash started and used to build that screen. print and texts walk each screen's
 * view tree to print its visible texts, and the menu's decor view is drawn into a PNG.
 */
package com.selvavex.wordfinderpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.selvavex.wordfinderpuzzle.ui.IntroActivity;
import com.selvavex.wordfinderpuzzle.ui.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, which plays the device: SplashActivity first, then the screen it
 * opens. Prints each screen's visible texts and writes a PNG of the last one (target/menu.png).
 * Run with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * JUnitCore runs the class so the Robolectric runner sets up the Android environment even when
     * this starts as a plain program. The exit status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device's part: media the player can open, and the process lifecycle provider
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Creates the process lifecycle initializer provider, which a device would start along
        // with the app, so code that uses the process lifecycle finds it set up.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Two seconds of simulated time let the splash screen's delayed tasks run before its
        // started activities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Without Google Play services the sign-in screen answers cancelled, with no data
        Intent signIn = shadowOf(splash).getNextStartedActivityForResult() == null ? null
                : shadowOf(splash).peekNextStartedActivity();
        // If the splash asked for a result, the request is answered with RESULT_CANCELED and no
        // data. The looper then runs one more second so the splash can react.
        if (signIn != null) {
            shadowOf(splash).receiveResult(signIn, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Started intents are consumed in order until one names IntroActivity; any other screens
        // the splash opened are skipped.
        while (next != null && !IntroActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("the splash screen opened no menu");
        // The menu is built from the intent the splash sent, so it gets the same extras.
        Activity menu = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(menu);

        View root = menu.getWindow().getDecorView();
        // setup() has laid the decor view out, so width and height are its real size; a zero size
        // would make createBitmap throw. The native graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/menu.png");
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    static void texts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Subclasses such as buttons count as TextViews, so their labels print too; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
