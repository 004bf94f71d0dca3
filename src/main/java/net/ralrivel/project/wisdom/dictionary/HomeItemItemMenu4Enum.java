/*
 * Defines five home-page menu cells, each a label with a mipmap icon behind IHomeItemMenu;
 * getDefaultEnumValues picks which ones show.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 首页菜单格子枚举
 */
public enum HomeItemItemMenu4Enum implements IHomeItemMenu {

	AllCourse("全部课堂", R.mipmap.all_course),
	MakeCourse("微课制作", R.mipmap.make_course),
	Consultation("咨询",R.mipmap.consultation_light_purple),
	Interview("约谈",R.mipmap.interview_light_green),
	Scan("扫一扫",R.mipmap.scan_light_green);

	private String label;
	private int imgId;

	private HomeItemItemMenu4Enum(String label, int imgId) {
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
	 * Returns four of the five cells in a new list; Scan is left out.
	 */
	public static List<IHomeItemMenu> getDefaultEnumValues() {
		List<IHomeItemMenu> menus = new ArrayList<IHomeItemMenu>();
		menus.add(HomeItemItemMenu4Enum.AllCourse);
		menus.add(HomeItemItemMenu4Enum.MakeCourse);
		menus.add(HomeItemItemMenu4Enum.Consultation);
		menus.add(HomeItemItemMenu4Enum.Interview);
		return menus;
	}

}
