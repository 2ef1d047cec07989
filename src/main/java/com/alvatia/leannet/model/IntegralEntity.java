/*
 * One page of points records, nested as body.elements like the other paged responses. Each element
 * has a reason name, a points value and a date string.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 积分明细的一页
 */
public class IntegralEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * elements is the only field kept under body, and it stays null until set.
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
         * 一条积分记录：来由、积分、日期
         */
        public static class ElementsBean {

            private String name;
            /**
             * The points are a whole-number int whose sign is stored exactly as given; nothing
             * here limits it.
             */
            private int integral;
            private String createDateStr;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public String getCreateDateStr() {
                return createDateStr;
            }

            public void setCreateDateStr(String createDateStr) {
                this.createDateStr = createDateStr;
            }
        }
    }
}
