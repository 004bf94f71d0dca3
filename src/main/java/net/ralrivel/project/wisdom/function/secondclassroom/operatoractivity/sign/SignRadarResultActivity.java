/*
 * Shows an animated radar image for a radar sign-in session, polls the signed-in count every 3 s,
 * and ends the session when the user confirms. onCreate calls initView to read the intent and bind
 * the views, then initData to set the total, start the animation and begin polling. The rollcall
 * id is read once from the intent and shared by the polling task, the member list link and the end
 * dialog. Count and finish replies return to mHandler, which routes them by request code, and a
 * successful finish opens SignManagerActivity and closes this page.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.entity.RefreshRollcallNumEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 雷达签到界面
 *
 */
public class SignRadarResultActivity extends SubFragmentActivity {
    /**
     *雷达签到的布局
     */
    private ImageView mRadarLayoutIv;
    
    /**
     *蓝色图标
     */
    private ImageView mSignBlueIcon;
    /**
     *灰色图标
     */
    private ImageView mSignGrayIcon;
    
    /**
     *已签到文字
     */
    private TextView mYetSignedTv;
    
    /**
     *已经签到人数，可以点击到已经签到列表
     */
    private TextView mYetSignedNumTv;
    
    /**
     *总人数
     */
    private TextView mTotalSignednumTv;
    
    /**
     *全部图标的布局，点击可到签到列表
     */
    private RelativeLayout mYetSignedResultRl;

    
    /**
     *taskId
     */
    private String mTaskId;
    
    /**
     *userId
     */
    private String userId;
    
    /**
     *应签到人数
     */
    private int mMaxMemberNum;

    /**
     *签到界面开始时间
     */
    private String startTime;
    
    /**
     *ActivityId
     */
    private String mActivityId;
    /**
     * 刷新已签到人数的计时器
     */
    private Timer mTimer;
    
    /**
     * Polling task set in radarResfrshRollcallNum; it holds the rollcall id captured there.
     */
    private TimerTask mTimerTask;

    /**
     * Created in initData on the main thread, so the runnables the timer task posts to it run on
     * the main thread.
     */
    private Handler mRefreshHandler;
    
    protected UserManager userManager;

    /**
     * 定义签到结束对话框
     */
    private SignfinishDialog selfDialog;
    
    /**
     * Both replies arrive here on the main thread. The loading dialog is cancelled for every
     * reply except the silent count poll every 3 s.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 != 590372) {
                LoadingProgressDialog.cancelLoadingDialog();
            }

            // arg1 is the code passed with each request: 590372 for the count and 590232 for
            // finish.
            switch (msg.arg1) {
                case 590372:
                    refreshRollCallNum(msg);
                    break;
                case 590232:
                    rollcallFinish(msg);
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views and before initData uses them.
        setContentView(R.layout.activity_sign_radar_result);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        initView();
        initData();

    }

    /**
     *初始化头部
     */
    private void initView() {
        startTime = getIntent().getStringExtra("startTime");
        // Without a start time from the intent, the current time is used as hour:minute with the
        // minute padded; for example, 8:07 gives "8:07".
        if(StringUtil.isEmpty(startTime)) {
            if(Calendar.getInstance().get(Calendar.MINUTE)<10) {
                startTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":0" + Calendar.getInstance().get(Calendar.MINUTE);
            }else {
                startTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":" + Calendar.getInstance().get(Calendar.MINUTE);
            }
        }else {
            startTime = getIntent().getStringExtra("startTime");
        }

        setHeaderTitle(startTime + "- 签到");

        // This listener is replaced in pageControlRadar by one that opens the end dialog.
        mRightBtn.setText("结束");
        mRightBtn.setOnClickListener(this);

        //获取TaskId
        mTaskId = getIntent().getStringExtra("taskId");

        //获取应签到人数
        mMaxMemberNum = getIntent().getIntExtra("MaxMemberNum", 0);

        //获取ActivityId
        mActivityId = getIntent().getStringExtra("activityId");
        
        // Sent with the finish request together with taskId and activityId.
        userId = UserManager.getInstance().getCurrentUser().getUserId();
        //蓝色图标
        mSignBlueIcon = (ImageView) findViewById(R.id.iv_sign_blue_icon);

        //灰色图标
        mSignGrayIcon = (ImageView) findViewById(R.id.iv_sign_gray_icon);

        //蓝色签到完成文字
        mYetSignedTv = (TextView) findViewById(R.id.tv_sign_result_sign_finished);

        //蓝色《已签到人数》
        mYetSignedNumTv = (TextView) findViewById(R.id.tv_sign_result_sign_finished_number);

        //蓝色《总人数》
        mTotalSignednumTv = (TextView) findViewById(R.id.tv_sign_result_sign_total_member_number);

        //雷达签到的布局
        mRadarLayoutIv = (ImageView) findViewById(R.id.iv_sign_result_radar_layout);
        
        //全部在一起的布局，可以跳转到已经签到成员列表
        mYetSignedResultRl = (RelativeLayout) findViewById(R.id.rl_bottom_sign_result);

    }

    /**
     * 初始化
     */
    private void initData() {
        //获取应签到人数
        mMaxMemberNum = getIntent().getIntExtra("MaxMemberNum", 0);
        // Shows the expected total after a slash, so 30 gives "/30" and a missing extra gives
        // "/0".
        mTotalSignednumTv.setText("/" + mMaxMemberNum);
        // Both must exist before pageControlRadar schedules the polling task on them.
        mTimer = new Timer();
        mRefreshHandler = new Handler();
        //显示雷达签到
        pageShowRadar();
        pageControlRadar();
    }


