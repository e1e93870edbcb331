package com.nordavik.school.common.bean;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * The tokenKey every request carries: the school id and the user's token as JSON, Base64 encoded.
 */
public class TokenKeyBean {
    private String schoolId;
    private String token;

    public TokenKeyBean(String schoolId, String token) {
        this.schoolId = schoolId;
        this.token = token;
    }

    public String toBase64String() {
        String json = new Gson().toJson(this);
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
