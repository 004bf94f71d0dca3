/*
 * Holds the top level of a transcript: a total score, an imported special credit total with its
 * title and last import time, a flag saying whether imported courses exist, and the paged course
 * data in paginateResult. Fields are only stored and returned; nothing here computes the totals or
 * checks the flag against the data.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

public class TranscriptfirstEntity extends CommonEntity {

    private double score;
    /**
     * 学分
     */
    private double specialScoreTotal;

    /**
     * 上次导入时间
     */
    private String lastSpecialScoreImportDate;
    /**
     * "历史课程" 标题
     */
    private String  specialScoreTotalTitle;

    /**
     *是否存在以导入课程
     */
    private int isHaveSpecialImportScore;

    /**
     * 课程信息
     */
    private TranscriptSecondEntity paginateResult;



    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getSpecialScoreTotal() {
        return specialScoreTotal;
    }

    public void setSpecialScoreTotal(double specialScoreTotal) {
        this.specialScoreTotal = specialScoreTotal;
    }

    /**
     * The last import time is kept as a string, so any formatting or parsing belongs to the
     * caller.
     */
    public String getLastSpecialScoreImportDate() {
        return lastSpecialScoreImportDate;
    }

    public void setLastSpecialScoreImportDate(String lastSpecialScoreImportDate) {
        this.lastSpecialScoreImportDate = lastSpecialScoreImportDate;
    }

    public String getSpecialScoreTotalTitle() {
        return specialScoreTotalTitle;
    }

    public void setSpecialScoreTotalTitle(String specialScoreTotalTitle) {
        this.specialScoreTotalTitle = specialScoreTotalTitle;
    }

    /**
     * An int flag that reads 0 until set; the setter does not check the value.
     */
    public int getIsHaveSpecialImportScore() {
        return isHaveSpecialImportScore;
    }

    public void setIsHaveSpecialImportScore(int isHaveSpecialImportScore) {
        this.isHaveSpecialImportScore = isHaveSpecialImportScore;
    }

    /**
     * Returns the nested page object, which is null until setPaginateResult runs.
     */
    public TranscriptSecondEntity getPaginateResult() {
        return paginateResult;
    }

    public void setPaginateResult(TranscriptSecondEntity paginateResult) {
        this.paginateResult = paginateResult;
    }



}
