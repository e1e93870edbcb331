/*
 * Holds one saved account's user id, login name, display name, password, avatar and server base
 * URL, all as strings.
 */
package com.nordavik.school.mine.bean;

/**
 * An account saved on the device for switching between accounts.
 */
public class AccountBean {
    /**
     * userId and baseUrl are set only through the constructor and have no setters, so they stay
     * fixed for the object's life, while the other four fields can be edited.
     */
    private String userId;
    private String account;
    private String name;
    private String password;
    private String headImg;
    /**
     * Kept per account, so each saved account carries the server address it belongs to.
     */
    private String baseUrl;

    /**
     * Every argument is stored as given, with no null or empty checks.
     */
    public AccountBean(String userId, String account, String name, String password, String headImg, String baseUrl) {
        this.userId = userId;
        this.account = account;
        this.name = name;
        this.password = password;
        this.headImg = headImg;
        this.baseUrl = baseUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
