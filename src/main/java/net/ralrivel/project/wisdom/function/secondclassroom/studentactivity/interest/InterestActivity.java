/*
 * Lets a user pick interests from a server list and save them, then either continues the
 * first-login sequence or closes. onCreate reads the launch extras, builds the header and grid,
 * and loads the list. Taps flip an entity's checked flag in mInterests, which the adapter reads
 * when drawing each row. Saving joins the checked ids and posts them, and handleMessage either
 * fills the list or, after a successful save, moves on through goOn or finishes. On first login
 * the header's right button also calls goOn, so the sequence can continue without saving.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 兴趣爱好：勾选兴趣后保存。学生首次登录（firstLogin 为 True）时保存或跳过后继续登录流程；
 * 从“我的”进入时保存后返回。
 */
public class InterestActivity extends SubFragmentActivity implements IActivityHandleMessage {

    /**
     * Compared with BooleanEnum values rather than used as a boolean; it decides whether a
     * successful save leads to goOn or to finish.
     */
    private int mFirstLogin;
    /**
     * Passed unchanged to the next screen by goOn; when the extra is absent it defaults to 1,
     * which makes goOn skip ConsummatePersonInfoActivity.
     */
    private int mUserInfoConfirm;
    /**
     * Carried through to whichever screen goOn starts.
     */
    private boolean mIsNotification;

    private GridView mInterestGv;
    /**
     * Shared by the click listener, the adapter and save; handleMessage replaces its contents but
     * keeps the same list object, so the adapter always reads the current entries.
     */
    private List<InterestEntity> mInterests = new ArrayList<InterestEntity>();
    private InterestAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);

        mFirstLogin = getIntent().getIntExtra("firstLogin", BooleanEnum.False.getValue());
        mUserInfoConfirm = getIntent().getIntExtra("userInfoConfirm", 1);
        mIsNotification = getIntent().getBooleanExtra("isNotification", false);
        boolean firstLogin = mFirstLogin == BooleanEnum.True.getValue();

        setControlVisible(View.GONE, firstLogin ? View.GONE : View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
                firstLogin ? View.VISIBLE : View.GONE);
        setHeaderTitle(getString(R.string.scb_interest_title));
        // Only on first login is the right button relabelled and routed to this activity's
        // onClick, where its id leads to goOn.
        if (firstLogin) {
            getRightBtn().setText(getString(R.string.scb_skip));
            getRightBtn().setOnClickListener(this);
        }

        mInterestGv = (GridView) findViewById(R.id.interest_gv);
        mAdapter = new InterestAdapter();
        mInterestGv.setAdapter(mAdapter);
        mInterestGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any value other than True becomes True on the first tap, and True becomes False.
                InterestEntity entity = mInterests.get(position);
                entity.checked = entity.checked == BooleanEnum.True.getValue()
                        ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue();
                // Redraws the grid so the new checked state shows in the row's colour.
                mAdapter.notifyDataSetChanged();
            }
        });
        Button saveBtn = (Button) findViewById(R.id.interest_save_btn);
        saveBtn.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        // The list type token lets the reply arrive as a List<InterestEntity> in msg.obj under
        // code 590781.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.INTEREST_LIST_URI, "1.0", params, getActivityHandler(this),
                590781, new TypeToken<List<InterestEntity>>() {
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.interest_save_btn) {
            save();
        } else if (v.getId() == R.id.base_header_right_btn) {
            goOn();
        }
    }

    private void save() {
        // Builds a comma-separated id list with no trailing comma: checked ids "3" and "7" give
        // "3,7", and with none checked an empty string is sent.
        StringBuilder interestIds = new StringBuilder();
        for (InterestEntity entity : mInterests) {
            if (entity.checked == BooleanEnum.True.getValue()) {
                if (interestIds.length() > 0) {
                    interestIds.append(",");
                }
                interestIds.append(entity.id);
            }
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("interestIds", interestIds.toString());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.INTEREST_SUBMIT_URI, "1.0", params, getActivityHandler(this),
                590782, CommonEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A failed reply to either request only shows its error text and stops, leaving mInterests
        // unchanged.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590781) {
            // The list is cleared before refilling, so a null reply leaves the grid empty instead
            // of showing old entries.
            mInterests.clear();
            List<InterestEntity> list = (List<InterestEntity>) msg.obj;
            if (list != null) {
                mInterests.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
        if (msg.arg1 == 590782) {
            Toast.makeText(this, getString(R.string.scb_saved), Toast.LENGTH_SHORT).show();
            // On first login a successful save moves on exactly as skip does; otherwise the screen
            // just closes.
            if (mFirstLogin == BooleanEnum.True.getValue()) {
                goOn();
            } else {
                finish();
            }
        }
    }

    /**
     * 继续首次登录流程：与登录页学生分支相同，开启新生入学时先看入学须知、再完善个人信息，最后进入主界面
     */
    private void goOn() {
        // When user is null, the admission-notice branch is never taken.
        User user = UserManager.getInstance().getCurrentUser();
        boolean showCheckinNotice = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();
        Intent intent;
        // Order of checks: the admission notice comes first when the tenant enables it and
        // checkinNoticeConfirm is not 1; then personal info when userInfoConfirm is not 1;
        // otherwise the main tab screen. For example, with the notice enabled,
        // checkinNoticeConfirm 1 and userInfoConfirm 0, ConsummatePersonInfoActivity opens. With
        // the notice disabled, the main screen opens whatever the confirm values are.
        if (showCheckinNotice && user != null && user.getCheckinNoticeConfirm() != 1) {
            intent = new Intent(this, AdmissionInformationActivity.class);
            intent.putExtra("checkinNoticeConfirm", user.getCheckinNoticeConfirm());
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
            intent.putExtra("showBackBtn", false);
        } else if (showCheckinNotice && mUserInfoConfirm != 1) {
            intent = new Intent(this, ConsummatePersonInfoActivity.class);
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
            intent.putExtra("showBackBtn", false);
        } else {
            intent = new Intent(this, MainTabActivity.class);
        }
        intent.putExtra("isNotification", mIsNotification);
        startActivity(intent);
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish();
    }

    /**
     * One interest of wisdom.interest.list; checked is BooleanEnum.True for the user's own.
     */
    static class InterestEntity {
        String id;
        String name;
        int checked;
    }

    private class InterestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mInterests.size();
        }

        @Override
        public Object getItem(int position) {
            return mInterests.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position serves as the item id because the entities carry only string ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the grid passes one in, and a new item_interest row is
            // inflated otherwise. The text, selected state and colour are set on every call, so a
            // reused row never keeps the previous entity's look.
            if (convertView == null) {
                convertView = LayoutInflater.from(InterestActivity.this).inflate(R.layout.item_interest, parent, false);
            }
            InterestEntity entity = mInterests.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_interest_name_tv);
            nameTv.setText(entity.name);
            boolean checked = entity.checked == BooleanEnum.True.getValue();
            nameTv.setSelected(checked);
            nameTv.setTextColor(getResources().getColor(checked ? R.color.blue_1B9EFC : R.color.gray_666666));
            return convertView;
        }
    }
}
