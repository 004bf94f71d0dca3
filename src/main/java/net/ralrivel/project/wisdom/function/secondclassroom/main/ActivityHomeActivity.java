/*
 * Shows the second-classroom activity list and opens a detail screen for a tapped row. The list is
 * fetched in onResume, so both the first showing and every return load it. The reply reaches
 * mHandler, which passes it to loadActivityListData; that method refreshes one adapter kept for
 * the life of the screen. goActivityDetail picks the organiser screen or the student screen by the
 * row's organizer flag and copies the row's fields into extras.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.IndexExtraActivityTaskResultEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.main.adapter.ActivityListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveHomePageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 第二课堂首页。
 * Lists the current activities; "全部活动" opens ActiveHomePageActivity. A row opens the organiser's
 * view (ActiveDetailOperatorActivity) when the user organises that task, otherwise the student
 * detail. The list is reloaded on every return, so sign-up counts stay current.
 */
public class ActivityHomeActivity extends SubFragmentActivity {

    private LinearLayout mMoreLl;
    private RecyclerView mActivityRv;
    private LinearLayout mNoDataLl;

    private ActivityListAdapter mActivityListAdapter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the loading dialog before its code is checked.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590900:
                    loadActivityListData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_activity_home_title));

        mMoreLl = (LinearLayout) findViewById(R.id.activity_home_more_ll);
        mMoreLl.setOnClickListener(this);
        mActivityRv = (RecyclerView) findViewById(R.id.activity_home_activity_rv);
        mActivityRv.setLayoutManager(new LinearLayoutManager(this));
        // mNoDataLl and mActivityRv are toggled against each other on every load, so exactly one
        // of them shows.
        mNoDataLl = (LinearLayout) findViewById(R.id.activity_home_no_data_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first showing, since onResume follows onCreate; onCreate itself
        // sends no request.
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_home_more_ll) {
            startActivity(new Intent(this, ActiveHomePageActivity.class));
        }
    }

    /**
     * 获取第二课堂首页活动列表
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The TypeToken tells the parser to build a List of rows, and loadActivityListData casts
        // msg.obj back to that type.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_INDEXTASKLIST_URI, "1.0", params, mHandler, 590900,
                new TypeToken<List<IndexExtraActivityTaskResultEntity>>() {
                });
    }

    private void loadActivityListData(Message msg) {
        // On failure the message is toasted and the empty view replaces the list, whatever the
        // list showed before.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            mNoDataLl.setVisibility(View.VISIBLE);
            mActivityRv.setVisibility(View.GONE);
            return;
        }
        List<IndexExtraActivityTaskResultEntity> list = (List<IndexExtraActivityTaskResultEntity>) msg.obj;
        // A missing body counts as an empty list, so the checks below never see null.
        if (list == null) {
            list = new ArrayList<IndexExtraActivityTaskResultEntity>();
        }
        mNoDataLl.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mActivityRv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter and its click listener are set up once. Later loads only replace the data
        // through resetDataList, keeping the same adapter on the RecyclerView.
        if (mActivityListAdapter == null) {
            mActivityListAdapter = new ActivityListAdapter(this, list);
            mActivityListAdapter.setOnItemClickListener(new ActivityListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(IndexExtraActivityTaskResultEntity entity) {
                    goActivityDetail(entity);
                }
            });
            mActivityRv.setAdapter(mActivityListAdapter);
        } else {
            mActivityListAdapter.resetDataList(list);
        }
        // 全部显示，不截取
        mActivityListAdapter.setLimitNum(list.size());
        // This redraws the list for both the newly created adapter and the reused one.
        mActivityListAdapter.notifyDataSetChanged();
    }

    /**
     * 组织者进入活动管理，其他人进入活动详情
     */
    private void goActivityDetail(IndexExtraActivityTaskResultEntity entity) {
        Intent intent;
        // Rows whose organizer flag equals the BooleanEnum.True value open the organiser screen;
        // any other value opens the student detail.
        if (entity.getOrganizer() == BooleanEnum.True.getValue()) {
            intent = new Intent(this, ActiveDetailOperatorActivity.class);
        } else {
            intent = new Intent(this, StudentActivityDetailActivity.class);
        }
        // Both target screens get the same extras. ActiveDetailOperatorActivity reads
        // maxMemberNum, memberNum and isInterDay with getIntExtra and the others as strings, so
        // the types put here must keep matching, or those reads fall back to their defaults.
        intent.putExtra("activityId", entity.getActivityId());
        intent.putExtra("taskId", entity.getTaskId());
        intent.putExtra("taskName", entity.getTaskName());
        intent.putExtra("startTime", entity.getStartTime());
        intent.putExtra("endTime", entity.getEndTime());
        intent.putExtra("maxMemberNum", entity.getMaxMemberNum());
        intent.putExtra("memberNum", entity.getMemberNum());
        intent.putExtra("imageUrl", entity.getImageUrl());
        intent.putExtra("organizeMode", entity.getOrganizeMode());
        intent.putExtra("organizer", entity.getOrganizer());
        intent.putExtra("isInterDay", entity.getIsInterDay());
        intent.putExtra("placeStartTime", entity.getPlaceStartTime());
        intent.putExtra("placeEndTime", entity.getPlaceEndTime());
        startActivity(intent);
    }
}
