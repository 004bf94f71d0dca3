/*
 * Holds one ability tag's ID, name, score, expected score and a checked flag as plain Serializable
 * properties.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * Json解析AiTaskAbilityTagJsonEntity类
 */

public class AiTaskAbilityTagResultEntity implements Serializable {

	private String abilityTagId;

	/**
	 * An int, unlike the Integer in AiTaskAbilityTagJsonEntity, so it never holds null.
	 */
	private int expectScore;

	private String abilityTagName;

	private int score;

	private boolean checked;

	/**
	 * Sets only the ID and score; abilityTagName stays null, expectScore 0 and checked false until
	 * their setters are called.
	 */
	public AiTaskAbilityTagResultEntity(String abilityTagId, int score) {
		this.abilityTagId = abilityTagId;
		this.score = score;
	}

	public String getAbilityTagId() {
		return abilityTagId;
	}

	public void setAbilityTagId(String abilityTagId) {
		this.abilityTagId = abilityTagId;
	}

	public String getAbilityTagName() {
		return abilityTagName;
	}

	public void setAbilityTagName(String abilityTagName) {
		this.abilityTagName = abilityTagName;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
