/*
 * Groups four option lists for activities (categories, organize modes, organization levels and app
 * activity states) so they travel together in one object. Each list is held by reference with a
 * plain getter and setter, stays null until set, and the four lists are independent of one
 * another.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

public class LoadConditionListEntity extends CommonEntity {
	
	/**
	 * Each list field stays null until its setter runs, so consumers must null-check before
	 * iterating rather than expecting an empty list.
	 */
	private List<ActivityCategoryResultListEntity> activityCategoryResultList;

	private List<ActivityOrganizeModeResultListEntity> activityOrganizeModeResultList;

	private List<ActivityOrgLevelResultListEntity> activityOrgLevelResultList;

	private List<ExtraActivityStateAPPResultListEntity> extraActivityStateAPPResultList;


	/**
	 * Setters store the caller's list without copying; later edits to that list show through the
	 * matching getter.
	 */
	public void setActivityOrgLevelResultList(
			List<ActivityOrgLevelResultListEntity> activityOrgLevelResultList) {
		this.activityOrgLevelResultList = activityOrgLevelResultList;
	}

	public void setExtraActivityStateAPPResultList(
			List<ExtraActivityStateAPPResultListEntity> extraActivityStateAPPResultList) {
		this.extraActivityStateAPPResultList = extraActivityStateAPPResultList;
	}

	public List<ActivityOrgLevelResultListEntity> getActivityOrgLevelResultList() {
		return activityOrgLevelResultList;
	}

	public List<ExtraActivityStateAPPResultListEntity> getExtraActivityStateAPPResultList() {
		return extraActivityStateAPPResultList;
	}

	public void setActivityCategoryResultList(
			List<ActivityCategoryResultListEntity> activityCategoryResultList) {
		this.activityCategoryResultList = activityCategoryResultList;
	}

	public void setActivityOrganizeModeResultList(
			List<ActivityOrganizeModeResultListEntity> activityOrganizeModeResultList) {
		this.activityOrganizeModeResultList = activityOrganizeModeResultList;
	}

	public List<ActivityCategoryResultListEntity> getActivityCategoryResultList() {
		return activityCategoryResultList;
	}

	public List<ActivityOrganizeModeResultListEntity> getActivityOrganizeModeResultList() {
		return activityOrganizeModeResultList;
	}

	
}
