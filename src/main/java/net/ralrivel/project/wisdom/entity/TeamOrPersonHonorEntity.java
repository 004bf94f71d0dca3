/*
 * Wraps a list of a user's honor certificates. Each entry is a nested
 * ActivityTaskMyHonorResultListBean carrying the activity id, a team flag, a score detail id, a
 * certificate record id, and the certificate's level code, name and image address. The outer class
 * only holds the list, and the beans carry no logic.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.List;

/**
 * 我的荣誉
 */
public class TeamOrPersonHonorEntity {
    /**
     * 荣誉
     */
    private List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> activityTaskMyHonorResultList;

    /**
     * Returns the stored list itself. A null result means no list was set, which is different from
     * an empty list of honors.
     */
    public List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> getActivityTaskMyHonorResultList() {
        return activityTaskMyHonorResultList;
    }

    public void setActivityTaskMyHonorResultList(List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> activityTaskMyHonorResultList) {
        this.activityTaskMyHonorResultList = activityTaskMyHonorResultList;
    }

    /**
     * 一个荣誉证书
     */
    public static class ActivityTaskMyHonorResultListBean {
        /**
         * 活动id
         */
        private String activityId;
        /**
         * 是否团队 1是 2否
         */
        private int isTeam;
        /**
         * 学分明细id
         */
        private String userActivityScoreDetailId;
        /**
         * 证书记录id
         */
        private String extraActivityUserCertificateId;
        /**
         * 证书等级编码
         */
        private String certificateLevelCode;
        /**
         * 证书名称
         */
        private String certificateName;
        /**
         * 证书图片地址
         */
        private String certificateUrl;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        /**
         * isTeam uses 1 for team and 2 for individual rather than a 1/0 flag, so a fresh bean
         * reads 0, which is neither. Testing for team means comparing with 1. Treating every other
         * value as individual would also count an unset 0 as individual.
         */
        public int getIsTeam() {
            return isTeam;
        }

        public void setIsTeam(int isTeam) {
            this.isTeam = isTeam;
        }

        public String getUserActivityScoreDetailId() {
            return userActivityScoreDetailId;
        }

        public void setUserActivityScoreDetailId(String userActivityScoreDetailId) {
            this.userActivityScoreDetailId = userActivityScoreDetailId;
        }

        public String getExtraActivityUserCertificateId() {
            return extraActivityUserCertificateId;
        }

        public void setExtraActivityUserCertificateId(String extraActivityUserCertificateId) {
            this.extraActivityUserCertificateId = extraActivityUserCertificateId;
        }

        /**
         * certificateLevelCode is a string code, not a number. Comparing levels means comparing
         * text, where "10" sorts before "9".
         */
        public String getCertificateLevelCode() {
            return certificateLevelCode;
        }

        public void setCertificateLevelCode(String certificateLevelCode) {
            this.certificateLevelCode = certificateLevelCode;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        /**
         * certificateUrl is the image address exactly as given. Nothing here builds it from an
         * upload base URL.
         */
        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }
    }
}
