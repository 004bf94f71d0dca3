/*
 * Builds the student "mine" screen. onCreateView inflates the layout from getLayoutId, fills the
 * header from the cached current user, and wires the menu grid and entry rows through initMenu,
 * which subclasses can replace. Each onResume posts a user-detail request, and its reply refreshes
 * name, organization and avatar. The activity and honor lists load only on demand, from the grid's
 * MyActivity item and from the honor row. All three requests reply to the single handler, which
 * dispatches on msg.arg1 to the matching handle method. Those handle methods write to views that
 * initMenu stored, so they rely on initMenu having assigned them.
 */
package net.ralrivel.project.wisdom.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.GridViewForScrollView;
import net.ralrivel.project.corelib.widget.ListViewForScrollView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.dictionary.MyMenuItemEnum;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.entity.PaginateDataListEntity;
import net.ralrivel.project.wisdom.entity.TeamOrPersonHonorEntity;
import net.ralrivel.project.wisdom.entity.UserDetailEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.home.adapter.HomeItemModuleListAdapter;
import net.ralrivel.project.wisdom.function.measurement.MeasurementActivity;
import net.ralrivel.project.wisdom.function.mine.mistakesnotebook.MistakesNotebookActivity;
import net.ralrivel.project.wisdom.function.note.NoteListActivity;
import net.ralrivel.project.wisdom.function.reportcard.ReportCardActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.mineactivity.adapter.MyActivityAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor.HonorDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor.MyHonorAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.TranscriptActivity;
import net.ralrivel.project.wisdom.function.studyreport.StudyReportCourseListActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;

/**
 * 学生“我的”页面：个人信息头部、我的菜单格子、成绩单、错题集、我的荣誉和我的活动
 */
