/*
 * Opens MeasurementActivity as a signed-in student and checks the URL its WebView loads, then
 * fetches that URL and looks for the page's title text. The query carries the user id, the tenant
 * code and a router address, all built from the store's root.
 */
package net.ralrivel.project.wisdom.function.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.mine.MineTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class MeasurementActivityTest extends MineTestSupport {

    @Test
    public void theAbilityTestOpensThePageForMeAndMySchool() throws Exception {
        signIn("student");
        // as DefaultMyFragment's AbilityEvaluation item sends it
        Activity test = launch(new Intent(RuntimeEnvironment.getApplication(), MeasurementActivity.class));
        String root = server().store().root;
        String url = shadowOf((WebView) test.findViewById(R.id.wbv_activity_measurement)).getLastLoadedUrl();
        // u1001 is the seeded student's userId, and the provider parameter is the store root
        // followed by router?, with the trailing ? kept.
        assertEquals(root + "mobile/abilitytest/index.html#/?userId=u1001&tenantCode=common&provider=" + root + "router?", url);
        // This makes a real HTTP request to the store's server. The \A delimiter makes the scanner
        // read the whole body as one token.
        InputStream in = new URL(url).openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("能力测评"));
        in.close();
    }
}
