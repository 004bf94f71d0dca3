/*
 * Carries one selectable participant option for an activity: its id, name and type, an optional
 * headcount limit kept as text, a list of ability tags, and three selection flags that all start
 * false. Every member is a plain getter or setter with no validation, so the flags change only
 * when a caller sets them and nothing links the limit text to the flags.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 获取活动参与对象
 *
 */
public class InitiateJoinerInitEntity extends CommonEntity {

    private String id;
    private String name;
    private String type;
    /**
     * 参与人数限定
     */
    private String  confineNumber;
    /**
     *
     * 参与人员多选框是否被选中
     * status false:为false未选中，true:被选中
     */
    private boolean joinerIsCheck = false;
    /**
     *
     * 添加人数限定输入框点击时,status:为false没点击过,true:点击过
     */
    private boolean confineIsCheck = false;

    /**
     *
     * 去除人数限定多选框是否被选中
     * status false:为false未选中，true:被选中
     */
    private boolean unConfineIsCheck = false;

    /**
     * Returns the limit exactly as stored: it is null until set, and nothing checks that it parses
     * as a number, so callers converting it must handle both cases.
     */
    public String getConfineNumber() {
        return confineNumber;
    }

    public void setConfineNumber(String confineNumber) {
        this.confineNumber = confineNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Under JavaBeans naming this getter maps to the property joinerIsCheck, matching the field,
     * so renaming either the field or the accessor changes the property name bean-based tools see.
     */
    public boolean isJoinerIsCheck() {
        return joinerIsCheck;
    }

    public void setJoinerIsCheck(boolean joinerIsCheck) {
        this.joinerIsCheck = joinerIsCheck;
    }

    public boolean isConfineIsCheck() {
        return confineIsCheck;
    }

    public void setConfineIsCheck(boolean confineIsCheck) {
        this.confineIsCheck = confineIsCheck;
    }

    public boolean isUnConfineIsCheck() {
        return unConfineIsCheck;
    }

    public void setUnConfineIsCheck(boolean unConfineIsCheck) {
        this.unConfineIsCheck = unConfineIsCheck;
    }

    /**
     * 能力标签
     */
    private List<AiTaskAbilityTagJsonEntity> aiTaskAbilityTagList;

    /**
     * Returns the list reference as set, or null if never set; the setter stores the caller's list
     * without copying, so later edits by either side are shared.
     */
    public List<AiTaskAbilityTagJsonEntity> getAiTaskAbilityTagList() {
        return aiTaskAbilityTagList;
    }

    public void setAiTaskAbilityTagList(List<AiTaskAbilityTagJsonEntity> aiTaskAbilityTagList) {
        this.aiTaskAbilityTagList = aiTaskAbilityTagList;
    }
}
