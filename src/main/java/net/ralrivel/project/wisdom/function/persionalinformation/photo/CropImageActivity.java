/*
 * Lets the user crop and rotate a picture passed in the intent's "path" extra, then uploads the
 * crop as the user's avatar. init decodes the file scaled to the screen with createBitmap and
 * hands it to CropImage, which receives mHandler so it can show and hide the centred progress bar.
 * Saving writes the crop under FILE_LOCAL and uploads it; handler turns the upload reply into
 * mImageUrl and calls updateImageUrl. The reply to that request arrives in handleMessage(Message,
 * Activity). On success the crop is saved again, the path is returned with RESULT_OK, the cached
 * and chat avatars are updated, and the screen closes.
 */
package net.ralrivel.project.wisdom.function.persionalinformation.photo;

import android.annotation.SuppressLint;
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

public class CropImageActivity extends BaseActivity implements View.OnClickListener,IActivityHandleMessage{
	private String TAG = "CropImageActivity";
	private CropImageView mImageView;
	private Button mSave;
	private Button mCancel;
	private CropImage mCrop;
	private Bitmap mBitmap;
	
	private String mPath;
	public int screenWidth = 0;
	public int screenHeight = 0;
	private Button rotateLeft;
	private Button rotateRight;
	
	public static final int SHOW_PROGRESS = 2000;
	public static final int REMOVE_PROGRESS = 2001;
	
	 private ProgressBar mProgressBar;
	 
