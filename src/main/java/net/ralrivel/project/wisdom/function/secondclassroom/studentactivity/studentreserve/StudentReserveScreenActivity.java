/*
 * Shows the bookable sessions of one activity in a ListView and lets the current user book or
 * cancel one by tapping it. onCreate reads the task and activity ids from the intent and starts
 * loadData. Each request shows the loading dialog and reports to handleMessage with a numeric key
 * that it switches on through msg.arg1. A successful book or cancel runs loadData again, and
 * showSchedules then replaces both mSchedules and the adapter from the new response.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentreserve;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 活动预约：活动的可预约场次（地点、时间、剩余名额），点一个未预约的场次预约，点已预约的场次取消预约。
 */
public class StudentReserveScreenActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mActivityId;
    private ListView mScheduleLv;
    private TextView mNoDataTv;
    /**
     * Holds the sessions in the same order as the rows on screen. The click listener indexes this
     * list by row position, so it must change only together with the adapter, as showSchedules
     * does.
     */
    private List<ScheduleEntity> mSchedules = new ArrayList<ScheduleEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_reserve_screen);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_reserve_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mActivityId = getIntent().getStringExtra("activityId");
        mScheduleLv = (ListView) findViewById(R.id.student_reserve_schedule_lv);
        mNoDataTv = (TextView) findViewById(R.id.student_reserve_no_data_tv);
        mScheduleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScheduleEntity schedule = mSchedules.get(position);
                // A session the user already holds is cancelled and any other is booked; the key
                // sent along tells handleMessage which toast to show.
                if (schedule.booked == BooleanEnum.True.getValue()) {
                    book(Urls.EXTRA_ACTIVITY_BOOKINGCANCEL_URI, 590772, schedule);
                } else {
                    book(Urls.EXTRA_ACTIVITY_BOOKINGSAVE_URI, 590773, schedule);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_BOOKINGLISTSCHEDULE_URI, "1.0", params,
                getActivityHandler(this), 590771, new TypeToken<List<ScheduleEntity>>() {
                });
    }

    /**
     * Booking and cancelling send the same parameters and differ only in the URL and key that the
     * click listener passes in.
     */
    private void book(String method, int key, ScheduleEntity schedule) {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("scheduleId", schedule.scheduleId);
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(method, "1.0", params, getActivityHandler(this), key, CommonEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A nonzero arg2 is handled as a failed request: msg.obj is shown as the error text and
        // nothing is reloaded, so the list keeps its previous state.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.arg1) {
            case 590771:
                showSchedules((List<ScheduleEntity>) msg.obj);
                break;
            case 590772:
                Toast.makeText(this, getString(R.string.scb_reserve_canceled), Toast.LENGTH_SHORT).show();
                // Reloading after a change refreshes the remaining counts and the booked flags,
                // which the next tap relies on to choose between cancel and save.
                loadData();
                break;
            case 590773:
                Toast.makeText(this, getString(R.string.scb_reserve_saved), Toast.LENGTH_SHORT).show();
                loadData();
                break;
            default:
                break;
        }
    }

    private void showSchedules(List<ScheduleEntity> schedules) {
        mSchedules.clear();
        if (schedules != null) {
            mSchedules.addAll(schedules);
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (ScheduleEntity schedule : mSchedules) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("place", schedule.placeName);
            // For example, a start of 08:00 and an end of 10:00 give the time text "08:00 ~
            // 10:00".
            row.put("time", schedule.startTime + " ~ " + schedule.endTime);
            // A booked session shows the booked label in place of its remaining count; otherwise
            // remainNum fills the scb_reserve_remain pattern.
            row.put("state", schedule.booked == BooleanEnum.True.getValue()
                    ? getString(R.string.scb_reserve_booked)
                    : String.format(getString(R.string.scb_reserve_remain), schedule.remainNum));
            rows.add(row);
        }
        // An empty or null response shows the no-data text and still sets an adapter with no rows,
        // which clears the rows of the previous load.
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mScheduleLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_student_reserve_schedule,
                new String[]{"place", "time", "state"},
                new int[]{R.id.item_student_reserve_place_tv, R.id.item_student_reserve_time_tv, R.id.item_student_reserve_state_tv}));
    }

    /**
     * One bookable session, from wisdom.extra.activity.bookingListSchedule. booked is
     * BooleanEnum.True when the current user holds it.
     */
    static class ScheduleEntity {
        String scheduleId;
        String placeName;
        String startTime;
        String endTime;
        int remainNum;
        /**
         * The click handler and showSchedules both compare this field with BooleanEnum.True, so
         * the label on a row and the action a tap takes agree.
         */
        int booked;
    }
}
