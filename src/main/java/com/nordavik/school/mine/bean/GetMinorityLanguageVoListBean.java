package com.nordavik.school.mine.bean;

/**
 * 新生报到小语种选择列表的条目（第一、第二外语）
 */
public class GetMinorityLanguageVoListBean {

    public static class DataBean {

        public static class FirstBean {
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
