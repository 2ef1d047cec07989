/*
 * One page of the activity list: code and message from BaseEntity, then body.elements with one
 * entry per activity. Reading an item takes getBody().getElements(), and both body and elements
 * stay null until they are set.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 发现页活动列表的一页
 */
public class FindListEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * elements is the only field kept under body.
     */
    public static class BodyBean {

        private List<ElementsBean> elements;

        public List<ElementsBean> getElements() {
            return elements;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        /**
         * 一个活动；日期为服务器排好的字符串
         */
        public static class ElementsBean {

            /**
             * Uses the same int type as oaId in the FindImgEntity carousel items.
             */
            private int oaId;
            private String oaName;
            private String imgPath;
            /**
             * Nothing here parses or compares the start and end strings, so an end before the
             * start is stored as is.
             */
            private String startDateStr;
            private String endDateStr;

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

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getStartDateStr() {
                return startDateStr;
            }

            public void setStartDateStr(String startDateStr) {
                this.startDateStr = startDateStr;
            }

            public String getEndDateStr() {
                return endDateStr;
            }

            public void setEndDateStr(String endDateStr) {
                this.endDateStr = endDateStr;
            }
        }
    }
}
