package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Job 29: the honours list, as the "my" tab would open it, and an honour's certificate. */
public class MyHonorActivityTest extends StudentActivityTestSupport {

    @Test
    public void openAnHonourAndSeeItsCertificate() {
        loginAs("u1001");
        MyHonorActivity honours = launch(new Intent(RuntimeEnvironment.getApplication(), MyHonorActivity.class));
        final RecyclerView list = (RecyclerView) honours.findViewById(R.id.my_honor_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        View row = row(list, 0);
        assertEquals("2024年暑期社会实践优秀实践者", text(row, R.id.tv_team_or_personal_honor));
        click(row.findViewById(R.id.iv_team_or_personal_honor_img));
        Intent next = waitForStarted(honours);
        assertEquals("cert1", next.getStringExtra("extraActivityUserCertificateId"));
        final HonorDetailActivity detail = launch(next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_my_honor_detail_name).equals("2024年暑期社会实践优秀实践者");
            }
        });
        assertEquals("优秀实践者", text(detail, R.id.tv_my_honor_detail_level));
        assertEquals("4.5", text(detail, R.id.tv_my_honor_detail_score));
        assertEquals("暑期社会实践", text(detail, R.id.tv_my_honor_detail_active_name));
        // the certificate image the server holds (8 x 8), not the placeholder
        final ImageView certificate = (ImageView) detail.findViewById(R.id.iv_my_honor_detail);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return certificate.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) certificate.getDrawable()).getBitmap().getWidth() == 8;
            }
        });
    }
}
