/*
 * Describes one question shown in a video: the id, type code and label, stem, options, answer
 * string and analysis. Because it implements Serializable, Java serialization of an instance also
 * needs the options list object it holds to be serializable.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 视频中的试题
 */
public class PaperQuestionEntity implements Serializable {
    /**
     * 试题id
     */
    private String questionId;
    /**
     * 试题类型（QuestionTypeEnum）
     */
    private int questionType;
    /**
     * 试题类型名称
     */
    private String questionTypeName;
    /**
     * 题干
     */
    private String content;
    /**
     * 选项（判断题为空）
     */
    private List<String> options;
    /**
     * 正确答案（选项序号，多选以逗号分隔；判断题 1对 0错）
     */
    private String answer;
    /**
     * 解析
     */
    private String analysis;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * questionType is a raw QuestionTypeEnum code and reads 0 until set.
     */
    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the same list reference that was set, so changes made by the caller show up here as
     * well. For true/false questions this list is expected to be empty.
     */
    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * answer is a string, not a number. A multi-choice answer holds several option numbers joined
     * by commas, so it must be split on ',' before comparing it with a chosen option. A true/false
     * answer is the text 1 or 0.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
