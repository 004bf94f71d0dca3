/*
 * Lists the on-site showcase images and videos of one task in a paged two-column grid, keeps a
 * second tab that lists earlier items by activity, and lets the user add photos from the camera or
 * an album, a recorded video, or local video files. Each file goes through two requests: an upload
 * to the file server, whose reply gives a folder, key and extension, and then a save request that
 * posts that location to the business server. Every reply arrives on one shared Handler and is
 * routed by the code passed with its request. needUploadCount and uploadedCount count successful
 * saves in the current batch, and the last one reloads page one of the list. mPageNo,
 * mHistoryPageNo and the shared isFirstIn flag decide whether a list reply replaces or extends an
 * adapter. When the task or activity audit state is pending-end or finished, the add and delete
 * controls are hidden.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.FileSizeUtil;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.FileTypeEnum;
import net.ralrivel.project.wisdom.dictionary.TransformedEnum;
import net.ralrivel.project.wisdom.entity.HomeworkAttachEntity;
import net.ralrivel.project.wisdom.entity.ShowLocalImageResultEntity;
import net.ralrivel.project.wisdom.entity.ShowSceneEntity;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.common.choosefile.AlbumChooseFileGroupActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.previewdialog.PreviewDialog;
import net.ralrivel.project.wisdom.function.teacher.weclass.VideoRecorderActivity;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 现场展示上传Activity
 *
 */
public class ShowLocaleUpdateActivity extends SubFragmentActivity {

    /**
     * Root of external storage. The camera output folder below is built from it.
     */
    private static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    private static final File FILE_LOCAL = new File(FILE_SDCARD, "wisdom/headerImg/");
    //展示图本地地址
    private static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
    /**
     * Request code for the camera capture. onActivityResult also compares against the literal 6
     * (and 5 for FLAG_CHOOSE_IMG), so these constants must keep those values.
     */
    private static final int FLAG_CHOOSE_PHONE = 6;
    // 找图片的标识
    private static final int FLAG_CHOOSE_IMG = 5;
    //录制的requestCode
    private static final int REQUEST_CODE_RECORD = 2457;
    //从本地视频文件选取
    private static final int REQUEST_CODE_LOCAL_FILE = 3;

    /**
     * Name of the picture file that doPhotograph asks the camera to write. takePicture rebuilds
     * the path from it, so both must see the same value. Being static, it is held by the class and
     * not by each instance.
     */
    private static String localTempImageFileName = "";
    private TextView mShowLocaleTv;
    private TextView mShowLocaleHistoryTv;
    private XRecyclerView mShowLocaleRv;
    private XRecyclerView mShowLocalHistoryRv;
    private ShowLocaleUpdateAdapter mHistoryAdapter;
    private ImageView mShowLocaleBackIv;
    /**
     * 展示课上传图片按钮
     */
    private ImageButton mShowLocaleCameraIBtn;
    /**
     * 展示课删除图片按钮
     */
    private ImageButton mShowLocaleDeleteIBtn;
    /**
     * 无数据提示view
     */
    private LinearLayout mNoDataLayout;
    /**
     * 展示图底部
     */
    private RelativeLayout mShowLocaleBottomRl;
    /**
     * 对话框
     */
    private Dialog mDialog;
    /**
     * 相册选择返回的路径
     */
    private ArrayList<String> mPath;
    /**
     * 展示图列表适配器
     */
    private ShowLocaleUpdateAdapter mShowLocaleAdapter;
    /**
     * 当前选中图片的数据
     */
    private ArrayList<ShowLocalImageResultEntity.PaginateDataBean> mSelectedPhotos = new ArrayList<>();
    /**
     * One-based page of the showcase list sent as pageNo. Reset to 1 whenever the list is rebuilt,
     * and increased by the load-more listener.
     */
    private int mPageNo = 1;
    /**
     * One-based page of the history list. It is independent of mPageNo, but both lists use the
     * same mPageSize.
     */
    private int mHistoryPageNo = 1;
    private int mPageSize = 10;
    /**
     * Total pages reported by the last showcase list reply. The load-more listener stops at this
     * bound.
     */
    private int pageCount;
    /**
     * True means the next list reply replaces the adapter's data instead of appending to it. Both
     * tabs share this flag, and the first reply on either tab clears it.
     */
    private boolean isFirstIn = true;
    private String mTaskId;
    private String mActivityId;
    /**
     * 展示列表图片路径
     */
    private List<String> ShowPhotoList;
    /**
     * Number of save confirmations expected for the current batch of uploads, set before the batch
     * starts.
     */
    private int needUploadCount = 0;
    /**
     * Successful save replies counted so far. When it equals needUploadCount, the list reloads and
     * the counter goes back to 0.
     */
    private int uploadedCount = 0;
    /**
     * Size of the video whose upload reply is being handled. It comes from FileSizeUtil with unit
     * type 2 and is truncated to int. It is sent as the size parameter of the video save request.
     */
    private int fileSize = 0;
    //任务活动审核状态
    private int mFinishAuditStateTask;
    //活动审核状态
    private int mFinishAuditStateActivity;

