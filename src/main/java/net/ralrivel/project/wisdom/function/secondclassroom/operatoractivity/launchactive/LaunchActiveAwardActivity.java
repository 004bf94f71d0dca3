/*
 * Collects a certificate reward for a launched activity. onCreate requests templates for the
 * category and organising level. Picking a template stores its id, clears the level and requests
 * that template's levels. Picking a level stores its code, and save sends both. The no-reward
 * option posts without needing either. The handler checks arg2 before routing any reply, so a
 * failed request only shows a toast and leaves all state as it was, letting the user retry. A
 * successful save or no-reward reply brings the list screen back.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ActiveCertificateEntity;
import net.ralrivel.project.wisdom.entity.CertificateTempleteEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 发起活动：证书奖项（活动安排之后的一步）。
 * The organiser picks a certificate template (those for the activity's category) and a level of it
 * (those for the activity's organising level); "完成" saves them, "不设奖项" marks the activity as
 * having no reward. Either then goes back to the list of launched activities, which clears the
 * wizard's DataHolder keys when it shows again.
 */
public class LaunchActiveAwardActivity extends SubFragmentActivity {

    private TextView mTempleteTv;
    private TextView mLevelTv;

    /**
     * Sent with every request through params().
     */
    private String mActivityId;
    /**
     * Used only to filter the template list in onCreate.
     */
    private String mCategoryCode;
    /**
     * Filters both the template list and each template's level list.
     */
    private String mOrgLevelCode;
    /**
     * Replaced by each reply's list, which may be null, hence the null checks in chooseTemplete
     * and chooseLevel.
     */
    private List<CertificateTempleteEntity> mTempleteList = new ArrayList<CertificateTempleteEntity>();
    private List<ActiveCertificateEntity> mLevelList = new ArrayList<ActiveCertificateEntity>();
    /**
     * Null until a template is picked; chooseLevel and save both refuse to continue while it is
     * null.
     */
    private String mTempleteId;
    /**
     * Reset to null whenever the template changes, so a level from an earlier template can never
     * be saved.
     */
    private String mLevelCode;

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            // This check covers every request code, so an error never replaces a list or ends the
            // wizard.
            if (msg.arg2 != 0) {
                Toast.makeText(LaunchActiveAwardActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            }
            switch (msg.arg1) {
                case 590801:
                    mTempleteList = (List<CertificateTempleteEntity>) msg.obj;
                    break;
                case 590802:
                    mLevelList = (List<ActiveCertificateEntity>) msg.obj;
                    break;
                // Save and no-reward end in the same way once the server accepts them.
                case 590803:
                case 590804:
                    finishWizard();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_active_award);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_launch_active_award_title));
        getRightBtn().setText(getString(R.string.sca_launch_active_award_finish));
        getRightBtn().setOnClickListener(this);
        mActivityId = getIntent().getStringExtra("activityId");
        mCategoryCode = getIntent().getStringExtra("categoryCode");
        mOrgLevelCode = getIntent().getStringExtra("orgLevelCode");

        mTempleteTv = (TextView) findViewById(R.id.launch_active_award_templete_tv);
        mLevelTv = (TextView) findViewById(R.id.launch_active_award_level_tv);
        findViewById(R.id.launch_active_award_templete_ll).setOnClickListener(this);
        findViewById(R.id.launch_active_award_level_ll).setOnClickListener(this);
        findViewById(R.id.launch_active_award_no_reward_tv).setOnClickListener(this);

        // params() supplies userId and activityId; category and organising level narrow the
        // templates offered.
        Map<String, String> params = params();
        params.put("activityCategoryCode", mCategoryCode);
        params.put("activityOrgLevelCode", mOrgLevelCode);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_REWARD_LIST_CERTIFIAVTE_TEMPLETE_URI, "1.0", params, mHandler, 590801,
                new TypeToken<List<CertificateTempleteEntity>>() {
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn:
                save();
                break;
            case R.id.launch_active_award_templete_ll:
                chooseTemplete();
                break;
            case R.id.launch_active_award_level_ll:
                chooseLevel();
                break;
            case R.id.launch_active_award_no_reward_tv:
                // No check on template or level here; only userId and activityId are posted.
                LoadingProgressDialog.showLoadingProgressDialog(this);
                WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_REWARD_UPDATE_NO_REWARD_URI, "1.0", params(), mHandler, 590804,
                        CommonEntity.class);
                break;
            default:
                break;
        }
    }

    private void chooseTemplete() {
        // Covers a list not yet loaded, a null reply and an empty reply alike, showing a toast
        // instead of an empty dialog.
        if (mTempleteList == null || mTempleteList.isEmpty()) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_condition), Toast.LENGTH_SHORT).show();
            return;
        }
        // The names array index matches the list index, so the dialog's which maps straight back
        // to an entity.
        String[] names = new String[mTempleteList.size()];
        for (int i = 0; i < mTempleteList.size(); i++) {
            names[i] = mTempleteList.get(i).getTempleteName();
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sca_launch_active_award_templete))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTempleteId = mTempleteList.get(which).getTempleteId();
                        mTempleteTv.setText(mTempleteList.get(which).getTempleteName());
                        // 换了模板，等级重新选择
                        mLevelCode = null;
                        mLevelTv.setText("");
                        // Emptied at once, so opening the level picker before the new reply shows
                        // the no-condition toast rather than the old template's levels.
                        mLevelList = new ArrayList<ActiveCertificateEntity>();
                        Map<String, String> params = params();
                        params.put("templeteId", mTempleteId);
                        params.put("activityOrgLevelCode", mOrgLevelCode);
                        LoadingProgressDialog.showLoadingProgressDialog(LaunchActiveAwardActivity.this);
                        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_REWARD_LIST_CERTIFICATE_LEVEL_URI, "1.0", params, mHandler,
                                590802, new TypeToken<List<ActiveCertificateEntity>>() {
                                });
                    }
                }).show();
    }

    private void chooseLevel() {
        // Checks the template before the levels, so the user is told to pick a template first.
        if (mTempleteId == null) {
            Toast.makeText(this, getString(R.string.sca_launch_active_award_no_templete), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLevelList == null || mLevelList.isEmpty()) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_condition), Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[mLevelList.size()];
        for (int i = 0; i < mLevelList.size(); i++) {
            names[i] = mLevelList.get(i).getCertificateLevelName();
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sca_launch_active_award_level))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is what save sends; the name is only shown.
                        mLevelCode = mLevelList.get(which).getCertificateLevelCode();
                        mLevelTv.setText(mLevelList.get(which).getCertificateLevelName());
                    }
                }).show();
    }

    /**
     * 完成：校验后保存所选证书奖项
     */
    private void save() {
        // Template is checked before level, and the save request goes out only when both are set.
        if (mTempleteId == null) {
            Toast.makeText(this, getString(R.string.sca_launch_active_award_no_templete), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLevelCode == null) {
            Toast.makeText(this, getString(R.string.sca_launch_active_award_no_level), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = params();
        params.put("templeteId", mTempleteId);
        // The save request adds the template id and level code to the common userId and
        // activityId.
        params.put("certificateLevelCode", mLevelCode);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_REWARD_SAVE_URI, "1.0", params, mHandler, 590803, CommonEntity.class);
    }

    /**
     * Builds a new map on each call, so keys added for one request do not carry into another.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("activityId", mActivityId);
        return params;
    }

    private void finishWizard() {
        // With CLEAR_TOP and SINGLE_TOP, an existing list screen in the task has the activities
        // above it finished and gets the intent in onNewIntent. If there is no existing instance,
        // a new one is started, and finish ends this screen in either case.
        Intent intent = new Intent(this, MyLaunchActiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
