/*
 * Builds the view for a single- or multiple-choice question from fragment arguments. newInstance
 * stores the question, text size, answer flag and colour in a Bundle. onCreateView reads them back
 * and hands them to the shared question-view builder in the base class.
 */
package net.ralrivel.project.wisdom.function.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.dictionary.QuestionTypeEnum;
import net.ralrivel.project.wisdom.entity.PaperQuestionEntity;

/**
 * 单选题和多选题
 */
public class ChoiceQuestionFragment extends WorkDoBaseFragment {

    /**
     * @param textSize   文字大小（sp）
     * @param showAnswer 是否显示答案和解析
     * @param textColor  文字颜色
     */
    public static ChoiceQuestionFragment newInstance(PaperQuestionEntity question, int textSize, boolean showAnswer, int textColor) {
        ChoiceQuestionFragment fragment = new ChoiceQuestionFragment();
        Bundle args = new Bundle();
        // Storing the question in the arguments lets a fragment recreated by the system rebuild
        // the same view.
        args.putSerializable("question", question);
        args.putInt("textSize", textSize);
        args.putBoolean("showAnswer", showAnswer);
        args.putInt("textColor", textColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        PaperQuestionEntity question = (PaperQuestionEntity) args.getSerializable("question");
        // Null options become an empty list, so the question shows with no option buttons.
        List<String> options = question.getOptions() == null ? new ArrayList<String>() : question.getOptions();
        // Only the MultiSelection type gives checkboxes; every other type value, unknown ones
        // included, gives mutually exclusive options.
        boolean single = question.getQuestionType() != QuestionTypeEnum.MultiSelection.getValue();
        return createQuestionView(inflater, container, question, options, single, args.getInt("textSize"),
                args.getInt("textColor"), args.getBoolean("showAnswer"));
    }
}
