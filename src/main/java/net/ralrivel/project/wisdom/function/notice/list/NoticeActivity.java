/*
 * Lists notices for the current user and shows a tapped notice's content in a dialog. onCreate
 * titles the page with the tenant's notice alias, registers the row click handler and sends the
 * list request. Both replies reach handleMessage through getActivityHandler, dispatched by arg1:
 * 590780 for the list and 590781 for the detail. mNotices holds the entities in the same order as
 * the adapter rows, so a tapped position maps straight to the notice whose id is sent for the
 * detail request.
 */
package net.ralrivel.project.wisdom.function.notice.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import net.ralrivel.project.wisdom.entity.AnnouncementDataEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 通知列表，标题为租户的通知别名；点击一条通知查看其内容
 */
public class NoticeActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private ListView mNoticeLv;
    private TextView mNoDataTv;
    /**
     * Kept in step with the SimpleAdapter rows and cleared and refilled on each list reply.
     */
    private List<AnnouncementDataEntity> mNotices = new ArrayList<AnnouncementDataEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(TenantManager.getInstance().getCurrentTenant().getNoticeAlias());

        mNoticeLv = (ListView) findViewById(R.id.notice_lv);
        mNoDataTv = (TextView) findViewById(R.id.notice_no_data_tv);
        mNoticeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail is fetched on every tap, and the dialog shows the fetched title and
                // content rather than the list entity's.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", getCurrentUserId());
                params.put("id", mNotices.get(position).getId());
                LoadingProgressDialog.showLoadingProgressDialog(NoticeActivity.this);
                WisdomHttpUtil.sendAsyncPostRequest(Urls.NOTICE_DETAIL_URI, "1.0", params, getActivityHandler(NoticeActivity.this),
                        590781, new TypeToken<AnnouncementDataEntity>() {
                        });
            }
        });

        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.NOTICE_LIST_URI, "1.0", params, getActivityHandler(this), 590780,
                new TypeToken<List<AnnouncementDataEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is cancelled on every reply, whether list or detail.
        LoadingProgressDialog.cancelLoadingDialog();
        // A failure of either request shows the error text as a toast.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590780) {
            // Clearing first keeps positions matched to rows when a list reply is handled more
            // than once.
            mNotices.clear();
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            // A null body is treated as an empty list, which shows the no-data text above an empty
            // adapter.
            if (msg.obj != null) {
                for (AnnouncementDataEntity entity : (List<AnnouncementDataEntity>) msg.obj) {
                    mNotices.add(entity);
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("title", entity.getTitle());
                    row.put("time", entity.getCreateTime());
                    rows.add(row);
                }
            }
            mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            // SimpleAdapter maps the title and time keys, in that order, to the row's two text
            // views.
            mNoticeLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_notice, new String[]{"title", "time"},
                    new int[]{R.id.item_notice_title_tv, R.id.item_notice_time_tv}));
        } else if (msg.arg1 == 590781 && msg.obj != null) {
            AnnouncementDataEntity entity = (AnnouncementDataEntity) msg.obj;
            // The sure button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(this).setTitle(entity.getTitle()).setMessage(entity.getContent())
                    .setPositiveButton(R.string.scb_sure, null).show();
        }
    }
}
