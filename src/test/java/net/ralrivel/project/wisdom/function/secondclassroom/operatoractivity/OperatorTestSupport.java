package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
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

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

/** Organiser tests: a seeded teacher logged in the way LoginActivity leaves one. */
public abstract class OperatorTestSupport extends AppTestSupport {

    protected static User loginAs(String userId) {
        Store store = server().store();
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode("common");
        CommonUrl root = CommonUrl.getInstance();
        root.setAppRootHttpUrl(store.root + "router?");
        root.setUploadHttpUrl(store.root + "upload/");
        root.setUmengShareHttpUrl(store.root + "share?");
        User user = new Gson().fromJson(store.find("users", "userId", userId), User.class);
        user.setCheckedLogin(1);
        user.setDynamicRoleType(RoleTypeEnum.Teacher.getValue());
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }

    /** The list laid out tall enough to show every row; the views with the id in its rows. */
    protected static List<View> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list, textId)) {
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    /** The rows of a list view (a popup's or a screen's), laid out. */
    protected static List<View> rows(AdapterView<?> list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Clicks the view with clickId in the latest popup's row that shows the text. */
    protected static void clickPopupRow(int listId, int clickId, String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (View row : rows((ListView) content.findViewById(listId))) {
            if (hasText(row, text)) {
                click(row.findViewById(clickId));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Turns the latest date-time picker's wheels to the time and confirms. */
    protected static void pickTime(int year, int month, int day, int hour) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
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
            if (items[i].toString().equals(text)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Clicks the tile with the label in the organiser's detail, once its tiles are shown. */
    protected static void clickTile(Activity detail, final String label) {
        final GridView grid = (GridView) detail.findViewById(R.id.active_detail_operator_tile_gv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tileOf(grid, label) >= 0;
            }
        });
        int i = tileOf(grid, label);
        grid.performItemClick(rows(grid).get(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int tileOf(GridView grid, String label) {
        List<View> tiles = rows(grid);
        for (int i = 0; i < tiles.size(); i++) {
            if (hasText(tiles.get(i), label)) {
                return i;
            }
        }
        return -1;
    }

    /** A student's phone calling the stand-in (as the student screens do): the reply's code and message. */
    protected static String studentSends(String userId, String method, String... fields) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        params.put("method", method);
        params.put("v", "1.0");
        params.put("appKey", "wisdom-android");
        params.put("format", "json");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("tenantCode", "common");
        params.put("deviceId", "student-phone");
        params.put("anonymousId", userId);
        params.put("userId", userId);
        params.put("sign", StubServer.sign(params));
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server().store().root + "router").openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.toString().getBytes("UTF-8"));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
            return reply.get("code").getAsInt() + " " + reply.get("message").getAsString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
