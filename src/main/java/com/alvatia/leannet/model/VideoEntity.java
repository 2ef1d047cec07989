/*
 * Play response whose body holds the video address and whether the current user has collected it.
 */
package com.alvatia.leannet.model;

/**
 * 视频播放地址（getPlayUrl）
 */
public class VideoEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * 播放地址
         */
        private String path;
        /**
         * 当前用户是否已收藏
         */
        private boolean isCollected;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Named isIsCollected because the field itself starts with is; returns false when unset.
         */
        public boolean isIsCollected() {
            return isCollected;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }
}
