/*
 * Represents one selectable activity state with an int ID, a display name and a checked flag, all
 * set by the constructor.
 */
package net.ralrivel.project.wisdom.entity;

public class ExtraActivityStateAPPResultListEntity extends CommitEntity{
    /**
     * 活动状态id
     */
    private int extraActivityStateId;
    /**
     * 活动状态名称
     */
    private String extraActivityStateName;
    /**
     * 是否选中
     */
    private boolean checked;
    
    
    /**
     * The only constructor takes all three values; since the ID is an int it cannot be null, and 0
     * is stored like any other number.
     */
    public ExtraActivityStateAPPResultListEntity(int extraActivityStateId,
            String extraActivityStateName, boolean checked) {
        super();
        this.extraActivityStateId = extraActivityStateId;
        this.extraActivityStateName = extraActivityStateName;
        this.checked = checked;
    }
    public void setExtraActivityStateId(int extraActivityStateId) {
        this.extraActivityStateId = extraActivityStateId;
    }
    public void setExtraActivityStateName(String extraActivityStateName) {
        this.extraActivityStateName = extraActivityStateName;
    }
    public int getExtraActivityStateId() {
        return extraActivityStateId;
    }
    public String getExtraActivityStateName() {
        return extraActivityStateName;
    }
    public boolean isChecked() {
        return checked;
    }
    /**
     * Changes the checked state in place; the ID and name are untouched.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
