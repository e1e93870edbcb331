/*
 * Holds two lists of language options under data, each option carrying an id, a name and a
 * selection marker, all as strings.
 */
package com.nordavik.school.mine.bean;

import java.util.List;

/**
 * 新生报到小语种选择列表：第一外语（单选）和第二外语（多选），isSelect 为 "1" 表示已选
 */
public class GetMinorityLanguageVoListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * first and second are separate lists of separate types that happen to have the same three
     * fields, so code handling both must deal with each type on its own.
     */
    public static class DataBean {
        private List<FirstBean> first;
        private List<SecondBean> second;

        public List<FirstBean> getFirst() {
            return first;
        }

        public List<SecondBean> getSecond() {
            return second;
        }

        public static class FirstBean {
            private String id;
            private String name;
            /**
             * The only field with a setter, so a screen can change the selection on the parsed
             * objects in place; it is a string, not a boolean.
             */
            private String isSelect;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIsSelect() {
                return isSelect;
            }

            /**
             * The value is not checked, so any string can be stored here, not only the marker
             * meaning selected.
             */
            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }
        }

        public static class SecondBean {
            private String id;
            private String name;
            private String isSelect;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
