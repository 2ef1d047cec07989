/*
 * Data model whose body is a list of entries, each holding an id, an image path, a name, three
 * link ints and a URL string. Getters and setters store these values unchanged.
 */
package com.alvatia.leannet.model;

import java.util.List;

public class CarouselEntity extends BaseEntity {

    /**
     * Null until setBody runs; the list passed in is kept by reference, not copied.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested class, so entries can be created outside an entity.
     */
    public static class BodyBean {

        private int articleId;
        private String imgPathMax;
        /**
         * linkType, linkTypeId and linkUrlId are three independent ints that default to 0; nothing
         * here ties any of them to urlStr.
         */
        private int linkType;
        private int linkTypeId;
        private int linkUrlId;
        private String name;
        private String urlStr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLinkUrlId() {
            return linkUrlId;
        }

        public void setLinkUrlId(int linkUrlId) {
            this.linkUrlId = linkUrlId;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getImgPathMax() {
            return imgPathMax;
        }

        public void setImgPathMax(String imgPathMax) {
            this.imgPathMax = imgPathMax;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkTypeId() {
            return linkTypeId;
        }

        public void setLinkTypeId(int linkTypeId) {
            this.linkTypeId = linkTypeId;
        }

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }
    }
}
