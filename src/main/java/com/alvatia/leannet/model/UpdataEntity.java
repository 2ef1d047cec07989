/*
 * Version check response: the common code and message plus one body object that says whether a
 * newer version exists and describes it.
 */
package com.alvatia.leannet.model;

/**
 * 版本检查
 */
public class UpdataEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * update 为 true 时服务器有更新的版本，其余字段描述那个版本
     */
    public static class BodyBean {

        /**
         * Defaults to false, so an unset flag reads as no update.
         */
        private boolean update;
        /**
         * 新版本号
         */
        private String versionName;
        /**
         * 更新内容
         */
        private String description;
        /**
         * 下载地址
         */
        private String downloadUrl;

        /**
         * The boolean field is read through the is-prefixed getter form.
         */
        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Null when not set.
         */
        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
