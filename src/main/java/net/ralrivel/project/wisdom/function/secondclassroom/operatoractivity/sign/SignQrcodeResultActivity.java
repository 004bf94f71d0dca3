/*
 * Shows a live QR code for a sign-in session, polls the signed-in count, and ends the session when
 * the user confirms. onCreate reads the rollcall id, QR path, start time and expected count from
 * the intent. initView binds the views, and initData shows the first QR image and starts a Timer
 * that sends a count request every 3 s. onStart runs a LooperThread whose callback pauses it and
 * asks the server for a new QR path; the reply resumes it, so each refresh waits for the previous
 * reply. Every reply reaches mHandler keyed by its request code, and a successful finish opens
 * SignManagerActivity and closes this page.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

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
import net.ralrivel.project.wisdom.entity.QrcodeLaunchEntity;
import net.ralrivel.project.wisdom.entity.RefreshRollcallNumEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.thread.LooperThread;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 二维码签到界面
 *
 */
public class SignQrcodeResultActivity extends SubFragmentActivity {
    
    /**
     *二维码签到的图片
     */
    private ImageView mSignQrcodeIv;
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
     *二维码签到布局
     */
    private RelativeLayout mQrcodePicRl;

    /**
     *TaskId
     */
    private String mTaskId;

    /**
     *二维码签到的id
     */
    private String mQrcodeRollcallId;
    
    /**
     *二维码路径
     */
    private String mQrcodePathUrl;
    /**
     *userId
     */
    private String userId;
    
    /**
     *应签到参与人数
     */
    private int mMaxMemberNum;
    
    /**
     *签到界面开始时间
     */
    private String startTime;
    /**
     *ActivityID
     */
    private String mActivityId;
    /**
     * 刷新已签到人数的计时器
     */
    private Timer mTimer;

    /**
     * 二维码的更新线程
     */
    private LooperThread mQrcodeLooperThread;
    
    /**
     * Polling task built in qrcodeResfrshRollcallNum; it holds the rollcall id passed in when it
     * was scheduled.
     */
    private TimerTask mTimerTask;

    /**
     * Created in initData on the main thread, so runnables the timer posts to it run on the main
     * thread instead of the Timer's own thread.
     */
    private Handler mRefreshHandler;
    
    protected UserManager userManager;

    /**
     * 定义签到结束对话框
     */
    private SignfinishDialog selfDialog;
    
    /**
     * All three request types reply to this handler. It is created while the activity is
     * constructed, so replies are handled on the main thread. The loading dialog is cancelled for
     * every reply except the silent count polls every 3 s.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 != 590372) {
                LoadingProgressDialog.cancelLoadingDialog();
            }

            // arg1 carries the code given to sendAsyncPostRequest, which routes each reply: 590849
            // for the QR refresh, 590372 for the count, 590232 for finish.
            switch (msg.arg1) {
                case 590849:
                    refreshQrcodeResult(msg);
                    break;
                case 590372:
                    refreshRollCallNum(msg);
                    break;
                case 590232:
                    rollcallFinish(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views. The extras must be read before it
        // because initView falls back to the clock only when startTime is empty.
        setContentView(R.layout.activity_sign_qrcode_result);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        // A missing MaxMemberNum extra gives 0, shown later as "/0".
        mMaxMemberNum = getIntent().getIntExtra("MaxMemberNum", 0);
        startTime = getIntent().getStringExtra("startTime");
        mQrcodeRollcallId = getIntent().getStringExtra("QrcodeRollcallId");
        mQrcodePathUrl = getIntent().getStringExtra("QrcodePathUrl");
        initView();
        initData();

    }

    /**
     *初始化头部
     */
    private void initView() {

        // When no start time is passed, the current clock time is used with the minute padded to
        // two digits and the hour unpadded: 9:05 gives "9:05", 14:30 gives "14:30".
        if(StringUtil.isEmpty(startTime)) {
            if(Calendar.getInstance().get(Calendar.MINUTE)<10) {
                startTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":0" + Calendar.getInstance().get(Calendar.MINUTE);
            }else {
                startTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":" + Calendar.getInstance().get(Calendar.MINUTE);
            }
        }

        setHeaderTitle(startTime + "- 签到");

        // This listener is replaced in pageControlQrcode, so a tap on the right button opens the
        // end dialog.
        mRightBtn.setText("结束");
        mRightBtn.setOnClickListener(this);

        //获取TaskId
        mTaskId = getIntent().getStringExtra("taskId");

        //获取应签到人数
        mMaxMemberNum = getIntent().getIntExtra("MaxMemberNum", 0);

        //获取ActivityId
        mActivityId = getIntent().getStringExtra("activityId");
        
        // This user id goes with the rollcall id, taskId and activityId on every QR refresh and
        // finish request.
        userId = UserManager.getInstance().getCurrentUser().getUserId();

        //二维码签到布局
        mQrcodePicRl = (RelativeLayout) findViewById(R.id.rl_sign_result_qrcode_layout);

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

        //全部在一起的布局，可以跳转到已经签到成员列表
        mYetSignedResultRl = (RelativeLayout) findViewById(R.id.rl_bottom_sign_result);

        //二维码图片
        mSignQrcodeIv = (ImageView) findViewById(R.id.iv_sign_result_qrcode);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Runs on first start and again after onRestart, since Android calls onStart after
        // onRestart.
        refreshQrcodeLooperThread();

    }

