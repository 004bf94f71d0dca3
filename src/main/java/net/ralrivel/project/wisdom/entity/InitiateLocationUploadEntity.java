/*
 * Holds the place id and remark sent with a new activity. Conversion goes by field name, so
 * renaming id or remark would change the uploaded keys.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 发起活动提交的地点（按字段名转成 placeJson 上传）
 */
public class InitiateLocationUploadEntity {
    /**
     * 地点id
     */
    private String id;
    /**
     * 备注
     */
    private String remark;

    /**
     * Both fields start null until their setters run.
     */
    public InitiateLocationUploadEntity() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
