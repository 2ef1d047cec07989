/*
 * Data model whose body holds one activity record plus an app name and a share URL. Every field
 * has a getter and setter that store or return the value unchanged. Nothing here parses the date
 * strings or checks the int flags, so callers get them exactly as they were set.
 */
package com.alvatia.leannet.model;

/**
 * Adds only the body to what BaseEntity declares.
 */
public class ActivityEntity extends BaseEntity {

    /**
     * getBody returns null until setBody is called, so a caller walking body and then activity has
     * two null levels to guard.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be created without an ActivityEntity instance.
     */
    public static class BodyBean {

        /**
         * The single nested activity record; like body, it stays null until its setter runs.
         */
        private ActivityBean activity;
        private String appName;
        /**
         * Stored as a plain string; this class does no URL checking.
         */
        private String shareUrl;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Flat record of the activity's fields, also static so it can be instantiated on its own.
         */
        public static class ActivityBean {

            private String activityAdd;
            /**
             * Int fields such as this one read 0 until set, so a 0 cannot be told apart from a
             * value never supplied.
             */
            private int activityInfoButton;
            /**
             * The date fields are kept as strings; this class does no parsing and no ordering
             * between them.
             */
            private String addDateStr;
            private String bmeDateStr;
            private String bmsDateStr;
            private String endDateStr;
            private String imgPath;
            /**
             * isOver is an int, not a boolean, and its string companion isOverMessage is set
             * separately; nothing keeps the two consistent.
             */
            private int isOver;
            private String isOverMessage;
            private String oaDescStr;
            private String oaDescNormal;
            /**
             * oaId and orgId are plain ints, paired with the name strings oaName and orgName,
             * which are stored separately.
             */
            private int oaId;
            private String oaName;
            private int orgId;
            private String orgName;
            private String startDateStr;

            /**
             * The accessors for oaDescNormal come first, out of field order; oaDescStr is a
             * separate string with its own pair further down.
             */
            public String getOaDescNormal() {
                return oaDescNormal;
            }

            public void setOaDescNormal(String oaDescNormal) {
                this.oaDescNormal = oaDescNormal;
            }

            public String getActivityAdd() {
                return activityAdd;
            }

            public void setActivityAdd(String activityAdd) {
                this.activityAdd = activityAdd;
            }

            public int getActivityInfoButton() {
                return activityInfoButton;
            }

            public void setActivityInfoButton(int activityInfoButton) {
                this.activityInfoButton = activityInfoButton;
            }

            public String getAddDateStr() {
                return addDateStr;
            }

            public void setAddDateStr(String addDateStr) {
                this.addDateStr = addDateStr;
            }

            public String getBmeDateStr() {
                return bmeDateStr;
            }

            public void setBmeDateStr(String bmeDateStr) {
                this.bmeDateStr = bmeDateStr;
            }

            public String getBmsDateStr() {
                return bmsDateStr;
            }

            public void setBmsDateStr(String bmsDateStr) {
                this.bmsDateStr = bmsDateStr;
            }

            public String getEndDateStr() {
                return endDateStr;
            }

            public void setEndDateStr(String endDateStr) {
                this.endDateStr = endDateStr;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public int getIsOver() {
                return isOver;
            }

            public void setIsOver(int isOver) {
                this.isOver = isOver;
            }

            public String getIsOverMessage() {
                return isOverMessage;
            }

            public void setIsOverMessage(String isOverMessage) {
                this.isOverMessage = isOverMessage;
            }

            public String getOaDescStr() {
                return oaDescStr;
            }

            public void setOaDescStr(String oaDescStr) {
                this.oaDescStr = oaDescStr;
            }

            public int getOaId() {
                return oaId;
            }

            public void setOaId(int oaId) {
                this.oaId = oaId;
            }

            public String getOaName() {
                return oaName;
            }

            public void setOaName(String oaName) {
                this.oaName = oaName;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getStartDateStr() {
                return startDateStr;
            }

            public void setStartDateStr(String startDateStr) {
                this.startDateStr = startDateStr;
            }
        }
    }
}
