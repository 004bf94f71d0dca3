/*
 * Shows one question from a paper in a dialog that neither the back key, an outside touch nor
 * cancellation can dismiss. Skip, submit and reanswer taps go to a listener together with the
 * question and an event id. onCreateView reads eventId, forced, passed and questionData from the
 * arguments. The question type chooses a choice or judgement child fragment, which is placed in
 * mQuestionFl. After that the host drives the dialog's state: submitFail shows the failed layout
 * and locks the options. reAnswer restores the buttons, clears the checked options and unlocks
 * them. Both methods use views bound in onCreateView, so they need the view to exist.
 */
package net.ralrivel.project.wisdom.function.course.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.QuestionTypeEnum;
import net.ralrivel.project.wisdom.entity.PaperQuestionEntity;
import net.ralrivel.project.wisdom.function.study.ChoiceQuestionFragment;
import net.ralrivel.project.wisdom.function.study.JudgeQuestionFragment;
import net.ralrivel.project.wisdom.function.study.WorkDoBaseFragment;

public class VideoQuestionDialog extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.answer_tip_tv)
    TextView mAnswerTipTv;

    @BindView(R.id.skip_btn)
    Button mSkipBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.reanswer_btn)
    Button mReanswerBtn;

    @BindView(R.id.question_type_tv)
    TextView mQuestionTypeTv;
    @BindView(R.id.question_fl)
    FrameLayout mQuestionFl;

    /**
     * This stays null for question types other than single selection, multi selection and
     * judgement. In that case refreshQuestion and changeOptionClickable do nothing.
     */
    WorkDoBaseFragment mCurrentQuestionFragment = null;

    private View mRootView;
    private int mPassed;
    private int mForced;
    private PaperQuestionEntity mPaperQuestionEntity;
    private String mEventId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.VideoQuestionDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.course_video_question_dialog, container);
        mQuestionTypeTv = mRootView.findViewById(R.id.question_type_tv);
        mQuestionFl = mRootView.findViewById(R.id.question_fl);
        // Binding runs after the two manual lookups and assigns those two fields again. It also
        // sets the tip and the buttons and attaches their click handlers.
        ButterKnife.bind(this, mRootView);
        //设置Dialog的位置
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without arguments the ints stay 0, mEventId and the question stay null, and no question
        // fragment is added.
        Bundle args = getArguments();
        if(args != null){
            mEventId = args.getString("eventId");
            mForced = args.getInt("forced");
            mPassed = args.getInt("passed");
            mPaperQuestionEntity = (PaperQuestionEntity) args.getSerializable("questionData");
            if(mPaperQuestionEntity != null){
                initQuestion();
            }
        }
        // The skip button shows only when mForced equals BooleanEnum.False's value. Any other
        // value hides it at first.
        boolean isShowSkip = mForced == BooleanEnum.False.getValue();
        mSkipBtn.setVisibility(isShowSkip ? View.VISIBLE : View.GONE);
        getDialog().setCanceledOnTouchOutside(false);//触摸Dialog以外的地方不消失
        getDialog().setCancelable(false);//Dialog不可取消
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and the up events of the back key, so it
                // cannot close the dialog. Other keys are returned as unhandled.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return mRootView;
    }

    private void initQuestion(){
        mQuestionTypeTv.setText(mPaperQuestionEntity.getQuestionTypeName());
        // Single and multi selection share the choice fragment. Only that fragment receives the
        // extra flag and colour.
        if (mPaperQuestionEntity.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
                || mPaperQuestionEntity.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()) {
            mCurrentQuestionFragment = ChoiceQuestionFragment.newInstance(mPaperQuestionEntity, 18, false, Color.parseColor("#FFFFFF"));
        } else if (mPaperQuestionEntity.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
            mCurrentQuestionFragment = JudgeQuestionFragment.newInstance(mPaperQuestionEntity, 18);
        }
        if (mCurrentQuestionFragment != null) {
            // replace clears any fragment already in the frame. commit runs asynchronously, so the
            // fragment is not attached when this method returns.
            getChildFragmentManager().beginTransaction().replace(mQuestionFl.getId(), mCurrentQuestionFragment).commit();
        }
    }

    public void submitFail(){
        mSubmitBtn.setVisibility(View.GONE);
        // After a failure, skip is shown whatever mForced is, so even a forced question can be
        // skipped from here.
        mSkipBtn.setVisibility(View.VISIBLE);
        mReanswerBtn.setVisibility(View.VISIBLE);
        mAnswerTipTv.setVisibility(View.VISIBLE);
        changeOptionClickable(false);
    }

    public void reAnswer(){
        mSkipBtn.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        mReanswerBtn.setVisibility(View.GONE);
        mAnswerTipTv.setVisibility(View.GONE);
        // Clearing the checked options before unlocking them means a new attempt starts from a
        // blank state.
        refreshQuestion();
        changeOptionClickable(true);
    }

    private void refreshQuestion() {
        if(mCurrentQuestionFragment != null) {
            mCurrentQuestionFragment.clearOptionCheckedState();
        }
    }
    private void changeOptionClickable(boolean clickable) {
        if(mCurrentQuestionFragment != null) {
            mCurrentQuestionFragment.changeOptionClickable(clickable);
        }
    }

    /**
     * While no listener is set, taps on all three buttons do nothing.
     */
    private OnClickListener mOnClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
    public interface OnClickListener{
        void onSubmit(PaperQuestionEntity questionEntity, String eventId);
        void onSkip(PaperQuestionEntity questionEntity, String eventId);
        void onReAnswer(PaperQuestionEntity questionEntity, String eventId);
    }

    @OnClick({R.id.skip_btn, R.id.submit_btn, R.id.reanswer_btn})
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Ids that match none of the three buttons fall through without effect.
        switch (viewId){
            case R.id.skip_btn:
                if(mOnClickListener != null){
                    mOnClickListener.onSkip(mPaperQuestionEntity, mEventId);
                }
                break;
            case R.id.submit_btn:
                if(mOnClickListener != null){
                    mOnClickListener.onSubmit(mPaperQuestionEntity, mEventId);
                }
                break;
            case R.id.reanswer_btn:
                if(mOnClickListener != null){
                    mOnClickListener.onReAnswer(mPaperQuestionEntity, mEventId);
                }
                break;
        }
    }
}
