package net.ralrivel.project.wisdom.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import net.ralrivel.project.stubserver.StubServer;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM on the port the app's settings
 * name, with its seed data reloaded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static StubServer server;

    @Before
    public void startServer() {
        synchronized (AppTestSupport.class) {
            if (server == null) {
                // The port is the one the app's own setting names.
                String root = RuntimeEnvironment.getApplication().getString(R.string.setting_tenant_root_url);
                server = StubServer.start(Uri.parse(root).getPort());
            }
        }
        server.reset();
        // a fresh install: no preferences or logged-in user kept from an earlier test's application
        ReflectionHelpers.setStaticField(AppContext.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
    }

    /** Each Robolectric sandbox (e.g. another graphics mode) has its own copy of this class: free the port for the next. */
    @AfterClass
    public static void stopServer() {
        synchronized (AppTestSupport.class) {
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    protected static StubServer server() {
        return server;
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds; a view not shown yet counts as not yet. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw new RuntimeException(e);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one and returns that Intent. */
    protected static Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Starts the activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The device's QR scanner, which the activity has started (past other screens, e.g. the permission dialog), reads the code. */
    protected static void scanned(final Activity activity, String code) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && new ComponentName(activity, CaptureActivity.class).equals(started[0].getComponent()));
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
