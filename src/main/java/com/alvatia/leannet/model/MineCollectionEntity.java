/*
 * One page of collected courses under body.elements. Each course has a long courseId, a name and
 * an image path in cmgpath.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 我收藏的课程的一页
 */
public class MineCollectionEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * body and elements stay null until they are set.
     */
    public static class BodyBean {

        private List<ElementsBean> elements;

        public List<ElementsBean> getElements() {
            return elements;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        /**
         * 一门收藏的课程
         */
        public static class ElementsBean {

            /**
             * Uses the same long type as courseId in VideoAlbumEntity and VideoListEntity.
             */
            private long courseId;
            private String name;
            /**
             * 图片地址
             */
            private String cmgpath;

            public long getCourseId() {
                return courseId;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCmgpath() {
                return cmgpath;
            }

            public void setCmgpath(String cmgpath) {
                this.cmgpath = cmgpath;
            }
        }
    }
}
