/*
 * Shows a user's profile, fetched from the server, and lets the user replace the avatar image.
 * onCreate binds the views and reads the launch extras, then initData posts an asynchronous
 * request whose reply reaches handleMessage under tag 590167, and userDetailHandle fills the text
 * views from it. Tapping the phone, email or address row opens NewPersonalInformationEditActivity.
 * Tapping the avatar opens a dialog that leads, after a permission check, to the album or the
 * camera. The chosen or captured file goes through CropImageActivity, and the cropped file is
 * decoded into the avatar view. Results are routed in onActivityResult by request code, and a
 * static file name carries the camera output path from doPhotograph to the result handler.
 */
package net.ralrivel.project.wisdom.function.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.entity.UserDetailEntity;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.persionalinformation.photo.CropImageActivity;
import net.ralrivel.project.wisdom.function.persionalinformation.photo.ModifyAvatarDialog;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 个人信息
 */
public class NewPersonalInformationActivity extends SubFragmentActivity implements IActivityHandleMessage, View.OnClickListener {
    private String TAG = "PersonalInformationActivity";

    private TextView mUserNameTv;
    private ImageView mUserHeadIv;
    private TextView mSnoTv;
    private TextView mDepartmentTv;
    private TextView mGradeTv;
    private TextView mLevelTv;
    private TextView mSpecialtyNameTv;
    private TextView mMobilePhoneTv;
    private TextView mEmailTv;
    private ImageView mPhoneRightIv;
    private ImageView mEmailRightIv;
    private RelativeLayout mMobilePhoneRl;
    private RelativeLayout mEmailRl;
    private RelativeLayout mContactAddressRl;
    /**
     * Last successful profile reply. It stays null until the first reply arrives, so onClick adds
     * the "message" extra only when this is set.
     */
    private UserDetailEntity mUserDetailEntity;
    private TextView mContactAddressTv;
    private ImageView mContactAddressIv;
    private ImageView mQqRightIv;
    private ImageView mWechatRightIv;
    private Button mInvitedToJoinBtn;
    /**
     * Value of the "fromWhere" extra, or 0 when the extra is absent. It decides whose profile
     * initData requests and whether userDetailHandle fills the address.
     */
    private int mSourceFlag;
    private String mTeamId;
    private String mInviteStudentId;
    /**
     * Profile id taken from the "userId" extra. initData sends it instead of the logged-in user's
     * id only when mSourceFlag is PARTNERSRECRUIT or TEAMRECRUITDETAIL.
     */
    private String mUserId;
    private int own;
    private Boolean mShowMatch = true;
    private static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * Root folder under external storage; FILE_PIC_SCREENSHOT below it holds camera captures.
     */
    private static final File FILE_LOCAL = new File(FILE_SDCARD, "wisdom/headerImg/");
    /*
        临时图片目录
     */
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
    /**
     * These request codes route results in onActivityResult and must not collide with
     * PermissionRequestCodes.PERSONALINFORMATION_ALBUM_PERMISSIONS_REQUEST_CODE or
     * PermissionRequestCodes.PERSONALINFORMATION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE.
     */
    private static final int FLAG_CHOOSE_IMG = 5;
    /**
     * Request code for the camera capture started in doPhotograph.
     */
    private static final int FLAG_CHOOSE_PHONE = 6;
    /**
     * Request code for CropImageActivity, whether it was started after the album or after the
     * camera.
     */
    private static final int FLAG_MODIFY_FINISH = 7;
    /**
     * Name of the pending camera file, set in doPhotograph and read back in the FLAG_CHOOSE_PHONE
     * branch of onActivityResult to rebuild the same File. Being static, it is shared by every
     * instance of this activity.
     */
    private static String localTempImageFileName = "";
    private String mTitle;
    private String mMessage;
    private int mType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_information);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.personal_information));
        // initView must run before initData, because initView, through recruitRelative, sets
        // mSourceFlag and mUserId, which initData reads to choose the requested userId.
        initView();
        initData();
    }

    /**
     * Binds the views and registers this activity as click listener on the avatar and on the three
     * editable rows; onClick tells them apart by view id.
     */
    private void initView() {
        mUserNameTv = (TextView) findViewById(R.id.user_name_tv);
        mUserHeadIv = (ImageView) findViewById(R.id.user_head_iv);
        mSnoTv = (TextView) findViewById(R.id.sno_tv);
        mDepartmentTv = (TextView) findViewById(R.id.department_tv);
        mGradeTv = (TextView) findViewById(R.id.grade_tv);
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        mSpecialtyNameTv = (TextView) findViewById(R.id.specialty_tv);
        mMobilePhoneTv = (TextView) findViewById(R.id.mobile_phone_tv);
        mEmailTv = (TextView) findViewById(R.id.email_tv);
        mContactAddressTv = (TextView) findViewById(R.id.contact_address_tv);
        mMobilePhoneRl = (RelativeLayout) findViewById(R.id.mobile_phone_rl);
        mEmailRl = (RelativeLayout) findViewById(R.id.email_rl);
        mContactAddressRl = (RelativeLayout) findViewById(R.id.contact_address_rl);
        mUserHeadIv.setOnClickListener(this);
        mMobilePhoneRl.setOnClickListener(this);
        mEmailRl.setOnClickListener(this);
        mContactAddressRl.setOnClickListener(this);
        mPhoneRightIv = (ImageView) findViewById(R.id.phone_right_iv);
        mEmailRightIv = (ImageView) findViewById(R.id.email_right_iv);
        mContactAddressIv = (ImageView) findViewById(R.id.contact_address_iv);
        mQqRightIv = (ImageView) findViewById(R.id.qq_right_iv);
        mWechatRightIv = (ImageView) findViewById(R.id.wechat_right_iv);
        mInvitedToJoinBtn = (Button) findViewById(R.id.new_person_info_invite_to_join_btn);
        recruitRelative();
    }

    /**
     * 招募相关
     */
    private void recruitRelative() {
        // Reads the launch extras once; onRestart rereads only fromWhere.
        mSourceFlag = getIntent().getIntExtra("fromWhere", 0);
        mTeamId = getIntent().getStringExtra("teamId");
        mInviteStudentId = getIntent().getStringExtra("inviteStudentId");
        mUserId = getIntent().getStringExtra("userId");
        mInvitedToJoinBtn.setOnClickListener(this);
    }

    private void rightImgGone() {
        mPhoneRightIv.setVisibility(View.GONE);
        mEmailRightIv.setVisibility(View.GONE);
        mContactAddressIv.setVisibility(View.GONE);
        mQqRightIv.setVisibility(View.GONE);
        mWechatRightIv.setVisibility(View.GONE);
        mMobilePhoneRl.setClickable(false);
        mEmailRl.setClickable(false);
        mContactAddressRl.setClickable(false);

    }

    /**
     * 获取后台返回的数据
     */
    private void initData() {
        Map<String, String> param = new HashMap<>();
        // 当前登录用户对象
        User user = UserManager.getInstance().getCurrentUser();
        // With no logged-in user no request is sent, no loading dialog appears and the views keep
        // their layout defaults.
        if (user != null) {
            // When opened from a recruiting screen, the screen shows the profile whose id came in
            // the "userId" extra; in every other case it shows the logged-in user.
            if (mSourceFlag == SourceTypeEnum.PARTNERSRECRUIT.getValue() || mSourceFlag == SourceTypeEnum.TEAMRECRUITDETAIL.getValue()) {
                param.put("userId", mUserId);
            } else {
                param.put("userId", user.getUserId());
            }
            // The dialog shown here is dismissed at the start of handleMessage, whichever message
            // arrives.
            LoadingProgressDialog.showLoadingProgressDialog(this);
            // handleMessage switches on msg.arg1 for 590167, so this tag and that case must stay
            // equal or the reply is dropped after the dialog closes.
            WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_DETAIL_URI, "1.0", param,
                    getActivityHandler(this), 590167, UserDetailEntity.class);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches on return, so values saved in the edit screen appear here. This call still
        // uses the mSourceFlag held from before, since the reread below comes after it.
        initData();
        mSourceFlag = getIntent().getIntExtra("fromWhere", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // Rows 1 to 3 map to inputType 1 (phone), 2 (email) and 3 (address); the current value
        // goes along as "message". The avatar case starts no intent here, so intent stays null and
        // the check below skips startActivity.
        switch (v.getId()) {
            case R.id.mobile_phone_rl:
                intent = new Intent(this, NewPersonalInformationEditActivity.class);
                intent.putExtra("title", getString(R.string.mobile_phone_title));
                if (mUserDetailEntity != null) {
                    intent.putExtra("message", mUserDetailEntity.getMobile());
                }
                intent.putExtra("inputType", 1);
                break;
            case R.id.email_rl:
                intent = new Intent(this, NewPersonalInformationEditActivity.class);
                intent.putExtra("title", getString(R.string.email_title));
                if (mUserDetailEntity != null) {
                    intent.putExtra("message", mUserDetailEntity.getEmail());
                }
                intent.putExtra("inputType", 2);
                break;
            case R.id.contact_address_rl:
                intent = new Intent(this, NewPersonalInformationEditActivity.class);
                intent.putExtra("title", getString(R.string.contact_address_title));
                if (mUserDetailEntity != null) {
                    intent.putExtra("message", mUserDetailEntity.getAddress());
                }
                intent.putExtra("inputType", 3);
                break;
            case R.id.user_head_iv:
                choosePicture();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is cancelled before the tag check, so even unmatched messages close
        // it.
        LoadingProgressDialog.cancelLoadingDialog();
        switch (msg.arg1) {
            case 590167://个人信息
                userDetailHandle(msg);
                break;
        }
    }

    /**
     * 获取人员信息返回
     *
     * @param msg
     */
    private void userDetailHandle(Message msg) {
        // arg2 == 0 marks success with a UserDetailEntity in obj; any other arg2 means obj holds
        // an error string, which is shown as a toast.
        if (msg.arg2 == 0) {
            try {
                mUserDetailEntity = (UserDetailEntity) msg.obj;
                // A null entity on success returns early and leaves the earlier views unchanged,
                // but mUserDetailEntity is now null, so later edit intents carry no "message".
                if (null == mUserDetailEntity) {
                    return;
                }
                mUserNameTv.setText(mUserDetailEntity.getRealName());
                // A null URL shows the bundled default avatar directly; a non-null one is loaded
                // by Picasso, which falls back to the same default if loading fails.
                if (mUserDetailEntity.getImageUrl() == null) {
                    mUserHeadIv.setImageResource(R.mipmap.default_avatar_blue);
                } else {
                    Picasso.with(this).load(mUserDetailEntity.getImageUrl()).error(R.mipmap.default_avatar_blue).into(mUserHeadIv);
                }
                mSnoTv.setText(mUserDetailEntity.getSno());
                mDepartmentTv.setText(mUserDetailEntity.getOrgName());
                mGradeTv.setText(mUserDetailEntity.getBatchName());
                mLevelTv.setText(mUserDetailEntity.getLevelName());
                mSpecialtyNameTv.setText(mUserDetailEntity.getSpecialtyName());
                mMobilePhoneTv.setText(mUserDetailEntity.getMobile());
                mEmailTv.setText(mUserDetailEntity.getEmail());
                // The address is filled only for these five sources; for any other flag value,
                // including the default 0 unless one of these equals it, the address view keeps
                // whatever it showed before.
                if (mSourceFlag == SourceTypeEnum.FROMRECRUITHOME.getValue() ||
                        mSourceFlag == SourceTypeEnum.PARTNERSRECRUIT.getValue() ||
                        mSourceFlag == SourceTypeEnum.SIGNUP.getValue() ||
                        mSourceFlag == SourceTypeEnum.TEAMRECRUITDETAIL.getValue() ||
                        mSourceFlag == SourceTypeEnum.MYFRAGMENT.getValue()) {
                    // A null or empty address clears the view rather than leaving older text.
                    if (!TextUtils.isEmpty(mUserDetailEntity.getAddress())) {
                        mContactAddressTv.setText(mUserDetailEntity.getAddress());
                    } else {
                        mContactAddressTv.setText("");

                    }
                }
            } catch (Exception e) {
                // Any exception while filling views is only printed, and fields after the failing
                // one stay as they were.
                e.printStackTrace();
            }
        } else {
            String errorMessage = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
        }

    }


    private void choosePicture() {
        // Each dialog option closes the dialog first and then runs its permission check, which may
        // open the album or camera at once or defer to onActivityResult.
        ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(this) {
            @Override
            public void doGoToImg() {
                dismiss();
                NewPersonalInformationActivity.this.checkPermissionsForAlbum();
            }

            @Override
            public void doGoToPhone() {
                dismiss();
                NewPersonalInformationActivity.this.checkPermissionsForPhotograph();

            }
        };


        // Centers the dialog title and sets it to 25 dp (the true argument means
        // density-independent pixels); both spans cover the whole title string.
        AlignmentSpan.Standard as = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(25, true);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String chooseTitle = getString(R.string.gl_choose_title);
        ssb.append(chooseTitle);
        ssb.setSpan(as, 0, chooseTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(absoluteSizeSpan, 0, chooseTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        modifyAvatarDialog.setTitle(ssb);
        modifyAvatarDialog.show();
    }

    /**
     * 检查读写权限
     */
    private void checkPermissionsForAlbum() {
        // PERSONALINFORMATION_ALBUM_PERMISSIONS_REQUEST_CODE is also handled in onActivityResult.
        // When this check returns false, the album opens once a RESULT_CANCELED result arrives
        // under that code.
        if (checkPermissions(PermissionRequestCodes.PERSONALINFORMATION_ALBUM_PERMISSIONS_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Permissions already granted: the album opens at once.
            chooseFromAlbum();
        }
    }

    /**
     * 检查读写权限和照相权限
     */
    private void checkPermissionsForPhotograph() {
        // The camera needs CAMERA plus both storage permissions.
        // PERSONALINFORMATION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE is matched in onActivityResult,
        // where a RESULT_CANCELED result retries doPhotograph().
        if (checkPermissions(PermissionRequestCodes.PERSONALINFORMATION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Permissions already granted: the camera opens at once.
            doPhotograph();
        }


    }


    /**
     * 选择照片
     */
    private void chooseFromAlbum() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*"); //相片类型
        startActivityForResult(intent, FLAG_CHOOSE_IMG);

    }


    /**
     * 拍照
     */
    private void doPhotograph() {
        String storageState = Environment.getExternalStorageState();
        // If external storage is not mounted the method returns with no capture and no message to
        // the user.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                localTempImageFileName = "";
                // The current time in milliseconds plus ".png" gives each capture a new file name,
                // stored statically for the result handler.
                localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
                File filePath = FILE_PIC_SCREENSHOT;
                // mkdirs also creates the missing parent folders under external storage.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断版本是否在7.0以上
                Uri imageUri;
                File file = new File(filePath, localTempImageFileName);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(NewPersonalInformationActivity.this, getApplicationInfo().packageName + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                //将拍照结果保存至指定的Uri中
                intent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT the camera writes the image to this URI, so the result handler
                // rebuilds the path from localTempImageFileName instead of reading the returned
                // intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, FLAG_CHOOSE_PHONE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both a matching request code and the expected result code; anything
        // else, such as a cancelled pick or capture, falls through with no action.
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
            // 从相册返回的数据
            if (data != null) {
                // 得到图片的全路径
                final Uri uri = data.getData();
                String path;
                // A URI with an authority is resolved to a file path through the MediaStore DATA
                // column. A URI without one is treated as a plain file URI, and its path is used
                // directly.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (null == cursor) {
                        Toast.makeText(NewPersonalInformationActivity.this, "图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // path becomes null when the provider has no DATA column (index -1) or returns
                    // no rows.
                    path = (dataIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(dataIndex) : null;
                    // The cursor is closed before the null check, so it is closed on both the
                    // error path and the success path.
                    cursor.close();
                    if (null == path) {
                        Toast.makeText(NewPersonalInformationActivity.this, "图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                } else {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", uri.getPath());
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                }
            }
        } else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
            // Rebuilds the capture file from the static name set in doPhotograph; the crop screen
            // receives its absolute path.
            File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);

            Intent intent1 = new Intent(this, CropImageActivity.class);
            intent1.putExtra("path", f.getAbsolutePath());
            startActivityForResult(intent1, FLAG_MODIFY_FINISH);
        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
            if (data != null) {
                // The crop screen returns the cropped file's path in the "path" extra. It is
                // decoded and shown in the avatar view, and this class sends nothing to the
                // server.
                String path = data.getStringExtra("path");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                mUserHeadIv.setImageBitmap(bitmap);
            }
        } else if (requestCode == PermissionRequestCodes.PERSONALINFORMATION_ALBUM_PERMISSIONS_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // Reached when the permission flow returns RESULT_CANCELED under the album code. Any
            // other result code under this code leads to no action.
            chooseFromAlbum();
        } else if (requestCode == PermissionRequestCodes.PERSONALINFORMATION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // Same for the camera code: only RESULT_CANCELED retries the capture.
            doPhotograph();
        }

    }


}
