/*
 * Shows the members who have signed in for one roll call, with a signed count against the expected
 * total. onCreate reads the roll-call id, task id, start time and expected total from the intent.
 * It then binds the adapter, shows a zero count and posts the list request. The response comes
 * back through mHandler to loadMemberData. loadMemberData refills mMemberList in place, refreshes
 * the adapter, the empty-state text and the count. mMemberList is the single list that both the
 * loader and MemberAdapter read, so it is only ever cleared and refilled, never replaced.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 已签到成员列表。
 * "flag" tells which roll-call id extra to read: "QrcodeRollcall" reads QrcodeRollcallId,
 * "RadarRollcall" reads RadarRollcallId.
 */
public class SignedMemberListActivity extends SubFragmentActivity {

    private String mRollcallId;
    private String mTaskId;
    private String mStartTime;
    /**
     * Expected number of members; 0 when the intent has no "totalMember" extra, so the count then
     * reads as N of 0.
     */
    private int mTotalMember;

    private TextView mSignedNumTv;
    private ListView mMemberLv;
    private TextView mNoDataTv;

    /**
     * Shared with MemberAdapter, which reads it directly; every change must be followed by
     * notifyDataSetChanged.
     */
    private List<SignedMemberEntity> mMemberList = new ArrayList<SignedMemberEntity>();
    private MemberAdapter mAdapter;

    /**
     * Created on the activity's thread, so responses are handled on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is cancelled for every message, including ones whose code is not
            // matched below.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                // The same value is passed as the request code in loadData; only messages carrying
                // it in arg1 are treated as the member-list response.
                case 590940:
                    loadMemberData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_member_list);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        String flag = getIntent().getStringExtra("flag");
        // Any flag other than "RadarRollcall", including a missing one, falls back to the QR-code
        // extra.
        if ("RadarRollcall".equals(flag)) {
            mRollcallId = getIntent().getStringExtra("RadarRollcallId");
        } else {
            mRollcallId = getIntent().getStringExtra("QrcodeRollcallId");
        }
        mTaskId = getIntent().getStringExtra("taskId");
        mStartTime = getIntent().getStringExtra("startTime");
        mTotalMember = getIntent().getIntExtra("totalMember", 0);
        // With start time "08:00" the header reads "08:00" followed by a space and the title
        // string; with an empty start time only the title is shown.
        setHeaderTitle(StringUtil.isEmpty(mStartTime) ? getString(R.string.sca_signed_member_title)
                : mStartTime + " " + getString(R.string.sca_signed_member_title));

        mSignedNumTv = (TextView) findViewById(R.id.signed_member_list_num_tv);
        mMemberLv = (ListView) findViewById(R.id.signed_member_list_lv);
        mNoDataTv = (TextView) findViewById(R.id.signed_member_list_no_data_tv);
        mAdapter = new MemberAdapter();
        mMemberLv.setAdapter(mAdapter);
        // Runs before any data arrives, so the count first shows 0 against mTotalMember.
        showSignedNum();
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rollcallId", mRollcallId);
        params.put("taskId", mTaskId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The TypeToken asks for the body as a List of SignedMemberEntity, which loadMemberData
        // casts back.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERROLLCALLLIST, "1.0", params, mHandler, 590940,
                new TypeToken<List<SignedMemberEntity>>() {
                });
    }

    private void loadMemberData(Message msg) {
        // A nonzero arg2 is treated as failure and obj as the error text; the current list and
        // count stay as they were.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<SignedMemberEntity> list = (List<SignedMemberEntity>) msg.obj;
        // Cleared before adding, so a repeated load replaces rows instead of appending duplicates;
        // a null list leaves it empty and shows the no-data text.
        mMemberList.clear();
        if (list != null) {
            mMemberList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mNoDataTv.setVisibility(mMemberList.isEmpty() ? View.VISIBLE : View.GONE);
        // The count is recomputed from the refilled list, e.g. 12 rows and 30 expected give
        // arguments (12, 30).
        showSignedNum();
    }

    /**
     * 已签到人数/应签到人数
     */
    private void showSignedNum() {
        mSignedNumTv.setText(String.format(getString(R.string.sca_signed_member_num), mMemberList.size(), mTotalMember));
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMemberList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMemberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id, since entities carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, but their child views are looked up again on every
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(SignedMemberListActivity.this).inflate(R.layout.item_signed_member_list, parent, false);
            }
            SignedMemberEntity entity = mMemberList.get(position);
            ImageView avatarIv = (ImageView) convertView.findViewById(R.id.item_signed_member_avatar_iv);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_signed_member_name_tv);
            TextView studentNoTv = (TextView) convertView.findViewById(R.id.item_signed_member_student_no_tv);
            TextView timeTv = (TextView) convertView.findViewById(R.id.item_signed_member_time_tv);
            // The same default avatar covers both the loading and failure states, and every avatar
            // is cropped to a circle.
            Glide.with(SignedMemberListActivity.this).load(entity.getImageUrl())
                    .placeholder(R.mipmap.default_avatar_blue)
                    .error(R.mipmap.default_avatar_blue)
                    .bitmapTransform(new CropCircleTransformation(SignedMemberListActivity.this))
                    .into(avatarIv);
            nameTv.setText(entity.getRealName());
            studentNoTv.setText(entity.getStudentNo());
            timeTv.setText(entity.getSignTime());
            return convertView;
        }
    }

    /**
     * 已签到成员（wisdom.extra.activity.userRollcallList 的返回）
     */
    public static class SignedMemberEntity {
        //用户ID
        private String userId;
        //姓名
        private String realName;
        //头像
        private String imageUrl;
        //学号
        private String studentNo;
        //签到时间
        private String signTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}