	 private final File FILE_SDCARD = Environment.getExternalStorageDirectory(); 
	 /**
	  * Parent folder of every saved crop; onClick builds the upload path from it, and
	  * updateImageUrlHandle saves to the same folder under imgName.
	  */
	 private final File FILE_LOCAL = new File(FILE_SDCARD, "wisdom/headerImg/"); 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		mUserInfo = UserManager.getInstance().getCurrentUser();
		// This replaces the handler assigned where mHandler is declared, so CropImage is handed
		// this one. It clears isExit and passes messages on to the progress handler.
		final Handler progressHandler = mHandler;
		mHandler = new Handler() {
			@Override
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
		// Only the decoded source is released here; the cropped bitmap field still holds its image
		// for updateImageUrlHandle.
		if (mBitmap != null) {
			mBitmap = null;
		}
	}
	private User mUserInfo;
	private void init() {
		// Screen size must be known before createBitmap, which uses it as the target bound for the
		// decoded image.
		getWindowWH();
		// 得到图片的路径
		mPath = getIntent().getStringExtra("path");
		Log.i(TAG, "得到的图片的路径是 = " + mPath);
		// 找到图片
		mImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		// 找到保存与取消按钮
		mSave = (Button) findViewById(R.id.image_save_bt);
		mCancel = (Button) findViewById(R.id.image_cancle_bt);
		rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
		mSave.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
		try { 
			// A null result or a thrown exception both mean no usable image, so the activity shows
			// a toast and finishes.
			mBitmap = createBitmap(mPath, screenWidth, screenHeight);

			if (mBitmap == null) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				resetImageView(mBitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}
		addProgressbar();
		// 图片加载失败时没有裁剪对象
		if (mCrop != null) {
			mCrop.startRotate(0.0f);
		}
	}
	
	/**
	 * The full display size in pixels becomes screenWidth and screenHeight, the bound passed to
	 * createBitmap.
	 */
	private void getWindowWH() {
		DisplayMetrics dm = new DisplayMetrics();
		//获取手机屏幕大小Demension
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Runs after onCreate has swapped mHandler, so CropImage gets the wrapper handler, not the
	 * progress handler itself.
	 */
	private void resetImageView(Bitmap b) {
		mImageView.clear();
		mImageView.setImageBitmap(b);
		mImageView.setImageBitmapResetBase(b, true);
		mCrop = new CropImage(CropImageActivity.this, mImageView, mHandler);
		mCrop.crop(b);
	}

	
    private String mImageUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//保存图片，并且返回截好图的图片路径
		case R.id.image_save_bt:
			// 保存图片的路径为绝对路径
			bitmap = mCrop.cropAndSave();
			// A fresh UUID per save gives each crop its own file name, so earlier crops are not
			// overwritten.
			imgName = StringUtil.getUUID()+".png";
			mCrop.saveToLocal(true,bitmap,imgName);

			path = FILE_LOCAL.getPath()+"/"+imgName;
			Log.i(TAG, "截取后图片的路径是 = " + path);
			File file  = new File(path);  
			// Creates the folder if saveToLocal left no file there, then creates an empty file so
			// the upload has a file to open.
			if(!file.exists()){  
				file.getParentFile().mkdirs();  
	        }  
			try {
				FileSizeUtil.getFileSize(path);
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
			if(!file.exists()){  
	            try {  
	                file.createNewFile();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
			Map<String, String> param = new HashMap<String, String>();
			// The tenant code is sent as a form field next to the "file" part.
			param.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
			try {
				// The reply goes to handler, which only acts on messages whose arg1 equals the
				// number passed here.
				WisdomHttpUtil.asyncSimpleUpload(HttpRootUrlManager.getInstance().getCurrentUploadHttpUrl()+"image/user/uploadImage.do",
						handler,
                   589860, "file",
                   new File(path), param, HomeworkAttachEntity.class);
           } catch (Exception e) {
               e.printStackTrace();
               Toast.makeText(this, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
           }
			break;
		//取消编辑图片
		case R.id.image_cancle_bt:
			finish();
			break;
		case R.id.gl_modify_avatar_rotate_left:
			// Rotation is in degrees clockwise: 270 turns the image a quarter turn left, 90 a
			// quarter turn right.
			mCrop.startRotate(270.0f);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			mCrop.startRotate(90.0f);
			break;
		}
	}
	
	 /**
	  * The bar floats centred over the layout and starts invisible; only SHOW_PROGRESS and
	  * REMOVE_PROGRESS messages change it.
	  */
	 protected void addProgressbar() {
	        mProgressBar = new ProgressBar(this);
	        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER;
	        addContentView(mProgressBar, lp);
	        mProgressBar.setVisibility(View.INVISIBLE);
	    }
	 
	 @SuppressLint("HandlerLeak")
	    private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(final Message msg) {
	            switch (msg.what) {
	                // Start Progress.
	                case SHOW_PROGRESS: {
	                    mProgressBar.setVisibility(View.VISIBLE);
	                }
	                break;

	                // Remove Progress.
	                case REMOVE_PROGRESS: {
	                    // mHandler is read at handling time, so after onCreate it names the
	                    // wrapper handed to CropImage, and SHOW_PROGRESS messages still queued
	                    // there are dropped.
	                    mHandler.removeMessages(SHOW_PROGRESS);
	                    mProgressBar.setVisibility(View.INVISIBLE);
	                }
	                break;
	            }
	        }
	    };
	

	/**
	 * Reads only the image bounds first, picks a sample size from the larger side against w or h,
	 * then decodes. Example: 4000x3000 with w=1080, h=1920 gives ratio 4000/1080≈3.70 and
	 * inSampleSize 4, so about 1000x750 is decoded. A 3000x4000 image gives ratio 4000/1920≈2.08
	 * and inSampleSize 3, which the decoder rounds down to 2. Returns null if decoding fails or
	 * throws.
	 */
	public Bitmap createBitmap(String path, int w, int h) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 这个isjustdecodebounds很重要
			opts.inJustDecodeBounds = true;
			//只读取图片尺寸，不加载像素
			BitmapFactory.decodeFile(path, opts);

			//头像原始尺寸
			int width = opts.outWidth;
			int height = opts.outHeight;

			double ratio = 0;
			int newWidth = width;
			int newHeight = height;
			//如果图像尺寸小于指定尺寸，按原尺寸加载
			if (width < w || height < h) {
				ratio = 0;
			//如果原始宽度大于高度，按照宽度比例计算
			} else if (width > height) {
				ratio = (double)width / (double)w;
				newWidth = w;
				newHeight = (int)((double)height / ratio);
			} else {
				ratio = (double)height / (double)h;
				newHeight = h;
				newWidth = (int)((double)width / ratio);
			}
			// Truncating the ratio and adding one always gives a sample size of at least 1.
			opts.inSampleSize = (int)ratio + 1;
			// 这里一定要将其设置回false，因为之前我们将其设置成了true
			opts.inJustDecodeBounds = false;
			opts.outHeight = newHeight;
			opts.outWidth = newWidth;
			return BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
		}
		return null;
	}
	private boolean isExit;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
            // On error arg2 is non-zero and obj is the message text; on success obj is the
            // uploaded file entity.
            if(msg.arg1 == 589860) {
				if (msg.arg2 != 0) {
                    String message = (String) msg.obj;
                    Toast.makeText(CropImageActivity.this, message, Toast.LENGTH_SHORT).show();
               } else {
                   HomeworkAttachEntity homeworkAttach = (HomeworkAttachEntity) msg.obj;
                   if (homeworkAttach == null) {
                       return;
                   }
                   // The stored URL is folder, then "/", then fileKey, then "." and extName, e.g.
                   // "a/b.png" for folder "a", key "b", ext "png".
                   mImageUrl = homeworkAttach.getFolder()+"/"+homeworkAttach.getFileKey()+"."+homeworkAttach.getExtName();
                   updateImageUrl();
               }
			} 
        }
	};
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			// Only shows the error text; a success message with this arg1 is ignored.
			if (msg.arg1 == 589862) { 
				if (msg.arg2 != 0) {// 上传发生错误！
					String message = (String) msg.obj;
					Toast.makeText(CropImageActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 更新用户头像路径
	 */
	private void updateImageUrl() { 
		Map<String, String> param = new HashMap<String, String>(); 
		param.put("userId", userManager.getCurrentUser().getUserId());
		param.put("imageUrl", mImageUrl);
		// The loading dialog stays up until handleMessage(Message, Activity) receives the reply
		// and cancels it.
		WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_UPDATEIMAGEURL_URI, "1.0", 
				param, this.getActivityHandler(this), 590404, UpdateImageUrlEntity.class);
		LoadingProgressDialog.showLoadingProgressDialog(this);
	}
    /**
     * Set by the save click and read later when the avatar update reply arrives, so they must
     * survive between the two calls.
     */
    Bitmap bitmap = null;
    String imgName = null;
    String path;
	@Override
	public void handleMessage(Message msg, Activity activity) {
		// The dialog is cancelled for any message, even one whose arg1 is not handled below.
		LoadingProgressDialog.cancelLoadingDialog();
		if (msg.arg1 == 590404) { 
			updateImageUrlHandle(msg);
		}   
	}
	/**
	 * 更新用户头像路径 后台返回
	 * @param msg
	 */
	private void updateImageUrlHandle(Message msg){
		if (msg.arg2 != 0) {
            String message = (String) msg.obj;
            Toast.makeText(CropImageActivity.this, message, Toast.LENGTH_SHORT).show();
       } else {
           UpdateImageUrlEntity updateImageUrl = (UpdateImageUrlEntity) msg.obj;
           // A null entity returns without finishing, leaving the user on the crop screen.
           if (updateImageUrl == null) { 
               return;
           }
           if(StringUtil.isNotEmpty(mImageUrl)){
				   // Only after this local save succeeds are the result path, the cached user's
				   // image URL and the chat avatar updated; if it fails the screen stays open.
				   if(UploadDownloadImgUtils.saveLocalImg(FILE_LOCAL.getPath()+"/"+imgName, bitmap)){
					   Toast.makeText(CropImageActivity.this, "头像上传成功!", Toast.LENGTH_LONG).show();

					   Intent intent = new Intent();
					   intent.putExtra("path", path);
					   setResult(RESULT_OK, intent);
					   userManager.getCurrentUser().setImageUrl(updateImageUrl.getImageUrl());
					   UserUtils.updateHXAvatar(bitmap);
				   } else {
					   Toast.makeText(CropImageActivity.this, "头像上传失败，请重试！", Toast.LENGTH_LONG).show();
					   return;
				   }
					
			}
           // Also reached when mImageUrl is empty, in which case the activity closes without
           // setting a result.
           finish();
       } 
	}
}
