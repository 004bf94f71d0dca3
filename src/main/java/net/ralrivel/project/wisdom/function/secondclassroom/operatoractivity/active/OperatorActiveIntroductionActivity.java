/*
 * Shows one activity's introduction. The header image and name from the intent extras are drawn at
 * once. A details request is then posted for the task id, and the handler fills in the remaining
 * fields from the reply. Every message reaching the handler first closes the loading dialog that
 * loadData opened, then is routed by its arg1 request code.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ActiveDetailsEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 我发起的活动：活动介绍。
 * Header image and name come from the list row; the rest is the task's detail.
 */
public class OperatorActiveIntroductionActivity extends SubFragmentActivity {

    /**
     * Sole request parameter; if the "taskId" extra is absent this is null and is still put into
     * the params map.
     */
    private String mTaskId;
    private String mClassName;
    private String mHeaderImageUrl;

    private ImageView mHeaderIv;
    private TextView mNameTv;
    private TextView mCategoryTv;
    private TextView mOrganizeModeTv;
    private TextView mOrgNameTv;
    private TextView mApplyTimeTv;
    private TextView mDescriptionTv;

    /**
     * WisdomHttpUtil replies arrive here, and arg1 carries the request code given at send time,
     * which is how a reply finds its loader.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed before the switch, so even an unmatched request code dismisses the dialog
            // shown in loadData.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590970:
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
        setContentView(R.layout.activity_operator_active_introduction);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_operator_active_introduction_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mClassName = getIntent().getStringExtra("className");
        mHeaderImageUrl = getIntent().getStringExtra("headerImageUrl");

        mHeaderIv = (ImageView) findViewById(R.id.operator_active_introduction_header_iv);
        mNameTv = (TextView) findViewById(R.id.operator_active_introduction_name_tv);
        mCategoryTv = (TextView) findViewById(R.id.operator_active_introduction_category_tv);
        mOrganizeModeTv = (TextView) findViewById(R.id.operator_active_introduction_organize_mode_tv);
        mOrgNameTv = (TextView) findViewById(R.id.operator_active_introduction_org_name_tv);
        mApplyTimeTv = (TextView) findViewById(R.id.operator_active_introduction_apply_time_tv);
        mDescriptionTv = (TextView) findViewById(R.id.operator_active_introduction_description_tv);

        // Placeholder and error image are the same default background, so a null URL or a failed
        // load both leave that background showing.
        Glide.with(this).load(mHeaderImageUrl)
                .placeholder(R.mipmap.activity_default_bg)
                .error(R.mipmap.activity_default_bg)
                .into(mHeaderIv);
        // The list-row name shows until the detail reply arrives, and stays if the reply has no
        // task name.
        mNameTv.setText(mClassName);
        loadData();
    }

    /**
     * 获取活动详情
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The request code here must equal the case label in mHandler, or the reply is dropped
        // after the dialog closes.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.ACTIVE_DETAILS, "1.0", params, mHandler, 590970,
                ActiveDetailsEntity.class);
    }

    private void loadDetailData(Message msg) {
        // A non-zero arg2 means obj is a message string rather than an entity; it is toasted and
        // the detail fields keep their layout defaults.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        ActiveDetailsEntity entity = (ActiveDetailsEntity) msg.obj;
        if (entity == null) {
            return;
        }
        if (StringUtil.isNotEmpty(entity.getTaskName())) {
            mNameTv.setText(entity.getTaskName());
        }
        // Each value passes through textOf before String.format, because formatting a null
        // argument would print the word "null" inside the label.
        mCategoryTv.setText(String.format(getString(R.string.sca_operator_active_category), textOf(entity.getActivityCategoryName())));
        mOrganizeModeTv.setText(String.format(getString(R.string.sca_operator_active_organize_mode), textOf(entity.getOrganizeModeName())));
        mOrgNameTv.setText(String.format(getString(R.string.sca_operator_active_org_name), textOf(entity.getActivityOrgName())));
        // This format string takes two arguments, the apply start time first and the end time
        // second.
        mApplyTimeTv.setText(String.format(getString(R.string.sca_operator_active_apply_time),
                textOf(entity.getApplyStartTime()), textOf(entity.getApplyEndTime())));
        mDescriptionTv.setText(textOf(entity.getDescription()));
    }

    /**
     * Maps a null or empty value (as StringUtil.isEmpty judges it) to "", and returns any other
     * text unchanged.
     */
    private String textOf(String text) {
        return StringUtil.isEmpty(text) ? "" : text;
    }
}
