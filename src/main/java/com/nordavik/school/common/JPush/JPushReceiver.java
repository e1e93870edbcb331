package com.nordavik.school.common.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordavik.school.common.config.Constant;
import com.nordavik.school.login.ui.LoginActivity;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Opens the app when the user taps a push notification: the push's extras {id, type} go to
 * LoginActivity under lunch_key, which hands them on to MainActivity (type 1 to 5 opens that
 * message category).
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Bundle lunch = new Bundle();
        try {
            JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            lunch.putString("id", extras.optString("id"));
            lunch.putString("type", extras.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent open = new Intent(context, LoginActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra(Constant.LUNCH_KEY, lunch);
        context.startActivity(open);
    }
}
