/*
 * Holds one DataBean with currentXn, a single CurrentXnBean, and allList, a list of AllListBean.
 * Both types carry an id, a name and their own xqList. The two item types, XqListBean and
 * XqListBeanX, have the same fields but are distinct classes, so an entry of one cannot go into a
 * list of the other without copying. Because the types differ, matching currentXn to an entry of
 * allList has to be done by id.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** School years and their terms (api/base/xnxq/getAllAndCurrentXnXq.api): the current year and all years. */
public class ExperimentXnXqBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CurrentXnBean currentXn;
        private List<AllListBean> allList;

        public CurrentXnBean getCurrentXn() {
            return currentXn;
        }

        public List<AllListBean> getAllList() {
            return allList;
        }

        public static class CurrentXnBean {
            private String id;
            private String name;
            private List<XqListBean> xqList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<XqListBean> getXqList() {
                return xqList;
            }

            /**
             * Has the same id and name fields as XqListBeanX but cannot be used in its place.
             */
            public static class XqListBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Has the same shape as CurrentXnBean but is a separate type, so the two are not
         * assignable to each other.
         */
        public static class AllListBean {
            private String id;
            private String name;
            private List<XqListBeanX> xqList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<XqListBeanX> getXqList() {
                return xqList;
            }

            public static class XqListBeanX {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
