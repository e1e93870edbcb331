/*
 * Lists the student's school-year and term entries and opens a transcript detail screen for the
 * one the user picks. onCreate sets up the non-paging list, then initData creates the model and
 * adapter. initListener builds the callback and sends the single request at its end, so initData
 * must come before initListener, which uses both. The response is parsed with JSONObject to read
 * its flag and message. When the flag is "true", Gson converts the whole response and its data
 * goes to the adapter.
 */
package com.nordavik.school.studentWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.TranscriptModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.adapter.TranscriptListAdapter;
import com.nordavik.school.studentWork.bean.TranscriptListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 成绩单
 */
public class TranscriptActivity extends TitleActivity implements TranscriptListAdapter.ClickInterface {

    /**
     * 显示list
     */
    @BindView(R.id.xrcv_transcriptList)
    XRecyclerView xrcvTranscriptList;
    private TranscriptListAdapter adapter;
    private OnResponseListener listener;
    private TranscriptModel transcriptModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcript);
        ButterKnife.bind(this);
        setTitle("我的成绩单");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void initListener() {
        // Item taps reach this screen through two adapter callbacks: this one starts the detail
        // screen with no extras, while clickItem below passes the year, term and title.
        adapter.setOnItemClickListener(new TranscriptListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(TranscriptActivity.this, TranscriptDetailActivity.class);
                startActivity(intent);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                TLog.error("======获取学生的学年学期=======" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // A missing key throws in getString above, and the catch shows the no-data
                    // tip; a flag that is neither "true" nor "false" does nothing.
                    if (flag.equals("true")) {
                        Gson gson = new Gson();
                        TranscriptListBean transcriptListBean = gson.fromJson(result, TranscriptListBean.class);
                        // A null bean, null data or an empty list shows the no-data tip instead of
                        // filling the adapter.
                        if(transcriptListBean != null && transcriptListBean.getData() != null && transcriptListBean.getData().size() > 0){
                            adapter.setDatas(transcriptListBean.getData());
                        }else {
                            showNoDataTip();
                        }
                    } else if (flag.equals("false")) {
                        // On "false" the server's result text appears as a toast and the list
                        // stays as it was.
                        Toast.makeText(TranscriptActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Request code 0 comes back to the callbacks, which do not read it.
        transcriptModel.StudentTestXnXqList(listener, 0);
    }

    private void rcvSet() {
        // Pull-to-refresh and load-more are both off, so the request at the end of initListener is
        // the only load.
        xrcvTranscriptList.setLoadingMoreEnabled(false);
        xrcvTranscriptList.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvTranscriptList.setLayoutManager(layoutManager);
    }

    private void initData() {
        transcriptModel = new TranscriptModel();
        adapter = new TranscriptListAdapter(this);
        xrcvTranscriptList.setAdapter(adapter);
        adapter.setClickInterface(this);

    }

    @Override
    public void clickItem(String xnId, String xqId, String title) {
        Intent intent;
        intent = new Intent(TranscriptActivity.this, TranscriptDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("xnId", xnId);
        bundle.putString("xqId", xqId);
        bundle.putString("name", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model and drops the reference when the screen is destroyed.
        if (transcriptModel != null) {
            transcriptModel.release();
            transcriptModel = null;
        }
    }
}
