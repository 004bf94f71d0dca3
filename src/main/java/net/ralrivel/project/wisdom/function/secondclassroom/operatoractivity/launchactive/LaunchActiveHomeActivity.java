/*
 * Collects the first step of creating an activity (title, category, organisation level, start and
 * end time, sub-activity choice and cover), then validates it and sends a save request when the
 * header's right button is pressed. The category and level options come from one condition request
 * fired in onCreate. Both server replies come back through mHandler, which routes them by the
 * request code given to sendAsyncPostRequest. The cover passes from the album picker to the crop
 * screen, whose result supplies the uploaded image URL and a local path for the preview. The
 * created activity id and the sub-activity flag are kept in DataHolder, so a second press of next
 * skips the save.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.origin.pickerview.loop.datetime.DateTimePickerPopWin;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ActivityCategoryResultListEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultListEntity;
import net.ralrivel.project.wisdom.entity.LoadConditionListEntity;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.popwin.LaunchActiveCropImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShowLocaleAlbumFileActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 发起活动第一步：活动名称、类别、组织级别、起止时间、是否有子活动和封面。
 * "下一步" creates the activity on the server (once per wizard run; the id is kept in DataHolder)
 * and opens InitiateActiveActivity with the extras it reads. The cover is picked from the album and
 * cropped and uploaded by LaunchActiveCropImageActivity.
 */
public class LaunchActiveHomeActivity extends SubFragmentActivity {

    /**
     * 有子活动
     */
    private static final int HAS_SUB_ACTIVITY = 1;
    /**
     * 无子活动（单个任务）
     */
    private static final int NO_SUB_ACTIVITY = 2;

    /**
     * Request codes for the two startActivityForResult steps; onActivityResult uses them to tell
     * the album reply from the crop reply.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CROP = 2;

    private ImageView mCoverIv;
    private EditText mTitleEt;
    private LinearLayout mCategoryLl;
    private TextView mCategoryTv;
    private LinearLayout mLevelLl;
    private TextView mLevelTv;
    private LinearLayout mStartTimeLl;
    private TextView mStartTimeTv;
    private LinearLayout mEndTimeLl;
    private TextView mEndTimeTv;
    private RadioButton mHasSubRb;

    /**
     * Both lists start empty rather than null, so chooseCategory and chooseLevel can test isEmpty
     * before the condition reply arrives; loadConditionData replaces each list only when the reply
     * holds a non-null one.
     */
    private List<ActivityCategoryResultListEntity> mCategoryList = new ArrayList<ActivityCategoryResultListEntity>();
    private List<ActivityOrgLevelResultListEntity> mLevelList = new ArrayList<ActivityOrgLevelResultListEntity>();

    /**
     * Codes picked in the dialogs, sent in the save request and passed on as extras; next() treats
     * a null or empty code as not chosen.
     */
    private String mCategoryCode;
    private String mOrgLevelCode;
    /**
     * Strings delivered by the date-time picker; next() requires both and checks their order with
     * DateUtils.compareDate before saving.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * 上传后的封面地址
     */
    private String mImageUrl;

