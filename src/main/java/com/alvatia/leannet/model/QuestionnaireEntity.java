/*
 * A bare list of questionnaires under body, each an int id and a name. Unlike the paged responses,
 * there is no elements level.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 调查问卷列表
 */
public class QuestionnaireEntity extends BaseEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Stays 0 when not set.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
