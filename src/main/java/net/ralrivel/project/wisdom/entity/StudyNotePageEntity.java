/*
 * Pairs the paging fields inherited from BasePageEntity with one page of study note rows in
 * paginateData, which is null until setPaginateData is called.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

/**
 * 工作总结学习笔记
 */
public class StudyNotePageEntity extends BasePageEntity {

	// 学习笔记
	private List<StudyNoteDataEntity> paginateData;

	public List<StudyNoteDataEntity> getPaginateData() {
		return paginateData;
	}

	public void setPaginateData(List<StudyNoteDataEntity> paginateData) {
		this.paginateData = paginateData;
	}

}
