/*
 * Runs as a started service that uploads the most recent unsynced video watch record for the
 * logged-in user. Each start reads one record from the history DAO. If the record already has an
 * assessment id, it is posted with the watch position and watch length. Otherwise the id is first
 * requested from the server and cached in the assessment table, and then the upload runs. A
 * successful upload marks the history row as synced, and both network steps retry through static
 * counters that every call in the process shares.
 */
package net.ralrivel.project.wisdom.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.network.http.CommonServiceCallback;
import net.ralrivel.project.corelib.network.http.HttpMessage;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.db.dao.StudyCourseAssessmentDao;
import net.ralrivel.project.wisdom.db.dao.StudyCourseHistoryDao;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;

/**
 * 上传课程记录后台服务
 *
 */
public class UploadCourseRecordService extends Service {
	
	private static String TAG = "UploadCourseRecord";
	/**
	 * Counts upload resends after failed responses. It is static, so all records and service
	 * instances in the process share it, and it is reset only once the limit is passed.
	 */
	private static int mUploadRetryCount = 0;
	/**
	 * Counts assessment-id lookup retries; it is reset by a successful lookup or once the limit is
	 * passed.
	 */
	private static int mRetryCount = 0;

	@Override
	public void onCreate() {
		super.onCreate(); 
		// From Android O on, the service moves itself to the foreground as soon as it is created,
		// with an ongoing minimum-priority notification under id 101.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForeground();
        }
	}

	private void startForeground(){
        NotificationCompat.Builder builder = null;
        Notification notification = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The builder needs an existing channel id, so createNotificationChannel registers the
            // channel and returns that same id string.
            builder = new NotificationCompat.Builder(this, createNotificationChannel());
        }else{
            builder = new NotificationCompat.Builder(this, null);
        }
        notification = builder.setOngoing(true)
                .setSmallIcon(R.mipmap.sxxyzhxy_desk_logo)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        startForeground(101, notification);
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(){
        // Registering a channel id that already exists creates no duplicate, so this can run on
        // every creation.
        NotificationChannel notificationChannel = new NotificationChannel("upload_course_record_service",
                "UPLOAD_COURSE_RECORD_SERVICE", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return "upload_course_record_service";
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Nothing is read without a logged-in user. START_NOT_STICKY means a killed service is not
		// restarted just to retry, so the next start command drives the next upload.
		if (UserManager.getInstance().getCurrentUser() != null) {
			findLastUnSyncCourseHistory();
		}
		return START_NOT_STICKY;
	}
	
	/**
	 * 查找最后一条需要同步的考核时间及观看点
	 */
	private void findLastUnSyncCourseHistory() {
		StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
		StudyCourseAssessmentEntity entity = null;
		try {
			// Only the last unsynced record is handled per start; DAO errors are printed and
			// dropped.
			entity = dao.findLastUnSyncCourseHistory();
			if (entity != null) {
				uploadUnSyncCourseHistory(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传需要同步的考核时间及观看点
	 * @param entity
	 */
	private void uploadUnSyncCourseHistory(final StudyCourseAssessmentEntity entity) {
		// The upload needs both an assessment id and a logged-in user. With a user but no id, the id
		// is fetched first, and that lookup calls back into this method.
		User currentUser = UserManager.getInstance().getCurrentUser();
		// 判断考核记录ID是否为空
		if (StringUtil.isNotEmpty(entity.getAssessmentId()) && currentUser != null) {
			// 调用接口,上传考核时间及观看点
			Map<String, String> map = new HashMap<>();
			map.put("assessmentId", entity.getAssessmentId());
			map.put("userId", currentUser.getUserId());
			// 观看点单位为秒
			map.put("watchSpot", String.valueOf(entity.getHistoryPosition() / 1000));
			// watchSpot is the stored position divided by 1000, so 125000 becomes 125; watchLength
			// is sent as stored.
			map.put("watchLength", String.valueOf(entity.getWatchLength())); 

			// The response arrives through this Handler. Only messages whose arg1 equals the
			// constant passed at the end of the call are handled, and a nonzero arg2 counts as
			// failure.
			WisdomHttpUtil.sendAsyncPostRequest(Urls.VIDEO_RECORD_URI, "1.0", map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.arg1 == 589910) {
                        if(msg.arg2 != 0) {
                            // A resend re-enters this method with the same entity, and the counter
                            // rises after each resend. With counts 0 to 3, four resends go out;
                            // the fifth failure sees 4, resets the counter to 0 and gives up.
                            if(mUploadRetryCount > 3){
                                mUploadRetryCount = 0;
                                return;
                            }
                            uploadUnSyncCourseHistory(entity);
                            mUploadRetryCount++;
                            Log.i(TAG, "上传考核时间及观看点失败!");
                        } else {
                        	try {
								// 同步成功后更新状态为已同步
								StudyCourseHistoryDao dao =new StudyCourseHistoryDao(UploadCourseRecordService.this);
								ContentValues values = new ContentValues();
								values.put("sync_state", BooleanEnum.True.getValue());
								// The history row is matched by video, resource and course version
								// id, and its sync_state is set to the true value.
								dao.update(entity.getVideoId(), entity.getResourceId(), entity.getCourseVersionId(), values);
							} catch (Exception e) {
								e.printStackTrace();
							}
                            Log.i(TAG, "上传考核时间及观看点成功!");
                        }
                    }
                }
            }, 589910, CommonEntity.class);
			
		} else if (currentUser != null) {
			// 如果没有获取到考核记录ID, 那么通过课程活动ID获取课程考核记录ID
			getAssessmentId(entity);
		}
	}
	
	/**
	 * 获取考核记录Id
	 */
	private void getAssessmentId(final StudyCourseAssessmentEntity entity) {
		// Looks up the assessment id by course version, video id (sent as courseActivityId) and
		// the record's user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("courseVersionId", entity.getCourseVersionId());
		params.put("courseActivityId", entity.getVideoId());
		params.put("userId", entity.getUserId());
		
		// The TypeToken makes the HTTP helper parse the result as a string map, which onSuccess
		// receives as object.
		TypeToken<Map<String, String>> type = new TypeToken<Map<String, String>>(){};
		// 获取课程考核记录ID
		WisdomHttpUtil.sendAsyncPostRequest(Urls.VIDEO_ASSESSMENT_URI, "1.0", params, new CommonServiceCallback() {
			
			@Override
			public void onSuccess(String resultStr, Map<String, String> resultMap,
					HttpMessage httpMessage, Object object) {
				mRetryCount = 0;		// 重置重试次数
				// 返回结果为考核记录ID
				Map<String, String> assessmentIdMap = (Map<String, String>) object;
				// A null map or an empty id ends the chain without an upload. The id is read from the "id" key.
				if (assessmentIdMap != null && StringUtil.isNotEmpty(assessmentIdMap.get("id"))) {
					// The id is set on the entity and stored in the assessment table, and the
					// upload is then retried; this time it takes the posting branch because the id
					// is no longer empty.
					entity.setAssessmentId(assessmentIdMap.get("id"));
					// 保存到本地
					saveAssessmentId(entity);
					// 调用接口,上传考核时间及观看点
					uploadUnSyncCourseHistory(entity);
				}
			}
			
			@Override
			public void onFailure(String resultStr, HttpMessage httpMessage) {
				// Same bound as the upload resends: up to four repeat lookups, then the counter is
				// reset and the record waits for a later start.
				if(mRetryCount > 3){
					mRetryCount = 0;
					return;
				}
				getAssessmentId(entity);
				mRetryCount++;
			}
		}, type);
	}

	/**
	 * 保存考核记录Id
	 * @param entity
	 */
	private void saveAssessmentId(StudyCourseAssessmentEntity entity) {
		// Only the identifying fields and the new id are copied into a fresh entity before saving;
		// save errors are printed and dropped.
		StudyCourseAssessmentEntity assessmentEntity = new StudyCourseAssessmentEntity();
		assessmentEntity.setUserId(entity.getUserId());
		assessmentEntity.setCourseVersionId(entity.getCourseVersionId());
		assessmentEntity.setVideoId(entity.getVideoId());
		assessmentEntity.setResourceId(entity.getResourceId());
		assessmentEntity.setAssessmentId(entity.getAssessmentId());
		try {
			StudyCourseAssessmentDao dao = new StudyCourseAssessmentDao(this);
			dao.save(assessmentEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The service is started only and returns no binder, so it cannot be bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