    /**
     * Receives every async reply, routed by msg.arg1, which is the code given to the request. In
     * each method it calls, arg2 other than 0 means failure and obj is then the error text.
     * Otherwise obj is the parsed entity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // Code passed by upLoadImg, so this is the image file-server reply.
                case 590726://图片上传
                    uploadGetImagePath(msg);
                    break;
                // Code passed by uploadGetImagePath, so this is the reply to the image save
                // request.
                case 590402://保存图片
                    imageSaveScene(msg);
                    break;
                // Reply to loadData. The spinner is closed before parsing, whether the request
                // failed or not.
                case 590356://展示图列表
                    LoadingProgressDialog.cancelLoadingDialog();
                    imageListScene(msg);
                    break;
                // Code passed by uploadVideoPath, so this is the reply to the video save request.
                case 590724://视频信息保存请求
                    uploadVideoRequest(msg);
                    break;
                // Code of the video upload. The reply first passes through videoUploadHandler,
                // which sets fileSize before forwarding it here.
                case 590725://视频上传请求
                    uploadVideoPath(msg);
                    break;
                // Reply to loadHistoryData, with the spinner closed first, as for the showcase
                // list.
                case 590403://展示图历史列表
                    LoadingProgressDialog.cancelLoadingDialog();
                    historyPrevious(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(true, R.layout.activity_show_locale);
        EventBusController.register(this);
        // initView must bind the views before initData sets the grid layout manager on the
        // showcase list.
        initView();
        // initData reads taskId and activityId, which loadData needs. It must therefore run before
        // the first load.
        initData();
        mFinishAuditStateTask = getIntent().getIntExtra("finishAuditStateTask", 0);
        mFinishAuditStateActivity = getIntent().getIntExtra("finishAuditStateActivity", 0);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The first showcase page loads on entry. Its reply closes the spinner opened just above.
        loadData();
    }

    private void initView() {
        mShowLocaleTv = (TextView) findViewById(R.id.tv_show_locale);
        mShowLocaleHistoryTv = (TextView) findViewById(R.id.tv_show_locale_history);
        mShowLocaleRv = (XRecyclerView) findViewById(R.id.rv_show_locale);
        // This list is paged only by pulling up to load more. Pull-to-refresh is off, and a full
        // reload happens through the tab, the bus event or a finished upload batch.
        mShowLocaleRv.setLoadingMoreEnabled(true);
        mShowLocaleRv.setPullRefreshEnabled(false);
        mShowLocaleCameraIBtn = (ImageButton) findViewById(R.id.ibtn_show_locale_camera);
        mShowLocaleBackIv = (ImageView) findViewById(R.id.iv_show_local_back);
        mShowLocalHistoryRv = (XRecyclerView) findViewById(R.id.rv_show_locale_history);
        mShowLocalHistoryRv.setLoadingMoreEnabled(true);
        mShowLocalHistoryRv.setPullRefreshEnabled(false);
        mShowLocaleDeleteIBtn = (ImageButton) findViewById(R.id.ib_show_locale_delete);
        mShowLocaleBottomRl = (RelativeLayout) findViewById(R.id.rv_show_locale_bottom);
        // Read here because the visibility choice below depends on them, and initView runs before
        // onCreate's own read of the same extras.
        mFinishAuditStateTask = getIntent().getIntExtra("finishAuditStateTask", 0);
        mFinishAuditStateActivity = getIntent().getIntExtra("finishAuditStateActivity", 0);
        // In a pending-end or finished state, the delete button and the add bar are hidden and get
        // no click listener, so items can be neither added nor removed.
        if (returnFinishedOrEndingPendingAudit()) {
            mShowLocaleDeleteIBtn.setVisibility(View.INVISIBLE);
            mShowLocaleBottomRl.setVisibility(View.INVISIBLE);
        } else {
            mShowLocaleDeleteIBtn.setVisibility(View.VISIBLE);
            mShowLocaleBottomRl.setVisibility(View.VISIBLE);
            mShowLocaleDeleteIBtn.setOnClickListener(this);
            mShowLocaleBottomRl.setOnClickListener(this);

        }
        // The two tabs, the camera button and the back arrow get listeners in every state.
        mShowLocaleTv.setOnClickListener(this);
        mShowLocaleHistoryTv.setOnClickListener(this);
        mShowLocaleCameraIBtn.setOnClickListener(this);
        mShowLocaleBackIv.setOnClickListener(this);
        mShowLocaleTv.setBackgroundResource(R.drawable.show_locale_show_bg);
        mShowLocaleHistoryTv.setBackgroundResource(R.drawable.show_locale_history_gray);
        mNoDataLayout = (LinearLayout) findViewById(R.id.ll_show_locale_no_data);

    }

    /**
     * 任务活动或者活动的审核状态是结束待审核、已结束
     *
     * @return
     */
    public Boolean returnFinishedOrEndingPendingAudit() {
        // True when either of the two states equals either of the two enum values. A missing extra
        // reads as 0, which matches only if one of those enum values is 0.
        if (mFinishAuditStateTask == ActivityStateEnum.EndingPendingAudit.getValue()
                || mFinishAuditStateTask == ActivityStateEnum.Finished.getValue()
                || mFinishAuditStateActivity == ActivityStateEnum.EndingPendingAudit.getValue()
                || mFinishAuditStateActivity == ActivityStateEnum.Finished.getValue()) {

            return true;
        }
        return false;
    }

