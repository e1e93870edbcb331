/*
 * Shows one page of a questionnaire in a WebView, loading a URL built from the base URL, the
 * questionnaire id, the user token and the page number num taken from the intent. The page's
 * script calls Android.getDate with a page number and that page's answers. Each call appends the
 * answers to AppConfig.QuetnJson, then either submits when the page number is 1024 and closes, or
 * restarts this screen for the next page. Each resume also sends a score request for the id, and
 * the shared listener stores a loaded detail in bean or shows a toast.
 */
package com.nordavik.school.studentWork.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.studentWork.bean.StuQuestionnarireDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class StuQuestionnaireDetailActivity extends TitleActivity {

    @BindView(R.id.wv_stuquestionaire)
    WebView wvStuquestionaire;


    /**
     * Supplies the base URL and token for the page URL.
     */
    private UserStore mUserStore;

    private QuestionnaireModel questionnaireModel;
    /**
     * Replaced by the parsed response when a load reply arrives.
     */
    private StuQuestionnarireDetailBean bean;
    //答题
    public final static int HTTP_TYPE_LOAD_DATA = 0x00;
    // 问卷提交
    public final static int HTTP_TYPE_SUBMIT = 0x01;
    // 询问提交加载的监听
    private OnResponseListener listener;

    private String id = "";
    private  String num;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_questionnaire_detail);

        ButterKnife.bind(this);
        setTitle("问卷调查");


        // 状态栏
        setStatusBar(true);
        // 获取数据
        Bundle bundle = getIntent().getExtras();
        // Expects extras holding id and num; both screens in this code that start it put both.
        id = bundle.getString("id");
        num=bundle.getString("num");

        initData();
        initListener();

    }


    private void initListener() {


        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {

                try {

                    String str = (String) response.get();

                    JSONObject json = new JSONObject(str);
                    String result = json.getString("result");

                    // On success the what code picks the action; otherwise the server's result
                    // text is shown.
                    if ("true".equals(json.getString("flag"))) {

                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            bean = gson.fromJson(str, StuQuestionnarireDetailBean.class);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast("提交成功");
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Same message for a failed load and a failed submit.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, not just the first.
        questionnaireModel.StudentQuestionnaireScore(listener,id, 3);

    }

    private void initData() {

        mUserStore = new UserStore(this);
        questionnaireModel= new QuestionnaireModel();
        bean = new StuQuestionnarireDetailBean();

        // pageSize is fixed at 100, and num is the page number sent to the server: the list screen
        // opens at 0 and each next page adds 1.
        url=mUserStore.getBaseUrl()+"platform/wage/select.api?tableId="+id+"&pageSize=100&token="+mUserStore.getUserToken()+"&num="+num;

        TLog.error("-----问卷的html-----tableId=" + id + "&num=" + num);

        initWebViewHtml();

    }

    private void initWebViewHtml() {

        // 水平不显示
        wvStuquestionaire.setHorizontalScrollBarEnabled(false);
        // 垂直不显示
        wvStuquestionaire.setVerticalScrollBarEnabled(false);

        // Remote debugging follows the app's debuggable flag, and is only set from API 19, where
        // the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 开启WebView远程调试
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // JavaScript must stay enabled for the page to call the Android object registered below,
        // and the plain WebViewClient keeps link loads inside this WebView.
        WebSettings sSettings = wvStuquestionaire.getSettings();
        // 支持javascript
        sSettings.setJavaScriptEnabled(true);
        //支持window.open()
        sSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置可以支持缩放
        sSettings.setSupportZoom(true);

        // 设置出现缩放工具
        sSettings.setBuiltInZoomControls(true);

        // 有效的缩放范围
        sSettings.setUseWideViewPort(true);

        // 隐藏原生缩放控件
        sSettings.setDisplayZoomControls(false);

        // 默认缓存模式
        sSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 支持缩放
        sSettings.setBuiltInZoomControls(true);

        // 设置不跳转
        wvStuquestionaire.setWebViewClient(new WebViewClient());

        //js通信接口
        wvStuquestionaire.addJavascriptInterface(new AndroidAndJSInterface(), "Android");

        wvStuquestionaire.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // url is set in initData just before this call.
        wvStuquestionaire.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放加载数据的连接
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
    }


    class AndroidAndJSInterface {
        @JavascriptInterface
        public void getDate(String pageNo,  String answersJson) {
            TLog.error("-------nub--------" + pageNo);
            TLog.error("-------str_s--------" + answersJson);

            // The static list grows by one entry per page; the list screen clears it before
            // opening a questionnaire.
            AppConfig.QuetnJson.add(answersJson);

            TLog.error("---------大小--------"+AppConfig.QuetnJson.size());

            // 页号为1024时提交问卷，否则跳到下一页
            if (!TextUtils.isEmpty(pageNo) && pageNo.equals("1024")) {
                // Only the final page's answers go to the submit request, as studentScores; this
                // screen then closes.
                questionnaireModel.SaveQuestionnaireScore(listener, pageNo, id, answersJson, HTTP_TYPE_SUBMIT);
                finish();
            }else{
                 Intent intent = new Intent(StuQuestionnaireDetailActivity.this, StuQuestionnaireDetailActivity.class);
                 Bundle bundle = new Bundle();
                 bundle.putString("id",id);
                 // pageNo must parse as an integer here; for example, getDate with page 2 starts
                 // the next screen with num 3.
                 bundle.putString("num",""+(Integer.parseInt(pageNo)+1));
                 intent.putExtras(bundle);
                 // Finishing first removes the current page from the back stack, so Back does not
                 // return to earlier pages.
                 finish();
                 startActivity(intent);

            }
        }

    }


}
