/*
 * Represents one activity organisation level as a code and a name, plus a list of child level
 * entities and an expand flag. The constructor fills only the code and name, so childList stays
 * null and expand stays false until their setters are called.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动组织层级集合
 */
public class ActivityOrgLevelResultListEntity extends CommitEntity{
	/**
	 * 活动组织层级code
	 */
	private String activityOrgLevelCode;
	/**
	 * 活动组织层级名称
	 */
	private String ActivityOrgLevelName;
	/**
	 * 子层级
	 */
	private List<ActivityOrgLevelResultEntity> childList;
	/**
	 * 是否展开子层级
	 */
	private boolean expand;
	
	
	public ActivityOrgLevelResultListEntity(String activityOrgLevelCode,
			String activityOrgLevelName) {
		super();
		this.activityOrgLevelCode = activityOrgLevelCode;
		// Works without this. because the field name starts with a capital A and so differs from
		// the lower-case parameter.
		ActivityOrgLevelName = activityOrgLevelName;
	}
	public void setActivityOrgLevelCode(String activityOrgLevelCode) {
		this.activityOrgLevelCode = activityOrgLevelCode;
	}
	public void setActivityOrgLevelName(String activityOrgLevelName) {
		ActivityOrgLevelName = activityOrgLevelName;
	}
	public String getActivityOrgLevelCode() {
		return activityOrgLevelCode;
	}
	public String getActivityOrgLevelName() {
		return ActivityOrgLevelName;
	}
	public List<ActivityOrgLevelResultEntity> getChildList() {
		return childList;
	}
	public void setChildList(List<ActivityOrgLevelResultEntity> childList) {
		this.childList = childList;
	}
	public boolean isExpand() {
		return expand;
	}
	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
