/*
 * Shows the detail of one questionnaire for the id, classId and classCourseId that the list screen
 * passes as extras. Two requests run in sequence through one listener: the summary request fills
 * teacher count, student count and rank, and its success starts the score request, whose result
 * fills the total score and the subject list. The HttpType string, not the what code, tells the
 * listener which response it is handling; it moves from "0" to "1" when the second request is
 * sent.
 */
package com.nordavik.school.teachWork.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.QuestionnaireDetailAdapter;
import com.nordavik.school.teachWork.bean.TeaQuestnDetail;
import com.nordavik.school.teachWork.bean.TeaQuestnDetailListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查详情
 */
public class QuestionnaireDetailActivity extends TitleActivity {
    @BindView(R.id.xrcv_questndetail)
    XRecyclerView xrcvQuestndetail;
    @BindView(R.id.tv_teanum)
    TextView tvTeanum;
    @BindView(R.id.tv_stunum)
    TextView tvStunum;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_allpoint)
    TextView tvAllpoint;

    private OnResponseListener listener;
    private String id,classId,classCourseId;
    private QuestionnaireModel questionnaireModel;
    private TeaQuestnDetailListBean scoreListBean;
    private TeaQuestnDetail bean;
    /**
     * Request stage, "0" for the summary and "1" for the scores; onSucceed picks its branch from
     * this value.
     */
    private String HttpType;
    private QuestionnaireDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_detail);
        ButterKnife.bind(this);
        setTitle("详情");
        setStatusBar(true);
        // Requires an extras bundle such as the one the list screen puts; without one, getExtras
        // returns null.
        Bundle extras=getIntent().getExtras();
        id=extras.getString("id");
        classId=extras.getString("classId");
        classCourseId=extras.getString("classCourseId");
        // initData must run first because it creates the model and the adapter; initListener comes
        // last since it sends the first request.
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
                try {
                    JSONObject mJson=new JSONObject(result);
                    String msg=mJson.getString("result");
                    String flag=mJson.getString("flag");
                    // flag is compared with equals, so getString must have found it; a missing key
                    // throws into the catch.
                    if (flag.equals("true")&&"0".equals(HttpType)){
                        TLog.error("-----教师端问卷详情111-----"+result);
                        Gson gson=new Gson();
                        bean=gson.fromJson(result,TeaQuestnDetail.class);
                        tvTeanum.setText(bean.getData().getTeacherNum()+"");
                        tvStunum.setText(bean.getData().getStudentNum()+"");
                        tvRanking.setText(bean.getData().getRank());
                        // Set before sending, so the score response takes the next branch rather
                        // than this one.
                        HttpType="1";
                        // Asks for page 1 with up to 100 entries.
                        questionnaireModel.TeacherQuestionnaireScore(listener,id,classId,classCourseId,1,100,1);
                    }
                    else if (flag.equals("true")&&"1".equals(HttpType)){
                        TLog.error("-----教师端问卷详情222-----"+result);
                        Gson gson=new Gson();
                        scoreListBean=gson.fromJson(result,TeaQuestnDetailListBean.class);
                        tvAllpoint.setText(scoreListBean.getData().getSumScore()+"");
                        adapter.setDatas(scoreListBean.getData().getSubjectList());
                    }
                    else if (flag.equals("false")){
                        Toast.makeText(QuestionnaireDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(QuestionnaireDetailActivity.this,R.string.load_fail,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(QuestionnaireDetailActivity.this,R.string.load_fail,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        questionnaireModel.TeacherWatchQuestionnairePage(listener,id,classId,classCourseId,0);
    }

    private void rcvSet() {
        // Both gestures are off, so the list shows one fixed result set with no paging.
        xrcvQuestndetail.setLoadingMoreEnabled(false);
        xrcvQuestndetail.setPullRefreshEnabled(false);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Adds a 10-pixel gap below every item.
        xrcvQuestndetail.addItemDecoration(new QuestionnaireDetailActivity.SpacesItemDecoration(10));
        xrcvQuestndetail.setLayoutManager(layoutManager);
    }

    private void initData() {
        HttpType="0";
        bean=new TeaQuestnDetail();
        scoreListBean=new TeaQuestnDetailListBean();
        questionnaireModel = new QuestionnaireModel();
        adapter=new QuestionnaireDetailAdapter(this);
        xrcvQuestndetail.setAdapter(adapter);

    }
    /**
     * Gives each item a bottom offset of space pixels and no side offsets.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
            // The first item gets no top offset
            if (parent.getChildPosition(view) == 0)
                outRect.top = 0;
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the model and nulls it.
        super.onDestroy();
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
    }

}
