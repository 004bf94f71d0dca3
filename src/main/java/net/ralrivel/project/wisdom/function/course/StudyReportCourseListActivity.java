/*
 * Lists the current user's courses in a ListView for the study report screen, with a term picker
 * that narrows the list to one term. onCreate requests all course groups and the term list.
 * selectTerm builds a popup over mTeamList whose item callback either reloads all groups or sends
 * a per-term request. All replies come back through one handler keyed on msg.arg1, with arg2 == 0
 * as success; failures toast the string carried in msg.obj. The popup callback must create
 * mCourseListGroupEntity before the per-term reply fills it and appends it to mCourseGroupList.
 */
package net.ralrivel.project.wisdom.function.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.entity.CourseListGroupEntity;
import net.ralrivel.project.wisdom.entity.TeamListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.adapter.StudyReportAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class StudyReportCourseListActivity extends SubFragmentActivity implements View.OnClickListener  {

	private TextView mCourseTimeTypeTv;//课程分类
	private ImageView mCourseTermUpIv;//课程时间类型向上
	private ImageView mCourseTermDownIv;//课程时间类型向下
	private LinearLayout mCourseNoDataLl;
	private LinearLayout mCourseTimeSelectLl;
	/**
	 * Term list from reply 590132 with a synthetic first entry at index 0; popup positions index
	 * straight into it.
	 */
	private List<TeamListEntity> mTeamList;
	private CourseTypePopupWindow mPopWindow;

	/**
	 * Rebuilt by each reply 590131, or created by the first per-term reply if no full list has set
	 * it yet.
	 */
	private StudyReportAdapter mCourseListAdapter;

	private ListView mCourseLv;//课程列表
	private ImageButton mBackButton;//返回按钮

	private List<CourseListGroupEntity> mCourseGroupList;
	private CourseListGroupEntity mCourseListGroupEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_report_course_list1);
		setControlVisible(View.GONE,View.VISIBLE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
		setHeaderTitle(getString(R.string.study_report));
		initView();

		initDataClassRoomListGroup();
		initDataTeamListAll();
	}

	/**
	 * 
	 * <p>Title: initView</p>
	 * <p>Description: 初始化布局</p>
	 */
	private void initView() {
		mCourseLv = (ListView) findViewById(R.id.course_lv);
		mCourseTimeTypeTv = (TextView)findViewById(R.id.course_time_type_tv);
		mCourseTimeSelectLl = (LinearLayout) findViewById(R.id.course_time_select_ll);
		mCourseTermDownIv = (ImageView)findViewById(R.id.course_term_down_iv);
		mCourseTermUpIv = (ImageView)findViewById(R.id.course_term_up_iv);
		mCourseNoDataLl = (LinearLayout)findViewById(R.id.course_no_data_ll);

		mCourseTimeSelectLl.setOnClickListener(this);
		mBackButton = (ImageButton) findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		// Hidden right after its click listener is set; onClick still finishes the activity if it
		// is tapped.
		mBackButton.setVisibility(View.GONE);
	}

	/**
	 * 参数：
	 * studentId	是	String	用户id
	 * 课程列表
	 */
	private void initDataClassRoomListGroup(){
		Map<String, String> params = new HashMap();
		// The id comes from the inherited userManager; the same id is sent with all three
		// requests.
		params.put("studentId",userManager.getCurrentUser().getUserId());
		WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_GROUP_URI, "1.0", params, null, handler, 590131, new TypeToken<List<CourseListGroupEntity>>(){});
		//显示进度条
		LoadingProgressDialog.showLoadingProgressDialog(this);
	}

	/**
	 * 学年学期列表
	 */
	private void initDataTeamListAll(){
		Map<String, String> params = new HashMap();
		params.put("studentId",userManager.getCurrentUser().getUserId());
		// Answered under code 590132 and parsed as TeamListEntity, the type mTeamList holds.
		WisdomHttpUtil.sendAsyncPostRequest(Urls.TERM_LIST_ALL_URI, "1.0", params, null, handler, 590132, new TypeToken<List<TeamListEntity>>(){});
		//显示进度条
		LoadingProgressDialog.showLoadingProgressDialog(this);
	}

	/**
	 * 按学期查询课程列表
	 * 参数：
	 * studentId	是	String	用户id
	 * termId	是	String	学期id
	 */
	private void initDataClassRoomListByTerm(String classTypeId){
		Map<String, String> params = new HashMap();
		params.put("studentId",userManager.getCurrentUser().getUserId());
		params.put("termId",classTypeId);
		WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_BY_TERM_URI, "1.0", params, null, handler, 590130, new TypeToken<List<ClassroomListEntity>>(){});
		//显示进度条
		LoadingProgressDialog.showLoadingProgressDialog(this);
	}

	/**
	 * handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//取消进度条
			LoadingProgressDialog.cancelLoadingDialog();
			// Any reply cancels the loading dialog before its code is checked.
			switch (msg.arg1) {
			//按学期查询课程列表回调
			case 590130:
				if (msg.arg2 == 0) {
					List<ClassroomListEntity> mCourseListEntityList = (List<ClassroomListEntity>) msg.obj;
					if(mCourseListEntityList == null || mCourseListEntityList.isEmpty()){
						mCourseLv.setVisibility(View.GONE);
						mCourseNoDataLl.setVisibility(View.VISIBLE);
						return;
					}
					mCourseLv.setVisibility(View.VISIBLE);
					mCourseNoDataLl.setVisibility(View.GONE);
					// Fills the group named in the popup callback; that callback emptied
					// mCourseGroupList, so after this add it holds only this term's group.
					mCourseListGroupEntity.setClassroomList(mCourseListEntityList);
					if(mCourseGroupList == null){
						mCourseGroupList = new ArrayList<CourseListGroupEntity>();
					}
					mCourseGroupList.add(mCourseListGroupEntity);
					// Reuses the adapter when one exists; otherwise builds it over
					// mCourseGroupList and binds it.
					if (mCourseListAdapter != null) {
						mCourseListAdapter.notifyDataSetChanged();
					} else {
						mCourseListAdapter = new StudyReportAdapter(StudyReportCourseListActivity.this,mCourseGroupList);
						mCourseLv.setAdapter(mCourseListAdapter);
					}
				} else {
					String str = (String)msg.obj;
					Toast.makeText(WisdomApplication.getInstance(),str,Toast.LENGTH_SHORT).show();
				}
				break;
			//查询课程列表组集合回调
			case 590131:
				if (msg.arg2 == 0) {
					mCourseGroupList = (List<CourseListGroupEntity>)msg.obj;
					if(mCourseGroupList == null || mCourseGroupList.isEmpty()){
						mCourseLv.setVisibility(View.GONE);
						mCourseNoDataLl.setVisibility(View.VISIBLE);
						return;
					}
					mCourseLv.setVisibility(View.VISIBLE);
					mCourseNoDataLl.setVisibility(View.GONE);
					// The reply's list replaces mCourseGroupList, so a new adapter is bound to it
					// instead of notifying the old one.
					mCourseListAdapter = new StudyReportAdapter(StudyReportCourseListActivity.this,mCourseGroupList);
					// 设置适配器
					mCourseLv.setAdapter(mCourseListAdapter);
				} else {
					// On failure the error text is toasted and the no-data panel replaces the
					// list, whereas the per-term failure path only toasts.
					String str = (String)msg.obj;
					Toast.makeText(WisdomApplication.getInstance(),str,Toast.LENGTH_SHORT).show();
					mCourseLv.setVisibility(View.GONE);
					mCourseNoDataLl.setVisibility(View.VISIBLE);
				}
				break;
			//学年学期列表回调
			case 590132:
				if (msg.arg2 == 0) {
					mTeamList = (List<TeamListEntity>)msg.obj;
					if(mTeamList == null || mTeamList.isEmpty()){
						return;
					}
					TeamListEntity info = new TeamListEntity();
					info.setName("全部");
					// Index 0 holds the synthetic entry, which selectTerm treats as the choice to
					// reload everything.
					mTeamList.add(0,info);
				} else {
					String str = (String)msg.obj;
					Toast.makeText(WisdomApplication.getInstance(),str,Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button://返回
			finish();
			break;
		case R.id.course_time_select_ll://课程时间类型选择
			selectTerm();
			break;

		default:
			break;
		}
	}


	/**
	 * 
	 * <p>Title: selectTerm</p>
	 * <p>Description: 选择学年学期</p>
	 */
	private void selectTerm(){
		// A new popup is built on every tap from the current mTeamList and shown under the time
		// selector.
		mPopWindow = new CourseTypePopupWindow(this, mTeamList, RoleTypeEnum.Student.getValue());
		mPopWindow.showPopupWindow(mCourseTimeSelectLl);
		// The up arrow shows while the popup is open; the dismiss listener below restores the down
		// arrow.
		mCourseTermUpIv.setVisibility(View.VISIBLE);
		mCourseTermDownIv.setVisibility(View.GONE);
		mPopWindow.setOnChildClickListener(new CourseTypePopupWindow.OnChildClickListener() {

			@Override
			public void onItemClick(int position) {
				mCourseTimeTypeTv.setText(mTeamList.get(position).getName());
				// Position 0 is the synthetic entry and reloads all groups; any other position,
				// say 2, sends the term id of mTeamList.get(2).
				if(position == 0){
					initDataClassRoomListGroup();
				}else{
					String classTypeId = mTeamList.get(position).getTermId();
					// Clearing first empties the screen at once and leaves the per-term reply to
					// append a single group.
					if(mCourseGroupList != null && !mCourseGroupList.isEmpty()){
						mCourseGroupList.clear();
						if (mCourseListAdapter != null) {
							mCourseListAdapter.notifyDataSetChanged();
						}
					}
					mCourseListGroupEntity = new CourseListGroupEntity();
					mCourseListGroupEntity.setName(mTeamList.get(position).getName());
					initDataClassRoomListByTerm(classTypeId);
				}
			}
		});

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCourseTermUpIv.setVisibility(View.GONE);
				mCourseTermDownIv.setVisibility(View.VISIBLE);
			}
		});
	}
}
