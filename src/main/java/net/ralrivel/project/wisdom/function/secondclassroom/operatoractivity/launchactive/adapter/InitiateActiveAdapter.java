/*
 * Shows an editable list of sub-activities, one row per InitiateAddActiveEntity, and writes every
 * edit straight back into that entity so the edit survives when rows are rebuilt. Each getView
 * call inflates a row, sets up nested adapters for orange persons and joiners, and attaches
 * date-time pickers that are checked against the main activity range given to setActiveTime.
 * Deletes, navigation and saves are passed to the host through InitiateInterface. The host returns
 * picked locations and persons by row index through getActiveLocation and getContactPersonData,
 * and each of these refreshes the list. checkActivityInfo validates one row in a fixed order and,
 * only if every check passes, hands the built upload entities to sendActiveInfo.
 * setInitiateInterface and setActiveTime must be called before the user taps the rows, because the
 * listeners read those fields when they fire.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.origin.pickerview.loop.datetime.DateTimePickerPopWin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.InitiateActivePersonEntity;
import net.ralrivel.project.wisdom.entity.InitiateActiveUploadEntity;
import net.ralrivel.project.wisdom.entity.InitiateAddActiveEntity;
import net.ralrivel.project.wisdom.entity.InitiateJoinerInitEntity;
import net.ralrivel.project.wisdom.entity.InitiateJoinerUploadEntity;
import net.ralrivel.project.wisdom.entity.InitiateLocationUploadEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.InitiateActiveActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;
import net.ralrivel.project.wisdom.widget.TaskListView;

/**
 * Keeps no row views between calls. All per-row state lives in the entities of mData, and this
 * adapter changes those entities in place.
 */
