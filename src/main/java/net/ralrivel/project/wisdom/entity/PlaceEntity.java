/*
 * Holds one activity slot: a place id and name, start and end times as strings, and a remark. The
 * times are kept exactly as given, and nothing here parses them or checks that the end comes after
 * the start. The id and remark correspond to the two fields of InitiateLocationUploadEntity.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 活动时间和地点
 */
public class PlaceEntity {
    /**
     * 地点id
     */
    private String id;
    /**
     * 地点名称
     */
    private String placeName;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 备注
     */
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
