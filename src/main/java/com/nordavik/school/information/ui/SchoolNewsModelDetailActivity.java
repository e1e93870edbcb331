/*
 * Shows one news item: its title, a line with the read count, publish time and issuer, and its
 * HTML body in a WebView. onCreate reads the item id from the launching intent's extras. It then
 * configures the WebView and creates NewsModel in initData, and only after that does initListener
 * build the response handler and send FindNewsPageDetail with that id. A failed request only shows
 * a toast, while a reply that cannot be parsed shows the no-data tip.
 */
package com.nordavik.school.information.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NewsModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.CenterTextView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class SchoolNewsModelDetailActivity extends TitleActivity {

    @BindView(R.id.ScrollView_web) ScrollView ScrollViewWeb;
    @BindView(R.id.wv_newsdetail) WebView wvNewsdetail;
    @BindView(R.id.tv_tittle) CenterTextView tvTittle;
    @BindView(R.id.tv_desc) TextView tvDesc;

    private NewsModel newsModel;
    private OnResponseListener listener;

    /**
     * Item id taken from the extras key "id", which both list screens set; the launching intent
     * must carry an extras bundle.
     */
    private String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_model_detail);
        ButterKnife.bind(this);
        setTitle("新闻详情");
        setStatusBar(true);
        Id=getIntent().getExtras().getString("id");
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
                final String str=(String)response.get();
                TLog.error(str);

                try {
                    JSONObject js=new JSONObject(str);
                    String result=js.getString("result");
                    String flag=js.getString("flag");

                    // Every field is read before flag is checked. A missing field throws into the
                    // catch, which shows the no-data tip.
                    JSONObject json=js.getJSONObject("data");
                    String title=json.getString("title");
                    String readNum=json.getString("readNum");
                    String time=json.getString("createTime");
                    String issuer=json.getString("issuer");
                    final String content = json.getString("content");
                    if (flag.equals("true")) {
                        tvTittle.setText(title);
                        // Shows one more than the server's readNum, counting the current view:
                        // "41" is shown as 42. A non-numeric readNum throws NumberFormatException,
                        // which the catch below turns into the no-data tip.
                        tvDesc.setText("阅读人次："+(Integer.parseInt(readNum)+1)+"   "+"发布时间："+time+"   "+"发布人："+issuer);
                        // A null base URL loads the HTML body as a standalone string, with the
                        // MIME type and encoding passed explicitly.
                        wvNewsdetail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    } else if(flag.equals("false")){

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };

        // Sent only after listener has been assigned, because the request is handed that
        // reference.
        newsModel.FindNewsPageDetail(listener,Id, 1);
    }

    /**
     * Hides the scroll bars and lays the page out on a wide viewport scaled to fit. It enables
     * zoom gestures but hides the zoom buttons, sets large default text and turns on JavaScript
     * for the news HTML.
     */
    private void initData() {
        wvNewsdetail.setHorizontalScrollBarEnabled(false);
        wvNewsdetail.setVerticalScrollBarEnabled(false);

        newsModel = new NewsModel();
        WebSettings set = wvNewsdetail.getSettings();
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setDisplayZoomControls(false);
        set.setJavaScriptEnabled(true);
        set.setAllowFileAccess(false);
        set.setBuiltInZoomControls(true);
        set.setSupportZoom(true);
        set.setDefaultFontSize(30);
        set.setTextSize(WebSettings.TextSize.LARGEST);

        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Picks the default zoom from the screen density: high, extra-high and TV densities get
        // FAR, low gets CLOSE, and medium and every other density get MEDIUM.
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(mDensity==DisplayMetrics.DENSITY_TV){
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model once; setting it to null keeps a repeated call from releasing it
        // again.
        if( newsModel != null){
            newsModel.release();
            newsModel = null;
        }
    }
}
