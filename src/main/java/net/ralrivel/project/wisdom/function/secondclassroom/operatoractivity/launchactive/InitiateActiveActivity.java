/*
 * Builds and submits the list of sub-activity entries for one activity. Each entry holds roles, a
 * place, sponsors and a time range, edited through InitiateActiveAdapter. Intent extras supply the
 * activity id, the times and the hasSubActivity mode. The list comes either from DataHolder under
 * "activeData" or from a server request that returns the roles for a new entry. Every server call
 * runs asynchronously through WisdomHttpUtil and answers on mHandler, where msg.arg1 carries the
 * tag passed with the request. Position-based requests store their row index in mItemPosition
 * first, and the ability tags loaded at start decide whether roles need ability scores before
 * saving.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.GsonUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.AddOrangesInfoEntity;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagJsonEntity;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagResultEntity;
import net.ralrivel.project.wisdom.entity.InitiateActivePersonEntity;
import net.ralrivel.project.wisdom.entity.InitiateActiveUploadEntity;
import net.ralrivel.project.wisdom.entity.InitiateAddActiveEntity;
import net.ralrivel.project.wisdom.entity.InitiateJoinerInitEntity;
import net.ralrivel.project.wisdom.entity.InitiateJoinerUploadEntity;
import net.ralrivel.project.wisdom.entity.InitiateLocationUploadEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter.InitiateActiveAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.dialog.TaskAbilityTagDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.utils.ListUtil;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * Screen that keeps mData, the adapter and the DataHolder copy in step; adapter callbacks start
 * requests, and the handler results update the rows.
 */
public class InitiateActiveActivity extends SubFragmentActivity {
	
	private ListView mLv;
	private LinearLayout mAddLayoutParent;
	private TextView mIsAddActive;
	private InitiateActiveAdapter mAdapter;
	private List<InitiateAddActiveEntity> mData;
	private InitiateAddActiveEntity mActivityData;
	private InitiateJoinerInitEntity mRoleData;
	private String mPlaceId = "";
	private String mTaskId = "";
	private String mActiveId = "";
	private String mActiveTitle;
	private String mActivityTitle;
	private String mCategoryCode;
	private String mOrgLevelCode;
	/**
	 * Stays -1 until initView reads the hasSubActivity extra. In mode 1 every entry shows a header
	 * and the add layout is visible. In mode 2 one entry is requested at start, and saving it
	 * opens the award screen.
	 */
	private int mIsHaveChildActive = -1;
	private String mActiveStartTime;
	private String mActiveEndTime;
	/**
	 * Set by uploadActiveInfo and deleteActiveInfo, then read by saveTaskDataResult and
	 * deleteTaskDataResult when their responses arrive.
	 */
	private int mItemPosition;  //记录操作的位置信息
	/**
	 * People picked in AddOrangesActivity; sent back to that screen as JSON so earlier picks can
	 * be shown, and replaced from its result in onActivityResult.
	 */
	private List<AddOrangesInfoEntity> mCheckList = new ArrayList<AddOrangesInfoEntity>();
	/**
	 * Null until the ability response brings a non-empty list; while null or empty, roles need no
	 * ability setting and the ability dialog is not opened.
	 */
	private List<AiTaskAbilityTagResultEntity> mAbilityTagList;
	
