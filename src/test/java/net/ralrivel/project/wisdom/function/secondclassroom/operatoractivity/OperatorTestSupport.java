/*
 * Base for organiser tests. loginAs points the tenant and app URLs at the test server and installs
 * a user from its store, acting as a teacher. The list helpers lay a list out 30000 px tall and
 * work on its child rows, finding rows by the text they show. Pickers, list dialogs and the tile
 * grid are driven through Robolectric shadows. studentSends posts a signed form to the server's
 * router the way a student's phone would, so a test can change server state between organiser
 * steps.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.stubserver.StubServer;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Organiser tests: a seeded teacher logged in the way LoginActivity leaves one; list and picker helpers. */
public abstract class OperatorTestSupport extends AppTestSupport {

    protected static void loginAs(String userId) {
        Store store = server().store();
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode("common");
        CommonUrl.getInstance().setAppRootHttpUrl(store.root + "router?");
        CommonUrl.getInstance().setUploadHttpUrl(store.root + "upload/");
        User user = new Gson().fromJson(store.find("users", "userId", userId), User.class);
        user.setCheckedLogin(1);
        // Acts as a teacher whatever roleTypes the seeded user has; unlike the second-classroom
        // login, no share URL is set.
        user.setDynamicRoleType(RoleTypeEnum.Teacher.getValue());
        UserManager.getInstance().setCurrentUser(user);
    }

    /** The list (or grid) laid out tall enough for every row; its rows. */
    protected static List<View> rows(ViewGroup list) {
        // Every child is kept, hidden ones included, and any ViewGroup works, a grid as well as a
        // list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the views with the id in the list's rows. */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list)) {
            // Rows without a view of that id are skipped, so the result can be shorter than the
            // row count.
            if (row.findViewById(id) != null) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The list's row that shows the text. */
    protected static View row(ViewGroup list, String text) {
        for (View row : rows(list)) {
            ArrayList<View> found = new ArrayList<View>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case,
            // so the first row with such a view is returned.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list, View.NO_ID));
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        // Position also serves as the item id. Idling the main looper runs the work the click
        // posts before the caller goes on.
        list.performItemClick(rows(list).get(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickItem(AdapterView<?> list, String text) {
        // The child index is passed as the item position, which holds while the list starts at its
        // first item.
        clickItem(list, list.indexOfChild(row(list, text)));
    }

    /** Clicks the tile with the label in the organiser's detail. */
    protected static void clickTile(Activity detail, String label) {
        clickItem((AdapterView<?>) detail.findViewById(R.id.active_detail_operator_tile_gv), label);
    }

    /** Turns the latest date-time picker's wheels to the time and confirms. */
    protected static void pickTime(int year, int month, int day, int hour) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The five wheels are set in this order, with the minute always 0; month is passed through
        // unchanged, so it must use the picker wheel's own numbering.
        int[] ids = {R.id.wdg_picker_year, R.id.wdg_picker_month, R.id.wdg_picker_day, R.id.wdg_picker_hour, R.id.wdg_picker_minute};
        int[] values = {year, month, day, hour, 0};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) content.findViewById(ids[i])).setValue(values[i]);
        }
        click(content.findViewById(R.id.wdg_picker_confirm_tv));
    }

    /** Clicks the item with the text in the latest list dialog. */
    protected static void chooseItem(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            // Every item whose text is exactly this is clicked; if none matches, nothing is
            // clicked.
            if (items[i].toString().equals(text)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
    }

    /** A picture file on the phone. */
    protected static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // A 400 by 300 ARGB_8888 bitmap written as PNG, which is lossless, so the quality of 100
        // has no effect.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A student's phone calling the stand-in as the student screens do; the reply's "code message". */
    protected static String studentSends(String userId, String method, String... fields) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // fields holds name, value pairs; the i + 1 bound drops a trailing name that has no value.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // The common fields are put after the caller's, so they replace any caller field with the
        // same name; timestamp is in whole seconds.
        String[] common = {"method", method, "v", "1.0", "appKey", "wisdom-android", "format", "json", "tenantCode", "common",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "deviceId", "phone-" + userId,
                "anonymousId", userId, "userId", userId};
        for (int i = 0; i < common.length; i += 2) {
            params.put(common[i], common[i + 1]);
        }
        // sign is computed over every other parameter and added last, so it is not part of its own
        // input.
        params.put("sign", StubServer.sign(params));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each pair is prefixed with &, and substring(1) drops the first one; only values are
            // URL-encoded, so names are sent as given.
            form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server().store().root + "router").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.substring(1).getBytes("UTF-8"));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
        // The reply must be a JSON object with an integer code and a string message; the two are
        // joined by one space, so code 200 with message x gives "200 x".
        return reply.get("code").getAsInt() + " " + reply.get("message").getAsString();
    }
}