    /**
     * 更新二维码签到的线程
     */
    private void refreshQrcodeLooperThread() {

        // A thread that is still alive is resumed. A missing or ended one is replaced by a new
        // LooperThread, started with a callback that pauses it and requests a new QR path.
        if (mQrcodeLooperThread != null && mQrcodeLooperThread.isAlive()) {
            mQrcodeLooperThread.doResume();
        } else {
            mQrcodeLooperThread = new LooperThread(3, 5000, new LooperThread.Callback() {

                @Override
                public void onLooperCallback(int arg) {

                    // The field is cleared in onDestroy, hence the null check. This pause pairs
                    // with the resume in refreshQrcodeResult, which happens after every refresh
                    // reply received before onDestroy.
                    if (mQrcodeLooperThread != null) {
                        mQrcodeLooperThread.doPause();
                    }
                    refreshQrcode(mQrcodeRollcallId);
                }
            });
            mQrcodeLooperThread.doStart();
        }

    }

    /**
     *得到更新二维码路径的url
     */
    private void refreshQrcode(String qrcodeRollcallId) {

        //更新二维码
        Map<String, String> params = new HashMap<String, String>();

        // The rollcall id is read from mQrcodeRollcallId when the callback fires; taskId,
        // activityId and userId were set in initView.
        params.put("rollcallId", qrcodeRollcallId);
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", userId);

        //显示加载进度圈
        LoadingProgressDialog.showLoadingProgressDialog(this);

        // mHandler cancels the loading dialog shown above when the reply with code 590849 arrives,
        // and the same reply resumes the refresh thread.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_QRREFRESHHANDLER_URI, "1.0", params, mHandler,
                590849, QrcodeLaunchEntity.class);
    }

    /**
     * 初始化
     */
    private void initData() {
        //显示应签到人数
        mTotalSignednumTv.setText("/" + mMaxMemberNum);
        // The timer and handler must exist before pageControlQrcode schedules the count polling
        // task on them.
        mTimer = new Timer();
        mRefreshHandler = new Handler();
        //展示二维码
        pageShowQrcode();
        // Shows the QR from the intent first. pageControlQrcode then starts count polling and
        // wires the member list and end button handlers.
        pageControlQrcode();
    }

    private void pageControlQrcode() {
        //已签到人数的计时器接口
        qrcodeResfrshRollcallNum(mQrcodeRollcallId);

        mYetSignedResultRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The member list gets the same rollcall id, task, start time and total, with flag
                // "QrcodeRollcall" naming the sign-in kind.
                Intent intent = new Intent(SignQrcodeResultActivity.this, SignedMemberListActivity.class);
                intent.putExtra("QrcodeRollcallId", mQrcodeRollcallId);
                intent.putExtra("taskId", mTaskId);
                intent.putExtra("flag", "QrcodeRollcall");
                intent.putExtra("startTime", startTime);
                intent.putExtra("totalMember", mMaxMemberNum);
                startActivity(intent);

            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowEndDialog(mQrcodeRollcallId);

            }
        });
    }

    /**
     * 计时器
     */
    public void qrcodeResfrshRollcallNum(final String QrcodeRollcallId){

        // The task runs on the Timer's background thread, so it posts to mRefreshHandler to reach
        // the main thread. runOnUiThread there runs the request at once because it is already on
        // that thread.
        mTimerTask = new TimerTask() {
            public void run() {
                mRefreshHandler.post(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {// UI thread
                            @Override
                            public void run() {
                                RollcallRefreshNum(QrcodeRollcallId);
                            }
                        });
                    }
                });
            }
        };
        // The first poll goes out after 500 ms and then one every 3000 ms, for example at 0.5 s,
        // 3.5 s and 6.5 s, until onDestroy cancels the timer.
        mTimer.schedule(mTimerTask, 500, 3000);
    }
    /**
     * 进入页面就跳出已经签到的人数
     */
    private void RollcallRefreshNum(String rollcallId) {

        // Count polls send only taskId and the rollcall id and show no loading dialog.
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

        // Called only from the end dialog's confirm button; the reply with code 590232 goes to
        // rollcallFinish.
        Map<String, String> params = new HashMap<String, String>();

        params.put("rollcallId", rollcallId);
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", userId);
        //显示加载进度圈
        LoadingProgressDialog.showLoadingProgressDialog(this);

        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLFINISH, "1.0", params, mHandler,
                590232, CommonEntity.class);

    }
    /**
     *更新二维码接口的回调函数
     */
    private void refreshQrcodeResult(Message msg) {

        // A non-zero arg2 marks a failed request, with the error text in obj. Nothing is shown,
        // but the refresh thread is resumed so the next refresh is tried.
        if (msg.arg2 != 0) {

            String errorMsg = (String) msg.obj;
            if (mQrcodeLooperThread != null) {
                refreshQrcodeLooperThread();
            }

        } else {
            try {
                // The thread is resumed before the entity is checked, so a null entity or an empty
                // pathUrl still keeps the refresh loop running. After onDestroy the field is null
                // and no thread is resumed or created.
                if (mQrcodeLooperThread != null) {
                    refreshQrcodeLooperThread();
                }
                // On success obj holds the QrcodeLaunchEntity type that refreshQrcode asked the
                // request to build.
                QrcodeLaunchEntity dataEntity = (QrcodeLaunchEntity) msg.obj;
                if (dataEntity == null) {
                    return;
                }
                String pathUrl = dataEntity.getPathUrl();
                // A null entity or an empty path leaves the current QR image on screen.
                if (StringUtil.isEmpty(pathUrl)) {
                    return;
                }
                //加载二维码
                 Glide.with(this)
                          .load(pathUrl)
                          .into(mSignQrcodeIv);
            } catch (Exception e) {
                // A failed cast or image load is only printed, and the refresh thread has already
                // been resumed.
                e.printStackTrace();
            }
        }

    }

    private void rollcallFinish(Message msg) {
        // On failure the server's error text from obj is shown and the page stays open, so the
        // user can try ending again.
        if (msg.arg2 != 0) {
            String errorMsg = (String) msg.obj;
            Toast.makeText(SignQrcodeResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // An event with arg1 10 is posted on the event bus before this page opens
                // SignManagerActivity.
                EventBusController.BusEvent e = new EventBusController.BusEvent();
                e.arg1 = 10;
                EventBusController.post(e);
                Intent intent = new Intent(SignQrcodeResultActivity.this, SignManagerActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("taskId", mTaskId);
                startActivity(intent);
                // finish leads to onDestroy, which cancels the count timer and ends the refresh
                // thread.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     *进入签到码签到结果界面，显示的刷新签到的人数
     */
    private void refreshRollCallNum(Message msg) {

        // A failed count poll is dropped without a message, and the next poll comes 3 s later.
        if (msg.arg2 != 0) {
            String errorMsg = (String) msg.obj;
        } else {
            try {
                RefreshRollcallNumEntity dataEntity = (RefreshRollcallNumEntity) msg.obj;
                if (dataEntity == null) {
                    return;
                }
                int rollcallNum = dataEntity.getRollcallNum();
                // Each reply replaces the count text; for example, 12 shows as "12" beside "/40".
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
        // A new dialog is made on each tap and kept in selfDialog so the button callbacks can
        // dismiss it.
        selfDialog = new SignfinishDialog(SignQrcodeResultActivity.this);
        selfDialog.setMessage("确认要结束签到?");
        selfDialog.setYesOnclickListener("确认", new SignfinishDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The finish request is sent before the dialog closes, and its reply arrives later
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
     * 显示二维码的界面
     */
    private void pageShowQrcode() {

        // Shows the QR area and switches the icons and the signed text and count to the active
        // blue state.
        mQrcodePicRl.setVisibility(View.VISIBLE);

        mSignGrayIcon.setVisibility(View.INVISIBLE);
        mSignBlueIcon.setVisibility(View.VISIBLE);
        
        mYetSignedTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
        mYetSignedNumTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));

        //加载二维码
        Glide.with(this)
             .load(mQrcodePathUrl)
             .into(mSignQrcodeIv);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The thread is stopped while the page is hidden; onRestart and then onStart bring it
        // back.
        if(mQrcodeLooperThread!=null) {
            mQrcodeLooperThread.doStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mQrcodeLooperThread!=null) {
            mQrcodeLooperThread.doRestart();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer != null) {
            mTimer.cancel();
        }
        // After the thread is ended the field is set to null. refreshQrcodeResult and the looper
        // callback check that field, so no thread is resumed or recreated from them.
        if(mQrcodeLooperThread!=null) {
            mQrcodeLooperThread.doDestory();
        }
        mQrcodeLooperThread = null;
    }
}
