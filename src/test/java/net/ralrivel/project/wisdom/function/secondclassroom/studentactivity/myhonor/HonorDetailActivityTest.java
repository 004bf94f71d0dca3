/*
 * Robolectric test that launches HonorDetailActivity with the extras the honour list sends, then
 * waits for the server's honour texts and the certificate picture. Native graphics mode is needed
 * so the downloaded certificate is really decoded and its pixels can be read.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** An honour opened from the "my" tab's list shows its certificate. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HonorDetailActivityTest extends StudentActivityTestSupport {

    @Test
    public void openAnHonourAndSeeItsCertificate() {
        // The honour belongs to user u1001, so that account has to be current before the screen
        // asks the server for it.
        loginAs("u1001");
        // the Intent the "my" tab's honour list sends for this honour (DefaultMyFragmentTest covers the list)
        Intent next = new Intent(RuntimeEnvironment.getApplication(), HonorDetailActivity.class);
        // The five extras name the activity, the team flag (0 as an int), the score detail, the
        // certificate and its level. The screen's request is built from them.
        next.putExtra("activityId", "A4");
        next.putExtra("isTeam", 0);
        next.putExtra("userActivityScoreDetailId", "sd1");
        next.putExtra("extraActivityUserCertificateId", "cert1");
        next.putExtra("certificateLevelCode", "L1");
        final HonorDetailActivity detail = launch(next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The name is waited for because the screen fills its texts only after the server
                // replies. The other three texts are then asserted directly.
                return text(detail, R.id.tv_my_honor_detail_name).equals("2024年暑期社会实践优秀实践者");
            }
        });
        assertEquals("优秀实践者", text(detail, R.id.tv_my_honor_detail_level));
        assertEquals("4.5", text(detail, R.id.tv_my_honor_detail_score));
        assertEquals("暑期社会实践", text(detail, R.id.tv_my_honor_detail_active_name));
        // the certificate image the server holds (16 x 16, its colour decoded), not the placeholder
        final ImageView certificate = (ImageView) detail.findViewById(R.id.iv_my_honor_detail);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The instanceof check rejects a null or non-bitmap drawable, and a width of 16
                // matches the server's image rather than the placeholder.
                return certificate.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) certificate.getDrawable()).getBitmap().getWidth() == 16;
            }
        });
        // The centre pixel (8, 8) of the 16 x 16 bitmap is compared as an ARGB int, which is
        // possible only because the image was really decoded.
        assertEquals(0xFFB5562A, ((BitmapDrawable) certificate.getDrawable()).getBitmap().getPixel(8, 8));
    }
}
