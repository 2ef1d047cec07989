/*
 * One page of news for a column, nested as body.elements. Each element has an image path as well
 * as the name, date and link fields that HomeEntity items also have. In HomeEntity the body is a
 * bare list; here the list sits one level down under body.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 资讯列表（按栏目 partId）的一页
 */
public class NotifiListEntity extends BaseEntity {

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
         * 一篇资讯。linkType：0 网页（urlStr），1 视频专辑（linkUrlId）
         */
        public static class ElementsBean {

            private String name;
            /**
             * 图片地址
             */
            private String imgPath;
            /**
             * 发布日期，原样显示
             */
            private String createDateStr;
            /**
             * Type 0 pairs with urlStr and type 1 with linkUrlId. An unset linkType is 0, and an
             * unset linkUrlId is also 0, so 0 alone does not show that an id was sent.
             */
            private int linkType;
            /**
             * Null when not set.
             */
            private String urlStr;
            private int linkUrlId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getCreateDateStr() {
                return createDateStr;
            }

            public void setCreateDateStr(String createDateStr) {
                this.createDateStr = createDateStr;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getUrlStr() {
                return urlStr;
            }

            public void setUrlStr(String urlStr) {
                this.urlStr = urlStr;
            }

            public int getLinkUrlId() {
                return linkUrlId;
            }

            public void setLinkUrlId(int linkUrlId) {
                this.linkUrlId = linkUrlId;
            }
        }
    }
}
