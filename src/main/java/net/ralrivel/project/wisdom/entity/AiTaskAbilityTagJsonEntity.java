/*
 * Pairs an ability tag ID with an expected score as a small Serializable object whose two fields
 * are both set by the constructor.
 */
package net.ralrivel.project.wisdom.entity;

import java.io.Serializable;

/**
 * 能力标签和目标值关联类
 */
public class AiTaskAbilityTagJsonEntity implements Serializable {

	private String abilityTagId;

	/**
	 * An Integer, so it may hold null for a missing score.
	 */
	private Integer expectScore;

	public AiTaskAbilityTagJsonEntity(String abilityTagId, Integer expectScore) {
		this.abilityTagId = abilityTagId;
		this.expectScore = expectScore;
	}

	public String getAbilityTagId() {
		return abilityTagId;
	}

	public void setAbilityTagId(String abilityTagId) {
		this.abilityTagId = abilityTagId;
	}

	public Integer getExpectScore() {
		return expectScore;
	}

	public void setExpectScore(Integer expectScore) {
		this.expectScore = expectScore;
	}
}