    /**
     * 雷达签到相关操作
     */
    private void pageControlRadar() {
        // Read once and captured as final, so the timer task and both click listeners use the same
        // id; a missing extra leaves it null.
        final String RadarRollcallId = getIntent().getStringExtra("RadarRollcallId");
        //已签到人数
        radarResfrshRollcallNum(RadarRollcallId);
        
        mYetSignedResultRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SignRadarResultActivity.this, SignedMemberListActivity.class);
                // The member list gets the radar id under its own key, with flag "RadarRollcall"
                // naming the sign-in kind.
                intent.putExtra("RadarRollcallId", RadarRollcallId);
                intent.putExtra("taskId", mTaskId);
                intent.putExtra("flag", "RadarRollcall");
                intent.putExtra("startTime", startTime);
                intent.putExtra("totalMember", mMaxMemberNum);
                startActivity(intent);

            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowEndDialog(RadarRollcallId);

            }
        });

    }
    /**
     * 计时器
     */
    public void radarResfrshRollcallNum(final String RadarRollcallId){

        // Runs on the Timer's background thread. Posting to mRefreshHandler moves the request to
        // the main thread, where runOnUiThread runs it at once.
        mTimerTask = new TimerTask() {
            public void run() {
                mRefreshHandler.post(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {// UI thread
                            @Override
                            public void run() {
                                RollcallRefreshNum(RadarRollcallId);
                            }
                        });
                    }
                });
            }
        };
        // The first poll goes out after 500 ms and then one every 3000 ms until onDestroy cancels
        // the timer.
        mTimer.schedule(mTimerTask, 500, 3000);
    }


    /**
     * 雷达签到的接口
     * 目前只有查询雷达签到的人数
     */
    private void RollcallRefreshNum(String rollcallId) {

        // Only taskId and the rollcall id are sent, and this poll shows no loading dialog.
        Map<String, String> params = new HashMap<String, String>();

        params.put("taskId", mTaskId);
        params.put("rollcallId", rollcallId);

        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLNUM, "1.0", params, mHandler,
                590372, RefreshRollcallNumEntity.class);

    }

    /**
     *签到结束调用的接口
     */
    private void FinishedRollcall(String rollcallId) {

        Map<String, String> params = new HashMap<String, String>();

        params.put("rollcallId", rollcallId);
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", userId);
        //显示加载进度圈
        LoadingProgressDialog.showLoadingProgressDialog(this);

        // The reply with code 590232 goes to rollcallFinish, and mHandler cancels the loading
        // dialog shown above.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLFINISH, "1.0", params, mHandler,
                590232, CommonEntity.class);

    }
    private void rollcallFinish(Message msg) {
        // On failure the error text from obj is shown and the session stays open.
        if (msg.arg2 != 0) {
            String errorMsg = (String) msg.obj;
            Toast.makeText(SignRadarResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // An event with arg1 10 is posted on the event bus before the manager page opens.
                EventBusController.BusEvent e = new EventBusController.BusEvent();
                e.arg1 = 10;
                EventBusController.post(e);
                Intent intent = new Intent(SignRadarResultActivity.this, SignManagerActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("taskId", mTaskId);
                startActivity(intent);
                // The animation is cleared before finish, and onDestroy then cancels the polling
                // timer.
                mRadarLayoutIv.clearAnimation();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     *进入雷达签到结果界面，显示的刷新签到的人数
     */
    private void refreshRollCallNum(Message msg) {

        // A failed poll is dropped silently, and the next one comes 3 s later.
        if (msg.arg2 != 0) {

            String errorMsg = (String) msg.obj;

        } else {
            try {

                RefreshRollcallNumEntity dataEntity = (RefreshRollcallNumEntity) msg.obj;
                if (dataEntity == null) {
                    return;
                }
                int rollcallNum = dataEntity.getRollcallNum();
                // Each reply replaces the count text, so 7 shows as "7"; a null entity keeps the
                // last value.
                mYetSignedNumTv.setText(rollcallNum + "");
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 点击结束签到按钮，跳出的对话框
     */
    private void ShowEndDialog(final String rollcallId) {
        // A new dialog is built on each tap and kept in the field so its button callbacks can
        // dismiss it.
        selfDialog = new SignfinishDialog(SignRadarResultActivity.this);
        selfDialog.setMessage("确认要结束签到?");
        selfDialog.setYesOnclickListener("确认", new SignfinishDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Sends the finish request and then closes the dialog; the result arrives later
                // through mHandler.
                FinishedRollcall(rollcallId);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SignfinishDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }
    /**
     * 雷达签到的界面
     */
    private void pageShowRadar() {

        // Switches the icons and the signed text and count to blue before the animation is
        // attached.
        mSignGrayIcon.setVisibility(View.INVISIBLE);
        mSignBlueIcon.setVisibility(View.VISIBLE);
        
        mYetSignedTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
        mYetSignedNumTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
        
        // The animation comes from a resource, and a LinearInterpolator keeps its rate constant
        // instead of easing at the ends.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.statr_sign_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mRadarLayoutIv.setAnimation(operatingAnim);
                   
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the count polling so no requests are sent once the page is gone.
        if(mTimer != null) {
            mTimer.cancel();
        }
       
    }
}
