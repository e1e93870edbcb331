package com.nordavik.school.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.MediaActivity;

/** The picture gallery that a form's add-picture tile opens, run as the user does. */
public final class Gallery {
    private Gallery() {
    }

    /**
     * Puts these pictures in the Pictures folder, taps the last of the tiles (the add tile), ticks
     * the pictures in the gallery the host starts and leaves it with the bar button starting with
     * this text (确定 or 取消).
     */
    public static void leave(RecyclerView tiles, Activity host, String button, String... pictures) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : pictures) {
            Files.write(new File(dir, name).toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
        }
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity gallery = Robolectric.buildActivity(MediaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<View> views = new ArrayList<>();
        collect(gallery.getWindow().getDecorView(), views);
        for (View view : views) {
            for (int i = 0; view instanceof GridView && i < pictures.length; i++) {
                ((GridView) view).performItemClick(null, i, i);
            }
        }
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(button)) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
