/*
 * Represents one selectable activity organisation mode: an ID, a display name and a checked flag,
 * all three given at construction, with the flag changing later through setChecked.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 活动组织形式集合
 */
public class ActivityOrganizeModeResultListEntity extends CommonEntity{
	/**
	 * 活动组织形式id
	 */
	private String activityOrganizeModeId;
	/**
	 * 活动组织形式名称
	 */
	private String activityOrganizeModeName;
	/**
	 * 是否选中
	 */
	private boolean checked;


	/**
	 * This is the only constructor, so every instance starts with explicit values for all three
	 * fields; null IDs or names are not rejected.
	 */
	public ActivityOrganizeModeResultListEntity(String activityOrganizeModeId,
			String activityOrganizeModeName, boolean checked) {
		super();
		this.activityOrganizeModeId = activityOrganizeModeId;
		this.activityOrganizeModeName = activityOrganizeModeName;
		this.checked = checked;
	}
	public void setActivityOrganizeModeId(String activityOrganizeModeId) {
		this.activityOrganizeModeId = activityOrganizeModeId;
	}
	public void setActivityOrganizeModeName(String activityOrganizeModeName) {
		this.activityOrganizeModeName = activityOrganizeModeName;
	}
	public String getActivityOrganizeModeId() {
		return activityOrganizeModeId;
	}
	public String getActivityOrganizeModeName() {
		return activityOrganizeModeName;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
