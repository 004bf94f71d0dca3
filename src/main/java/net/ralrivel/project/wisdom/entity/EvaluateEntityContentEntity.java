/*
 * Holds one evaluation item, linking a rule ID and a rule item with its name to a star rating;
 * every member is a plain getter or setter.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 评价内容实体,主要封装在评价集合内
 */
public class EvaluateEntityContentEntity extends CommonEntity{
    /**
     * 评价ID
     */
    private String ruleId;
    /**
     * 评价维度ID
     */
    private String ruleItemId;
    /**
     * 评价维度名称
     */
    private String ruleItemName;
    /**
     * 星级
     */
    private int star;
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
    public void setRuleItemId(String ruleItemId) {
        this.ruleItemId = ruleItemId;
    }
    public void setRuleItemName(String ruleItemName) {
        this.ruleItemName = ruleItemName;
    }
    /**
     * Any int is accepted with no range check, so 0 or negative values are stored as given; the
     * getter returns 0 if this was never called.
     */
    public void setStar(int star) {
        this.star = star;
    }
    public String getRuleId() {
        return ruleId;
    }
    public String getRuleItemId() {
        return ruleItemId;
    }
    public String getRuleItemName() {
        return ruleItemName;
    }
    public int getStar() {
        return star;
    }
}