public class InitiateActiveAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is the caller's own object and is not copied. Rows read from it on every bind, and
     * every listener writes into the entity at its bound index.
     */
    private List<InitiateAddActiveEntity> mData;
    /**
     * These are the main activity's start and end strings. Picked date-time strings are compared
     * with them using equals and DateUtils.compareDate, so they must use the same format the
     * picker reports.
     */
    private String mActiveStartTime, mActiveEndTime;
    /**
     * The host callback. Every row click except the joiner ability callback calls it without
     * checking for null.
     */
    private InitiateInterface mInitiateInterface;

    /**
     * Must be set before any row can be clicked, because the delete, confirm, location, orange and
     * orange-delete handlers all call it directly.
     */
    public void setInitiateInterface(InitiateInterface initiateInterface) {
        this.mInitiateInterface = initiateInterface;
    }

    public InitiateActiveAdapter(Context context, List<InitiateAddActiveEntity> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 获取主活动发起时间用来做子活动时间范围限制
     *
     * @param activeStartTime
     * @param activeEndTime
     */
    public void setActiveTime(String activeStartTime, String activeEndTime) {
        // Must be called before any picker completes. A null start makes equals throw in the
        // start-time check, and a null end makes equals throw in the enrolment-end check.
        mActiveStartTime = activeStartTime;
        mActiveEndTime = activeEndTime;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list shows nothing instead
        // of reading from a null list.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when a row is deleted and are not
        // stable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The entity is captured once per bind. The text watchers and the ability callback below
        // write to this object, not to whatever sits at this position later.
        final InitiateAddActiveEntity itemData = mData.get(position);
        // A new row is inflated on every call and convertView is ignored. Because of this, the
        // listeners and text watchers added below never pile up on a recycled view, at the cost of
        // a full inflate for each bound row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_initiate_activity_lv_list, null);
        final Button confirm = (Button) view.findViewById(R.id.btn_item_initiate_activity_confirm);//确定
        TaskListView orangesList = (TaskListView) view.findViewById(R.id.lv_item_initiate_activity_add_activity_oranges_list);//橙子
        final LinearLayout activeDelete = (LinearLayout) view.findViewById(R.id.ll_item_initiate_activity_delete_activity);
        LinearLayout activeDetailState = (LinearLayout) view.findViewById(R.id.ll_item_initiate_activity_unfurled_activity);
        final EditText activeName = (EditText) view.findViewById(R.id.tv_item_initiate_activity_add_activity_name);//活动名称
        final TextView activeStartTime = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_start_time);//活动开始时间
        final TextView activeStartDate = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_start_date);//活动开始日期
        final TextView activeEndTime = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_end_time);//活动结束时间
        final TextView activeEndDate = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_end_date);//活动结束日期
        final TextView activeSite = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_location);//活动地址
        RelativeLayout activeLocal = (RelativeLayout) view.findViewById(R.id.rl_item_initiate_activity_add_activity_location);//活动地点
        final EditText activeContent = (EditText) view.findViewById(R.id.et_item_layout_add_activity_remark);//活动备注内容
        final TextView enrollTime = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_start_time);//报名开始时间
        final TextView enrollDate = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_start_date);//报名开始日期
        final TextView enrollEndTime = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_end_time);//报名结束时间
        final TextView enrollEndDate = (TextView) view.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_end_date);//报名结束日期
        TaskListView activeParticipants = (TaskListView) view.findViewById(R.id.lv_item_initiate_activity_add_active_joiner);//参与人信息
        ImageView activeAudit = (ImageView) view.findViewById(R.id.iv_item_initiate_activity_add_activity_audit);//审核
        LinearLayout activeDetailLayout = (LinearLayout) view.findViewById(R.id.ll_item_initiate_activity_add_activity_detail);//详细内容布局
        LinearLayout mLayoutActiveStartTime = (LinearLayout) view.findViewById(R.id.ll_item_initiate_active_start_layout);//活动开始时间容器
        LinearLayout mLayoutActiveEndTime = (LinearLayout) view.findViewById(R.id.ll_item_initiate_active_end_layout);//活动结束时间容器
        LinearLayout mLayoutEnrollStartTime = (LinearLayout) view.findViewById(R.id.ll_item_initiate_active_enrol_start_layout);//报名开始时间容器
        LinearLayout mLayoutEnrollEndTime = (LinearLayout) view.findViewById(R.id.ll_item_initiate_active_enrol_end_layout);//报名结束时间容器
        RelativeLayout orangeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_initiate_activity_add_oranges);//橙子布局
        RelativeLayout activeHeaderLayout = (RelativeLayout) view.findViewById(R.id.rl_item_initiate_activity_title);//头标题布局
        InitiateActiveContactPersonAdapter orangesAdapter = new InitiateActiveContactPersonAdapter(mContext);//橙子适配器
        // The orange adapter is attached to its list and gets its delete callback before any data
        // is set.
        initOrangeAdapter(orangesAdapter, orangesList);
        InitiateActiveJoinerAdapter activeJoinerAdapter = new InitiateActiveJoinerAdapter(mContext);//参与人适配器
        // Item clicks do nothing. Only the ability callback is forwarded, together with this row's
        // entity, so the host knows which sub-activity the joiner belongs to.
        activeJoinerAdapter.setOnItemClickListener(new InitiateActiveJoinerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
            }

            @Override
            public void onAbility(InitiateJoinerInitEntity entity) {
                if (mInitiateInterface != null) {
                    mInitiateInterface.onAbility(itemData, entity);
                }
            }
        });
        activeParticipants.setAdapter(activeJoinerAdapter);
        //根据状态判断是否展开关闭子活动详细布局
        if (itemData.isActiveLayoutState()) {
            // The expanded flag is stored on the entity by changeActiveDetailState, so a rebuilt
            // row reopens in the state the user left it.
            activeDetailLayout.setVisibility(View.VISIBLE);
        } else {
            activeDetailLayout.setVisibility(View.GONE);
        }
        // Each container gets a picker listener only in some cases. The two enrolment containers
        // always get one, but the activity start and end containers get one only when the entity
        // has a child task; otherwise tapping them does nothing.
        getActiveTime(mLayoutActiveStartTime, activeStartTime, activeStartDate, position, view);
        getActiveTime(mLayoutActiveEndTime, activeEndTime, activeEndDate, position, view);
        getActiveTime(mLayoutEnrollStartTime, enrollTime, enrollDate, position, view);
        getActiveTime(mLayoutEnrollEndTime, enrollEndTime, enrollEndDate, position, view);
        //子活动控制
        changeActiveDetailState(activeDetailState, activeDetailLayout, position);
        // Audit, delete, orange and location handlers are bound with this row's position, which
        // they keep until the row is rebuilt.
        changeActiveAuditState(activeAudit, position);
        deleteActive(activeDelete, position);
        goOranges(orangeLayout, position);
        // Refills the eight time and date views from the entity, because the freshly inflated row
        // starts from layout defaults.
        setActiveTimes(position, activeStartTime, activeStartDate, activeEndTime, activeEndDate, enrollTime, enrollDate, enrollEndTime, enrollEndDate);
        //头标题布局是否显示
        if (itemData.isShowActiveHeader()) {
            activeHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            activeHeaderLayout.setVisibility(View.GONE);
        }
        goActiveLocation(activeLocal, position);
        //地点
        if (itemData.getActiveLocation() != null) {
            // When no location has been picked yet, the layout's default text stays.
            activeSite.setText(itemData.getActiveLocation());
        }
        //橙子
        if (itemData.getPersonEntities() != null) {
            // Any non-null list shows the view, even an empty one; only a null list hides it.
            orangesList.setVisibility(View.VISIBLE);
            orangesAdapter.setData(itemData.getPersonEntities());
            orangesAdapter.notifyDataSetChanged();
        } else {
            orangesList.setVisibility(View.GONE);
        }
        //参与人信息
        if (itemData.getJoinerInitEntities() != null) {
            // Joiners follow the same rule as oranges: a null list hides the view, and any list,
            // empty or not, is shown.
            activeParticipants.setVisibility(View.VISIBLE);
            activeJoinerAdapter.setJoinerData(itemData.getJoinerInitEntities());
            activeJoinerAdapter.notifyDataSetChanged();
        } else {
            activeParticipants.setVisibility(View.GONE);
        }
        //确定发送请求
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the row index to the host. What saving does, and whether
                // checkActivityInfo runs, is up to the host.
                mInitiateInterface.saveActiveInfo(position);
            }
        });
        //保存子活动名称
        if (itemData.getActiveTitle() != null) {
            // Text is restored before the watcher is attached, so filling the field here does not
            // fire the watcher.
            activeName.setText(itemData.getActiveTitle());
        }
        activeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Every keystroke replaces the entity's title with the full current text.
                    itemData.setActiveTitle(String.valueOf(s.toString()));
                }
            }
        });
        //保存子活动备注
        if (itemData.getActiveRemark() != null) {
            activeContent.setText(itemData.getActiveRemark());
        }
        activeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each change, the cursor moves to the end of the remark before the text is
                // copied into the entity.
                activeContent.setSelection(s.length());
                if (s != null) {
                    itemData.setActiveRemark(String.valueOf(s.toString()));
                }
            }
        });

        // The returned row holds no reference back to the adapter beyond its listeners; later
        // state comes from the entity on the next bind.
        return view;
    }

    /**
     * 初始化橙子的适配器
     *
     * @param orangesAdapter
     * @param orangesLayout
     */
    private void initOrangeAdapter(final InitiateActiveContactPersonAdapter orangesAdapter, TaskListView orangesLayout) {
        // The child adapter gets its list view before its delete callback, and data is filled in
        // later by getView.
        orangesLayout.setAdapter(orangesAdapter);
        orangesAdapter.setmOrangeInterface(new InitiateActiveContactPersonAdapter.OrangeInterface() {
            @Override
            public void deleteOrange(int position, List<InitiateActivePersonEntity> personEntities) {
                // Removes the entry from the list the child adapter passes in, refreshes that
                // adapter, and only then reports the removal. The index sent to the host is the
                // position inside the orange list, not the sub-activity row.
                personEntities.remove(position);
                orangesAdapter.notifyDataSetChanged();
                mInitiateInterface.deleteOranges(position);
            }
        });
    }

    /**
     * 保存发布活动时的信息
     */
    public void checkActivityInfo(int position) {
        // Checks run in this order: orange persons present, at least one joiner checked, each
        // checked joiner's limit, location or remark, title, then start, end, enrolment start and
        // enrolment end times. The first failure shows a toast and returns, so at most one message
        // appears and sendActiveInfo runs only when everything passes. Example: a titled row with
        // an empty start time stops with the start-time toast and sends nothing.
        InitiateAddActiveEntity entity = mData.get(position);
        List<InitiateActivePersonEntity> personEntities = entity.getPersonEntities();//保存橙子的集合
        List<InitiateJoinerInitEntity> joinerInitEntities = entity.getJoinerInitEntities();//保存参与人信息的集合
        if (personEntities != null && personEntities.size() > 0) {
            // Collects only checked joiners. It stays empty only if the joiner list itself is
            // empty, since at least one joiner must be checked to get past the next test.
            List<InitiateJoinerUploadEntity> joinerUploadEntities = new ArrayList<>();//发送到后台的参与人信息的集合
            boolean judgeState = checkJoinerIsCheck(position);
            if (judgeState) {
                if (joinerInitEntities != null && !joinerInitEntities.isEmpty()) {
                    for (InitiateJoinerInitEntity joinerInitEntity : joinerInitEntities) {
                        // A fresh upload entity is made for every joiner, but only checked joiners
                        // reach the add below.
                        InitiateJoinerUploadEntity joinerUploadEntity = new InitiateJoinerUploadEntity();
                        if (joinerInitEntity.isJoinerIsCheck()) {
                            if (joinerInitEntity.isConfineIsCheck()) {
                                // A limit of 99999 counts as empty here, because 99999 is the
                                // value sent for an unlimited joiner below. Any non-numeric limit
                                // makes Integer.valueOf throw NumberFormatException. Example: a
                                // checked limit of 30 is sent as maxNum 30.
                                if ("99999".equals(joinerInitEntity.getConfineNumber()) || !StringUtil.isNotEmpty(joinerInitEntity.getConfineNumber())) {
                                    Toast.makeText(mContext, "限制人数为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    joinerUploadEntity.setMaxNum(Integer.valueOf(joinerInitEntity.getConfineNumber()));
                                }
                            } else {
                                // With the limit box unchecked there is no cap, and 99999 is sent
                                // as the maximum.
                                joinerUploadEntity.setMaxNum(99999);
                            }
                            joinerUploadEntity.setRoleId(joinerInitEntity.getId());
                            // The role type is held as a string and parsed here, so a non-numeric
                            // type throws NumberFormatException.
                            joinerUploadEntity.setRoleType(Integer.valueOf(joinerInitEntity.getType()));
                            joinerUploadEntity.setAiTaskAbilityTagList(joinerInitEntity.getAiTaskAbilityTagList());
                            joinerUploadEntities.add(joinerUploadEntity);
                        }
                    }
                }
                InitiateLocationUploadEntity locationUploadEntity = new InitiateLocationUploadEntity();
                // The row is rejected only when both the remark and the location id are empty.
                // Either one alone is enough, and the other is sent as it is, possibly empty.
                if (!StringUtil.isNotEmpty(entity.getActiveRemark()) && !StringUtil.isNotEmpty(entity.getActiveLocationId())) {
                    Toast.makeText(mContext, "活动地点或备注为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    locationUploadEntity.setRemark(entity.getActiveRemark());
                    locationUploadEntity.setId(entity.getActiveLocationId());
                }
                InitiateActiveUploadEntity uploadEntity = new InitiateActiveUploadEntity();
                // Each nested test fills one more field of the upload entity, so a failure
                // part-way leaves an entity that is simply dropped.
                if (StringUtil.isNotEmpty(entity.getActiveTitle())) {
                    uploadEntity.setName(entity.getActiveTitle());
                    if (StringUtil.isNotEmpty(entity.getActiveStartAllTimes())) {
                        uploadEntity.setvStartTime(entity.getActiveStartAllTimes());
                        if (StringUtil.isNotEmpty(entity.getActiveEndAllTimes())) {
                            uploadEntity.setvEndTime(entity.getActiveEndAllTimes());
                            if (StringUtil.isNotEmpty(entity.getActiveEnrolStartAllTimes())) {
                                uploadEntity.setvApplyStartTime(entity.getActiveEnrolStartAllTimes());
                                if (StringUtil.isNotEmpty(entity.getActiveEnrolEndAllTimes())) {
                                    uploadEntity.setvApplyEndTime(entity.getActiveEnrolEndAllTimes());
                                    // Audit on is sent as 1 and audit off as 2.
                                    uploadEntity.setStudentNeedAudit(entity.isAudit() ? 1 : 2);
                                    // The list, location and activity upload entities are handed
                                    // over together with the row index they were built from.
                                    mInitiateInterface.sendActiveInfo(joinerUploadEntities, locationUploadEntity, uploadEntity, position);
                                } else {
                                    Toast.makeText(mContext, "子活动报名结束时间为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "子活动报名开始时间为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "子活动结束时间为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "子活动开始时间为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "子活动标题为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "参与人信息为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "活动组织者为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否选择了参与人
     *
     * @param position
     * @return
     */
    private boolean checkJoinerIsCheck(int position) {
        boolean isChecked = false;
        List<InitiateJoinerInitEntity> joinerInitEntities = mData.get(position).getJoinerInitEntities();//保存参与人信息的集合
        if (joinerInitEntities != null && !joinerInitEntities.isEmpty()) {
            // Returns true once any joiner is checked. The loop keeps scanning, but the result
            // cannot turn back to false. A null or empty list gives false.
            for (InitiateJoinerInitEntity joinerInitEntity : joinerInitEntities) {
                if (joinerInitEntity.isJoinerIsCheck()) {
                    isChecked = true;
                }
            }
            return isChecked;
        }
        return false;
    }

    /**
     * 得到发布活动地点
     *
     * @param locationId
     * @param location
     */
    public void getActiveLocation(String locationId, String location, String locationTime, String locationDate, String position) {
        // The position arrives as a decimal string and is parsed again on each line. A non-numeric
        // value throws NumberFormatException, and an index outside the list throws on this first
        // line, before anything is stored.
        mData.get(Integer.valueOf(position)).setActiveLocationId(locationId);
        mData.get(Integer.valueOf(position)).setActiveLocation(location);
        mData.get(Integer.valueOf(position)).setActiveLocationTime(locationTime);
        mData.get(Integer.valueOf(position)).setActiveLocationDate(locationDate);
        // Rebuilds the rows so the new location name shows. getView displays only the name, and
        // the id is what checkActivityInfo sends; the time and date are only stored here.
        notifyDataSetChanged();
    }

    /**
     * 去地点列表页面选择地点
     *
     * @param rl
     * @param pos
     */
    private void goActiveLocation(RelativeLayout rl, final int pos) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row index goes to the host. getActiveLocation expects that index back
                // as a decimal string.
                mInitiateInterface.goActiveLocation(pos);
            }
        });
    }

    /**
     * 布局在滑动时显示对应的时间
     *
     * @param position
     * @param activeStartTime
     * @param activeStartDate
     * @param activeEndTime
     * @param activeEndDate
     * @param enrollTime
     * @param enrollDate
     * @param enrollEndTime
     * @param enrollEndDate
     */
    private void setActiveTimes(int position, TextView activeStartTime, TextView activeStartDate, TextView activeEndTime, TextView activeEndDate, TextView enrollTime, TextView enrollDate, TextView enrollEndTime, TextView enrollEndDate) {
        //开始时间
        if (mData.get(position).getActiveStartTime() != null) {
            // For all four fields, the time text is overwritten only when a value exists, so the
            // layout default stays otherwise. A missing date hides its view so that no blank date
            // is shown.
            activeStartTime.setText(mData.get(position).getActiveStartTime());
        }
        if (mData.get(position).getActiveStartDate() != null) {
            activeStartDate.setVisibility(View.VISIBLE);
            activeStartDate.setText(mData.get(position).getActiveStartDate());
        } else {
            activeStartDate.setVisibility(View.GONE);
        }
        //结束时间
        if (mData.get(position).getActiveEndTime() != null) {
            activeEndTime.setText(mData.get(position).getActiveEndTime());
        }
        if (mData.get(position).getActiveEndDate() != null) {
            activeEndDate.setVisibility(View.VISIBLE);
            activeEndDate.setText(mData.get(position).getActiveEndDate());
        } else {
            activeEndDate.setVisibility(View.GONE);
        }
        //报名开始时间
        if (mData.get(position).getActiveEnrolStartTime() != null) {
            enrollTime.setText(mData.get(position).getActiveEnrolStartTime());
        }
        if (mData.get(position).getActiveEnrolStartDate() != null) {
            enrollDate.setVisibility(View.VISIBLE);
            enrollDate.setText(mData.get(position).getActiveEnrolStartDate());
        } else {
            enrollDate.setVisibility(View.GONE);
        }
        //报名结束时间
        if (mData.get(position).getActiveEnrolEndTime() != null) {
            enrollEndTime.setText(mData.get(position).getActiveEnrolEndTime());
        }
        if (mData.get(position).getActiveEnrolEndDate() != null) {
            enrollEndDate.setVisibility(View.VISIBLE);
            enrollEndDate.setText(mData.get(position).getActiveEnrolEndDate());
        } else {
            enrollEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * 删除某个活动
     *
     * @param activeDelete
     * @param pos
     */
    private void deleteActive(LinearLayout activeDelete, final int pos) {
        activeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one bound when this row was built.
                mInitiateInterface.deleteItem(pos);
            }
        });
    }

    /**
     * 子活动开始时间、结束时间、报名开始时间、报名结束时间的点击事件处理
     *
     * @param linearLayout
     * @param activeTime
     * @param activeDate
     * @param pos
     * @param convertView
     */
    private void getActiveTime(final LinearLayout linearLayout, final TextView activeTime, final TextView activeDate, final int pos, final View convertView) {
        //点击选择时间的操作
        if (mData.get(pos).isHaveChildTask() || linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_enrol_start_layout).getId() ||
                linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_enrol_end_layout).getId()) {
            // The condition compares this container's id with the two enrolment container ids in
            // the same row. That is why enrolment pickers are always enabled while the activity
            // start and end pickers need a child task.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds and shows a new picker, and nothing is kept between taps.
                    new DateTimePickerPopWin.Builder(mContext, new DateTimePickerPopWin.OnDateTimePickedListener() {
                        @Override
                        public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute, String dateTime) {
                            // The range check runs first. A pick that is rejected here returns
                            // before anything is shown or stored, so the row, the per-field
                            // Time/Date values and the AllTimes value keep what they held before.
                            // checkActivityInfo validates only the AllTimes values.
                            if (linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_start_layout).getId()) {
                                //开始时间
                                if (mActiveStartTime.equals(dateTime) || net.ralrivel.project.corelib.utils.DateUtils.compareDate(mActiveStartTime, dateTime)) {
                                    // A start pick is accepted when its string equals the main
                                    // start or compareDate(main start, pick) is true. The stored
                                    // AllTimes value is the pick parsed and reformatted as
                                    // yyyy-MM-dd HH:mm, the form checkActivityInfo sends.
                                    mData.get(pos).setActiveStartAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm", DateUtils.String2Date(dateTime, "yyyy-MM-dd HH:mm")));
                                } else {
                                    Toast.makeText(mContext, "请选择主活动时间范围内的日期", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_end_layout).getId()) {
                                //结束时间
                                if (net.ralrivel.project.corelib.utils.DateUtils.compareDate(mActiveEndTime, dateTime)) {
                                    // For the activity end, a true compareDate(main end, pick)
                                    // rejects the pick. There is no separate string-equality test
                                    // here.
                                    Toast.makeText(mContext, "请选择主活动时间范围内的日期", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    mData.get(pos).setActiveEndAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm", DateUtils.String2Date(dateTime, "yyyy-MM-dd HH:mm")));
                                }
                            } else if (linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_enrol_start_layout).getId()) {
                                //报名开始时间
                                if (net.ralrivel.project.corelib.utils.DateUtils.compareDate(mActiveEndTime, dateTime)) {
                                    // Enrolment start uses the same test against the main end as
                                    // the activity end does, not a test against the main start or
                                    // the sub-activity's own times.
                                    Toast.makeText(mContext, "报名开始时间应早于活动结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    mData.get(pos).setActiveEnrolStartAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm", DateUtils.String2Date(dateTime, "yyyy-MM-dd HH:mm")));
                                }
                            } else if (linearLayout.getId() == convertView.findViewById(R.id.ll_item_initiate_active_enrol_end_layout).getId()) {
                                //报名结束时间
                                if (!mActiveEndTime.equals(dateTime) && !net.ralrivel.project.corelib.utils.DateUtils.compareDate(mActiveEndTime, dateTime)) {
                                    // Enrolment end is accepted only when its string differs from
                                    // the main end and compareDate(main end, pick) is false. A
                                    // pick equal to the main end is refused here, although the
                                    // activity-end branch does not refuse it by string equality.
                                    mData.get(pos).setActiveEnrolEndAllTimes(DateUtils.date2String("yyyy-MM-dd HH:mm", DateUtils.String2Date(dateTime, "yyyy-MM-dd HH:mm")));
                                } else {
                                    Toast.makeText(mContext, "报名结束时间应早于活动结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Only the hour is used for display, so the text always shows whole
                            // hours: hour 9 with any minute gives 09:00. The AllTimes value keeps
                            // whatever minute dateTime carried, and the year, month and day given
                            // to this Date do not matter because only HH is formatted.
                            Date date = new Date(0, 0, 0, hour, 0);
                            String timeString = net.ralrivel.project.corelib.utils.DateUtils.formatDate(date, "HH") + ":00";
                            activeTime.setText(timeString);
                            if (activeTime.getText() != null) {
                                // The TextView's id tells which field was tapped, so the hour text
                                // goes to the matching Time setter on the entity.
                                if (activeTime.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_start_time).getId()) {
                                    mData.get(pos).setActiveStartTime(activeTime.getText().toString());
                                } else if (activeTime.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_end_time).getId()) {
                                    mData.get(pos).setActiveEndTime(activeTime.getText().toString());
                                } else if (activeTime.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_start_time).getId()) {
                                    mData.get(pos).setActiveEnrolStartTime(activeTime.getText().toString());
                                } else if (activeTime.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_end_time).getId()) {
                                    mData.get(pos).setActiveEnrolEndTime(activeTime.getText().toString());
                                }
                            }
                            activeDate.setVisibility(View.VISIBLE);
                            // The date part is the first 10 characters of dateTime, the length of
                            // yyyy-MM-dd. A shorter string would throw
                            // StringIndexOutOfBoundsException.
                            activeDate.setText(dateTime.substring(0, "yyyy-MM-dd".length()));
                            if (activeDate.getText() != null) {
                                // The date view's id picks the matching Date setter, in the same
                                // way as the time branch above.
                                if (activeDate.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_start_date).getId()) {
                                    mData.get(pos).setActiveStartDate(activeDate.getText().toString());
                                } else if (activeDate.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_end_date).getId()) {
                                    mData.get(pos).setActiveEndDate(activeDate.getText().toString());
                                } else if (activeDate.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_start_date).getId()) {
                                    mData.get(pos).setActiveEnrolStartDate(activeDate.getText().toString());
                                } else if (activeDate.getId() == convertView.findViewById(R.id.tv_item_initiate_activity_add_activity_enrol_end_date).getId()) {
                                    mData.get(pos).setActiveEnrolEndDate(activeDate.getText().toString());
                                }
                            }
                        }
                    }).textConfirm(mContext.getString(R.string.infomation_new_sure))
                            .textCancel(mContext.getString(R.string.infomation_new_cancle))
                            .btnTextSize(16)
                            .viewTextSize(25)
                            .colorCancel(Color.parseColor("#999999"))
                            .colorConfirm(Color.parseColor("#1b9efc"))
                            .minYear(1900)
                            .maxYear(2200)
                            .dateChose(DateUtils.date2String(DateUtils.DEFAULT_DATE_FORMAT, new Date()))
                            .showMinuteLoop(false).build().showPopWin((InitiateActiveActivity) mContext);
                }
            });
        }
    }

    /**
     * 子活动审核操作
     *
     * @param activeAudit
     * @param pos
     */
    private void changeActiveAuditState(final ImageView activeAudit, final int pos) {
        // Each rebuilt row shows its own audit value. "activeAudit" in DataHolder is one flag
        // shared by every row, so it only records the latest toggle.
        if (mData.get(pos).isAudit()) {
            // The icon is set from the entity on every bind, before the click handler is attached.
            activeAudit.setImageResource(R.mipmap.toggle_button_on);
        } else {
            activeAudit.setImageResource(R.mipmap.toggle_button_off);
        }
        activeAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the entity flag and the icon together. Any previous DataHolder value is
                // removed before the new one is saved, so the key ends up holding this toggle's
                // value.
                if (mData.get(pos).isAudit()) {
                    mData.get(pos).setAudit(false);
                    activeAudit.setImageResource(R.mipmap.toggle_button_off);
                    if (DataHolder.getInstance().get("activeAudit") != null) {
                        DataHolder.getInstance().remove("activeAudit");
                        DataHolder.getInstance().save("activeAudit", false);
                    } else {
                        DataHolder.getInstance().save("activeAudit", false);
                    }
                } else {
                    mData.get(pos).setAudit(true);
                    activeAudit.setImageResource(R.mipmap.toggle_button_on);
                    if (DataHolder.getInstance().get("activeAudit") != null) {
                        DataHolder.getInstance().remove("activeAudit");
                        DataHolder.getInstance().save("activeAudit", true);
                    } else {
                        DataHolder.getInstance().save("activeAudit", true);
                    }
                }
            }
        });
    }

    /**
     * 子活动详细内容显隐状态操作
     *
     * @param activeDetailState
     * @param activeDetailLayout
     * @param pos
     */
    private void changeActiveDetailState(LinearLayout activeDetailState, final LinearLayout activeDetailLayout, final int pos) {
        activeDetailState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the entity, so the next getView restores the same expanded
                // or collapsed state.
                if (mData.get(pos).isActiveLayoutState()) {
                    activeDetailLayout.setVisibility(View.GONE);
                    mData.get(pos).setActiveLayoutState(false);
                } else {
                    activeDetailLayout.setVisibility(View.VISIBLE);
                    mData.get(pos).setActiveLayoutState(true);
                }
            }
        });
    }

    /**
     * 设置橙子
     *
     * @param rlOranges
     * @param position
     */
    private void goOranges(RelativeLayout rlOranges, final int position) {
        rlOranges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row index goes to the host. getContactPersonData takes that index back
                // as a decimal string.
                mInitiateInterface.goOranges(position);
            }
        });
    }

    /**
     * 返回得到的橙子带回来的信息
     *
     * @param personalData
     * @param position
     */
    public void getContactPersonData(List<InitiateActivePersonEntity> personalData, String position) {
        // Replaces the whole person list for the row given as a decimal string; a non-numeric or
        // out-of-range position throws. The rebuild then shows the new list, which stays visible
        // even when it is empty.
        mData.get(Integer.valueOf(position)).setPersonEntities(personalData);
        notifyDataSetChanged();
    }

    /**
     * Each method except onAbility carries an index. deleteOranges gets a position inside the
     * orange list, while the others get a sub-activity row.
     */
    public interface InitiateInterface {
        /**
         * 删除
         *
         * @param position
         */
        void deleteItem(int position);

        /**
         * 保存发送活动信息
         *
         * @param position
         */
        void saveActiveInfo(int position);

        /**
         * 去橙子列表
         *
         * @param position
         */
        void goOranges(int position);

        /**
         * 删除橙子
         *
         * @param position
         */
        void deleteOranges(int position);

        /**
         * 去发布活动地点列表
         *
         * @param position
         */
        void goActiveLocation(int position);

        /**
         * 发送活动相关数据
         *
         * @param joinerUploadEntities
         * @param locationUploadEntity
         * @param uploadEntity
         * @param position
         */
        void sendActiveInfo(List<InitiateJoinerUploadEntity> joinerUploadEntities, InitiateLocationUploadEntity locationUploadEntity, InitiateActiveUploadEntity uploadEntity, int position);

        /**
         * 设置任务活动能力标签
         *
         * @param entity
         * @param entity1
         */
        void onAbility(InitiateAddActiveEntity entity, InitiateJoinerInitEntity entity1);
    }
}
