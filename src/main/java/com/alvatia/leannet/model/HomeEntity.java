/*
 * Home page news held as a bare list under body. Each item has a name, a date string and a link
 * whose target depends on linkType.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 首页最新资讯
 */
public class HomeEntity extends BaseEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * 一篇资讯。linkType：0 网页（urlStr），1 视频专辑，2 活动（linkUrlId）
     */
    public static class BodyBean {

        private String name;
        /**
         * 发布日期，原样显示
         */
        private String createDateStr;
        /**
         * Per the item comment, type 0 goes with urlStr and types 1 and 2 go with linkUrlId. An
         * unset linkType stays 0, which is the web page case.
         */
        private int linkType;
        private String urlStr;
        /**
         * Stays 0 when not set, as it does for web page items.
         */
        private int linkUrlId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
