/*
 * Holds one post as decoded from the server, with its comments and likers as nested lists, plus
 * four flags set on the client. Server values are read through getters. Only starName, likeList,
 * the four flags and the comment fields have setters, so those are the parts that can change on a
 * post already held. Comments and likers are the static nested types CommentBean and LikeUserBean.
 */
package com.nordavik.school.classCircle.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * One class-circle or school-circle post. A class post marks a forward with forwardStatus "1"
 * (forwardId: the original) and its likes with star / starName; a school post marks a forward
 * with isZf "2" (zfId: the original) and lists its likers. On a forward, forwardCreateName and
 * forwardContent are the forwarder's; userName, description and attaInfoList the original's.
 * delete, forward, likeState and showState are worked out on the phone.
 */
public class SchoolCircleDetailBean {
    /**
     * Server values are held as text, so codes such as forwardStatus "1" or isZf "2" must be
     * compared as strings with equals. A field whose key never arrives stays null.
     */
    private String id;
    private String userId;
    private String userName;
    private String imageUrl;
    private String description;
    private String createTimeStr;
    private String thumbnail;
    /**
     * This list stays null unless set, so it must be checked before iterating.
     */
    private List<AttaObjectBean> attaInfoList;
    private String forwardStatus;
    private String forwardId;
    private String forwardCreateName;
    private String forwardContent;
    private String isZf;
    private String zfId;
    private String star;
    private String starName;
    private List<LikeUserBean> likeList;
    private List<CommentBean> cmmtList;
    /**
     * These start false and stay false until a setter runs or decoded data sets them, so a fresh
     * post reads as not deletable, not forwarded, not liked and not shown.
     */
    private boolean delete;
    private boolean forward;
    private boolean likeState;
    private boolean showState;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<AttaObjectBean> getAttaInfoList() {
        return attaInfoList;
    }

    public String getForwardStatus() {
        return forwardStatus;
    }

    public String getForwardId() {
        return forwardId;
    }

    public String getForwardCreateName() {
        return forwardCreateName;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public String getIsZf() {
        return isZf;
    }

    public String getZfId() {
        return zfId;
    }

    public String getStar() {
        return star;
    }

    public String getStarName() {
        return starName;
    }

    /**
     * Replaces the likers text on the held post, so views that read this same object see the new
     * names without reloading it.
     */
    public void setStarName(String starName) {
        this.starName = starName;
    }

    public List<LikeUserBean> getLikeList() {
        return likeList;
    }

    /**
     * Replaces the list reference itself; anyone still holding the old list keeps the old
     * contents.
     */
    public void setLikeList(List<LikeUserBean> likeList) {
        this.likeList = likeList;
    }

    public List<CommentBean> getCmmtList() {
        return cmmtList;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isLikeState() {
        return likeState;
    }

    /**
     * Nothing here keeps this flag in step with starName or likeList, so a like or unlike must
     * update them together.
     */
    public void setLikeState(boolean likeState) {
        this.likeState = likeState;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    /**
     * A comment: on a class post fromMember/fromMemberName wrote content to toMember/toMemberName;
     * on a school post userId/userName wrote cmmt to toUser/toName.
     */
    public static class CommentBean {
        /**
         * The first four fields belong to one comment form and the later four plus cmmt to the
         * other. Each field has a setter, so a comment can be built on the client field by field.
         */
        private String fromMember;
        private String fromMemberName;
        private String toMember;
        private String toMemberName;
        private String content;
        private String userId;
        private String userName;
        private String toUser;
        private String toName;
        private String cmmt;

        public String getFromMember() {
            return fromMember;
        }

        public void setFromMember(String fromMember) {
            this.fromMember = fromMember;
        }

        public String getFromMemberName() {
            return fromMemberName;
        }

        public void setFromMemberName(String fromMemberName) {
            this.fromMemberName = fromMemberName;
        }

        public void setToMember(String toMember) {
            this.toMember = toMember;
        }

        public String getToMemberName() {
            return toMemberName;
        }

        public void setToMemberName(String toMemberName) {
            this.toMemberName = toMemberName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public String getCmmt() {
            return cmmt;
        }

        public void setCmmt(String cmmt) {
            this.cmmt = cmmt;
        }
    }

    /** One liker of a school post. */
    public static class LikeUserBean {
        private String dzId;
        private String dzName;

        public String getDzId() {
            return dzId;
        }

        public void setDzId(String dzId) {
            this.dzId = dzId;
        }

        public String getDzName() {
            return dzName;
        }

        public void setDzName(String dzName) {
            this.dzName = dzName;
        }
    }
}
