/*
 * Data model whose body is one record with ids, courseCode, name and type, a double credit,
 * counts, author fields, a collected flag, and createdate and cduration as strings. It also holds
 * two Integer lists beside their string counterparts. Each field has a getter and setter that
 * store or return it unchanged; nothing is parsed, converted or cross-checked.
 */
package com.alvatia.leannet.model;

import java.util.List;

public class VideoDetailEntity extends BaseEntity {

    /**
     * getBody returns null until setBody is called.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private int courseId;
        private String courseCode;
        private String name;
        private String type;
        /**
         * Held as a double, so credit values keep any fraction; it reads 0.0 until set.
         */
        private double credit;
        private String cmgpath;
        private int clicknum;
        private int selectNum;
        private String authorName;
        private String authorResumeStr;
        /**
         * The getter for this boolean is named isIsCollected and the setter setIsCollected, so
         * lookups by accessor name must use those exact spellings.
         */
        private boolean isCollected;
        /**
         * authorResume is a list of Integer, while authorResumeStr is a separate string; the two
         * are set independently, and nothing keeps them in step.
         */
        private List<Integer> authorResume;
        /**
         * cDiscription is likewise an Integer list kept apart from descriptionStr; its accessors
         * are getCDiscription/setCDiscription, with a capital C.
         */
        private List<Integer> cDiscription;
        /**
         * createdate and cduration are strings; this class does no date or time parsing.
         */
        private String createdate;
        /**
         * The accessors for cTypeId are getCTypeId/setCTypeId, matching the capital-C spelling
         * used in the other video entities.
         */
        private int cTypeId;
        private String cduration;
        private String descriptionStr;
        private String authorCapture;

        /**
         * The authorCapture pair sits ahead of the other accessors, though the field is declared
         * last.
         */
        public String getAuthorCapture() {
            return authorCapture;
        }

        public void setAuthorCapture(String authorCapture) {
            this.authorCapture = authorCapture;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getCredit() {
            return credit;
        }

        public void setCredit(double credit) {
            this.credit = credit;
        }

        public String getCmgpath() {
            return cmgpath;
        }

        public void setCmgpath(String cmgpath) {
            this.cmgpath = cmgpath;
        }

        public int getClicknum() {
            return clicknum;
        }

        public void setClicknum(int clicknum) {
            this.clicknum = clicknum;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorResumeStr() {
            return authorResumeStr;
        }

        public void setAuthorResumeStr(String authorResumeStr) {
            this.authorResumeStr = authorResumeStr;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getCTypeId() {
            return cTypeId;
        }

        public void setCTypeId(int cTypeId) {
            this.cTypeId = cTypeId;
        }

        public String getCduration() {
            return cduration;
        }

        public void setCduration(String cduration) {
            this.cduration = cduration;
        }

        public String getDescriptionStr() {
            return descriptionStr;
        }

        public void setDescriptionStr(String descriptionStr) {
            this.descriptionStr = descriptionStr;
        }

        public boolean isIsCollected() {
            return isCollected;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }

        public List<Integer> getAuthorResume() {
            return authorResume;
        }

        public void setAuthorResume(List<Integer> authorResume) {
            this.authorResume = authorResume;
        }

        public List<Integer> getCDiscription() {
            return cDiscription;
        }

        public void setCDiscription(List<Integer> cDiscription) {
            this.cDiscription = cDiscription;
        }
    }
}
