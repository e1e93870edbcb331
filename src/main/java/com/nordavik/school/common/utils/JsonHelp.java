package com.nordavik.school.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds the JSON bodies the questionnaire calls send.
 */
public class JsonHelp {

    /**
     * {"tableId": ..., "classId": ..., "studentScores": ...}; studentScores goes in as JSON when
     * it is JSON text, else as a string.
     */
    public static String makeQuesJson(String tableId, String classId, String studentScores) {
        JSONObject json = new JSONObject();
        try {
            json.put("tableId", tableId);
            json.put("classId", classId);
            Object scores = studentScores;
            if (studentScores != null) {
                try {
                    Object value = new JSONTokener(studentScores).nextValue();
                    if (value instanceof JSONObject || value instanceof JSONArray) {
                        scores = value;
                    }
                } catch (JSONException ignored) {
                }
            }
            json.put("studentScores", scores);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
