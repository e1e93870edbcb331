/*
 * Shows a user-manual HTML body, passed in the launching Intent, inside a WebView. When the Intent
 * also carries an attachment list, the title bar's forward action is turned on, and pressing it
 * hands that list on to UserPageFileActivity. onCreate binds the views before calling initData, so
 * wvDetail is already set when the HTML is loaded. onDestroy takes the WebView apart before the
 * base class finishes.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.ui.TitleActivity;

import java.util.ArrayList;

public class UserPageDetailActivity extends TitleActivity {

    public static final String LOG = "UserPageDetailActivity";

    @BindView(R.id.wv_detail)
    WebView wvDetail;

    /**
     * Starts empty, but initData replaces it with the "user_page_detail" extra, which is null when
     * that extra is absent; TextUtils.isEmpty covers both cases.
     */
    private String detail = "";

    /**
     * Read from the "user_page_file" extra and passed on unchanged to the attachment screen; it
     * may be null.
     */
    private ArrayList<AttaObjectBean> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("用户手册");
        initData();
    }

    private void initData() {
        detail = getIntent().getStringExtra("user_page_detail");

        fileList = (ArrayList<AttaObjectBean>) getIntent().getSerializableExtra("user_page_file");

        // The forward action is turned on here only for a non-null, non-empty list.
        if (fileList != null && fileList.size() > 0){
            showForwardView(R.string.append_file, true);
        }

        if (!TextUtils.isEmpty(detail)) {
            initHtml(detail);
        }
    }

    /**
     * Repackages the same list under the same "user_page_file" key that UserPageFileActivity reads
     * back with getSerializableExtra.
     */
    @Override
    protected void onForward(View v) {
        super.onForward(v);
        Intent intent = new Intent(UserPageDetailActivity.this, UserPageFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_page_file", fileList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initHtml(String content) {
        wvDetail.setHorizontalScrollBarEnabled(false);
        wvDetail.setVerticalScrollBarEnabled(false);
        // With a null base URL, the HTML is loaded from this in-memory string as utf-8 instead of
        // being fetched from a URL.
        wvDetail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        WebSettings webSettings = wvDetail.getSettings();
        //设置js可以窗口打开
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDisplayZoomControls(false);//去掉缩放按钮

        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //启动缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //设置默认字体大小
        webSettings.setDefaultFontSize(30);
        // 设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小


        // Picks a default zoom from the screen density. For example, a 240 dpi screen
        // (DENSITY_HIGH) gets FAR, 160 dpi (MEDIUM) gets MEDIUM and 120 dpi (LOW) gets CLOSE.
        // XHIGH and TV also get FAR, and any other density, such as 480, falls back to MEDIUM.
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int mDensity = displayMetrics.densityDpi;

        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent, stopped, has JavaScript turned off and its
        // history cleared before destroy() runs; super.onDestroy is called last.
        if (wvDetail != null) {
            ViewParent parent = wvDetail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wvDetail);
            }

            wvDetail.stopLoading();
            wvDetail.getSettings().setJavaScriptEnabled(false);
            wvDetail.clearHistory();
            wvDetail.clearView();
            wvDetail.removeAllViews();
            wvDetail.destroy();
        }
        super.onDestroy();
    }
}
