/*
 * Lets the user rotate and crop an image given by the "path" extra, saves the crop under a local
 * folder and uploads it, returning the local path and the server image path to the caller.
 * onCreate wraps the progress handler and runs init, which decodes a screen-sized bitmap and
 * builds a CropImage around the view and handler. The save button drives the upload, whose reply
 * arrives on the handler field and ends the activity with RESULT_OK. A second route,
 * updateImageUrl, posts the image path for the user and is answered through handleMessage(Message,
 * Activity).
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.popwin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.utils.FileSizeUtil;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseActivity;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.entity.HomeworkAttachEntity;
import net.ralrivel.project.wisdom.entity.UpdateImageUrlEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.UploadDownloadImgUtils;
import net.ralrivel.project.wisdom.utils.UserUtils;
import net.ralrivel.project.wisdom.utils.crop.CropImage;
import net.ralrivel.project.wisdom.utils.crop.CropImageView;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class LaunchActiveCropImageActivity extends BaseActivity implements View.OnClickListener, IActivityHandleMessage {
    public static final int SHOW_PROGRESS = 2000;
    public static final int REMOVE_PROGRESS = 2001;
    private String TAG = "CropImageActivity";
    /**
     * Filled by getWindowWH in init and used as the target size when decoding the source image.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    private Bitmap mBitmap;
    private CropImageView mImageView;
    private Button mSave;
    private Button mCancel;
    private String mPath;
    private String mImageUrl;
    private boolean isExit;
    private CropImage mCrop;
    private Button rotateLeft;
    private Button rotateRight;
    private User mUserInfo;
    private ProgressBar mProgressBar;

    private final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * The save step and updateImageUrlHandle both build file paths as this folder plus imgName.
     */
    private final File FILE_LOCAL = new File(FILE_SDCARD, "wisdom/headerImg/");// 本地文件路径
    /**
     * bitmap holds the last cropped image and imgName its file name; both are set on save and read
     * again when the server replies.
     */
    Bitmap bitmap = null;
    /**
     * 上传文件名
     */
    String imgName = null;

    /**
     * Removing pending SHOW_PROGRESS messages before hiding keeps a delayed show from making the
     * bar appear again after it was hidden.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case REMOVE_PROGRESS:
                    mHandler.removeMessages(SHOW_PROGRESS);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.gl_modify_avatar);
        mUserInfo = UserManager.getInstance().getCurrentUser();
        // This must happen before init(), because resetImageView hands mHandler to CropImage. The
        // replacement resets isExit and passes messages on to the progress handler.
        final Handler progressHandler = mHandler;
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isExit = false;
                progressHandler.handleMessage(msg);
            }
        };
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    private void init() {
        getWindowWH();
        // A missing extra leaves mPath null; decoding then yields no bitmap, and the activity
        // shows a toast and finishes.
        mPath = getIntent().getStringExtra("path");
        Log.i(TAG, "得到的图片的路径是 = " + mPath);

        // 画面控件初始化
        mImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);

        mSave = (Button) findViewById(R.id.image_save_bt);
        mCancel = (Button) findViewById(R.id.image_cancle_bt);

        rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
        rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
        // button listen
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        rotateLeft.setOnClickListener(this);
        rotateRight.setOnClickListener(this);

        try {
            // 获取原始图片
            mBitmap = createBitmap(mPath, screenWidth, screenHeight);
            if (mBitmap == null) {
                Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // 在UI上设置设置原始图片
                resetImageView(mBitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
        // This still runs after finish() above, because finish only schedules closing; the null
        // check below then skips the crop setup.
        addProgressbar();
        // 图片加载失败时不存在裁剪对象
        if (mCrop != null) {
            mCrop.startRotate(0.0f);
        }
    }

    private void getWindowWH() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）
    }

    /**
     * The view is cleared and given the bitmap before CropImage is built on it, and mHandler here
     * is already the wrapper made in onCreate.
     */
    private void resetImageView(Bitmap b) {
        mImageView.clear();
        mImageView.setImageBitmap(b);
        mImageView.setImageBitmapResetBase(b, true);
        mCrop = new CropImage(this, mImageView, mHandler);
        mCrop.crop(b);

    }

    /**
     * 更新用户头像URL
     */
    private void updateImageUrl() {
        // Sends the server path set by the upload reply; the answer comes back through
        // handleMessage under code 590404, and the loading dialog shown here is cancelled there.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        params.put("imageUrl", mImageUrl);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_UPDATEIMAGEURL_URI, "1.0", params,
                getActivityHandler(this), 590404, UpdateImageUrlEntity.class);
        LoadingProgressDialog.showLoadingProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_modify_avatar_rotate_left:
                // 270 degrees is used as a left turn and 90 as a right one.
                mCrop.startRotate(270f);
                break;
            case R.id.gl_modify_avatar_rotate_right:
                mCrop.startRotate(90f);
                break;
            case R.id.image_save_bt:
                // 点击确定按钮,获取被剪裁的图片
                bitmap = mCrop.cropAndSave();
                /** 1.保存截取后图片到本地文件夹路径名称 */
                imgName = StringUtil.getUUID() + ".png";
                /** 2.保存截取后图片到本地文件夹内 */
                mCrop.saveToLocal(true, bitmap, imgName);
                // The local path is rebuilt from FILE_LOCAL and the UUID name, e.g.
                // wisdom/headerImg/<uuid>.png under external storage; it is returned to the caller
                // as the "path" extra.
                path = FILE_LOCAL.getPath() + "/" + imgName;

                /** 3.获取保存图片后的本地路径 */
                Log.i(TAG, "截取后图片的路径是 = " + path);
                File file = new File(path);
                // Makes the folder if the file is not there yet, and further down an empty file,
                // so a file exists at path for the upload unless creating it fails.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    // The size result is ignored; only a thrown exception is logged.
                    FileSizeUtil.getFileSize(path);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
                String uri = HttpRootUrlManager.getInstance().getLaunchActiveHttp();
                Map<String, String> params = new HashMap<String, String>();
                // The tenant code travels as a form field beside the "file" part; the reply comes
                // to handler under request code 589860.
                params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
                try {
                    WisdomHttpUtil.asyncSimpleUpload(uri,handler, 589860,"file",file,params,HomeworkAttachEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch covers exceptions thrown while starting the upload; error replies
                    // are handled in handler.
                    Toast.makeText(this, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
                }
           
                break;
            case R.id.image_cancle_bt:
                finish();
                break;
            default:
                break;
        }

    }

    protected void addProgressbar() {
        // Added over the content as a centred, initially hidden overlay, so the progress handler
        // only has to toggle visibility.
        mProgressBar = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(mProgressBar, params);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 图片在加载时，先判断是否需要进行缩放。如果原始图片的大小比要显示的大，则按照相应比例缩放再显示，
     * 这样就可以避免出现内存不足的问题。
     */
    public Bitmap createBitmap(String path, int w, int h) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the bounds, so no pixels are allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;
            int desWidth = 0;
            int desHeight = 0;
            double ratio = 0.0;
            // Images smaller than the screen in either dimension keep ratio 0, so inSampleSize
            // becomes 1 and they decode at full size. Otherwise the longer side sets the ratio: a
            // 4000x3000 image on a 1080x1920 screen gives 4000/1080 ≈ 3.7, so inSampleSize is 4.
            if (srcWidth < w || srcHeight < h) {
                ratio = 0.0;
                desWidth = srcWidth;
                desHeight = srcHeight;
            } else if (srcWidth > srcHeight) {
                ratio = (double) srcWidth / w;
                desWidth = w;
                desHeight = (int) (srcHeight / ratio);
            } else {
                ratio = (double) srcHeight / h;
                desHeight = h;
                desWidth = (int) (srcWidth / ratio);
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // Truncating and adding 1 rounds the factor up, e.g. 3.7 becomes 4 and an exact 2.0
            // becomes 3.
            newOpts.inSampleSize = (int) ratio + 1;
            newOpts.inJustDecodeBounds = false;
            newOpts.outHeight = desHeight;
            newOpts.outWidth = desWidth;
            return BitmapFactory.decodeFile(path, newOpts);
        } catch (Exception e) {
            // Any decode failure becomes null, which init treats as a missing image.
            return null;
        }
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is cancelled for every reply, before the request code in arg1 is
        // checked.
        LoadingProgressDialog.cancelLoadingDialog();

        switch (msg.arg1) {
            case 590404:
                updateImageUrlHandle(msg);
                break;
            default:
                break;
        }
    }

    private void updateImageUrlHandle(Message msg) {
        // A nonzero arg2 marks a failure, with the error text in obj; otherwise obj is the parsed
        // entity.
        if (msg.arg2 != 0) {
            String errorMsg = (String) msg.obj;
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            UpdateImageUrlEntity entity = (UpdateImageUrlEntity) msg.obj;
            if (entity == null) {
                return;
            }
            // Only with a server path from a finished upload is the crop saved again and the
            // result set; an empty mImageUrl skips straight to finish with no result. A failed
            // local save shows a toast and keeps the activity open.
            if (StringUtil.isNotEmpty(mImageUrl)) {
                if (UploadDownloadImgUtils.saveLocalImg(FILE_LOCAL.getPath() + "/" + imgName, bitmap)) {
                    Toast.makeText(LaunchActiveCropImageActivity.this, "头像上传成功!", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    intent.putExtra("mImageUrl", mImageUrl);
                    this.setResult(RESULT_OK, intent);
                    userManager.getCurrentUser().setImageUrl(entity.getImageUrl());
                    UserUtils.updateHXAvatar(bitmap);
                } else {
                    Toast.makeText(LaunchActiveCropImageActivity.this, "头像上传失败，请重试！", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            finish();
        }
    }
    
    /**
     * Set on save and read by both reply handlers for the "path" extra.
     */
    String path;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies to the upload; on success the server path is put together as
            // folder/fileKey.extName, e.g. a/b with key and png gives a/b/key.png, and handed back
            // with the local path before the activity closes.
            if(msg.arg1 == 589860){
                if (msg.arg2 != 0) {
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(LaunchActiveCropImageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    
                } else {
                    HomeworkAttachEntity entity = (HomeworkAttachEntity) msg.obj;
                    if (entity == null) {
                        return;
                    }
                    mImageUrl = entity.getFolder() + "/" + entity.getFileKey() + "." + entity.getExtName();
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    intent.putExtra("mImageUrl", mImageUrl);
                    LaunchActiveCropImageActivity.this.setResult(RESULT_OK, intent);
                    UserUtils.updateHXAvatar(bitmap);
                    LaunchActiveCropImageActivity.this.finish();
                }
            }
        }
    };
    
    /**
     * Reacts only to code 589862 and only by showing the error text; success replies are ignored.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 589862){
                if (msg.arg2 != 0) {
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(LaunchActiveCropImageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    
}
