/*
 * Holds one DataBean with currentXn and allList, both of the same XnBean type, so the current
 * entry and the list entries can be compared or swapped directly. Each XnBean has an id, a name
 * and an xqList of XqListBean entries, each with an id and a name.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** School years and their terms (api/base/xnxq/getAllAndCurrentXnXq.api): the current year and all years. */
public class QuestionnaireYearMonthBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private XnBean currentXn;
        private List<XnBean> allList;

        public XnBean getCurrentXn() {
            return currentXn;
        }

        public List<XnBean> getAllList() {
            return allList;
        }

        /** A school year with its terms. */
        public static class XnBean {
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
        }

        /**
         * Declared beside XnBean inside DataBean rather than within it, though only XnBean uses
         * it.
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
}