    /**
     * 展示图列表
     */
    private void loadData() {
        // Asks for page mPageNo of mPageSize items of mTaskId. The reply comes back to handler
        // with code 590356 and is parsed as ShowLocalImageResultEntity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("pageNo", String.valueOf(mPageNo));
        params.put("pageSize", String.valueOf(mPageSize));
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_IMAGELISTSCENE, "2.0", params, handler,
                590356, ShowLocalImageResultEntity.class);

    }

    /**
     * Uploads one image as the multipart part named file, together with the tenant code. The reply
     * goes to uploadGetImagePath.
     */
    public void upLoadImg(String path) {
        File file = new File(path);
        if (file.isFile()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
            WisdomHttpUtil.asyncSimpleUpload(HttpRootUrlManager.getInstance().getCurrentExtraActivityUploadHttp(), handler,
                    590726, "file", file, params, HomeworkAttachEntity.class);
        } else {
            // When the path is not an existing file, an empty file is created there and uploaded
            // if creation worked. On IOException nothing is sent and this file is never counted
            // toward needUploadCount.
            try {
                file.createNewFile();
                if (file.isFile()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
                    WisdomHttpUtil.asyncSimpleUpload(HttpRootUrlManager.getInstance().getCurrentExtraActivityUploadHttp(),
                            handler, 590726, "file", file, params,
                            HomeworkAttachEntity.class);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 本地视频上传方法
     *
     * @param path
     */
    public void uploadVideo(String path) {
        //显示正在处理进度
        LoadingProgressDialog.showLoadingProgressDialog(this);
        File file = new File(path);
        // The size is taken before the isFile check and truncated by the int cast. For example,
        // 12.7 becomes 12.
        double size = FileSizeUtil.getFileOrFilesSize(path, 2);
        fileSize = (int) size;
        if (file.isFile()) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
            // Each upload gets its own forwarding handler that holds this file's size, so the size
            // is still correct when several uploads are running at once.
            WisdomHttpUtil.asyncSimpleUpload(HttpRootUrlManager.getInstance().getCurrentExtraActivityUploadVideoHttp(), videoUploadHandler(fileSize),
                    590725, "file", file, param, HomeworkAttachEntity.class);
        } else {
            try {
                file.createNewFile();
                if (file.isFile()) {
                    // Measured again after the empty file is created, since the earlier reading
                    // was taken before the file existed.
                    double size2 = FileSizeUtil.getFileOrFilesSize(path, 2);
                    fileSize = (int) size2;
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
                    WisdomHttpUtil.asyncSimpleUpload(HttpRootUrlManager.getInstance().getCurrentExtraActivityUploadVideoHttp(),
                            videoUploadHandler(fileSize), 590725, "file", file, param,
                            HomeworkAttachEntity.class);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a handler that holds the given size. On each message it first stores that size in
     * fileSize, then passes the message straight to the main handler in the same call.
     * uploadVideoPath therefore reads the size that belongs to the reply it is handling.
     */
    private Handler videoUploadHandler(final int size) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                fileSize = size;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * 视频信息保存结果返回
     *
     * @param msg
     */
    private void uploadVideoRequest(Message msg) {
        // Reply to the video save request. It counts toward the batch the same way imageSaveScene
        // does for images.
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            LoadingProgressDialog.cancelLoadingDialog();
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            // Only successful saves are counted. After a failure the count for the batch stops
            // short of needUploadCount, and no reload follows.
            uploadedCount++;
            // Example: three local videos give needUploadCount 3. The third successful save resets
            // the counter and loads page one again with isFirstIn set, so the grid is replaced.
            // The spinner stays open until that list reply closes it.
            if (uploadedCount == needUploadCount) {
                uploadedCount = 0;
                mPageNo = 1;
                isFirstIn = true;
                loadData();
            }
        }
    }

    /**
     * 视频保存在视频服务器后，视频信息保存在业务服务器
     *
     * @param msg
     */
    private void uploadVideoPath(Message msg) {
        // Handles the video file-server reply. On success, it posts the stored folder, key,
        // extension and size to the business server.
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            LoadingProgressDialog.cancelLoadingDialog();
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            HomeworkAttachEntity entity = (HomeworkAttachEntity) msg.obj;
            // A success without an entity ends this file's flow. The spinner closes, and no save
            // is sent or counted.
            if (null == entity) {
                LoadingProgressDialog.cancelLoadingDialog();
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userManager.getCurrentUser().getUserId());
            params.put("activityId", mActivityId);
            params.put("taskId", mTaskId);
            // fileSize here was set by videoUploadHandler just before this message was forwarded.
            params.put("size", String.valueOf(fileSize));
            params.put("folder", entity.getFolder());
            params.put("fileKey", entity.getFileKey());
            params.put("extName", entity.getExtName());
            // Shown again because the save request that follows is a separate round trip.
            LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_IMAGESAVESCENE_VIDEO_RUI, "1.0", params, handler,
                    590724, CommonEntity.class);
        }
    }


    /**
     * Handles the image file-server reply. It turns the stored location into one path string and
     * saves it against the task and activity.
     */
    public void uploadGetImagePath(Message msg) {
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            LoadingProgressDialog.cancelLoadingDialog();
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            HomeworkAttachEntity entity = (HomeworkAttachEntity) msg.obj;
            if (null == entity) {
                LoadingProgressDialog.cancelLoadingDialog();
                return;
            }
            // Example: folder a/b, key k1 and extension png give a/b/k1.png.
            String imagePath = entity.getFolder() + "/" + entity.getFileKey() + "." + entity.getExtName();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userManager.getCurrentUser().getUserId());
            params.put("activityId", mActivityId);
            params.put("taskId", mTaskId);
            params.put("imagePath", imagePath);
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_IMAGESAVESCENE, "1.0", params, handler,
                    590402, CommonEntity.class);
        }

    }

    /**
     * Reply to the image save request. Each success is counted, and the last one in the batch
     * reloads page one.
     */
    public void imageSaveScene(Message msg) {
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            LoadingProgressDialog.cancelLoadingDialog();
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            uploadedCount++;
            if (uploadedCount == needUploadCount) {
                uploadedCount = 0;
                mPageNo = 1;
                isFirstIn = true;
                loadData();
            }
        }
    }

    /**
     * Any exception thrown while applying the reply, for example from a malformed URL, is caught
     * and printed here, so one bad item does not close the screen.
     */
    public void imageListScene(Message msg) {
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                LoadImageListSceneSuccess(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Preview URLs, one per adapter item in the same order. The list is rebuilt on every reply,
     * because the preview dialog looks items up by adapter position.
     */
    private ArrayList<String> mPicList;

    /**
     * Applies one page of the showcase list. It shows the no-data view or the grid, replaces or
     * extends the adapter, then refreshes the preview list and the load-more listener.
     */
    private void LoadImageListSceneSuccess(Message msg) {

        ShowLocalImageResultEntity entity = (ShowLocalImageResultEntity) msg.obj;
        if (null == entity) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mShowLocaleRv.setVisibility(View.INVISIBLE);
            // The add bar is GONE in a pending-end or finished state and visible otherwise,
            // whether or not there is data.
            mShowLocaleBottomRl.setVisibility(returnFinishedOrEndingPendingAudit() == true ? View.GONE : View.VISIBLE);
            return;
        }
        // Stored before the empty check, so the load-more bound follows the server even when a
        // page is empty.
        pageCount = entity.getTotalPages();
        if (null == entity.getPaginateData() || entity.getPaginateData().isEmpty()) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mShowLocaleRv.setVisibility(View.INVISIBLE);
            mShowLocaleBottomRl.setVisibility(returnFinishedOrEndingPendingAudit() == true ? View.GONE : View.VISIBLE);

        } else {
            mNoDataLayout.setVisibility(View.INVISIBLE);
            mShowLocaleRv.setVisibility(View.VISIBLE);
            mShowLocaleBottomRl.setVisibility(returnFinishedOrEndingPendingAudit() == true ? View.GONE : View.VISIBLE);
            ShowPhotoList = new ArrayList<>();
            mPicList = new ArrayList<String>();
            List<ShowLocalImageResultEntity.PaginateDataBean> paginateData = entity.getPaginateData();
            // The first reply after a reset creates the adapter once or replaces its data. Later
            // replies append the next page.
            if (isFirstIn) {
                isFirstIn = false;
                if (mShowLocaleAdapter == null) {
                    mShowLocaleAdapter = new ShowLocaleUpdateAdapter(paginateData, this);
                    mShowLocaleRv.setAdapter(mShowLocaleAdapter);
                } else {
                    mShowLocaleAdapter.resetData(paginateData);
                    // Re-enables loading more after an earlier pass had reached the last page.
                    mShowLocaleRv.setNoMore(false);
                }
            } else {
                if (mShowLocaleAdapter != null) {
                    mShowLocaleAdapter.addData(paginateData);
                }
            }

            // Built from all items the adapter holds, not only this page, so each preview index
            // matches the grid position.
            if (mShowLocaleAdapter != null) {
                if (mShowLocaleAdapter.getData().size() > 0) {
                    List<ShowLocalImageResultEntity.PaginateDataBean> data = mShowLocaleAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // resType=1 是图片
                        if (data.get(i).getResType() == 1) {
                            String imageUrl = data.get(i).getImageUrl();
                            // Takes the suffix from the last dot onward, so a URL ending in x.png
                            // gives .png. A URL with no dot makes lastIndexOf return -1 and
                            // substring throw, and imageListScene catches that.
                            String suffix1 = imageUrl.substring(imageUrl.lastIndexOf(".")).substring(0);
                            if (suffix1.equals(FileTypeEnum.Jpg.getExt()) || suffix1.equals(FileTypeEnum.Jpeg.getExt()) || suffix1.equals(FileTypeEnum.Png.getExt())) {
                                mPicList.add(imageUrl);
                            } else {
                                // Other formats keep their slot so positions match the adapter.
                                mPicList.add(imageUrl);
                            }

                        } else {
                            String transformedUrl = data.get(i).getTransformedUrl();
                            mPicList.add(transformedUrl);
                        }
                    }

                }
            }

            // Attached again on every reply so that the click handler uses the newly built preview
            // list.
            clickToPreview(mShowLocaleAdapter, mPicList);
            // Installs the load-more listener, which also runs again on every successful reply.
            onLoadMore();
        }
    }


    /**
     * 上拉加载
     */
    private void onLoadMore() {
        // Each pull-up asks for the next page. Example: with pageCount 3 and mPageNo at 3, the
        // increment gives 4, which is clamped back to 3, the list is marked as having no more, and
        // no request is sent.
        mShowLocaleRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
                mPageNo++;
                if (mPageNo > pageCount) {
                    mPageNo = pageCount;
                    mShowLocaleRv.setNoMore(true);
                    LoadingProgressDialog.cancelLoadingDialog();
                    return;
                }
                mShowLocaleRv.setNoMore(false);
                loadData();
            }
        });
    }

    /**
     * Both the camera button and the add bar open the same chooser dialog. The delete button and
     * the bar only receive clicks when initView or ShowLocaleTab gave them this listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_show_locale:
                ShowLocaleTab();
                break;
            case R.id.tv_show_locale_history:
                ShowLocaleHistoryTab();
                break;
            case R.id.ibtn_show_locale_camera:
                showDialog();
                break;
            case R.id.iv_show_local_back:
                finish();
                break;
            case R.id.ib_show_locale_delete:
                deleteAttach();
                break;
            case R.id.rv_show_locale_bottom:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the delete screen with the id and imageUrl of every item loaded so far, plus the task
     * id. With no adapter or no items, it shows a toast and stops.
     */
    private void deleteAttach() {
        if (null == mShowLocaleAdapter || mShowLocaleAdapter.getData().size() == 0) {
            Toast.makeText(this, "\u65e0\u53ef\u5220\u9664\u8d44\u6e90", Toast.LENGTH_SHORT).show();
            return;
        }

        List<ShowSceneEntity> deletePhoto = new ArrayList<>();
        List<ShowLocalImageResultEntity.PaginateDataBean> data = mShowLocaleAdapter.getData();
        for (ShowLocalImageResultEntity.PaginateDataBean paginateDataBean : data) {
            ShowSceneEntity showSceneEntity = new ShowSceneEntity(paginateDataBean.getId(), paginateDataBean.getImageUrl());
            deletePhoto.add(showSceneEntity);
        }

        if (deletePhoto.size() > 0) {
            Intent intent = new Intent(this, ShowLocalDeleteUpdateActivity.class);
            // Sent as one Serializable extra. The ArrayList itself implements Serializable.
            intent.putExtra("deletePhoto", (Serializable) deletePhoto);
            intent.putExtra("taskId", mTaskId);
            startActivity(intent);
        }
    }

    /**
     * 显示选择图片对话框
     */
    private void showDialog() {
        // A new dialog is built on every open and kept in mDialog, so that the later camera, album
        // and video steps can dismiss it.
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.show_locale_choose_dialog, null);
        TextView camera = (TextView) inflate.findViewById(R.id.bt_show_locale_camera_dialog_item);
        TextView img = (TextView) inflate.findViewById(R.id.show_locale_dialog_item_img);
        Button cancel = (Button) inflate.findViewById(R.id.show_locale_dialog_item_cancel);
        TextView video = (TextView) inflate.findViewById(R.id.show_locale_dialog_item_video);
        TextView albumVideo = (TextView) inflate.findViewById(R.id.show_locale_dialog_item_album_video);
        camera.setOnClickListener(this);
        img.setOnClickListener(this);
        cancel.setOnClickListener(this);
        video.setOnClickListener(this);
        albumVideo.setOnClickListener(this);
        // The listeners below replace the ones set just above, because a view holds only one click
        // listener. Dialog clicks therefore never reach onClick.
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkPermissionsForPhotograph();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkPermissionsForAlbum();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the permission check. takeVideo shows it again. It is
                // closed when the permission is not yet granted or the recording returns no result.
                LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
                checkPermissionsForVideoRecord();
            }
        });
        albumVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsForLocalFile();
            }
        });
        mDialog.setContentView(inflate);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet takes the full height and width of the default display and is pinned to the
        // bottom.
        lp.height = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = this.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        // Touching outside the sheet closes it without any action.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * checkPermissions returning true means the action runs at once. Otherwise onActivityResult
     * runs the action again when it sees this request code with result code 0.
     */
    private void checkPermissionsForPhotograph() {
        if (checkPermissions(PermissionRequestCodes.SHOWLOCALEUPDATE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doPhotograph();
        }
    }

    /**
     * The album picker needs the storage permissions only, not the camera.
     */
    private void checkPermissionsForAlbum() {
        if (checkPermissions(PermissionRequestCodes.SHOWLOCALEUPDATE_ALBUM_PERMISSIONS_REQUEST_CODE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            chooseFromAlbum();
        }
    }

    /**
     * Recording also needs the microphone, in addition to the camera and storage.
     */
    private void checkPermissionsForVideoRecord() {
        if (checkPermissions(PermissionRequestCodes.SHOWLOCALEUPDATE_VIDEORECORD_PERMISSIONS_REQUEST_CODE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)) {
            videoRecord();
        } else {
            LoadingProgressDialog.cancelLoadingDialog();
        }
    }

    /**
     * The local video picker needs the storage permissions only.
     */
    private void checkPermissionsForLocalFile() {
        if (checkPermissions(PermissionRequestCodes.SHOWLOCALEUPDATE_LOCALFILE_PERMISSIONS_REQUEST_CODE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doLocalFile();
        }
    }


    /**
     * Asks the system camera to write a new picture into the showcase folder. The reply comes back
     * under FLAG_CHOOSE_PHONE and is handled by takePicture.
     */
    private void doPhotograph() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
        // 判断内存卡是否可用

        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                localTempImageFileName = "";
                // A timestamp in milliseconds followed by .png, so each capture gets a new file
                // name.
                localTempImageFileName = String.valueOf(new Date().getTime()) + ".png";
                File filePath = FILE_PIC_SCREENSHOT;
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(filePath, localTempImageFileName);
                Uri uri;
                // From Android N onward, a file URI handed to another app throws, so a content URI
                // from FileProvider is used. The authority, package name followed by
                // .fileprovider, must match a provider declared with that authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra("orientation", 0);
                // The camera writes the full picture to this URI. The returned intent is not read
                // by takePicture, which rebuilds the path from localTempImageFileName.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, FLAG_CHOOSE_PHONE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 从相册中选择
     */
    private void chooseFromAlbum() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        // The picker returns the chosen paths under imagePaths, which choicePicture reads.
        Intent intent = new Intent(this, ShowLocaleAlbumFileActivity.class);
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    private void videoRecord() {
        // The dialog stays open here. takeVideo closes it when the recorder returns a result. The
        // recorder's path comes back under recorderPath.
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        startActivityForResult(intent, REQUEST_CODE_RECORD);
    }

    private void doLocalFile() {
        // The picker returns its paths under filePaths, which choiceVideo reads.
        Intent intent = new Intent(this, AlbumChooseFileGroupActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOCAL_FILE);
        if (mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    private void initData() {
        // Missing extras leave these null, and they are put into request parameters as they are.
        mTaskId = getIntent().getStringExtra("taskId");
        mActivityId = getIntent().getStringExtra("activityId");

        // Two columns for the showcase grid. The history grid gets its own layout manager in
        // historyPrevious.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        mShowLocaleRv.setLayoutManager(layoutManager);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imagedata) {
        super.onActivityResult(requestCode, resultCode, imagedata);
        // 6 and 5 are the values of FLAG_CHOOSE_PHONE and FLAG_CHOOSE_IMG.
        if (requestCode == 6 || requestCode == 5 || requestCode == REQUEST_CODE_RECORD
                || requestCode == REQUEST_CODE_LOCAL_FILE) {
            // Only RESULT_OK results are handled. A cancelled picker or camera changes nothing
            // here, except that a cancelled recording closes its spinner.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case FLAG_CHOOSE_PHONE:
                        takePicture(imagedata);
                        break;
                    case FLAG_CHOOSE_IMG:
                        choicePicture(imagedata);
                        break;
                    case REQUEST_CODE_RECORD:
                        takeVideo(imagedata);
                        break;
                    case REQUEST_CODE_LOCAL_FILE:
                        choiceVideo(imagedata);
                        break;
                    default:
                        break;

                }
            } else if (requestCode == REQUEST_CODE_RECORD) {
                // Closes the spinner that the video item opened before the permission check.
                LoadingProgressDialog.cancelLoadingDialog();
            }
        }

        // 权限申请返回后继续执行对应操作
        if (requestCode == PermissionRequestCodes.SHOWLOCALEUPDATE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE && resultCode == 0) {

            doPhotograph();

        }
        if (requestCode == PermissionRequestCodes.SHOWLOCALEUPDATE_ALBUM_PERMISSIONS_REQUEST_CODE && resultCode == 0) {

            chooseFromAlbum();

        }
        if (requestCode == PermissionRequestCodes.SHOWLOCALEUPDATE_VIDEORECORD_PERMISSIONS_REQUEST_CODE && resultCode == 0) {

            videoRecord();

        }
        if (requestCode == PermissionRequestCodes.SHOWLOCALEUPDATE_LOCALFILE_PERMISSIONS_REQUEST_CODE && resultCode == 0) {

            doLocalFile();

        }

    }

    //录像机录制视频视频
    private void takeVideo(Intent imagedata) {

        //显示正在处理进度
        LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
        //关闭对话框
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // A recorder result without data closes the spinner and uploads nothing.
        if (null != imagedata) {
            //视频上传
            needUploadCount = 1;
            // A recording is a batch of one, so its single successful save triggers the reload.
            uploadedCount = 0;
            // The size limit in releaseVideo applies only to recorded videos. Videos chosen in
            // choiceVideo go straight to uploadVideo.
            releaseVideo(imagedata.getStringExtra("recorderPath"));
        } else {
            //关闭进度弹出框
            LoadingProgressDialog.cancelLoadingDialog();
        }
    }

    //本地视频选取
    private void choiceVideo(Intent imagedata) {
        //显示正在处理进度
        LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
        //关闭对话框
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        List<String> paths = new ArrayList<>();
        if (null != imagedata) {
            ArrayList<String> stringArrayListExtra = imagedata.getStringArrayListExtra("filePaths");
            // needUploadCount is set to the number of returned paths before the uploads start, so
            // the last save reply can be recognised.
            needUploadCount = stringArrayListExtra.size();
            uploadedCount = 0;
            for (String path : stringArrayListExtra) {
                // Empty paths are skipped without being uploaded.
                if (StringUtil.isEmpty(path)) {
                    continue;
                }

                //视频上传
                uploadVideo(path);
            }
        } else {
            //关闭进度弹出框
            LoadingProgressDialog.cancelLoadingDialog();
        }
    }

    /**
     * Checks a recorded video before uploading it. An empty path or an oversized file closes the
     * spinner and stops.
     */
    private void releaseVideo(String path) {
        try {
            if (StringUtil.isEmpty(path)) {
                //关闭进度弹出框
                LoadingProgressDialog.cancelLoadingDialog();
                return;
            }
            // The limit is 40 * 1024 * 1024 = 41,943,040, in the unit that getFileSize returns. A
            // larger file shows a toast and is not uploaded.
            if (FileSizeUtil.getFileSize(path) > 40 * 1024 * 1024) {
                Toast.makeText(this, "\u89c6\u9891\u6587\u4ef6\u4e0d\u80fd\u5927\u4e8e40M", Toast.LENGTH_SHORT).show();
                LoadingProgressDialog.cancelLoadingDialog();
                return;
            }
            if ("".equals(path) || StringUtil.isEmpty(path)) {
                return;
            }

            //视频上传
            uploadVideo(path);

        } catch (Exception e) {
            // Any failure while checking or starting the upload is printed and ends this flow
            // without a toast.
            e.printStackTrace();
        }
    }


    /**
     * 展示图tab
     */
    public void ShowLocaleTab() {
        // Switches back to the showcase tab. It applies the audit-based visibility again, clears
        // the grid and loads page one from scratch.
        mNoDataLayout.setVisibility(View.INVISIBLE);
        mShowLocaleTv.setBackgroundResource(R.drawable.show_locale_show_bg);
        mFinishAuditStateTask = getIntent().getIntExtra("finishAuditStateTask", 0);
        if (returnFinishedOrEndingPendingAudit()) {
            mShowLocaleDeleteIBtn.setVisibility(View.INVISIBLE);
            mShowLocaleBottomRl.setVisibility(View.GONE);
        } else {
            mShowLocaleDeleteIBtn.setVisibility(View.VISIBLE);
            mShowLocaleBottomRl.setVisibility(View.VISIBLE);
            mShowLocaleDeleteIBtn.setOnClickListener(this);
            mShowLocaleBottomRl.setOnClickListener(this);

        }
        mShowLocaleHistoryTv.setBackgroundResource(R.drawable.show_locale_history_gray);
        mShowLocaleRv.setVisibility(View.VISIBLE);
        if (null != mShowLocaleAdapter) {
            // Cleared first so that items from before the reload are not shown while the request
            // is running.
            mShowLocaleAdapter.clear();
        }
        mShowLocalHistoryRv.setVisibility(View.INVISIBLE);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        mPageNo = 1;
        // isFirstIn is set so that the coming reply replaces the adapter data. It may have been
        // cleared by the history tab.
        isFirstIn = true;
        loadData();
    }

    /**
     * 历史记录tab
     */
    public void ShowLocaleHistoryTab() {
        // Switches to the history tab. Adding and deleting are hidden there in every state.
        mShowLocaleTv.setBackgroundResource(R.drawable.show_locale_show_bg_gray);
        mShowLocaleHistoryTv.setBackgroundResource(R.drawable.show_locale_history_blue);
        mShowLocaleDeleteIBtn.setVisibility(View.INVISIBLE);
        mShowLocaleBottomRl.setVisibility(View.GONE);
        mShowLocaleRv.setVisibility(View.INVISIBLE);
        mShowLocalHistoryRv.setVisibility(View.VISIBLE);
        mHistoryPageNo = 1;
        // The flag is shared with the showcase tab, so it must be set again here for the first
        // history reply to replace the data.
        isFirstIn = true;
        loadHistoryData();
    }

    //历史记录数据加载
    public void loadHistoryData() {
        // History is requested by activityId, while the showcase list uses taskId.
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", mActivityId);
        params.put("pageNo", String.valueOf(mHistoryPageNo));
        params.put("pageSize", String.valueOf(mPageSize));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_IMAGELISTPREVIOUS, "2.0", params, handler,
                590403, ShowLocalImageResultEntity.class);
    }

    //历史记录展示
    public void historyPrevious(Message msg) {

        // Ends the load-more footer first, so it stops spinning even when the reply is a failure.
        mShowLocalHistoryRv.loadMoreComplete();
        if (msg.arg2 != 0) {// 如果失败提示错误信息
            String error = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
        } else {
            ShowLocalImageResultEntity entity = (ShowLocalImageResultEntity) msg.obj;
            if (null == entity) {
                mNoDataLayout.setVisibility(View.VISIBLE);

                return;
            }
            // final so that the load-more listener below can hold this reply's page count. Each
            // successful reply installs a new listener with the current bound.
            final int historyPageCount = entity.getTotalPages();
            if (null == entity.getPaginateData() || entity.getPaginateData().isEmpty()) {
                mNoDataLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDataLayout.setVisibility(View.INVISIBLE);
                List<ShowLocalImageResultEntity.PaginateDataBean> paginateData = entity.getPaginateData();
                // A new two-column layout manager is set on every non-empty reply.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                mShowLocalHistoryRv.setLayoutManager(layoutManager);
                // Same replace-or-append rule as the showcase list, using the shared isFirstIn
                // flag and the separate history adapter.
                if (isFirstIn) {
                    isFirstIn = false;
                    if (mHistoryAdapter == null) {
                        mHistoryAdapter = new ShowLocaleUpdateAdapter(paginateData, this);
                        mShowLocalHistoryRv.setAdapter(mHistoryAdapter);
                    } else {

                        mHistoryAdapter.resetData(paginateData);
                        mShowLocalHistoryRv.setNoMore(false);
                    }
                } else {
                    if (mHistoryAdapter != null) {
                        mHistoryAdapter.addData(paginateData);
                    }
                }

                mShowLocalHistoryRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {


                    @Override
                    public void onLoadMore() {
                        LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
                        mHistoryPageNo++;
                        // Example: with historyPageCount 2 and mHistoryPageNo at 2, the next pull
                        // gives 3, which is clamped back to 2, marked as having no more, and no
                        // request is sent.
                        if (mHistoryPageNo > historyPageCount) {
                            mHistoryPageNo = historyPageCount;
                            mShowLocalHistoryRv.setNoMore(true);
                            LoadingProgressDialog.cancelLoadingDialog();
                            return;
                        }
                        mShowLocalHistoryRv.setNoMore(false);
                        loadHistoryData();
                    }
                });

                // The preview list is built from every item the history adapter holds.
                ArrayList<String> previewImageList = new ArrayList<String>();
                // Built from every item the history adapter holds, so that preview positions match
                // grid positions.
                for (ShowLocalImageResultEntity.PaginateDataBean paginateDataBean : mHistoryAdapter.getData()) {
                    if (paginateDataBean.getResType() == 1) {
                        previewImageList.add(paginateDataBean.getImageUrl());
                    } else {
                        previewImageList.add(paginateDataBean.getTransformedUrl());
                    }
                }
                clickToPreview(mHistoryAdapter, previewImageList);
            }
        }
    }

    /**
     * Sets the item click action of an adapter. Video items (resType 2) act on their transcoding
     * state, and all other items open PreviewDialog at the same index in previewImageList. The
     * list must therefore line up with adapter.getData() one to one.
     */
    private void clickToPreview(final ShowLocaleUpdateAdapter adapter,
                                final ArrayList<String> previewImageList) {

        adapter.setOnItemClickListener(new ShowLocaleUpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                int transformed = adapter.getData().get(position).getTransformed();
                String transformedUrl = adapter.getData().get(position).getTransformedUrl();
                //在这里 resType=1 是图片，2 是视频
                if (adapter.getData().get(position).getResType() == 2) {
                    // Both the transcoding and the needs-transcoding states only show a toast, and
                    // no player opens.
                    if (transformed == TransformedEnum.Transforming.getValue() || transformed == TransformedEnum.NeedTransform.getValue()) {
                        Toast.makeText(ShowLocaleUpdateActivity.this, "\u89c6\u9891\u6b63\u5728\u8f6c\u7801\uff0c\u8bf7\u7a0d\u540e", Toast.LENGTH_SHORT).show();
                    } else if (transformed == TransformedEnum.Transformed.getValue()) {
                        // Only a transcoded video opens the player, with transformedUrl passed as
                        // path.
                        Intent intent = new Intent(ShowLocaleUpdateActivity.this, ShortVideoActivity.class);
                        intent.putExtra("path", transformedUrl);
                        startActivity(intent);
                    } else if (transformed == TransformedEnum.TransformedFailed.getValue()) {
                        Toast.makeText(ShowLocaleUpdateActivity.this, "\u89c6\u9891\u8f6c\u7801\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Opens the image previewer at the clicked index of the list built for this
                    // adapter.
                    new PreviewDialog(ShowLocaleUpdateActivity.this, previewImageList, position).show();
                }
            }
        });
    }



    public void choicePicture(Intent imagedata) {
        // Reads the paths the album picker put under imagePaths.
        mPath = imagedata.getStringArrayListExtra("imagePaths");
        // No paths means nothing is uploaded and no spinner is shown.
        if (null == mPath || mPath.isEmpty()) {
            return;
        } else {
            // The batch size is set before any upload starts. The uploads run in parallel, and the
            // save reply that brings the count to this size triggers the reload.
            needUploadCount = mPath.size();
            uploadedCount = 0;
            //显示正在处理进度
            LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
            for (int i = 0; i < mPath.size(); i++) {
                ShowLocalImageResultEntity.PaginateDataBean entity = new ShowLocalImageResultEntity.PaginateDataBean();
                entity.setImageUrl(mPath.get(i));
                mSelectedPhotos.add(entity);
                upLoadImg(mPath.get(i));
            }

        }
    }

    public void takePicture(Intent imagedata) {
        //显示正在处理进度
        LoadingProgressDialog.showLoadingProgressDialog(ShowLocaleUpdateActivity.this);
        // The picture path is rebuilt from the static file name set in doPhotograph. The intent
        // data is not used.
        File tempFile = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
        ShowLocalImageResultEntity.PaginateDataBean entity = new ShowLocalImageResultEntity.PaginateDataBean();
        entity.setImageUrl(tempFile.getAbsolutePath());
        mSelectedPhotos.add(entity);
        // A camera capture is a batch of one upload.
        needUploadCount = 1;
        uploadedCount = 0;
        upLoadImg(tempFile.getAbsolutePath());
    }


    /**
     * 刷新展示图列表事件
     *
     * @param event
     */
    @Subscribe
    public void onBusEvent(EventBusController.BusEvent event) {
        // A bus event with arg1 8 reloads page one of the showcase list and replaces its data.
        if (8 == event.arg1) {
            mPageNo = 1;
            isFirstIn = true;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to pair with the register call in onCreate.
        // Otherwise the bus would keep a reference to the destroyed activity and keep delivering
        // events to it.
        EventBusController.unregister(this);
        super.onDestroy();

    }

}
