/*
 * Tests the scan login screen reached from the home header's scan button, run as the seeded
 * student. A code is read from the server's web login page, scanned from home and confirmed. The
 * test then checks in the server store that the code's userId changes from empty to the signed-in
 * user. Scanning the same code again shows a used-code tip, and scanning a code the server never
 * issued shows an invalid tip with the confirm button gone.
 */
package net.ralrivel.project.wisdom.function.scanlogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home header's scan button logs a web login page in by scanning its QR code. */
public class ScanLoginActivityTest extends SignedInTestSupport {

    /** Opens the web login page and returns the code that its QR picture carries. */
    private static String webLoginCode() throws Exception {
        // The page is fetched the same way a browser would fetch it from the server store's root.
        try (InputStream in = new URL(server().store().root + "weblogin").openStream()) {
            // The \A delimiter makes next() return the whole stream from its start as one string.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The code is the query value after qrcode.png?code= up to the next double quote; if
            // the page has no such text, group throws IllegalStateException.
            Matcher m = Pattern.compile("qrcode\\.png\\?code=([^\"]+)").matcher(page);
            m.find();
            return m.group(1);
        }
    }

    private static ScanLoginActivity scanFromHome(MainTabActivity main, String code) {
        click(main.findViewById(R.id.header_scan_btn));
        ScanLoginActivity scan = launch(shadowOf(main).getNextStartedActivity());
        scanned(scan, code);
        return scan;
    }

    @Test
    public void aWebLoginCodeIsLoggedInOnceAndAnUnknownOneIsRefused() throws Exception {
        String userId = signIn("student", RoleTypeEnum.Student.getValue()).getUserId();
        MainTabActivity main = openMain();
        String code = webLoginCode();
        ScanLoginActivity scan = scanFromHome(main, code);
        View confirm = scan.findViewById(R.id.scan_login_confirm_btn);
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        // The confirm button showing does not yet bind the code: its userId in the store is still
        // empty.
        assertEquals("", Store.s(server().store().find("loginCodes", "code", code), "userId"));
        click(confirm);
        // Confirming finishes the screen, and afterwards the code carries the signed-in user's id.
        waitFor(scan::isFinishing);
        assertEquals(userId, Store.s(server().store().find("loginCodes", "code", code), "userId"));

        // A second scan from home of the same, already used code must be refused with the
        // used-code tip.
        ScanLoginActivity again = scanFromHome(main, code);
        waitFor(() -> text(again, R.id.scan_login_tip_tv).equals("二维码已使用，请刷新网页后重新扫描"));
        // The screen's own scan button lets it read another code without going back home.
        click(again.findViewById(R.id.scan_login_scan_btn));
        scanned(again, "LOGIN-not-handed-out");
        waitFor(() -> text(again, R.id.scan_login_tip_tv).equals("二维码无效"));
        assertEquals(View.GONE, again.findViewById(R.id.scan_login_confirm_btn).getVisibility());
    }
}
