/*
 * Defines three business home-menu tiles, each a label with a drawable resource id. Unlike the
 * IDictionary enums, these constants have no numeric code. getDefaultEnumValues returns a new
 * mutable ArrayList typed as the interface, so the list can also hold tiles from other
 * IHomeItemMenu enums.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 首页菜单格子枚举（商务升级版）
 */
public enum HomeItemItemMenu3Enum implements IHomeItemMenu {

	BusinessGuidance("商务指导", R.mipmap.consultation_purple),
	BusinessActivity("商务活动", R.mipmap.double_activity),
	BusinessCourse("商务课程", R.mipmap.all_course);

	private String label;
	private int imgId;

	private HomeItemItemMenu3Enum(String label, int imgId) {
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
	 * All three constants in declaration order. A new list is built on every call.
	 */
	public static List<IHomeItemMenu> getDefaultEnumValues() {
		// A fresh list is built on each call, so a caller can change its copy without affecting
		// later calls.
		List<IHomeItemMenu> menus = new ArrayList<IHomeItemMenu>();
		menus.add(HomeItemItemMenu3Enum.BusinessGuidance);
		menus.add(HomeItemItemMenu3Enum.BusinessActivity);
		menus.add(HomeItemItemMenu3Enum.BusinessCourse);
		return menus;
	}
}