    /**
     * Each request opens the loading dialog, so every reply closes it first; arg1 carries the code
     * passed to sendAsyncPostRequest (590990 for the conditions, 590991 for the save) and picks
     * the parser.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590990:
                    loadConditionData(msg);
                    break;
                case 590991:
                    saveActivityResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_active_home);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.launch_active_launch));
        // The header's right button acts as the next step and is dispatched through onClick by its
        // id base_header_right_btn.
        getRightBtn().setText(getString(R.string.sca_launch_active_next));
        getRightBtn().setOnClickListener(this);

        mCoverIv = (ImageView) findViewById(R.id.launch_active_home_cover_iv);
        mTitleEt = (EditText) findViewById(R.id.launch_active_home_title_et);
        mCategoryLl = (LinearLayout) findViewById(R.id.launch_active_home_category_ll);
        mCategoryTv = (TextView) findViewById(R.id.launch_active_home_category_tv);
        mLevelLl = (LinearLayout) findViewById(R.id.launch_active_home_level_ll);
        mLevelTv = (TextView) findViewById(R.id.launch_active_home_level_tv);
        mStartTimeLl = (LinearLayout) findViewById(R.id.launch_active_home_start_time_ll);
        mStartTimeTv = (TextView) findViewById(R.id.launch_active_home_start_time_tv);
        mEndTimeLl = (LinearLayout) findViewById(R.id.launch_active_home_end_time_ll);
        mEndTimeTv = (TextView) findViewById(R.id.launch_active_home_end_time_tv);
        mHasSubRb = (RadioButton) findViewById(R.id.launch_active_home_has_sub_rb);

        mCoverIv.setOnClickListener(this);
        mCategoryLl.setOnClickListener(this);
        mLevelLl.setOnClickListener(this);
        mStartTimeLl.setOnClickListener(this);
        mEndTimeLl.setOnClickListener(this);
        // Fetched once here; until the reply arrives, the category and level dialogs show the
        // no-condition toast instead.
        loadCondition();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn:
                next();
                break;
            case R.id.launch_active_home_cover_iv:
                // The album opens at once only when checkPermissions returns true; otherwise
                // nothing is opened from this click.
                if (checkPermissions(PermissionRequestCodes.LAUNCHACTIVE_ALBUM_PERMISSIONS_REQUEST_CODE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    chooseFromAlbum();
                }
                break;
            case R.id.launch_active_home_category_ll:
                chooseCategory();
                break;
            case R.id.launch_active_home_level_ll:
                chooseLevel();
                break;
            case R.id.launch_active_home_start_time_ll:
                chooseTime(true);
                break;
            case R.id.launch_active_home_end_time_ll:
                chooseTime(false);
                break;
            default:
                break;
        }
    }

    private void chooseFromAlbum() {
        startActivityForResult(new Intent(this, ShowLocaleAlbumFileActivity.class), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under the album permission request code with result code 0 reopens the album
        // picker and ends handling there, before the RESULT_OK check below.
        if (requestCode == PermissionRequestCodes.LAUNCHACTIVE_ALBUM_PERMISSIONS_REQUEST_CODE && resultCode == 0) {
            chooseFromAlbum();
            return;
        }
        // Everything below needs RESULT_OK and a data intent, so a cancelled picker or crop leaves
        // the cover preview and mImageUrl unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM) {
            // 取第一张图片去裁剪上传
            ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");
            // A missing or empty list ends the flow with no message.
            if (imagePaths != null && !imagePaths.isEmpty()) {
                Intent intent = new Intent(this, LaunchActiveCropImageActivity.class);
                intent.putExtra("path", imagePaths.get(0));
                startActivityForResult(intent, REQUEST_CODE_CROP);
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // The crop screen returns the uploaded URL, kept for the save request, and a local
            // file path used only for the preview; without a path the image view keeps its old
            // picture.
            mImageUrl = data.getStringExtra("mImageUrl");
            String path = data.getStringExtra("path");
            if (StringUtil.isNotEmpty(path)) {
                Glide.with(this).load(new File(path)).into(mCoverIv);
            }
        }
    }

    /**
     * 获取活动类别和组织级别
     */
    private void loadCondition() {
        Map<String, String> params = new HashMap<String, String>();
        // Empty category and organise-mode codes with page 1 and size 10 form the condition query.
        params.put("userId", getCurrentUserId());
        params.put("activityCategoryCode", "");
        params.put("activityOrganizeModeId", "");
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply is parsed into LoadConditionListEntity and arrives in mHandler with arg1
        // 590990.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_CONDITIONLIST, "1.0", params, mHandler, 590990,
                LoadConditionListEntity.class);
    }

    private void loadConditionData(Message msg) {
        // A non-zero arg2 marks a failed request, and obj then holds the message text shown as a
        // toast; saveActivityResult reads replies the same way.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadConditionListEntity entity = (LoadConditionListEntity) msg.obj;
        if (entity == null) {
            return;
        }
        if (entity.getActivityCategoryResultList() != null) {
            mCategoryList = entity.getActivityCategoryResultList();
        }
        if (entity.getActivityOrgLevelResultList() != null) {
            mLevelList = entity.getActivityOrgLevelResultList();
        }
    }

    private void chooseCategory() {
        // An empty list means the condition reply has not arrived, failed or held no categories; a
        // toast is shown in place of the dialog.
        if (mCategoryList.isEmpty()) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_condition), Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[mCategoryList.size()];
        for (int i = 0; i < mCategoryList.size(); i++) {
            names[i] = mCategoryList.get(i).getActivityCategoryName();
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sca_launch_active_category))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index maps straight back into mCategoryList because the names
                        // array was built in list order.
                        mCategoryCode = mCategoryList.get(which).getActivityCategoryCode();
                        mCategoryTv.setText(mCategoryList.get(which).getActivityCategoryName());
                    }
                }).show();
    }

    private void chooseLevel() {
        if (mLevelList.isEmpty()) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_condition), Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[mLevelList.size()];
        for (int i = 0; i < mLevelList.size(); i++) {
            names[i] = mLevelList.get(i).getActivityOrgLevelName();
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sca_launch_active_level))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same index mapping as the category dialog, this time into mLevelList.
                        mOrgLevelCode = mLevelList.get(which).getActivityOrgLevelCode();
                        mLevelTv.setText(mLevelList.get(which).getActivityOrgLevelName());
                    }
                }).show();
    }

    /**
     * 选择开始或结束时间（yyyy-MM-dd HH:mm）
     */
    private void chooseTime(final boolean isStart) {
        new DateTimePickerPopWin.Builder(this, new DateTimePickerPopWin.OnDateTimePickedListener() {
            @Override
            public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute, String dateTime) {
                // One picker serves both fields; the final isStart flag decides which field and
                // label receive the picked string.
                if (isStart) {
                    mStartTime = dateTime;
                    mStartTimeTv.setText(dateTime);
                } else {
                    mEndTime = dateTime;
                    mEndTimeTv.setText(dateTime);
                }
            }
        }).textConfirm(getString(R.string.infomation_new_sure))
                .textCancel(getString(R.string.infomation_new_cancle))
                .dateChose(DateUtils.date2String(DateUtils.DEFAULT_DATE_FORMAT, new Date()))
                .build().showPopWin(this);
    }

    /**
     * 下一步：校验后创建活动，进入活动安排
     */
    private void next() {
        // Checks run in this order: title, category, level, both times, then start against end;
        // the first failure shows its toast and stops.
        String title = mTitleEt.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_title), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(mCategoryCode)) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_category), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(mOrgLevelCode)) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_level), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(mStartTime) || StringUtil.isEmpty(mEndTime)) {
            Toast.makeText(this, getString(R.string.sca_launch_active_no_time), Toast.LENGTH_SHORT).show();
            return;
        }
        // When DateUtils.compareDate returns false for the start and end pair, the time error
        // toast is shown and nothing is sent.
        if (!DateUtils.compareDate(mStartTime, mEndTime)) {
            Toast.makeText(this, getString(R.string.sca_launch_active_time_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // 本次向导已创建过活动时直接进入下一步
        if (DataHolder.getInstance().get("activityId") != null) {
            // When an id is already held, no save request is sent; the current field values reach
            // the next screen only through the intent extras.
            goInitiateActive((String) DataHolder.getInstance().get("activityId"));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("name", title);
        params.put("activityCategoryCode", mCategoryCode);
        params.put("activityOrgLevelCode", mOrgLevelCode);
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);
        // Sent as 1 when the has-sub radio button is checked, 2 otherwise.
        params.put("hasSubActivity", String.valueOf(getHasSubActivity()));
        // mImageUrl stays null until a crop result supplies it.
        params.put("imageUrl", mImageUrl);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply is read as a plain string, the new activity id, and comes back in mHandler
        // with arg1 590991.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_OPERATION_SAVE_URI, "1.0", params, mHandler, 590991,
                new TypeToken<String>() {
                });
    }

    private void saveActivityResult(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        String activityId = (String) msg.obj;
        // An empty id shows nothing and does not move on.
        if (StringUtil.isEmpty(activityId)) {
            return;
        }
        // The id is removed and then saved, leaving one activityId entry; from then on next()
        // reuses it instead of creating another activity.
        DataHolder.getInstance().remove("activityId");
        DataHolder.getInstance().save("activityId", activityId);
        goInitiateActive(activityId);
    }

    private void goInitiateActive(String activityId) {
        // The sub-activity flag is written to DataHolder and also put in the extras, so it can be
        // read from the holder or from the intent.
        DataHolder.getInstance().remove("hasSubActivity");
        DataHolder.getInstance().save("hasSubActivity", getHasSubActivity());
        Intent intent = new Intent(this, InitiateActiveActivity.class);
        intent.putExtra("title", mTitleEt.getText().toString().trim());
        intent.putExtra("activityId", activityId);
        intent.putExtra("categoryCode", mCategoryCode);
        intent.putExtra("orgLevelCode", mOrgLevelCode);
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("endTime", mEndTime);
        intent.putExtra("hasSubActivity", getHasSubActivity());
        startActivity(intent);
    }

    private int getHasSubActivity() {
        // Only the has-sub button is read; an unchecked button maps to NO_SUB_ACTIVITY (2).
        return mHasSubRb.isChecked() ? HAS_SUB_ACTIVITY : NO_SUB_ACTIVITY;
    }
}
