/*
 * Carries one ability tag entry, made of a role ID, a tag ID, a score and an expected score, all
 * as plain properties.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 上传列表AiTaskAbilityTagList对应的的信息实体类
 */
public class AiTaskAbilityTagUploadEntity implements Serializable {

	/** 能力标签角色Id **/
	private String roleId;

	/**
	 * With no constructor declared, Java supplies a no-argument one, leaving the strings null and
	 * the scores 0 until the setters are used.
	 */
	private String abilityTagId;

	private int score;

	private int expectScore;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAbilityTagId() {
		return abilityTagId;
	}

	public void setAbilityTagId(String abilityTagId) {
		this.abilityTagId = abilityTagId;
	}

	public int getExpectScore() {
		return expectScore;
	}

	public void setExpectScore(int expectScore) {
		this.expectScore = expectScore;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
