/*
 * Holds a student's evaluation result: a completion flag, the evaluation items and the ability
 * tags, each set and read directly.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;

public class StudentEvaluateEntity extends CommonEntity{
	/**
	 * isFinish reads 0 until setIsFinish runs, and no value range is enforced.
	 */
	private int isFinish;
	private List<EvaluateEntityContentEntity> itemList;
	
	private List<AiTaskAbilityTagResultEntity> abilityTagList;



	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public void setItemList(List<EvaluateEntityContentEntity> itemList) {
		this.itemList = itemList;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public List<EvaluateEntityContentEntity> getItemList() {
		return itemList;
	}

	public List<AiTaskAbilityTagResultEntity> getAbilityTagList() {
		return abilityTagList;
	}

	/**
	 * Stores the given list reference in abilityTagList even though the parameter carries a
	 * different name.
	 */
	public void setAbilityTagList(List<AiTaskAbilityTagResultEntity> abilityTagResultEntities) {
		this.abilityTagList = abilityTagResultEntities;
	}
}