	/**
	 * Every response cancels the loading dialog before dispatch, whatever its tag. msg.arg1 holds
	 * the tag given to sendAsyncPostRequest, and unknown tags are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingProgressDialog.cancelLoadingDialog();
			switch (msg.arg1) {
			case 590662:
				initTaskDataResult(msg);
				break;
			case 590658:
				saveTaskDataResult(msg);
				break;
			case 590679:
				deleteTaskDataResult(msg);
				break;
			case 590852:
				taskAbilityTagDataResult(msg);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_initiate_activity);
		setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		setHeaderTitle(this.getResources().getString(R.string.initiate_active_activity_title));
		getRightBtn().setText(this.getResources().getString(R.string.initiate_active_activity_btn_text));
		getRightBtn().setTextColor(this.getResources().getColor(R.color.blue_1B9EFC));
		initView();
		// Runs after initView so that mActiveId already holds the intent's activityId when the
		// request is built.
		loadAbilityData();
	}

	public void initView() {
		mLv = (ListView) this.findViewById(R.id.lv_activity_initiate_activity_add_activity);
		mAddLayoutParent = (LinearLayout) findViewById(R.id.ll_activity_initiate_activity_add_activity);
		mIsAddActive = (TextView) this.findViewById(R.id.tv_activity_initiate_activity_add_activity);
		// Each extra is copied only when present, so a missing one leaves the field at its
		// default: "" for mActiveId, null for the others.
		if(getIntent().getStringExtra("title")!=null){
			mActiveTitle = getIntent().getStringExtra("title");
		}
		if(getIntent().getStringExtra("activityId")!=null){
			mActiveId = getIntent().getStringExtra("activityId");
		}
		if(getIntent().getStringExtra("categoryCode")!=null){
			mCategoryCode = getIntent().getStringExtra("categoryCode");
		}
		if(getIntent().getStringExtra("orgLevelCode")!=null){
			mOrgLevelCode = getIntent().getStringExtra("orgLevelCode");
		}
		if(getIntent().getStringExtra("startTime")!=null){
			mActiveStartTime = getIntent().getStringExtra("startTime");
		}
		if(getIntent().getStringExtra("endTime")!=null){
			mActiveEndTime = getIntent().getStringExtra("endTime");
		}
		if(!StringUtil.isEmpty(String.valueOf(getIntent().getIntExtra("hasSubActivity", 0)))){
			// With no hasSubActivity extra both reads default to 1, so the add layout shows and
			// the mode becomes 1; any value other than 1 hides the layout.
			if(1==getIntent().getIntExtra("hasSubActivity", 1)){
				mAddLayoutParent.setVisibility(View.VISIBLE);
			}else{
				mAddLayoutParent.setVisibility(View.GONE);
			}
			mIsHaveChildActive = getIntent().getIntExtra("hasSubActivity", 1);
		}
		initOnClick();
		// A list saved by saveActiveInfoAndCheck is reused here. An empty saved list sets no
		// adapter. With nothing saved, mode 2 requests its single entry at once, while mode 1
		// waits for the add button.
		if(DataHolder.getInstance().get("activeData")!=null){
			mData = (List<InitiateAddActiveEntity>) DataHolder.getInstance().get("activeData");
			if(mData.size()>0){
				if(mIsHaveChildActive==1){
					for(int i=0;i<mData.size();i++){
						mData.get(i).setShowActiveHeader(true);
					}
				}
				initAdapter();
			}
		}else{
			if(mIsHaveChildActive==2){
				initActiveData();	
			}
		}
	}
	/**
	 * Creates a fresh adapter over mData on every call, replacing the previous one, and routes
	 * each adapter action back to this screen.
	 */
	private void initAdapter() {
		mAdapter = new InitiateActiveAdapter(InitiateActiveActivity.this,mData);
		mLv.setAdapter(mAdapter);
		mAdapter.setInitiateInterface(new InitiateActiveAdapter.InitiateInterface() {
			@Override
			public void deleteItem(final int position) {
				if(!mData.isEmpty())
				{
					// Entries already saved on the server need a delete request and are removed in
					// deleteTaskDataResult; unsaved ones are dropped from the list at once.
					if(mData.get(position).isUpload()){
						deleteActiveInfo(position);
					}else{
						mData.remove(position);
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void sendActiveInfo(final List<InitiateJoinerUploadEntity> list,InitiateLocationUploadEntity entity, InitiateActiveUploadEntity entity1, int position) {
				// Adds the activity id and the task id that the location step stored on this row
				// in onActivityResult before the upload is built.
				entity1.setActivityId(mActiveId);
				entity1.setTaskId(mData.get(position).getActiveTaskId());
				uploadActiveInfo(list, entity, entity1, position);
			}

			@Override
			public void goActiveLocation(int position) {
				Intent intent = new Intent(InitiateActiveActivity.this, LaunchActiveSelectAddressActivity.class);
				// The row index travels as a string, and onActivityResult parses it back with
				// Integer.valueOf.
				intent.putExtra("position", String.valueOf(position));
				intent.putExtra("placeId", mPlaceId);
				intent.putExtra("startTime", mActiveStartTime);
				intent.putExtra("endTime", mActiveEndTime);
				intent.putExtra("activityId", mActiveId);
				startActivityForResult(intent, 1);
			}

			@Override
			public void goOranges(int position) {
				Intent intent = new Intent(InitiateActiveActivity.this,AddOrangesActivity.class);
				// The checkList extra is sent only when earlier picks exist.
				if(mCheckList.size()>0){
				intent.putExtra("checkList", GsonUtils.toJson(mCheckList));
				}
				intent.putExtra("position", String.valueOf(position));
				startActivityForResult(intent, 0);
			}

			@Override
			public void deleteOranges(int position) {
				// Removes the pick at that index from mCheckList; with no picks it only shows a
				// toast.
				if(mCheckList.size()>0){
					mCheckList.remove(position);
				}else{
					Toast.makeText(InitiateActiveActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void saveActiveInfo(int position) {
				mAdapter.checkActivityInfo(position);
			}

			@Override
			public void onAbility(InitiateAddActiveEntity data, InitiateJoinerInitEntity entity) {
				// Kept so that updateTaskAbilityTag can find this entry and role by id after the
				// dialog is confirmed.
				mActivityData = data;
				mRoleData = entity;
				selectAbilityData();
			}
		});
		if(mActiveStartTime!=null && !"".equals(mActiveStartTime) && mActiveEndTime!=null && !"".equals(mActiveEndTime)){
			mAdapter.setActiveTime(mActiveStartTime,mActiveEndTime);
		}
	}
	
	private void selectAbilityData() {
		// The dialog works on a deep copy of the loaded tags, so its edits do not change
		// mAbilityTagList; the role's current tags are passed alongside. If deepCopy throws, the
		// error is printed and the dialog is shown without setData having run.
		if(mAbilityTagList==null || mAbilityTagList.isEmpty()) {
			showShortToast("不需要设定技能值！");
			return;
		}
		
		String name = null;
		List<AiTaskAbilityTagJsonEntity> abilityTagList = null;
		if(mRoleData != null) {
			name = mRoleData.getName();
			abilityTagList = mRoleData.getAiTaskAbilityTagList();
		}
		
		TaskAbilityTagDialog dialog = new TaskAbilityTagDialog(this);
		try {
			dialog.setData(name, ListUtil.deepCopy(mAbilityTagList), abilityTagList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		dialog.setOnClickListener(new TaskAbilityTagDialog.OnClickListener() {
			
			@Override
			public void onSure(List<AiTaskAbilityTagResultEntity> result) {
				updateTaskAbilityTag(result);
			}
			
		});
		dialog.show();
	}

	private void loadAbilityData() {
		LoadingProgressDialog.showLoadingProgressDialog(InitiateActiveActivity.this);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("activityId", mActiveId);
		// Tag 590852 routes the reply to taskAbilityTagDataResult as a list of ability tag
		// results.
		WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_AI_TASK_ABILITY_TAG_INIT_URI, "1.0", paramsMap, mHandler, 590852, new TypeToken<List<AiTaskAbilityTagResultEntity>>() {});
	}

	/**
	 * Parses mActiveStartTime and mActiveEndTime with the pattern "yyyy-MM-dd HH:mm" and splits
	 * each into a zero-padded date and an hour with the minutes forced to "00". For example, 9:45
	 * gives hour 9, stored as "09:00". Calendar.MONTH counts from zero, so index 2 plus 1 becomes
	 * "03". The full string is formatted again with the same pattern.
	 */
	private void setActiveTimes(InitiateAddActiveEntity entity) {
		/*所属子任务设定开始时间*/
		Calendar ca = Calendar.getInstance();  
       // 使用给定的 Date 设置此 Calendar 的时间 
       ca.setTime(DateUtils.String2Date(mActiveStartTime, "yyyy-MM-dd HH:mm"));			
       String hour = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
       String year = String.valueOf(ca.get(Calendar.YEAR));
       String month = String.valueOf(ca.get(Calendar.MONTH)+1);
	   String day = String.valueOf(ca.get(Calendar.DATE));
	   if(hour.length()==1)
       {
	  		entity.setActiveStartTime("0"+hour+":"+"00");
	   }else{
		    entity.setActiveStartTime(hour+":"+"00");
	   }
	  entity.setActiveStartDate(year+"-"+(month.length()==1?"0"+month:month)+"-"+(day.length()==1?"0"+day:day));
	  entity.setActiveStartAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm",DateUtils.String2Date(mActiveStartTime, "yyyy-MM-dd HH:mm")));
		/*所属子任务设定结束时间*/
				Calendar ca1 = Calendar.getInstance();  
	       // 使用给定的 Date 设置此 Calendar 的时间 
		       ca1.setTime(DateUtils.String2Date(mActiveEndTime, "yyyy-MM-dd HH:mm"));			
		       // The end time follows the same steps as the start time, with the same padding
		       // rules.
		       String endHour = String.valueOf(ca1.get(Calendar.HOUR_OF_DAY));
		       String endYear = String.valueOf(ca1.get(Calendar.YEAR));
		       String endMonth = String.valueOf(ca1.get(Calendar.MONTH)+1);
			   String endDay = String.valueOf(ca1.get(Calendar.DATE));
		       if(endHour.length()==1)
		       {
			       entity.setActiveEndTime("0"+endHour+":"+"00");
		       }else{
		    	    entity.setActiveEndTime(endHour+":"+"00");
		       }
			   entity.setActiveEndDate(endYear+"-"+(endMonth.length()==1?"0"+endMonth:endMonth)+"-"+(endDay.length()==1?"0"+endDay:endDay));
			   entity.setActiveEndAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm",DateUtils.String2Date(mActiveEndTime, "yyyy-MM-dd HH:mm")));
	}

	/**
	 * Stops with a toast when ability tags are required and any role lacks them. Sponsor ids come
	 * from the row's person entities, and the single place is wrapped in a one-element list.
	 * Everything is sent as JSON under version "1.1", with tag 590658.
	 */
	private void uploadActiveInfo(List<InitiateJoinerUploadEntity> list,InitiateLocationUploadEntity entity, InitiateActiveUploadEntity entity1, int position) {
		if(!checkAbilityTagList(list)) {
			showShortToast("存在没有能力设定的角色，请先设定");
			return;
		}
		
		mItemPosition = position;
		mActivityTitle = entity1.getName();
		List<String> sponsorIds = new ArrayList<String>();
		for(int i=0;i<mData.get(position).getPersonEntities().size();i++){
				sponsorIds.add(mData.get(position).getPersonEntities().get(i).getId());
		}
		List<InitiateLocationUploadEntity> placeList = new ArrayList<InitiateLocationUploadEntity>();
		placeList.add(entity);
		LoadingProgressDialog.showLoadingProgressDialog(InitiateActiveActivity.this);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", getCurrentUserId());
		paramsMap.put("taskJson", GsonUtils.toJson(entity1));
		paramsMap.put("placeJson", GsonUtils.toJson(placeList));
		paramsMap.put("roleParticipants", GsonUtils.toJson(list));
		paramsMap.put("userSponsorJson", GsonUtils.toJson(sponsorIds));
		WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_TASKSAVE_URI, "1.1",
				paramsMap, mHandler, 590658,CommonEntity.class);
	}

	/**
	 * Returns true when no tags were loaded or the role list is empty. Otherwise it returns false
	 * at the first role whose tag list is null or empty.
	 */
	private boolean checkAbilityTagList(List<InitiateJoinerUploadEntity> list) {
		if(mAbilityTagList==null || mAbilityTagList.isEmpty()) {
			return true;
		}
		
		boolean checkResult = true;
		for (InitiateJoinerUploadEntity roleData : list) {
			List<AiTaskAbilityTagJsonEntity> abilityTagList = roleData.getAiTaskAbilityTagList();
			if(abilityTagList==null || abilityTagList.isEmpty()) {
				checkResult = false;
				break;
			}
		}
				
		return checkResult;
    }
	/**
	 * Stores the row index for deleteTaskDataResult and sends only the row's task id.
	 */
	private void deleteActiveInfo(final int position) {
		mItemPosition = position;
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("taskId", mData.get(position).getActiveTaskId());
		WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_TASKREMOVE_URI, "1.0", paramsMap, mHandler, 590679,CommonEntity.class);
	}

	private void initOnClick() {
		mIsAddActive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initActiveData();
			}
		});
		getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mode 2 the button runs the adapter's check on row 0, which leads on to the
				// save. Otherwise every entry must be uploaded. With mData null or empty,
				// checkState stays false and the toast shows. Entries marked [true, false] stop
				// the loop at the second entry and also toast.
				if((mIsHaveChildActive != -1)&&(mIsHaveChildActive==2)&&mAdapter!=null){
					mAdapter.checkActivityInfo(0);
				}else{
					boolean checkState = false;
					if(mData!=null){
						for(int i=0;i<mData.size();i++){
							checkState = mData.get(i).isUpload();
							if(!checkState){
								break;
							}
						}
					}
					if(checkState==false){
						Toast.makeText(InitiateActiveActivity.this, "有未保存的子活动",Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(InitiateActiveActivity.this, LaunchActiveAwardActivity.class);
						intent.putExtra("activityId", mActiveId);
						intent.putExtra("categoryCode", mCategoryCode);
						intent.putExtra("orgLevelCode", mOrgLevelCode);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 获取岗位信息
	 */
	private void initActiveData() {
		LoadingProgressDialog.showLoadingProgressDialog(InitiateActiveActivity.this);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("activityId", mActiveId);
		// Tag 590662 routes the reply to initTaskDataResult as the role list for one new entry.
		WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_TASKADD_URI, "1.0",
				paramsMap, mHandler, 590662,new TypeToken<List<InitiateJoinerInitEntity>>() {});
	}

	@SuppressWarnings("unchecked")
	private void initTaskDataResult(Message msg) {
		// A non-zero arg2 means failure, and msg.obj is shown as the message; every result method
		// follows this rule.
		if(msg.arg2!=0){
			showShortToast(String.valueOf(msg.obj));
		}else{
			try {
				List<InitiateJoinerInitEntity> sentList = (List<InitiateJoinerInitEntity>) msg.obj;
				// A random UUID gives the entry the id that updateTaskAbilityTag matches later.
				// Layout state true keeps the entry open until a successful save collapses it.
				InitiateAddActiveEntity entity = new InitiateAddActiveEntity();
				entity.setId(StringUtil.getUUID());
				entity.setActiveLayoutState(true);
				if(mIsHaveChildActive==2){
					entity.setShowActiveHeader(false);
					entity.setHaveChildTask(false);
					entity.setActiveTitle(mActiveTitle);
					setActiveTimes(entity);
				}else{
					entity.setHaveChildTask(true);
					entity.setShowActiveHeader(true);
				}
				entity.setJoinerInitEntities(sentList);
				// Appends to the existing list or starts a new one, then rebuilds the adapter over
				// it.
				if((mData!=null)&&(mData.size()>0)){
					mData.add(entity);
				}else{
					mData = new ArrayList<InitiateAddActiveEntity>();
					mData.add(entity);
				}
				initAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void saveTaskDataResult(Message msg) {
		if(msg.arg2!=0){
			showShortToast(String.valueOf(msg.obj));
		}else{
			try {
				showShortToast("活动安排保存成功");
				//子活动保存后缩合收起来
				if(mIsHaveChildActive==1){
					mData.get(mItemPosition).setActiveLayoutState(false);
					mAdapter.notifyDataSetChanged();
				}
				// The uploaded flag is what the right button checks. The list is then stored in
				// DataHolder so that initView restores it on the next open. Mode 2 moves straight
				// to the award screen.
				mData.get(mItemPosition).setUpload(true); 
				saveActiveInfoAndCheck();
				if(mIsHaveChildActive==2){
					Intent intent = new Intent(InitiateActiveActivity.this, LaunchActiveAwardActivity.class);
					intent.putExtra("activityId", mActiveId);
					intent.putExtra("categoryCode", mCategoryCode);
					intent.putExtra("orgLevelCode", mOrgLevelCode);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void deleteTaskDataResult(Message msg) {
		if(msg.arg2!=0){
			showShortToast(String.valueOf(msg.obj));
		}else{
			try {
				showShortToast("删除成功");
				// Removes the row only after the server confirms, using the index stored before
				// the request.
				mData.remove(mItemPosition);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void taskAbilityTagDataResult(Message msg) {
		if(msg.arg2!=0){
			showShortToast(String.valueOf(msg.obj));
		}else{
			try {
				List<AiTaskAbilityTagResultEntity> list = (List<AiTaskAbilityTagResultEntity>) msg.obj;
				// A null or empty reply leaves mAbilityTagList as it was, so no ability setting is
				// required.
				if(list==null || list.isEmpty()) {
					return;
				}
				
				mAbilityTagList = list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Finds the entry by id, then the role by id, and replaces that role's tags with the converted
	 * result. It stops early if the matching entry has no roles.
	 */
	private void updateTaskAbilityTag(List<AiTaskAbilityTagResultEntity> result) {
		if(mData==null || mActivityData==null || mRoleData==null || result==null || result.isEmpty()) {
			return;
		}
		
		for (InitiateAddActiveEntity topActivity : mData) {
			if(!topActivity.getId().equals(mActivityData.getId())) {
				continue;
			}
			List<InitiateJoinerInitEntity> joinerList = topActivity.getJoinerInitEntities();
			if(joinerList==null || joinerList.isEmpty()) {
				return;
			}
			
			for (InitiateJoinerInitEntity role : joinerList) {
				if(!role.getId().equals(mRoleData.getId())) {
					continue;
				}
				
				role.setAiTaskAbilityTagList(convertData(result));
			}
		}
	}

	private List<AiTaskAbilityTagJsonEntity> convertData(List<AiTaskAbilityTagResultEntity> result) {
		if(result==null || result.isEmpty()) {
			return null;
		}
		
		List<AiTaskAbilityTagJsonEntity> list = new ArrayList<AiTaskAbilityTagJsonEntity>();
		for (AiTaskAbilityTagResultEntity entity : result) {
			// Each score string is parsed with Integer.valueOf, so "3" becomes 3, and a
			// non-numeric score throws NumberFormatException.
			list.add(new AiTaskAbilityTagJsonEntity(entity.getAbilityTagId(), Integer.valueOf(entity.getScore())));
		}
		
		return list;
	}

	/**
	 * Both branches end with mData stored under "activeData"; any earlier value is removed first.
	 */
	private void saveActiveInfoAndCheck() {
		if(DataHolder.getInstance().get("activeData")!=null){
			DataHolder.getInstance().remove("activeData");
			DataHolder.getInstance().save("activeData",mData);
		}else{
			DataHolder.getInstance().save("activeData",mData);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored. Request 0 is the person picker and request 1 the
		// location picker.
		if(data != null){
				if(requestCode == 0){
					List<InitiateActivePersonEntity> personEntities = new ArrayList<InitiateActivePersonEntity>();
					if(data.getStringExtra("checkList")!=null){
						// A returned checkList replaces the picks; without one, the previous
						// mCheckList is turned into person entities for the row.
						mCheckList = GsonUtils.fromJson(data.getStringExtra("checkList"), new TypeToken<List<AddOrangesInfoEntity>>(){});
					}
					for(int i=0;i<mCheckList.size();i++){
						InitiateActivePersonEntity entity = new InitiateActivePersonEntity();
						entity.setName(mCheckList.get(i).getRealName());
						entity.setPhoneNumber(mCheckList.get(i).getTelephone());
						entity.setId(mCheckList.get(i).getId());
						personEntities.add(entity);
					}
					mAdapter.getContactPersonData(personEntities,data.getStringExtra("position"));
				}else if(requestCode == 1){
					// The returned task id is stored on the row at the returned position, and
					// sendActiveInfo later reads it from there.
					mPlaceId = data.getStringExtra("placeId");
					mTaskId = data.getStringExtra("taskId");
					mData.get(Integer.valueOf(data.getStringExtra("position"))).setActiveTaskId(data.getStringExtra("taskId"));
					mAdapter.getActiveLocation(mPlaceId, data.getStringExtra("locationName"),data.getStringExtra("locationTime"), data.getStringExtra("locationDate"), data.getStringExtra("position"));
				}
			
		}
	}
}
