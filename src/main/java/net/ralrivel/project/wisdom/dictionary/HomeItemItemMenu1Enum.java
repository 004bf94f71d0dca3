package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 首页菜单格子枚举（学生）
 */
public enum HomeItemItemMenu1Enum implements IHomeItemMenu {

	/**
	 * These constants carry no numeric code; they are told apart by identity.
	 */
	OnLineStudy("在线学习", R.mipmap.ecustcxcy_online_study),
	CourseInteraction("互动课程", R.mipmap.ecustcscy_course_interaction),
	Activity("第二课堂", R.mipmap.my_activity),
	StudyReport("学习报告", R.mipmap.ecustcxcy_study_report),
	PerfectEducation("素质拓展", R.mipmap.double_activity),
	WelcomeNewStu("迎新活动", R.mipmap.team_recruit);

	private String label;
	private int imgId;

	private HomeItemItemMenu1Enum(String label, int imgId) {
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
	 * The student menu of CommonTenant: OnLineStudy, CourseInteraction, PerfectEducation and
	 * StudyReport. A new list is built on every call.
	 */
	public static List<IHomeItemMenu> getDefaultEnumValues() {
		List<IHomeItemMenu> menus = new ArrayList<IHomeItemMenu>();
		menus.add(HomeItemItemMenu1Enum.OnLineStudy);
		menus.add(HomeItemItemMenu1Enum.CourseInteraction);
		menus.add(HomeItemItemMenu1Enum.PerfectEducation);
		menus.add(HomeItemItemMenu1Enum.StudyReport);
		return menus;
	}
}
