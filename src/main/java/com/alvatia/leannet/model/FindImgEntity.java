/*
 * Carousel response whose body is a bare list of activities, each with an id, a name and an image
 * path. In FindListEntity, by contrast, the list sits under body.elements.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 发现页轮播：推荐的活动
 */
public class FindImgEntity extends BaseEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Stays 0 when no id has been set, so 0 alone does not show that an id was sent.
         */
        private int oaId;
        private String oaName;
        private String imgPath;

        public int getOaId() {
            return oaId;
        }

        public void setOaId(int oaId) {
            this.oaId = oaId;
        }

        public String getOaName() {
            return oaName;
        }

        public void setOaName(String oaName) {
            this.oaName = oaName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
