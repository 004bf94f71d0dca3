/*
 * Shows the details of one student activity task inside a single scrolling page. createFragment
 * stores the task id in the arguments. onCreateView inflates the layout, binds the view fields,
 * marks the fragment prepared and calls lazyLoad, which requests data only when the fragment is
 * both prepared and visible. initData posts the task id as a request, and mHandler receives the
 * outcome: it either shows an error toast or fills the text views and builds a RecyclerView
 * adapter for each list in the result. Clicking a plan attachment opens a document or image
 * preview screen, chosen by the file's extension.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.AlignTextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActiveAnnexEntity;
import net.ralrivel.project.wisdom.entity.ActiveCertificateEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildInterestEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildOrgMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveDetailsEntity;
import net.ralrivel.project.wisdom.entity.ThumbViewInfoEntity;
import net.ralrivel.project.wisdom.entity.UserTextAccessorys;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.homework.HomeworkPreviewFileActivity;
import net.ralrivel.project.wisdom.function.course.homework.HomeworkPreviewImageActivity;
import net.ralrivel.project.wisdom.widget.FullyGridLayoutManager;
import net.ralrivel.project.wisdom.widget.FullyLinearLayoutManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 活动安排界面
 *
 */
public class ActiveArrangementFragmentCopy extends LazyFragment {

