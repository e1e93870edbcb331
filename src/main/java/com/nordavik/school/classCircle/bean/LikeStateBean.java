package com.nordavik.school.classCircle.bean;

/** The answer to a class-circle like or unlike: the post's likers' names after it. */
public class LikeStateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String starName;

        public String getStarName() {
            return starName;
        }
    }
}
