/*
 * Fetches the school's maps for the current user and shows each one as a row with a name and a
 * picture. onCreate shows the loading dialog and posts a request tagged 590784. handleMessage
 * closes the dialog, turns the returned entities into name/image maps and hands them to
 * SchoolMienActivity.pictureAdapter, so this screen shares its row layout and image loading with
 * that one.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 学校地图：学校的各张地图，每张显示名称和图片
 */
public class SchoolMapActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private ListView mMapLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_map);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_school_map_title));

        mMapLv = (ListView) findViewById(R.id.school_map_lv);
        mNoDataTv = (TextView) findViewById(R.id.school_map_no_data_tv);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        // handleMessage checks for this same tag, and the TypeToken gives the list type that
        // msg.obj is cast to there.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_SCHOOL_MAP_URI, "1.0", params, getActivityHandler(this), 590784,
                new TypeToken<List<SchoolMapEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The dialog closes before the tag check, so it goes away for any message routed here.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590784) {
            return;
        }
        // A non-zero arg2 means msg.obj carries the error text, which is why it is cast to String.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (msg.obj != null) {
            for (SchoolMapEntity entity : (List<SchoolMapEntity>) msg.obj) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", entity.name);
                // The key must be "image", because pictureAdapter binds that key to the picture
                // view and loads its value as a URL.
                row.put("image", entity.imageUrl);
                rows.add(row);
            }
        }
        // A null result gives no rows. The no-data text then shows, and an empty adapter replaces
        // any earlier rows.
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mMapLv.setAdapter(SchoolMienActivity.pictureAdapter(this, rows, "name"));
    }

    /**
     * One map of the school.
     */
    static class SchoolMapEntity {
        String id;
        String name;
        String imageUrl;
    }
}
