/*
 * Adds one typed page of report-card rows, paginateData, to the paging fields inherited from
 * BasePageEntity; the list is null until set.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

import net.ralrivel.project.corelib.entity.BasePageEntity;

public class ReportCardPageEntity extends BasePageEntity{
	
	private List<ReportCardDataEntity> paginateData;

	public List<ReportCardDataEntity> getPaginateData() {
		return paginateData;
	}

	public void setPaginateData(List<ReportCardDataEntity> paginateData) {
		this.paginateData = paginateData;
	}

}
