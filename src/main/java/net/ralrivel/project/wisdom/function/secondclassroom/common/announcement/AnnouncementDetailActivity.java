/*
 * Loads one announcement by the announcementId extra and fills the title, publisher, time and
 * content views. onCreate binds the views and sends a single request, whose reply arrives on
 * mHandler. The handler closes the loading dialog and, for the matching code in arg1, hands the
 * message to loadDetailData. The reply is parsed into the nested AnnouncementDetailEntity, which
 * adds the publisher name to the shared announcement fields.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.common.announcement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.AnnouncementDataEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 活动公告详情
 */
public class AnnouncementDetailActivity extends SubFragmentActivity {

    /**
     * 公告ID
     */
    private String mAnnouncementId;

    private TextView mTitleTv;
    private TextView mPublisherTv;
    private TextView mTimeTv;
    private TextView mContentTv;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before the code is checked, so any reply, including one with an
            // unmatched code, ends the loading state.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590910:
                    loadDetailData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_announcement_detail_title));
        mAnnouncementId = getIntent().getStringExtra("announcementId");
        mTitleTv = (TextView) findViewById(R.id.announcement_detail_title_tv);
        mPublisherTv = (TextView) findViewById(R.id.announcement_detail_publisher_tv);
        mTimeTv = (TextView) findViewById(R.id.announcement_detail_time_tv);
        mContentTv = (TextView) findViewById(R.id.announcement_detail_content_tv);
        // The request runs once per creation; the detail is not reloaded on resume.
        loadData();
    }

    /**
     * 获取公告详情
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("announcementId", mAnnouncementId);
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // Passing the nested entity class makes the reply parse into it, so realName is filled
        // along with the inherited fields.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ANNOUNCEMENTDETAIL_URI, "1.0", params, mHandler,
                590910, AnnouncementDetailEntity.class);
    }

    private void loadDetailData(Message msg) {
        // A non-zero arg2 is a failure whose obj is the message text; the views keep their layout
        // content.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        AnnouncementDetailEntity entity = (AnnouncementDetailEntity) msg.obj;
        // A successful reply with no body also leaves the views untouched.
        if (entity == null) {
            return;
        }
        mTitleTv.setText(entity.getTitle());
        // The publisher text comes from realName, the only field this subclass adds.
        mPublisherTv.setText(entity.getRealName());
        mTimeTv.setText(entity.getCreateTime());
        mContentTv.setText(entity.getContent());
    }

    /**
     * 公告详情（wisdom.extra.activity.announcementDetail 的返回）
     */
    public static class AnnouncementDetailEntity extends AnnouncementDataEntity {
        //发布人
        private String realName;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
