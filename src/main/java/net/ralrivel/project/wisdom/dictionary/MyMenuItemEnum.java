/*
 * Defines the seven menu cells of the "my" page, each a label with a mipmap icon, seen through
 * IHomeItemMenu so they share a type with the home menu enums.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 首页我的页面菜单格子枚举
 */
public enum MyMenuItemEnum implements IHomeItemMenu {

	StudyReport("学习报告", R.mipmap.my_study_report),
	AbilityEvaluation("能力测评", R.mipmap.ability_evaluation),
	MyActivity("我的活动", R.mipmap.my_activity),
	TranscriptIcon("成长记录", R.mipmap.grow_record),
	StudyNote("笔记", R.mipmap.my_study_note),
	Interest("兴趣偏好", R.mipmap.interest),
	Ask("问答", R.mipmap.ask);

	private String label;
	private int imgId;

	private MyMenuItemEnum(String label, int imgId) {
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
	 * Adds all seven constants in declaration order to a new ArrayList each call, so a caller can
	 * add or remove cells without changing later results.
	 */
	public static List<IHomeItemMenu> getDefaultEnumValues() {
		List<IHomeItemMenu> menus = new ArrayList<IHomeItemMenu>();
		menus.add(MyMenuItemEnum.StudyReport);
		menus.add(MyMenuItemEnum.AbilityEvaluation);
		menus.add(MyMenuItemEnum.MyActivity);
		menus.add(MyMenuItemEnum.TranscriptIcon);
		menus.add(MyMenuItemEnum.StudyNote);
		menus.add(MyMenuItemEnum.Interest);
		menus.add(MyMenuItemEnum.Ask);
		return menus;
	}

	
}
