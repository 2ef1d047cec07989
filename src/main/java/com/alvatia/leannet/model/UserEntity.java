/*
 * The common code and message plus a User object under body. The nested type holds account,
 * profile and points fields, each a plain field with a getter and a setter and no validation.
 */
package com.alvatia.leannet.model;

/**
 * 用户信息（登录、注册、第三方登录、个人信息）
 */
public class UserEntity extends BaseEntity {

    private User body;

    public User getBody() {
        return body;
    }

    public void setBody(User body) {
        this.body = body;
    }

    /**
     * 用户
     */
    public static class User {

        /**
         * Stays 0 if never set.
         */
        private int userId;
        /**
         * 昵称
         */
        private String name;
        /**
         * 账号
         */
        private String loginName;
        /**
         * 真实姓名
         */
        private String rName;
        /**
         * 性别："1" 男，"0" 女
         */
        private String sex;
        /**
         * Phone and mail are plain strings with no format check here.
         */
        private String cellphone;
        private String mail;
        /**
         * 头像地址
         */
        private String photoPath;
        /**
         * 积分
         */
        private int userIntegralall;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        /**
         * The accessor names getrName and setrName keep the field name rName unchanged after get
         * and set.
         */
        public String getrName() {
            return rName;
        }

        public void setrName(String rName) {
            this.rName = rName;
        }

        /**
         * Holds a string code rather than a boolean; any other value, or null, is stored as is.
         */
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        /**
         * An int, so points are whole numbers; reads 0 when unset.
         */
        public int getUserIntegralall() {
            return userIntegralall;
        }

        public void setUserIntegralall(int userIntegralall) {
            this.userIntegralall = userIntegralall;
        }
    }
}
