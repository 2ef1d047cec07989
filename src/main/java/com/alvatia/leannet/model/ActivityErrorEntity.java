/*
 * Adds to the common code and message a body object whose msg holds the reason. body stays null
 * until it is set.
 */
package com.alvatia.leannet.model;

/**
 * 活动报名被拒绝（code 100）时的返回，原因在 body.msg
 */
public class ActivityErrorEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
