/*
 * Data model carrying a code, a message and a single body record of ids, a name, counts, a date
 * string, an order, a description, a parent id and an image path. Each value is exposed by a
 * getter and setter that store it unchanged. Unlike the other entities here, it does not extend
 * BaseEntity, so code and message are declared directly in this class.
 */
package com.alvatia.leannet.model;

public class VideoAlbumDetailEntity {

    private BodyBean body;
    /**
     * Defaults to 0 until setCode runs; this class attaches no meaning to any value.
     */
    private int code;
    private String message;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class BodyBean {
        /**
         * The accessor pair for cTypeId is named getCTypeId/setCTypeId, with a capital C, so code
         * that finds accessors by name must use that spelling.
         */
        private int cTypeId;
        private String cTypeName;
        /**
         * clickNum and courseNum are stored as given; nothing here keeps them non-negative.
         */
        private int clickNum;
        private int courseNum;
        private String createDateStr;
        private int ctOrder;
        private String descs;
        private int fatherCtypeId;
        private String typeImgPath;

        public String getTypeImgPath() {
            return typeImgPath;
        }

        public void setTypeImgPath(String typeImgPath) {
            this.typeImgPath = typeImgPath;
        }

        public int getCTypeId() {
            return cTypeId;
        }

        public void setCTypeId(int cTypeId) {
            this.cTypeId = cTypeId;
        }

        public String getCTypeName() {
            return cTypeName;
        }

        public void setCTypeName(String cTypeName) {
            this.cTypeName = cTypeName;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public int getCtOrder() {
            return ctOrder;
        }

        public void setCtOrder(int ctOrder) {
            this.ctOrder = ctOrder;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public int getFatherCtypeId() {
            return fatherCtypeId;
        }

        public void setFatherCtypeId(int fatherCtypeId) {
            this.fatherCtypeId = fatherCtypeId;
        }
    }
}
