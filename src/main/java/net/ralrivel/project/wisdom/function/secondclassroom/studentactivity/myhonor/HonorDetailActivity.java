/*
 * Shows the details of one honor certificate in bound views. onCreate inflates the layout, binds
 * the views, copies the intent extras into fields and then calls loadData, which posts the ids to
 * the honor detail endpoint. The reply comes back through getActivityHandler(this) to
 * handleMessage, which closes the loading dialog and hands replies tagged 590673 to
 * honorDetailRequest. That method shows either the error text as a toast or the entity's fields
 * and a round-cornered certificate image.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.HonorDetailEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.CutRoundImageView;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 我的荣誉详情
 */
public class HonorDetailActivity extends SubFragmentActivity implements IActivityHandleMessage{

    /**
     * Each view field stays null until ButterKnife.bind in onCreate fills it from the inflated
     * layout.
     */
    @BindView(R.id.tv_my_honor_detail_name)
    TextView     mHonorNameTv;
    @BindView(R.id.tv_my_honor_detail_time)
    TextView     mHonorTimeTv;
    @BindView(R.id.iv_my_honor_detail)
    ImageView    mHonorIv;
    @BindView(R.id.tv_my_honor_detail_active_name)
    TextView     mActiveNameTv;
    @BindView(R.id.tv_my_honor_detail_active_time)
    TextView     mActiveTimeTv;
    @BindView(R.id.tv_my_honor_detail_level)
    TextView     mHonorLevelTv;
    @BindView(R.id.tv_my_honor_detail_score)
    TextView     mHonorScoreTv;
    //活动ID;
    private String mActivityId ="";
    private String mCertificateName;
    private String mUserActivityScoreDetailId;
    /**
     * These "" defaults are replaced in initCreateView by getStringExtra, which returns null when
     * the extra is missing.
     */
    private String mExtraActivityUserCertificateId = "";
    private String mCertificateLevelCode = "";
    /**
     * Set from the "isTeam" extra, with 0 when it is absent.
     */
    private int mIsTeam;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_honor_detail);
        setControlVisible(View.GONE,View.VISIBLE, View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
        setHeaderTitle(getString(R.string.my_honor_detail));

        // Binding must come after setContentView, because ButterKnife looks the ids up in the
        // layout that call inflated.
        ButterKnife.bind(this);
        // initCreateView has to run before loadData, because loadData reads the id fields it sets.
        initCreateView();

        loadData(mIsTeam);
    }

    /**
     * Sends the current user id and the three ids read from the intent as request parameters. The
     * reply is tagged 590673, the value handleMessage matches.
     */
    private void loadData(int isTeam) {
        Map<String, String> params = new HashMap<>();
        params.put("userId",getCurrentUserId());
        params.put("activityId",mActivityId);
        params.put("certificateLevelCode",mCertificateLevelCode);
        params.put("extraActivityUserCertificateId",mExtraActivityUserCertificateId);
        // The dialog is shown before the request is sent, and handleMessage closes it when any
        // reply arrives.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.HONOR_DETAIL_URI,"1.0", params,
                getActivityHandler(this), 590673,HonorDetailEntity.class);
    }

    private void initCreateView() {
        mActivityId = getIntent().getStringExtra("activityId");
        mIsTeam = getIntent().getIntExtra("isTeam", 0);;
        mUserActivityScoreDetailId = getIntent().getStringExtra("userActivityScoreDetailId");
        mExtraActivityUserCertificateId = getIntent().getStringExtra("extraActivityUserCertificateId");
        mCertificateLevelCode = getIntent().getStringExtra("certificateLevelCode");
    }


    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        /**
         * 成员或团队荣誉获取
         */
        if(msg.arg1 == 590673){
            honorDetailRequest(msg);
        }

    }

    private void honorDetailRequest(Message msg) {
        // arg2 of 0 marks success, and any other value is a failure.
        if (msg.arg2 != 0) {
            // On failure obj holds the error text, not an entity.
            Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // If obj is some other type, this cast throws ClassCastException, which the catch
                // below prints.
                HonorDetailEntity mHonorDetailNode = (HonorDetailEntity) msg.obj;
                // With no entity, the views keep the text from the layout.
                if (mHonorDetailNode == null) {
                    return;
                }
                mHonorNameTv.setText(mHonorDetailNode.getCertificateName());
                mHonorTimeTv.setText("获奖时间："+mHonorDetailNode.getCetificateDate());
                mActiveNameTv.setText(mHonorDetailNode.getActivityName());
                // The two times are joined with a dash, so "08:00" and "10:00" become
                // "08:00-10:00".
                mActiveTimeTv.setText(mHonorDetailNode.getStartTime()+"-"+mHonorDetailNode.getEndTime());
                mHonorLevelTv.setText(mHonorDetailNode.getCertificateLevelName());
                // Adding "" turns the score into a String whatever getScore returns, so the
                // CharSequence form of setText is used.
                mHonorScoreTv.setText(""+mHonorDetailNode.getScore());

                //设置奖项图片
                String certificateImgUrl = mHonorDetailNode.getCertificateUrl();
                if(StringUtil.isNotEmpty(certificateImgUrl)){
                    // Tagging the view with the URL lets the callback check that the view still
                    // expects this image when the load finishes.
                    mHonorIv.setTag(mHonorDetailNode.getCertificateUrl());
                    NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication.getInstance(),mHonorDetailNode.getCertificateUrl(), mHonorIv,
                            getResources().getDrawable(R.mipmap.activity_list_default), new NewAsyncImageLoader.ImageCallback() {

                                @Override
                                public void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView imageView) {
                                    // Only a loaded drawable whose URL still matches the tag is
                                    // shown, rounded with radius 10. Otherwise the default image
                                    // is shown, rounded with radius 20.
                                    if (null != imageDrawable && imageUrl.equals(imageView.getTag())) {
                                        imageView.setImageBitmap(CutRoundImageView.toRoundCornerImage(CutRoundImageView.drawable2Bitmap(imageDrawable),10));

                                    } else {
                                        imageView.setImageBitmap(CutRoundImageView.toRoundCornerImage(
                                                BitmapFactory.decodeResource(HonorDetailActivity.this.getResources(),
                                                        R.mipmap.activity_list_default),20));
                                    }
                                }
                            });
                } else {
                    // With no URL, the default image is shown directly, rounded with radius 10.
                    mHonorIv.setImageBitmap(CutRoundImageView.toRoundCornerImage(
                            BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.activity_list_default),10));
                }




            } catch (Exception e) {
                // An exception partway through leaves the views that were already set as they are.
                e.printStackTrace();
            }
        }
    }
}
