package com.nordavik.school.common.base;

import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.SysBarUtils;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * true: the status bar takes the title bar's colour; false: the content runs under a
     * translucent status bar.
     */
    protected void setStatusBar(boolean tint) {
        if (tint) {
            SysBarUtils.setSYsTemBarColor(this, R.color.colorPrimary);
        } else {
            SysBarUtils.setImgImmerse(this);
        }
    }

    /**
     * Puts the given space (px) around every item of a RecyclerView.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