    /**
     * Holds the instance most recently built by createFragment until that instance is destroyed.
     */
    private static ActiveArrangementFragmentCopy mActiveArrangementFragmentCopy;
    /**
     * Copied from the arguments in onViewCreated; initData falls back to it only when getArguments
     * returns null.
     */
    private String mTaskId;
    @BindView(R.id.ns_active)
    NestedScrollView mNsActiveSv;
    /**
     * Replaced by each success message, even with null; it stays null until the first response.
     */
    private ActiveDetailsEntity mActiveDetailsEntity;
    @BindView(R.id.tv_sign_up_time_content)
    TextView mSignUpTimeTv;
    @BindView(R.id.tv_sign_up_range_content)
    TextView mSignUpRangeTv;
    @BindView(R.id.tv_large_scale_project_content)
    TextView mLargeScaleProjectTv;
    @BindView(R.id.tv_activity_classification_content)
    TextView mClassificationTv;
    @BindView(R.id.tv_form_of_activity_content)
    TextView mFormOfActivityTv;
    @BindView(R.id.tv_organization_form_content)
    TextView mOrganizationFormTv;
    @BindView(R.id.tv_activity_score_content)
    TextView mActivityScoreTv;
    @BindView(R.id.tv_sponsor_content)
    TextView mSponsorTv;
    @BindView(R.id.tv_organizer_content)
    TextView mOrganizerTv;
    @BindView(R.id.rv_child_active_container)
    RecyclerView mChildActiveContainerRv;
    @BindView(R.id.tv_review)
    TextView mReviewtv;
    @BindView(R.id.rv_person_kind)
    RecyclerView mPersonKindRv;
    @BindView(R.id.rv_mobile)
    RecyclerView mMobileRv;
    @BindView(R.id.tv_active_arrangement_align)
    AlignTextView mAlignTv;
    @BindView(R.id.rv_active_arrangement_container)
    RecyclerView mActiveArrangementContainerRv;
    @BindView(R.id.rv_reward_container)
    RecyclerView mRewardContainerRv;
    @BindView(R.id.rv_plan_container)
    RecyclerView mPlanContainerRv;
    /**
     * Becomes true once the views are bound in onCreateView. lazyLoad refuses to load before that,
     * because the handler writes into those views.
     */
    private boolean isPrepared;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference only if it still points to this instance. This way,
        // destroying an older fragment does not wipe out a newer one made by createFragment.
        if (mActiveArrangementFragmentCopy == this) {
            mActiveArrangementFragmentCopy = null;
        }
    }

    /**
     * Jumps the scroll view to its bottom. Only valid while the views are bound, since mNsActiveSv
     * is null before binding.
     */
    public void scrollToDown() {
        mNsActiveSv.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    private void initData() {
        LoadingProgressDialog.showLoadingProgressDialog(getContext());
        Map<String, String> map = new HashMap<>();
        // Arguments are read directly here because onCreateView calls lazyLoad before
        // onViewCreated has copied the id into mTaskId. mTaskId is used only when there are no
        // arguments, and a missing id puts null into the map.
        Bundle args = getArguments();
        map.put("taskId", args != null ? args.getString("taskId") : mTaskId);
        // mHandler is passed along with a TypeToken for ActiveDetailsEntity, which matches the
        // type that handleMessage casts a successful msg.obj to.
        WisdomHttpUtil.sendAsyncPostRequest("wisdom.extra.activity.taskDetails", "1.0", map, mHandler, 590360, new TypeToken<ActiveDetailsEntity>() {
        });
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment. handleMessage runs on that thread, where it updates views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A non-zero arg2 marks a failure, and msg.obj then carries the text shown in the
            // toast. Zero means msg.obj is the parsed entity; if that is null, no view is updated.
            if (msg.arg2 != 0) {
                Toast.makeText(getContext(), (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
            } else {
                mActiveDetailsEntity = (ActiveDetailsEntity) msg.obj;
                if (mActiveDetailsEntity != null) {
                    // Example: a start S and an end E display as "S ~ E".
                    mSignUpTimeTv.setText(mActiveDetailsEntity.getApplyStartTime() + " ~ " + mActiveDetailsEntity.getApplyEndTime());
                    mSignUpRangeTv.setText(mActiveDetailsEntity.getApplyrange());
                    mLargeScaleProjectTv.setText(mActiveDetailsEntity.getActivitySubjectName());
                    mClassificationTv.setText(mActiveDetailsEntity.getActivityCategoryName());
                    mFormOfActivityTv.setText(mActiveDetailsEntity.getActivityModeName());
                    mOrganizationFormTv.setText(mActiveDetailsEntity.getOrganizeModeName());
                    mActivityScoreTv.setText(mActiveDetailsEntity.getActivityRoleScoreRuleDesc());
                    mSponsorTv.setText(mActiveDetailsEntity.getActivityOrgName());
                    // Joins the undertaker names with 、 between entries and none after the last.
                    // For example, [A, B, C] gives A、B、C, a single entry gives just that name, and
                    // an empty list leaves the text empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mActiveDetailsEntity.getUndertaker().size(); i++) {
                        if (i == mActiveDetailsEntity.getUndertaker().size() - 1) {
                            stringBuilder.append(mActiveDetailsEntity.getUndertaker().get(i));
                        } else {
                            stringBuilder.append(mActiveDetailsEntity.getUndertaker().get(i));
                            stringBuilder.append("、");
                        }
                    }
                    mOrganizerTv.setText(stringBuilder.toString());

                    // Nested scrolling is turned off on all six lists in this method, so their
                    // touches scroll the outer NestedScrollView rather than the list itself.
                    mChildActiveContainerRv.setNestedScrollingEnabled(false);
                    FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
                    mChildActiveContainerRv.setLayoutManager(linearLayoutManager);

                    // Only a needAudit value of exactly 1 shows the examine text; any other value,
                    // including 0, shows no_examine.
                    if (mActiveDetailsEntity.getNeedAudit() == 1) {
                        mReviewtv.setText(getString(R.string.examine));
                    } else {
                        mReviewtv.setText(getString(R.string.no_examine));
                    }

                    mPersonKindRv.setNestedScrollingEnabled(false);
                    FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(getContext());
                    linearLayoutManager1.setOrientation(LinearLayout.VERTICAL);
                    mPersonKindRv.setLayoutManager(linearLayoutManager1);
                    // Each member row shows the role type name and its maximum member count. The
                    // count is turned into a String by appending an empty string before it is set.
                    mPersonKindRv.setAdapter(new BaseQuickAdapter<ActiveChildMemberEntity, BaseViewHolder>(R.layout.type_five_view_item, mActiveDetailsEntity.getMemberList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ActiveChildMemberEntity item) {
                            helper.setText(R.id.tv_participanter_text, item.getRoleTypeName());
                            helper.setText(R.id.tv_participanter_num_text, item.getMaxRoleMemberNum() + "");
                        }
                    });
                    mMobileRv.setNestedScrollingEnabled(false);
                    FullyLinearLayoutManager linearLayoutManager2 = new FullyLinearLayoutManager(getContext());
                    linearLayoutManager2.setOrientation(LinearLayout.VERTICAL);
                    mMobileRv.setLayoutManager(linearLayoutManager2);
                    // One row per organization member, showing the name and mobile number.
                    mMobileRv.setAdapter(new BaseQuickAdapter<ActiveChildOrgMemberEntity, BaseViewHolder>(R.layout.type_five_view_mobile_item, mActiveDetailsEntity.getOrgMemberList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ActiveChildOrgMemberEntity item) {
                            helper.setText(R.id.organizer_name2, item.getName());
                            helper.setText(R.id.organizer_phone2, item.getMobile());
                        }
                    });
                    mAlignTv.setText(mActiveDetailsEntity.getDescription());

                    mActiveArrangementContainerRv.setNestedScrollingEnabled(false);
                    // Interest names are laid out three per row in a grid.
                    mActiveArrangementContainerRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
                    mActiveArrangementContainerRv.setAdapter(new BaseQuickAdapter<ActiveChildInterestEntity, BaseViewHolder>(R.layout.commond_icon, mActiveDetailsEntity.getInterestList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ActiveChildInterestEntity item) {
                            helper.setText(R.id.ib_like, item.getName());
                        }
                    });
                    mRewardContainerRv.setNestedScrollingEnabled(false);
                    mRewardContainerRv.setLayoutManager(new FullyLinearLayoutManager(getContext()));
                    mRewardContainerRv.setAdapter(new BaseQuickAdapter<ActiveCertificateEntity, BaseViewHolder>(R.layout.reward_item, mActiveDetailsEntity.getCertificateList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ActiveCertificateEntity item) {
                            // Example: a studentNum of 5 shows " x5" beside the certificate level
                            // name.
                            helper.setText(R.id.tv_reward_num, " x" + item.getStudentNum());
                            helper.setText(R.id.tv_reward, item.getCertificateLevelName());
                        }
                    });
                    mPlanContainerRv.setNestedScrollingEnabled(false);
                    // Attachments are also laid out three per row.
                    mPlanContainerRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
                    mPlanContainerRv.setAdapter(new BaseQuickAdapter<ActiveAnnexEntity, BaseViewHolder>(R.layout.active_plan_item, mActiveDetailsEntity.getFileList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, final ActiveAnnexEntity item) {
                            helper.setText(R.id.tv_enclosure_name, item.getName());
                            LinearLayout linearLayout = helper.getView(R.id.ll_text_bg);
                            // The caption strip is drawn at 70% opacity.
                            linearLayout.setAlpha(0.7f);
                            // Every attachment tile loads the same fixed remote image as its
                            // background with a cross-fade, whatever the file type.
                            Glide.with(mContext).load("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=32c015eaf6039245b5b8e94ceffdceb7/d788d43f8794a4c28c10040c04f41bd5ad6e39e2.jpg").crossFade().into((ImageView) helper.getView(R.id.iv_plan_bg));
                            // Clicks are handled on the caption strip only, not on the whole item.
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The suffix checks are case-sensitive, so a path ending in
                                    // .DOC or .PNG matches no branch and the click does nothing.
                                    // Any extension not listed here is ignored in the same way.
                                    if (item.getFilePath().endsWith(".docx") || item.getFilePath().endsWith(".doc")) {//如果附件是.doc或.docx文件
                                        UserTextAccessorys attach = new UserTextAccessorys();
                                        // .doc maps to file type 1 and .docx to 2. A .docx path
                                        // never ends with .doc, so only one of the two checks can
                                        // match.
                                        if (item.getFilePath().endsWith(".doc")) {
                                            attach.setFileType(1);
                                        } else if (item.getFilePath().endsWith(".docx")) {
                                            attach.setFileType(2);
                                        }
                                        attach.setName(item.getName());
                                        attach.setId(item.getId());
                                        attach.setUrl(item.getFilePath());
                                        Intent intent = new Intent(mContext, HomeworkPreviewFileActivity.class);
                                        intent.putExtra("attach", attach);
                                        mContext.startActivity(intent);
                                    } else if (item.getFilePath().endsWith(".png") || item.getFilePath().endsWith(".jpg") || item.getFilePath().endsWith(".jpeg")) {//如果附件是图片文件
                                        // The image preview gets a one-element list that holds
                                        // just this attachment's path.
                                        ThumbViewInfoEntity thumbViewInfoEntity = new ThumbViewInfoEntity(item.getFilePath(), 0);
                                        List<ThumbViewInfoEntity> homeworkCheckImages = new ArrayList<>();
                                        homeworkCheckImages.add(thumbViewInfoEntity);
                                        Intent intent = new Intent(mContext, HomeworkPreviewImageActivity.class);
                                        intent.putExtra("images", (Serializable) homeworkCheckImages);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).overridePendingTransition(R.anim.activity_exit, R.anim.activity_enter);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.active_arrangement_nestedscroll_fragment, container, false);
        ButterKnife.bind(this, view);
        // isPrepared is set after binding and before lazyLoad, so the first load can start as soon
        // as the views exist if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Each call replaces the static reference with the new instance. The task id travels in the
     * arguments, so it is still there if the system recreates the fragment.
     */
    public static ActiveArrangementFragmentCopy createFragment(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        mActiveArrangementFragmentCopy = new ActiveArrangementFragmentCopy();
        mActiveArrangementFragmentCopy.setArguments(bundle);
        return mActiveArrangementFragmentCopy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
        }

        // Starts the page at its top.
        mNsActiveSv.smoothScrollTo(0, 0);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. isVisible is inherited, so a call made while it is false returns
        // without loading. Every call that passes the check sends a new request and shows the
        // loading dialog again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initData();
    }
}
