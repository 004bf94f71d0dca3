/*
 * Defines nine home-page menu cells, each a label with a mipmap icon, exposed through
 * IHomeItemMenu. getDefaultEnumValues builds a new, modifiable list each call, so callers can
 * reorder or trim it without affecting other callers.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 首页菜单格子枚举
 */
public enum HomeItemItemMenu2Enum implements IHomeItemMenu {

	OnLineStudy("在线学习", R.mipmap.ecustcxcy_online_study),
	TeamRecruit("团队招募", R.mipmap.team_recruit),
	TaskRecruit("任务招募", R.mipmap.task_recruit),
	CourseInteraction("互动课程", R.mipmap.ecustcscy_course_interaction),
	DoubleActivity("双创活动", R.mipmap.double_activity),
	DoubleCenter("双创中心", R.mipmap.double_center),
	StudyReport("学习报告", R.mipmap.ecustcxcy_study_report),
	Consultation("咨询", R.mipmap.consultation_purple),
	Interview("约谈", R.mipmap.interview_green);

	private String label;
	private int imgId;

	private HomeItemItemMenu2Enum(String label, int imgId) {
		this.label = label;
		this.imgId = imgId;
	}

	public String getLabel() {
		return this.label;
	}

	public int getImgId() {
		return this.imgId;
	}

	/**
	 * Holds all nine constants, but not in declaration order: DoubleCenter, declared sixth, comes
	 * last, and StudyReport moves ahead of the recruit cells.
	 */
	public static List<IHomeItemMenu> getDefaultEnumValues() {
		List<IHomeItemMenu> menus = new ArrayList<IHomeItemMenu>();
		menus.add(HomeItemItemMenu2Enum.OnLineStudy);
		menus.add(HomeItemItemMenu2Enum.CourseInteraction);
		menus.add(HomeItemItemMenu2Enum.DoubleActivity);
		menus.add(HomeItemItemMenu2Enum.StudyReport);
		menus.add(HomeItemItemMenu2Enum.TeamRecruit);
		menus.add(HomeItemItemMenu2Enum.TaskRecruit);
		menus.add(HomeItemItemMenu2Enum.Consultation);
		menus.add(HomeItemItemMenu2Enum.Interview);
		menus.add(HomeItemItemMenu2Enum.DoubleCenter);
		return menus;
	}
}
