/*
 * Describes one participant role sent to add or remove participants: its id, a numeric role type,
 * a headcount limit and the ability tags, each held in a plain field.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 删除 创建参与人员并返回
 *
 */
public class InitiateJoinerUploadEntity {

    /**
     * 主键
     */
    private String roleId;

    /**
     * 类别(学生、岗位、学生团体)若为添加必传
     */
    private int roleType;

    /**
     * 限定人数
     */
    private int maxNum;


    /**
     * 能力标签数据集合
     */
    private List<AiTaskAbilityTagJsonEntity> aiTaskAbilityTagList;

    /**
     * Both int and Integer overloads exist for roleType and maxNum; a primitive argument selects
     * the int one, while the Integer one unboxes, so a null Integer argument throws
     * NullPointerException.
     */
    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Boxes the int field, so it never returns null and reads 0 when unset.
     */
    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public List<AiTaskAbilityTagJsonEntity> getAiTaskAbilityTagList() {
        return aiTaskAbilityTagList;
    }

    public void setAiTaskAbilityTagList(List<AiTaskAbilityTagJsonEntity> aiTaskAbilityTagList) {
        this.aiTaskAbilityTagList = aiTaskAbilityTagList;
    }
}
