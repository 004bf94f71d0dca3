/*
 * Shared base for question fragments that builds the stem, one button per option and an optional
 * answer line. It keeps the option buttons in display order. That order gives each button its
 * letter: the first is A, the second B. Subclasses call createQuestionView from onCreateView.
 * Afterwards callers can clear or lock the options and read the chosen letters.
 */
package net.ralrivel.project.wisdom.function.study;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.PaperQuestionEntity;

/**
 * 答题基类：显示题干和选项，选项依次对应字母 A、B、C…
 */
public abstract class WorkDoBaseFragment extends Fragment {

    /**
     * Position in this list is the option's letter offset, so it must match the order the buttons
     * were added to the layout.
     */
    private List<CompoundButton> mOptionButtons = new ArrayList<CompoundButton>();

    /**
     * 题干、选项（单选时互斥）以及 showAnswer 时的答案和解析
     */
    protected View createQuestionView(LayoutInflater inflater, ViewGroup container, PaperQuestionEntity question,
                                      List<String> options, final boolean single, int textSize, int textColor, boolean showAnswer) {
        View rootView = inflater.inflate(R.layout.fragment_work_do_base, container, false);
        TextView contentTv = (TextView) rootView.findViewById(R.id.work_do_content_tv);
        contentTv.setText(question.getContent());
        contentTv.setTextSize(textSize);
        contentTv.setTextColor(textColor);
        LinearLayout optionsLl = (LinearLayout) rootView.findViewById(R.id.work_do_options_ll);
        // Emptied on each build so a recreated view does not keep the old buttons and shift the
        // letters.
        mOptionButtons.clear();
        for (String option : options) {
            // RadioButtons not inside a RadioGroup do not exclude each other, so single choice
            // needs the listener below.
            CompoundButton button = single ? new RadioButton(getActivity()) : new CheckBox(getActivity());
            button.setText(option);
            button.setTextSize(textSize);
            button.setTextColor(textColor);
            if (single) {
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check unchecks the others; those setChecked(false) calls call
                        // this listener with false, which does nothing, so there is no recursion.
                        if (isChecked) {
                            for (CompoundButton other : mOptionButtons) {
                                if (other != buttonView) {
                                    other.setChecked(false);
                                }
                            }
                        }
                    }
                });
            }
            optionsLl.addView(button);
            mOptionButtons.add(button);
        }
        if (showAnswer) {
            TextView analysisTv = (TextView) rootView.findViewById(R.id.work_do_analysis_tv);
            // A null analysis is shown as an empty string instead of the text "null".
            analysisTv.setText(String.format(getString(R.string.scro_question_answer_analysis), question.getAnswer(),
                    question.getAnalysis() == null ? "" : question.getAnalysis()));
            analysisTv.setTextColor(textColor);
            analysisTv.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * 清除所有选项的选中状态（重新作答）
     */
    public void clearOptionCheckedState() {
        for (CompoundButton button : mOptionButtons) {
            button.setChecked(false);
        }
    }

    /**
     * 选项是否可以点击，提交错误后锁定
     */
    public void changeOptionClickable(boolean clickable) {
        for (CompoundButton button : mOptionButtons) {
            button.setEnabled(clickable);
        }
    }

    /**
     * 所选答案：选中选项的字母按顺序连接（如 "AC"），未选时为空串
     */
    public String getUserAnswer() {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < mOptionButtons.size(); i++) {
            if (mOptionButtons.get(i).isChecked()) {
                // Letter from position: with buttons 0 and 2 checked, i=0 adds 'A' and i=2 adds
                // 'C', giving "AC".
                answer.append((char) ('A' + i));
            }
        }
        return answer.toString();
    }
}
