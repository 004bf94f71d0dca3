/*
 * Checks the cold start from the launcher. The package's launch intent opens SplashActivity, which
 * shows the current tenant's splash title and logo and then starts LoginActivity. The expected
 * title and logo are read from TenantManager, so the test follows whichever tenant is current
 * rather than fixed text.
 */
package net.ralrivel.project.wisdom.function.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.login.LoginActivity;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void launcherShowsTheTenantSplashThenOpensLogin() {
        // Using the manifest's launch intent makes the test fail if SplashActivity stops being the
        // entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launcher);

        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(TenantManager.getInstance().getCurrentTenant().getTenantSplashTitleName(),
                ((TextView) splash.findViewById(R.id.splash_txt)).getText().toString());
        // getCreatedFromResId compares the resource the drawable came from, not its pixels.
        assertEquals(TenantManager.getInstance().getCurrentTenant().getTenantSplashLogoImgId(),
                shadowOf(((ImageView) splash.findViewById(R.id.splash_logo)).getDrawable()).getCreatedFromResId());

        // The intent is first checked by class name and then launched, to show that it really
        // builds a LoginActivity.
        Intent next = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = launch(next);
        assertEquals(LoginActivity.class, login.getClass());
    }
}
