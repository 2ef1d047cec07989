/*
 * Wraps a single randomNumber string under body, next to the common code and message; body is null
 * until set.
 */
package com.alvatia.leannet.model;

/**
 * 扫码现场报名，返回随机码
 */
public class QrcodeEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String randomNumber;

        public String getRandomNumber() {
            return randomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            this.randomNumber = randomNumber;
        }
    }
}
