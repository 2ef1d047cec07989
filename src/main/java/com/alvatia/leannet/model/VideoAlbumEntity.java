/*
 * One page under body.elements shared by two lists: courses, which use courseId, and albums, which
 * use cTypeId. Each element carries both ids, and the one that is not filled keeps its default of
 * 0.
 */
package com.alvatia.leannet.model;

import java.util.List;

/**
 * 课程列表（getCoursePageList）或专辑列表（getCourseSecondTypes）的一页
 */
public class VideoAlbumEntity extends BaseEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<ElementsBean> elements;

        public List<ElementsBean> getElements() {
            return elements;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        /**
         * 一门课程或一个专辑：课程用 courseId，专辑用 cTypeId
         */
        public static class ElementsBean {

            /**
             * A long for course ids, while the album type id below is an int.
             */
            private long courseId;
            private String name;
            /**
             * 图片地址
             */
            private String cmgpath;
            /**
             * 专辑的类型id
             */
            private int cTypeId;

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

            /**
             * The getter and setter capitalise the C of cTypeId. Example: an album item with
             * cTypeId 5 returns getCourseId() 0 unless courseId is also set.
             */
            public int getCTypeId() {
                return cTypeId;
            }

            public void setCTypeId(int cTypeId) {
                this.cTypeId = cTypeId;
            }
        }
    }
}
