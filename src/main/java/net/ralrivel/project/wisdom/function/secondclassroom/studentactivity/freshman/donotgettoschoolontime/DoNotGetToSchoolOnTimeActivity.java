/*
 * Shows a freshman's reason for not reaching school on time and lets them choose and submit one.
 * On create it asks the server for the reason list. When that reply arrives, handleMessage stores
 * the list and then requests the check-in detail, so the detail's reason id can be turned into a
 * name. In check-in state 3 the saved reason is shown read-only. Otherwise the user picks a reason
 * in a wheel popup and edits an explanation in ReasonExplainActivity, and confirm sends both,
 * closing the page on success. All three requests share one handler and are told apart by the
 * codes in msg.arg1.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.origin.pickerview.WheelAdapter;
import com.origin.pickerview.picker.single.model.SingleModel;
import com.origin.pickerview.single.SingleWheelPopWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.CommitEntity;
import net.ralrivel.project.wisdom.entity.UnArrivedReasonCheckEntity;
import net.ralrivel.project.wisdom.entity.UnArrivedReasonEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 新生无法按时到校页面
 */
public class DoNotGetToSchoolOnTimeActivity extends SubFragmentActivity implements IActivityHandleMessage {
    /**
     * 原因条
     */
    @BindView(R.id.rl_do_not_get_to_school_reason_father)
    RelativeLayout mReasonRl;
    /**
     * 原因说明
     */
    @BindView(R.id.tv_do_not_get_to_school_reason_explain_content)
    TextView mReasonExplainTv;
    /**
     * 确定按钮
     */
    @BindView(R.id.tv_do_not_get_to_school_confirm)
    TextView mConfirmTv;
    /**
     * 原因
     */
    @BindView(R.id.tv_do_not_get_to_school_reason)
    TextView mReasonTv;
    /**
     * 原因说明条
     */
    @BindView(R.id.rl_do_not_get_to_school_reason_explain_layout)
    RelativeLayout mReasonExplainRl;
    /**
     * 确认条
     */
    @BindView(R.id.rl_do_not_get_to_school_confirm_bottom_father)
    RelativeLayout mReasonConfirmLayoutRl;
    /**
     * 原因右侧图标
     */
    @BindView(R.id.iv_do_not_get_to_school_reason_right)
    ImageView mRightReasonIv;
    /**
     * 原因说明右侧图标
     */
    @BindView(R.id.iv_do_not_get_to_school_reason_explain_right)
    ImageView mRightReasonExplainIv;
    /**
     * 被选中的id
     */
    private String mSelectedId = "";
    /**
     * 签到状态
     */
    private int mCheckInState;
    /**
     * 原因列表
     */
    private List<UnArrivedReasonEntity> UnArrivedReasonList = new ArrayList<UnArrivedReasonEntity>();

    /**
     * 整个activity的创建方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_not_get_to_school_on_time);
        // Passes six visibility flags to the base class header: the second and fourth are VISIBLE
        // and the rest are GONE.
        setControlVisible( //
                View.GONE, //
                View.VISIBLE, //
                View.GONE, //
                View.VISIBLE, //
                View.GONE, //
                View.GONE); //
        setHeaderTitle(getString(R.string.freshman_person_do_not_get_to_school_on_time));
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates. Until this call the @BindView fields are null.
        ButterKnife.bind(this);
        initCreateView();
        // The detail is requested once the reason list has answered, because the detail names its
        // reason by id from that list.
        loadReasonList();
    }

    /**
     * 请求详情
     */
    private void loadData() {
        // 显示进度框
        LoadingProgressDialog.showLoadingProgressDialog(DoNotGetToSchoolOnTimeActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        // The reply comes back through the activity handler with code 590689 and is parsed into
        // UnArrivedReasonCheckEntity. handleMessage dispatches on that code.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECK_IN_STATE_DETAIL_URI, //
                "1.0", //
                params, //
                getActivityHandler(DoNotGetToSchoolOnTimeActivity.this), //
                590689, //
                UnArrivedReasonCheckEntity.class);
    }

