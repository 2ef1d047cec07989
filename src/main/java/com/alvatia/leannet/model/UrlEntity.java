/*
 * Wraps one page address under body.urlStr beside the common code and message; body and urlStr
 * stay null until set.
 */
package com.alvatia.leannet.model;

/**
 * 电子书、期刊等页面的地址
 */
public class UrlEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String urlStr;

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }
    }
}
