/*
 * One page of the courses inside an album, under body.elements. Each course has a long courseId, a
 * name, a duration string and an image path.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 专辑里的课程（getCourseList）的一页
 */
public class VideoListEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * elements is the only field kept under body; body and elements stay null until set.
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
         * 一门课程
         */
        public static class ElementsBean {

            /**
             * Uses the same long type as courseId in VideoAlbumEntity and MineCollectionEntity.
             */
            private long courseId;
            private String name;
            /**
             * 时长，原样显示
             */
            private String cduration;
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

            /**
             * The duration stays a string; nothing here converts it to a number or checks its
             * format.
             */
            public String getCduration() {
                return cduration;
            }

            public void setCduration(String cduration) {
                this.cduration = cduration;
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
