/*
 * Lists the current user's sign-in records for one task of an activity, each shown as its type
 * name and time. onCreate reads the activity and task ids from the intent, finds the views and
 * starts the request. handleMessage receives the reply through the base activity's handler, turns
 * each SignHistoryEntity into a two-key row map and binds the rows with a SimpleAdapter. An empty
 * or missing list shows the no-data text instead.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.signhistory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
 * 签到历史：当前用户在本任务的签到记录
 */
public class SignedHistoryActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mActivityId;
    private String mTaskId;
    private ListView mHistoryLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_history);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_signed_history_title));

        mActivityId = getIntent().getStringExtra("activityId");
        mTaskId = getIntent().getStringExtra("taskId");
        mHistoryLv = (ListView) findViewById(R.id.signed_history_lv);
        mNoDataTv = (TextView) findViewById(R.id.signed_history_no_data_tv);
        // Called after the views are found, because the reply handler writes to mHistoryLv and
        // mNoDataTv.
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        // The TypeToken makes the reply parse as a list of SignHistoryEntity, and 590776 is the
        // key handleMessage expects back in arg1.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERROLLCALLHISTORY, "1.0", params,
                getActivityHandler(this), 590776, new TypeToken<List<SignHistoryEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // Cancelled before the key check, so any reply closes the loading dialog.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590776) {
            return;
        }
        // Non-zero arg2 means failure, and msg.obj holds the message string; the list already
        // shown is left as it was.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<SignHistoryEntity> histories = (List<SignHistoryEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // A null list is handled like an empty one: no rows, the no-data text becomes visible and
        // an empty adapter is set.
        if (histories != null) {
            for (SignHistoryEntity history : histories) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("type", history.rollcallTypeName);
                row.put("time", history.signTime);
                rows.add(row);
            }
        }
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The key array and the view id array pair by index: "type" fills the type view and "time"
        // fills the time view.
        mHistoryLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_signed_history,
                new String[]{"type", "time"},
                new int[]{R.id.item_signed_history_type_tv, R.id.item_signed_history_time_tv}));
    }

    /**
     * One sign-in of wisdom.extra.activity.userRollcallHistory.
     */
    static class SignHistoryEntity {
        String rollcallId;
        String rollcallTypeName;
        String signTime;
    }
}
