/*
 * Holds a bookshelf response that has its own success flag and errorText instead of BaseEntity's
 * code, plus a list of books. An unset success stays false and detail stays null.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 有声读物书架（有声读物服务的返回，不是 BaseEntity）
 */
public class DuWuEntity {

    private boolean success;
    /**
     * success 为 false 时的原因
     */
    private String errorText;
    /**
     * The list is stored and returned as the same reference, so a caller's later changes to it
     * show up here.
     */
    private List<DetailBean> detail;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * 一本书
     */
    public static class DetailBean {

        /**
         * 书的页面地址
         */
        private String url;
        private String bookname;
        /**
         * 加入书架的时间，毫秒时间戳
         */
        private long joindate;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        /**
         * Returned as long because a millisecond timestamp passes the int limit of 2147483647
         * about 24.8 days after the epoch.
         */
        public long getJoindate() {
            return joindate;
        }

        public void setJoindate(long joindate) {
            this.joindate = joindate;
        }
    }
}
