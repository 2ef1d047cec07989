/*
 * Holds the code and message fields that the response classes extend. An unset code stays 0, which
 * is neither 200 nor 300.
 */
package com.alvatia.leannet.model;

/**
 * 服务器返回的公共部分：code（200 成功，300 登录超时，其它为失败）和 message
 */
public class BaseEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
