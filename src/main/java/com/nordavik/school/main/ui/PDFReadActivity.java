/*
 * Shows a document fetched from a URL. The URL comes from the launching intent's "url" extra and
 * is downloaded to a fixed file in the app cache. On success, a bundled HTML page in assets is
 * loaded in the WebView with the local file path appended as its query string. DownloadUtil's
 * listener callbacks are moved onto the UI thread before they touch any views.
 */
package com.nordavik.school.main.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DownloadUtil;
import com.nordavik.school.common.utils.TLog;

public class PDFReadActivity extends TitleActivity {


    WebView mWebView;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfread);
        // initView must run before download so mWebView exists when the success callback loads the
        // page.
        initView();
        setTitle("正文预览");
        setStatusBar(true);
        url = getIntent().getExtras().getString("url");


        TLog.error("========PDFReadActivity==url========" + url);
        download(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebView = findViewById(R.id.webView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }


    //下载pdf
    private void download(String url) {
        // Every download writes to the same temp.pdf in the cache directory, so each document
        // opened replaces the previous file.
        DownloadUtil.download(url, getCacheDir() + "/temp.pdf", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                Log.d("JpushMainActivity", "onDownloadSuccess: " + path);
                // Posted to the UI thread so the WebView is only touched there, whatever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        preView(path);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                Log.d("JpushMainActivity", "onDownloading: " + progress);
            }

            @Override
            public void onDownloadFailed(String e) {
                Log.d("JpushMainActivity", "onDownloadFailed: " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "文件下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //使用webView加载
    private void preView(final String path) {
        mWebView.loadUrl("file:///android_asset/index.html?" + path);
    }


}