    /**
     * 请求原因列表
     */
    private void loadReasonList() {
        // 显示进度框
        LoadingProgressDialog.showLoadingProgressDialog(DoNotGetToSchoolOnTimeActivity.this);
        // The reason list needs no parameters, but an empty map is still sent.
        HashMap<String, String> params = new HashMap<String, String>();
        // A TypeToken is used instead of a class so the reply can be parsed as a generic List of
        // UnArrivedReasonEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_UNARRIVED_REASON_LIST_URI, //
                "1.0", //
                params, //
                getActivityHandler(DoNotGetToSchoolOnTimeActivity.this), //
                590688, //
                new TypeToken<List<UnArrivedReasonEntity>>() {
                }); //
    }

    /**
     * 提交无法到校原因
     * @param unarrivedReasonId 无法到校原因id
     * @param unarrivedReasonDetail 无法到校原因
     */
    private void commitUnArrivedReason(String unarrivedReasonId, String unarrivedReasonDetail) {
        // 显示进度框
        LoadingProgressDialog.showLoadingProgressDialog(DoNotGetToSchoolOnTimeActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        // The explanation may be an empty string, because confirm only checks that a reason id was
        // chosen.
        params.put("userId", getCurrentUserId());
        params.put("unarrivedReasonId", unarrivedReasonId);
        params.put("unarrivedReasonDetail", unarrivedReasonDetail);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_UPDATE_CHECK_IN_STATE_URI, //
                "1.0", //
                params, //
                getActivityHandler(DoNotGetToSchoolOnTimeActivity.this), //
                590690, //
                CommitEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity act) {
        // 取消进度框
        LoadingProgressDialog.cancelLoadingDialog();
        // msg.arg1 carries the request code given to sendAsyncPostRequest. The progress dialog is
        // cancelled before this for every reply, including unknown codes.
        switch (msg.arg1) {
        case 590689:// 新生无法到校原因详情
            checkInStateDetailRequest(msg);
            break;
        case 590688:// 新生无法到校原因列表
            unArrivedReasonRequest(msg);
            // The detail is requested after the list reply whether or not that reply failed. A
            // failed list reply leaves the earlier list, which starts empty, so the name lookup
            // then finds nothing.
            loadData();
            break;
        case 590690:// 新生提交无法到校原因
            updateCheckInStateRequest(msg);
            break;
        default:
            break;
        }
    }

    /**
     * 签到详情请求
     */
    private void checkInStateDetailRequest(Message msg) {
        // A non-zero arg2 marks a failed request, and obj then holds the error text shown in the
        // toast.
        if (msg.arg2 != 0) {
            Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            try {
                final UnArrivedReasonCheckEntity entity = (UnArrivedReasonCheckEntity)msg.obj;
                if (entity == null) {
                    return;
                }
                mCheckInState = entity.getCheckinState();
                // State 3 makes the page read-only. The bottom confirm bar is hidden, both arrows
                // become invisible, both rows stop taking clicks, and the saved explanation is
                // filled in.
                if (entity.getCheckinState() == 3) {
                    mReasonConfirmLayoutRl.setVisibility(View.GONE);
                    mRightReasonExplainIv.setVisibility(View.INVISIBLE);
                    mRightReasonIv.setVisibility(View.INVISIBLE);
                    mConfirmTv.setBackgroundResource(R.drawable.discuss_close_btn_bg);
                    mConfirmTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
                    mConfirmTv.setClickable(true);
                    mReasonRl.setClickable(false);
                    mReasonExplainRl.setClickable(false);
                    mReasonExplainTv.setText(entity.getUnarrivedReasonDetail());

                    final String reasonId = entity.getUnarrivedReasonId();
                    // The name is looked up in the reason list already stored. With no match the
                    // reason text stays as it is. There is no break, so if ids repeat the last
                    // match wins.
                    for (UnArrivedReasonEntity item : UnArrivedReasonList) {
                        if (item.getId().equals(reasonId)) {
                            mReasonTv.setText(item.getName());
                        }
                    }
                } else {
                    // Any other state opens the form for editing by showing the confirm bar and
                    // making both rows clickable again.
                    mReasonConfirmLayoutRl.setVisibility(View.VISIBLE);
                    mReasonRl.setClickable(true);
                    mReasonExplainRl.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 新生无法到校原因列表请求
     */
    private void unArrivedReasonRequest(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (msg.obj == null) {
                    return;
                }
                // This unchecked cast relies on the TypeToken passed in loadReasonList. A null obj
                // returns early and keeps the earlier list.
                UnArrivedReasonList = (List<UnArrivedReasonEntity>)msg.obj;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 新生提交无法到校原因请求
     */
    private void updateCheckInStateRequest(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Any successful reply closes the page, and the CommitEntity body is not read.
                Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.rl_do_not_get_to_school_reason_father, R.id.iv_do_not_get_to_school_reason_explain_right,
            R.id.tv_do_not_get_to_school_confirm, R.id.rl_do_not_get_to_school_reason_explain_layout})
    @Override
    public void onClick(View v) {
        // The base class's onClick runs first for every click, before the id switch.
        super.onClick(v);
        switch (v.getId()) {

        /**
         * 选择原因*
         */
        case R.id.rl_do_not_get_to_school_reason_father:
            // The list is empty when the list request failed or the server returned no reasons. In
            // that case only a toast is shown.
            if (UnArrivedReasonList != null && !UnArrivedReasonList.isEmpty()) {
                DoNotGetToSchoolReasonOnClick(UnArrivedReasonList);
            } else {
                Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, "没有原因", Toast.LENGTH_SHORT).show();
            }
            break;

        /**
         * 输入原因说明*
         */
        case R.id.iv_do_not_get_to_school_reason_explain_right:
        // The explanation row and its right arrow both open the same editor.
        case R.id.rl_do_not_get_to_school_reason_explain_layout:
            DoNotGetToSchoolReasonExplainOnClick();
            break;

        /**
         * 确定按钮*
         */
        case R.id.tv_do_not_get_to_school_confirm:
            DoNotGetToSchoolReasonConfirmOnClick();
            break;

        default:
            break;
        }
    }

    /**
     * 选择原因
     */
    private void DoNotGetToSchoolReasonOnClick(List<UnArrivedReasonEntity> list) {
        List<SingleModel> itemDataSingle = new ArrayList<SingleModel>();
        for (UnArrivedReasonEntity item : list) {
            // Each reason becomes a SingleModel holding its id and name, so the picked item
            // returns both.
            itemDataSingle.add(new SingleModel(item.getId(), item.getName()));
        }
        // This check repeats the caller's, and it only fires if an empty list is passed in.
        if (itemDataSingle.isEmpty()) {
            Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, "没有原因", Toast.LENGTH_SHORT).show();
            return;
        }


        // The popup gets the cancel and finish labels, the items, a wheel adapter, and a listener
        // that runs when the user finishes choosing.
        SingleWheelPopWin<SingleModel> singleWheel = new SingleWheelPopWin<SingleModel>(this,
            getResources().getString(R.string.organizer_common_cancel_btn),
            getResources().getString(R.string.login_finish), itemDataSingle, new WheelAdapter(this),
            new SingleWheelPopWin.OnCompletedListener() {
                @Override
                public void onCompleted(int selectedPosition, Object item) {
                    SingleModel model = (SingleModel)item;
                    String id = model.getId();
                    String name = model.getName();
                    // A non-null name shows the reason and styles confirm as active. The id is
                    // handled separately: a null id keeps the earlier mSelectedId, so name and id
                    // could differ.
                    if (name != null) {
                        mConfirmTv.setBackgroundResource(R.drawable.discuss_close_btn_bg);
                        mConfirmTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
                        mConfirmTv.setClickable(true);
                        mReasonTv.setText(name);
                    }
                    if (id != null) {
                        mSelectedId = id;
                    }
                }
            });
        singleWheel.showPopWin(this);
    }

    /**
     * 输入原因说明
     */
    private void DoNotGetToSchoolReasonExplainOnClick() {
        final Intent intent = new Intent(DoNotGetToSchoolOnTimeActivity.this, ReasonExplainActivity.class);
        // Any existing explanation is passed as "reasonExplain" so the editor can start from it.
        // An empty one is left out.
        if (!StringUtil.isEmpty(mReasonExplainTv.getText().toString())) {
            intent.putExtra("reasonExplain", mReasonExplainTv.getText().toString());
        }
        // Request code 256 is matched in onActivityResult.
        startActivityForResult(intent, 256);
    }

    /**
     * 确定按钮
     */
    private void DoNotGetToSchoolReasonConfirmOnClick() {
        // mSelectedId starts as "" and only the wheel picker sets it. Confirm is refused until a
        // reason is picked, even when the detail already showed a saved reason.
        if (mSelectedId == null || ("").equals(mSelectedId)) {
            Toast.makeText(DoNotGetToSchoolOnTimeActivity.this, "请选择无法到校原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // 提交无法到校原因
        final String reasonDetail = mReasonExplainTv.getText().toString();
        commitUnArrivedReason(mSelectedId, reasonDetail);
    }

    /**
     * 接收原因说明页面返回的说明
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 256 is read. A null or empty "explain" extra leaves
        // the current text unchanged, so this path cannot clear an explanation.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            try {
                if (data.getStringExtra("explain") != null) {
                    String explain = data.getStringExtra("explain");
                    if (!StringUtil.isEmpty(explain)) {
                        mReasonExplainTv.setText(explain);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * onCreate calls this after binding. It has no body, so the views keep their layout defaults
     * until the detail reply arrives.
     */
    private void initCreateView() {
    }
}
