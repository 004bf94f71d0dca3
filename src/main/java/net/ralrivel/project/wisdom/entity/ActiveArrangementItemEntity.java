/*
 * Models one row of the activity arrangement list, where itemType chooses which of the other
 * fields that row uses. The type must be given to the constructor, and there is no no-argument
 * constructor. The list fields use the same element types as ActiveDetailsEntity, so a row can be
 * filled by handing a list over from a detail object. Every field is plain storage with no
 * validation and no copying.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 活动安排列表的一行：1报名时间 2图标-名称-内容 3主办承办 4审核 5成员 6兴趣及说明 7证书 8附件 10空行
 */
public class ActiveArrangementItemEntity {
    /**
     * 行类型
     */
    private int itemType;
    /**
     * 报名开始时间
     */
    private String applyStartTime;
    /**
     * 报名结束时间
     */
    private String applyEndTime;
    /**
     * 图标资源id
     */
    private int iconId;
    /**
     * 名称
     */
    private String kind;
    /**
     * 内容
     */
    private String kindContent;
    /**
     * 主办方
     */
    private String organizer;
    /**
     * 主办方图标资源id
     */
    private int organizerIconId;
    /**
     * 承办方
     */
    private List<String> undertaker;
    /**
     * 活动角色
     */
    private List<ActiveChildMemberEntity> memberList;
    /**
     * 组织者
     */
    private List<ActiveChildOrgMemberEntity> orgMemberList;
    /**
     * 兴趣标签
     */
    private List<ActiveChildInterestEntity> interestList;
    /**
     * 活动说明
     */
    private String description;
    /**
     * 证书
     */
    private List<ActiveCertificateEntity> certificateList;
    /**
     * 附件
     */
    private List<ActiveAnnexEntity> fileList;

    /**
     * Every other field starts as null or 0. For example, new ActiveArrangementItemEntity(8)
     * followed by setFileList(list) gives an attachment row whose times, names, icons and other
     * lists stay null or 0.
     */
    public ActiveArrangementItemEntity(int itemType) {
        super();
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Changing the type clears nothing, so values set for the previous row type stay on the
     * object.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    /**
     * Icon resource ids are ints, so a row that never had an icon set returns 0.
     */
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKindContent() {
        return kindContent;
    }

    public void setKindContent(String kindContent) {
        this.kindContent = kindContent;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public int getOrganizerIconId() {
        return organizerIconId;
    }

    public void setOrganizerIconId(int organizerIconId) {
        this.organizerIconId = organizerIconId;
    }

    /**
     * Returns the stored list itself and not a copy, so changes made through it show in this row.
     */
    public List<String> getUndertaker() {
        return undertaker;
    }

    public void setUndertaker(List<String> undertaker) {
        this.undertaker = undertaker;
    }

    public List<ActiveChildMemberEntity> getMemberList() {
        return memberList;
    }

    /**
     * Keeps the caller's list reference. A detail object and a row that share one list see each
     * other's edits.
     */
    public void setMemberList(List<ActiveChildMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public List<ActiveChildOrgMemberEntity> getOrgMemberList() {
        return orgMemberList;
    }

    public void setOrgMemberList(List<ActiveChildOrgMemberEntity> orgMemberList) {
        this.orgMemberList = orgMemberList;
    }

    public List<ActiveChildInterestEntity> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<ActiveChildInterestEntity> interestList) {
        this.interestList = interestList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ActiveCertificateEntity> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<ActiveCertificateEntity> certificateList) {
        this.certificateList = certificateList;
    }

    /**
     * Returns null when no attachment list was set, so code that loops over the result has to
     * check for null first.
     */
    public List<ActiveAnnexEntity> getFileList() {
        return fileList;
    }

    public void setFileList(List<ActiveAnnexEntity> fileList) {
        this.fileList = fileList;
    }
}
