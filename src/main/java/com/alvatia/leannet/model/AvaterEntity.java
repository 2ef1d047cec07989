/*
 * Adds a plain string body to the common code and message.
 */
package com.alvatia.leannet.model;

/**
 * 上传头像，body 为图片地址
 */
public class AvaterEntity extends BaseEntity {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
