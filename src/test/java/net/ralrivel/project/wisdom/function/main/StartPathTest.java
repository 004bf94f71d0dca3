/*
 * Follows the start path with the notification flag set on the launcher intent. The splash
 * forwards the flag to the login intent, and Back on the splash does not finish it. Bringing the
 * splash back to the foreground starts the login again, and Back on the login screen finishes both
 * the login and the splash. The splash runs under an ActivityController so its lifecycle can be
 * stepped by hand.
 */
package net.ralrivel.project.wisdom.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import net.ralrivel.project.wisdom.function.login.LoginActivity;
import net.ralrivel.project.wisdom.support.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start path past the first screen: the notification flag, coming back to the splash, leaving by back. */
public class StartPathTest extends AppTestSupport {

    /**
     * A full down and up pair is sent because an Activity treats Back as pressed on the tracked
     * key release; a lone ACTION_DOWN would not act as Back.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void splashHandsOnTheNotificationFlagAndOnlyTheLoginScreenLeavesTheApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("isNotification", true);
        // setup() runs the splash through create, start and resume, so it is showing before the
        // wait.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent toLogin = waitForStarted(splash.get());
        assertTrue(toLogin.getBooleanExtra("isNotification", false));

        pressBack(splash.get());
        // Back on the splash is absorbed: the splash stays unfinished.
        assertFalse(splash.get().isFinishing());
        splash.pause().stop().restart().start().resume();   // back to the splash: the login opens again
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash.get()).getComponent().getClassName());

        LoginActivity login = launch(toLogin);
        pressBack(login);
        // Leaving the login screen also finishes the splash underneath, so nothing of the start
        // path is left open.
        assertTrue(login.isFinishing());
        assertTrue(splash.get().isFinishing());
    }
}
