/*
 * Reply of the new-student check-in state query: a numeric state plus, once a late-arrival reason
 * has been submitted, that reason's id and explanation. The shared reply fields come from
 * CommonEntity.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 新生报到状态（wisdom.user.checkinStateDetail）
 */
public class UnArrivedReasonCheckEntity extends CommonEntity {
    /**
     * 报到状态 3已提交未按时报到原因
     */
    private int checkinState;
    /**
     * 未按时报到原因id
     */
    private String unarrivedReasonId;
    /**
     * 未按时报到原因说明
     */
    private String unarrivedReasonDetail;

    /**
     * Only state 3 is described here. Any other code passes through unchanged, and an unset state
     * reads as 0.
     */
    public int getCheckinState() {
        return checkinState;
    }

    public void setCheckinState(int checkinState) {
        this.checkinState = checkinState;
    }

    public String getUnarrivedReasonId() {
        return unarrivedReasonId;
    }

    public void setUnarrivedReasonId(String unarrivedReasonId) {
        this.unarrivedReasonId = unarrivedReasonId;
    }

    public String getUnarrivedReasonDetail() {
        return unarrivedReasonDetail;
    }

    public void setUnarrivedReasonDetail(String unarrivedReasonDetail) {
        this.unarrivedReasonDetail = unarrivedReasonDetail;
    }
}