public class DefaultMyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header views, set in onCreateView and updated again when the user-detail reply arrives.
     */
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mOrgTv;

    /**
     * Views for the activity and honor sections. Only this class's initMenu assigns them, so they
     * stay null when a subclass replaces initMenu without assigning them.
     */
    private View mMyActivityLl;
    private ListViewForScrollView mMyActivityLv;
    private TextView mMyActivityNoDataTv;
    private RecyclerView mMyHonorRv;

    /**
     * Receives the asynchronous replies. arg1 carries the request code passed to
     * sendAsyncPostRequest: 590902 for user detail, 590903 for my activity and 590904 for honor.
     * Any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 590902:
                    userDetailHandle(msg);
                    break;
                case 590903:
                    myActivityHandle(msg);
                    break;
                case 590904:
                    myHonorHandle(msg);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means there is no parent to inflate against, so no view is created.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mAvatarIv = (ImageView) rootView.findViewById(R.id.my_avatar_iv);
        mNameTv = (TextView) rootView.findViewById(R.id.my_name_tv);
        mOrgTv = (TextView) rootView.findViewById(R.id.my_org_tv);
        // Tapping the header opens the personal information screen through onClick.
        rootView.findViewById(R.id.my_header_rl).setOnClickListener(this);
        // Shows the cached login name and organization at once. The user-detail reply later
        // replaces each of them when its value is non-empty.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            mNameTv.setText(user.getLoginUsername());
            mOrgTv.setText(user.getOrgName());
        }
        initMenu(rootView);
        return rootView;
    }

    /**
     * Layout hook. The teacher subclass returns its own layout; that layout need not hold the menu
     * views, because the subclass also replaces initMenu.
     */
    protected int getLayoutId() {
        return R.layout.fragment_default_my;
    }

    /**
     * 我的菜单格子及成绩单、错题集、我的活动
     */
    protected void initMenu(View rootView) {
        GridViewForScrollView menuGv = (GridViewForScrollView) rootView.findViewById(R.id.my_menu_gv);
        // Grid items come from the default MyMenuItemEnum values, and a tap on one is routed to
        // chooseItemMenu.
        HomeItemModuleListAdapter adapter = new HomeItemModuleListAdapter(getActivity(), MyMenuItemEnum.getDefaultEnumValues());
        adapter.setOnItemClickListener(new HomeItemModuleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IHomeItemMenu homeItemMenu) {
                chooseItemMenu(homeItemMenu);
            }
        });
        menuGv.setAdapter(adapter);
        rootView.findViewById(R.id.my_report_card_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_mistakes_notebook_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_honor_rl).setOnClickListener(this);
        mMyHonorRv = (RecyclerView) rootView.findViewById(R.id.my_honor_rv);
        mMyHonorRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the honor list moves with the outer scrolling page
        // instead of scrolling on its own.
        mMyHonorRv.setNestedScrollingEnabled(false);
        mMyActivityLl = rootView.findViewById(R.id.my_activity_ll);
        mMyActivityLv = (ListViewForScrollView) rootView.findViewById(R.id.my_activity_lv);
        mMyActivityNoDataTv = (TextView) rootView.findViewById(R.id.my_activity_no_data_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreateView, so the header picks up changes
        // made while another screen was in front.
        loadUserDetail();
    }

    private void loadUserDetail() {
        User user = UserManager.getInstance().getCurrentUser();
        // Without a logged-in user there is no userId to send, so nothing is requested and the
        // header keeps what onCreateView set.
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_DETAIL_URI, "1.0", params, handler, 590902, UserDetailEntity.class);
    }

    private void userDetailHandle(Message msg) {
        // Failure replies (non-zero arg2) and empty bodies leave the header unchanged, with no
        // toast, unlike the list handlers.
        if (msg.arg2 != 0 || msg.obj == null) {
            return;
        }
        UserDetailEntity detail = (UserDetailEntity) msg.obj;
        // Each field is applied only when non-empty, so a partial reply keeps the login name, the
        // organization or the default avatar for whatever it lacks.
        if (StringUtil.isNotEmpty(detail.getRealName())) {
            mNameTv.setText(detail.getRealName());
        }
        if (StringUtil.isNotEmpty(detail.getOrgName())) {
            mOrgTv.setText(detail.getOrgName());
        }
        if (StringUtil.isNotEmpty(detail.getImageUrl())) {
            // The default avatar shows while the image loads and stays if loading fails.
            Glide.with(this).load(detail.getImageUrl()).placeholder(R.mipmap.default_avatar_blue)
                    .error(R.mipmap.default_avatar_blue).into(mAvatarIv);
        }
    }

    /**
     * 问答没有对应的页面，点击不做处理
     */
    private void chooseItemMenu(IHomeItemMenu homeItemMenu) {
        // Only items that open a screen set intent. MyActivity loads data in place, and any other
        // item leaves intent null, so nothing starts.
        Intent intent = null;
        if (homeItemMenu == MyMenuItemEnum.StudyReport) {
            intent = new Intent(getActivity(), StudyReportCourseListActivity.class);
        } else if (homeItemMenu == MyMenuItemEnum.AbilityEvaluation) {
            intent = new Intent(getActivity(), MeasurementActivity.class);
        } else if (homeItemMenu == MyMenuItemEnum.MyActivity) {
            loadMyActivity();
        } else if (homeItemMenu == MyMenuItemEnum.TranscriptIcon) {
            intent = new Intent(getActivity(), TranscriptActivity.class);
        } else if (homeItemMenu == MyMenuItemEnum.StudyNote) {
            intent = new Intent(getActivity(), NoteListActivity.class);
        } else if (homeItemMenu == MyMenuItemEnum.Interest) {
            intent = new Intent(getActivity(), InterestActivity.class);
            // A firstLogin of False marks this as the menu entry; the first-login flow in
            // PersonalInformationSupplementActivity passes True instead.
            intent.putExtra("firstLogin", BooleanEnum.False.getValue());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 我参加的活动，显示在菜单下方
     */
    private void loadMyActivity() {
        // Every tap sends a new request, and each reply builds a fresh adapter instead of
        // appending rows.
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.ACTIVITY_MYATTEND_URI, "1.0", params, handler, 590903,
                new TypeToken<List<PaginateDataListEntity>>() {});
    }

    private void myActivityHandle(Message msg) {
        // On failure obj holds the error text, which is toasted through the application context.
        if (msg.arg2 != 0) {
            Toast.makeText(WisdomApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PaginateDataListEntity> list = (List<PaginateDataListEntity>) msg.obj;
        // The section becomes visible on the first successful reply and stays visible. The no-data
        // text shows for a null or empty list, and the adapter still receives that list.
        mMyActivityLl.setVisibility(View.VISIBLE);
        mMyActivityNoDataTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        MyActivityAdapter adapter = new MyActivityAdapter(getActivity(), list, 1);
        adapter.setOnItemClickListener(new MyActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PaginateDataListEntity entity) {
                // Copies the tapped row's identifiers, times and display fields into the extras
                // that StudentActivityDetailActivity reads.
                Intent intent = new Intent(getActivity(), StudentActivityDetailActivity.class);
                intent.putExtra("activityId", entity.getActivityId());
                intent.putExtra("taskId", entity.getTaskId());
                intent.putExtra("taskName", entity.getTaskName());
                intent.putExtra("startTime", entity.getStartTime());
                intent.putExtra("endTime", entity.getEndTime());
                intent.putExtra("imageUrl", entity.getImageUrl());
                intent.putExtra("organizeMode", entity.getOrganizeMode());
                intent.putExtra("isInterDay", entity.getIsInterDay());
                intent.putExtra("placeStartTime", entity.getPlaceStartTime());
                intent.putExtra("placeEndTime", entity.getPlaceEndTime());
                startActivity(intent);
            }
        });
        mMyActivityLv.setAdapter(adapter);
    }

    /**
     * 我的荣誉，显示在入口下方，点击证书图片查看详情
     */
    private void loadMyHonor() {
        Map<String, String> params = new HashMap<String, String>();
        // Sent each time the honor row is tapped; every reply replaces the adapter.
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.HONOR_LIDT_URI, "1.0", params, handler, 590904, new TypeToken<TeamOrPersonHonorEntity>() {});
    }

    private void myHonorHandle(Message msg) {
        // Failures toast the server text. A successful reply with no body leaves the current list
        // as it is.
        if (msg.arg2 != 0) {
            Toast.makeText(WisdomApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.obj == null) {
            return;
        }
        // Rows come from the reply's activity-task honor list. Tapping a row opens
        // HonorDetailActivity with that certificate's identifiers.
        MyHonorAdapter adapter = new MyHonorAdapter(getActivity(), ((TeamOrPersonHonorEntity) msg.obj).getActivityTaskMyHonorResultList());
        adapter.setOnItemClickListener(new MyHonorAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean node) {
                Intent intent = new Intent(getActivity(), HonorDetailActivity.class);
                intent.putExtra("activityId", node.getActivityId());
                intent.putExtra("isTeam", node.getIsTeam());
                intent.putExtra("userActivityScoreDetailId", node.getUserActivityScoreDetailId());
                intent.putExtra("extraActivityUserCertificateId", node.getExtraActivityUserCertificateId());
                intent.putExtra("certificateLevelCode", node.getCertificateLevelCode());
                startActivity(intent);
            }
        });
        // The honor list is hidden until the first successful reply makes it visible.
        mMyHonorRv.setVisibility(View.VISIBLE);
        mMyHonorRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the header and the entry rows registered in onCreateView and
        // initMenu. The honor row loads data in place instead of opening a screen.
        switch (v.getId()) {
            case R.id.my_header_rl:
                Intent intent = new Intent(getActivity(), NewPersonalInformationActivity.class);
                // fromWhere tells the personal information screen that it was opened from this
                // page.
                intent.putExtra("fromWhere", SourceTypeEnum.MYFRAGMENT.getValue());
                startActivity(intent);
                break;
            case R.id.my_report_card_rl:
                startActivity(new Intent(getActivity(), ReportCardActivity.class));
                break;
            case R.id.my_mistakes_notebook_rl:
                startActivity(new Intent(getActivity(), MistakesNotebookActivity.class));
                break;
            case R.id.my_honor_rl:
                loadMyHonor();
                break;
            default:
                break;
        }
    }
}
