/*
 * Shows one term's transcript for the year and term IDs that TranscriptActivity passes in.
 * onCreate reads the extras and titles the screen with the passed name. It then creates the model
 * and adapter, and initListener builds the callback and sends the request with those IDs, so
 * initData must run before initListener. A "true" response is converted with Gson. The enabled
 * report sections and their data then go to the adapter in one setDatas call.
 */
package com.nordavik.school.studentWork.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.TranscriptModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.adapter.TranscriptDetailAdapter;
import com.nordavik.school.studentWork.bean.TranscriptDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩单详情
 */
public class TranscriptDetailActivity extends TitleActivity {

    @BindView(R.id.rcv_appraiseDetail)
    RecyclerView rcvAppraiseDetail;
    /**
     * onCreate replaces these empty defaults with the extras before the request is sent.
     */
    private String xnId = "";
    private String xqId = "";
    private String name = "";
    private TranscriptDetailAdapter adapter;
    private OnResponseListener listener;
    private TranscriptModel transcriptModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcript_detail);
        ButterKnife.bind(this);
        // Depends on the extras from TranscriptActivity.clickItem; the keys here must match the
        // keys put there.
        Bundle bundle = getIntent().getExtras();
        xnId = bundle.getString("xnId");
        name = bundle.getString("name");
        xqId = bundle.getString("xqId");
        setTitle(name);
        setStatusBar(true);
        initData();
        rcvSet();
        initListener();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                TLog.error("======查询期末成绩单=======" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("true")) {
                        Gson gson = new Gson();
                        TranscriptDetailBean transcriptDetailBean = gson.fromJson(result, TranscriptDetailBean.class);
                        // Section titles are added in a fixed order, each only when its type field
                        // is the string "1". E.g. with zcType and pyType "1" and the others "0",
                        // the list holds only the letter-to-parents and head-teacher-comment
                        // titles.
                        List<String> contentList = new ArrayList<>();
                        if("1".equals(transcriptDetailBean.getData().getZcType())){
                            contentList.add("致家长的一封信");
                        }
                        if("1".equals(transcriptDetailBean.getData().getCjType())){
                            contentList.add("各科学习成绩");
                        }
                        if("1".equals(transcriptDetailBean.getData().getJljlType())){
                            contentList.add("奖励记录");
                        }
                        if("1".equals(transcriptDetailBean.getData().getPyType())){
                            contentList.add("班主任评语");
                        }
                        // The adapter gets the section titles plus every data field from the
                        // response, whether or not that field's section was enabled.
                        adapter.setDatas(contentList, transcriptDetailBean.getData().getMidtermProp(),
                                transcriptDetailBean.getData().getFinalProp(), transcriptDetailBean.getData().getZcContent(),
                                transcriptDetailBean.getData().getZcContent(), transcriptDetailBean.getData().getStudentName(),
                                transcriptDetailBean.getData().getCjComment(), transcriptDetailBean.getData().getScoreList(),
                                transcriptDetailBean.getData().getRewardList());
                    } else if (flag.equals("false")) {
                        // A "false" flag shows the server's result text as a toast and also shows
                        // the no-data tip.
                        Toast.makeText(TranscriptDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    // Parse errors, missing keys and a null data object under a "true" flag all
                    // end here and show the no-data tip.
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
        transcriptModel.StudentScoreList(listener, xnId, xqId, 0);

    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvAppraiseDetail.setLayoutManager(layoutManager);
    }

    private void initData() {
        transcriptModel = new TranscriptModel();
        adapter = new TranscriptDetailAdapter(this);
        rcvAppraiseDetail.setAdapter(adapter);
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
