/*
 * Data model whose body is a list of records, each with cTypeId, cTypeName, ctOrder, fatherCtypeId
 * and typeImgPath. Getters and setters store these values unchanged.
 */
package com.alvatia.leannet.model;

import java.util.List;

public class VideoCategoryEntity extends BaseEntity {

    /**
     * Null until setBody runs; the list is held by reference, not copied.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        private int cTypeId;
        private String cTypeName;
        /**
         * ctOrder is kept as given; this class does not sort body by it.
         */
        private int ctOrder;
        /**
         * fatherCtypeId is a plain int; this class resolves no link to another record.
         */
        private int fatherCtypeId;
        private String typeImgPath;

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

        public int getCtOrder() {
            return ctOrder;
        }

        public void setCtOrder(int ctOrder) {
            this.ctOrder = ctOrder;
        }

        public int getFatherCtypeId() {
            return fatherCtypeId;
        }

        public void setFatherCtypeId(int fatherCtypeId) {
            this.fatherCtypeId = fatherCtypeId;
        }

        public String getTypeImgPath() {
            return typeImgPath;
        }

        public void setTypeImgPath(String typeImgPath) {
            this.typeImgPath = typeImgPath;
        }
    }
}
