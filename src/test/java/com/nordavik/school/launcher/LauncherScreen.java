/*
 * Boots the app under Robolectric the way a real launch would and reports what appears. launch
 * asks the package manager for the launch intent, builds and sets up that activity and waits for
 * HTTP work. It then prints the decor view tree through print and, when the launch.png property
 * names a file, draws that tree into an ARGB bitmap and writes it as a PNG. print walks the tree
 * depth first, one line per view, giving class, resource name, bounds, visibility and any TextView
 * text or hint.
 */
package com.nordavik.school.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the stand-in server, points the app's platform setting at it, starts the launcher
 * activity the manifest names, prints its view tree and, with -Dlaunch.png=FILE, draws it to a PNG.
 * Run by LaunchApp (no Test name, so the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen {
    @Test
    public void launch() throws Exception {
        // TestSession.server() runs before the app's activity is built, so the activity's requests
        // have a server to reach.
        System.out.println("stand-in platform " + TestSession.server().platformUrl());
        BaseApplication app = BaseApplication.getInstance();
        // The activity comes from the manifest's launcher entry through the package manager, so no
        // class name is written here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("application " + app.getClass().getName() + ", launcher activity " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Waiting for HTTP lets responses fill the views before the tree is printed or drawn.
        TestSession.waitForHttp();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The empty default leaves the screenshot off unless the property names a file.
        String png = System.getProperty("launch.png", "");
        if (!png.isEmpty()) {
            // The bitmap takes the decor view's laid-out size, so drawing onto its Canvas covers
            // the whole window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceName gives the "package:type/name" form, so each id prints as a name
            // rather than a number.
            line.append(" @").append(view.getResources().getResourceName(view.getId()));
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        // Only non-visible states are marked, as gone or invisible; visible views get no tag.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" text=\"").append(text.getText()).append('"');
            // The hint is printed only when one is set.
            if (text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        // Children of a hidden group are not visited, so a gone or invisible subtree shows only
        // its root line.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level deeper indents by two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
