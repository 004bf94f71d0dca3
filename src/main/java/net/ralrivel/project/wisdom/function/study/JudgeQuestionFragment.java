/*
 * Builds the view for a true/false question from its fragment arguments. It falls back to two
 * localized labels when the question has no options. It always uses exclusive options, white text
 * and no answer display.
 */
package net.ralrivel.project.wisdom.function.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.PaperQuestionEntity;

/**
 * 判断题：两个互斥选项，A 正确、B 错误
 */
public class JudgeQuestionFragment extends WorkDoBaseFragment {

    /**
     * @param textSize 文字大小（sp）
     */
    public static JudgeQuestionFragment newInstance(PaperQuestionEntity question, int textSize) {
        JudgeQuestionFragment fragment = new JudgeQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("textSize", textSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PaperQuestionEntity question = (PaperQuestionEntity) getArguments().getSerializable("question");
        List<String> options = question.getOptions();
        // Null or empty options are replaced by the right and wrong labels, in that order, so the
        // first is answer A and the second B.
        if (options == null || options.isEmpty()) {
            options = Arrays.asList(getString(R.string.scro_judge_right), getString(R.string.scro_judge_wrong));
        }
        // Single-choice, white and no answer or analysis, regardless of the question's own data.
        return createQuestionView(inflater, container, question, options, true, getArguments().getInt("textSize"),
                Color.WHITE, false);
    }
}
