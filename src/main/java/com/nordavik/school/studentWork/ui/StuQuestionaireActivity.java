/*
 * Shows the student's questionnaires as a paged list with a status filter, pull-to-refresh and
 * load-more on an XRecyclerView. A refresh, a load-more or a new status pick sets currentPageNo
 * and isLoadMore and calls loadData, which sends one request through questionnaireModel. The
 * shared listener then replaces or extends dataList and ends the list's refresh or load-more
 * state. One request runs at a time: a reload asked for meanwhile sets reloadPending, the running
 * request's result is dropped, and onFinish starts the load again. Tapping a row opens one of two
 * detail screens by its type.
 */
package com.nordavik.school.studentWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.officeWork.ui.QRCodeActivity;
import com.nordavik.school.studentWork.adapter.StuQuestionnaireAdapter;
import com.nordavik.school.studentWork.bean.StuQuestionNaireListBean;
import com.nordavik.school.teachWork.ui.HeadTeacherQuestionDetailActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学生问卷调查页面
 */

public class StuQuestionaireActivity extends TitleActivity {

  public static final String LOG = "StuQuestionaireActivity";

    @BindView(R.id.tv_changeyear)
    TextView tvChangeyear;
    @BindView(R.id.iv_changeyear)
    ImageView ivChangeyear;
    @BindView(R.id.xrcv_questList)
    XRecyclerView xrcvQuestList;


    // 初始页号
    private int currentPageNo = 1;
    // 刷新前的页码
    private int pageNoBeforeRefresh = 1;
    // 每页显示数量
    private final int PAGE_SIZE = 10;
    private QuestionnaireModel questionnaireModel;
    /**
     * Built in initListener and shared by every list request; onCreate sets it before onResume
     * starts the first refresh.
     */
    private OnResponseListener listener;
    // 正在加载数据的标志
    private boolean isLoading = false;
    /**
     * True while the request in flight appends the next page; it decides whether onSucceed clears
     * the rows and which completion onFinish calls.
     */
    private boolean isLoadMore = false;
    // 请求进行中又要求重新加载时置位，当前请求结束后再加载一次
    private boolean reloadPending = false;
    /**
     * Status filter sent with every request, copied from the typeList entry picked in initSet.
     */
    private String status = "";

  // 请求加载问卷列表标识
  private static final int HTTP_TYPE_LOAD_DATA = 1;
    /*=============================状态选择器===========================*/
    private Util.OnWheelViewClick typeClick;
     // 请求返回集合
    private  List<StuQuestionNaireListBean.DataBean> dataList;
   // 问卷列表适配器
    private StuQuestionnaireAdapter adapter;
    // 状态类型集合
    private ArrayList<TypeBean> typeList;
   // 当前选中的状态位置
    private int checkPos = -1;


  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
     setContentView(R.layout.activity_stu_questionaire);
    ButterKnife.bind(this);

    setTitle("问卷调查");
    showImageForwardView(R.mipmap.icon_scan, true);
    // 状态栏
    setStatusBar(true);

    rcvSet();
    initData();
    // initListener needs the adapter that initData creates, so this order matters.
    initListener();
  }




  /**
   * Each time the screen shows, a refresh runs, so returning from a detail screen reloads page 1
   * with the current filter.
   */
  @Override
  protected void onResume() {
    super.onResume();
      // 触发下拉刷新回调
      xrcvQuestList.refresh();
  }

    private void rcvSet() {

        // 创建并设置线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvQuestList.setLayoutManager(layoutManager);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        questionnaireModel = new QuestionnaireModel();
        dataList = new ArrayList<>();
        adapter = new StuQuestionnaireAdapter(this, dataList);
        xrcvQuestList.setAdapter(adapter);
        typeList = new ArrayList<>();
        // List positions 0 to 3 are the positions the picker reports; each entry's value is what a
        // pick copies into status.
        typeList.add(new TypeBean(0, "全部", ""));
        typeList.add(new TypeBean(1, "待完成", "0"));
        typeList.add(new TypeBean(2, "已完成", "1"));
        typeList.add(new TypeBean(3, "已结束", "4"));

    }


    @Override
    protected void loadData() {
      super.loadData();

      // A call made while a request is pending is run again once that request finishes. isLoading
      // is set in onStart and cleared in onFinish.
      if (isLoading) {
        reloadPending = true;
        return;
      }
      // Asks for page currentPageNo of PAGE_SIZE rows under the current status. When this runs
      // from onFinish after a deferral, it uses the page and flags set by the most recent caller.
      questionnaireModel.FindQuestionnaireByStudentPage(listener,status, currentPageNo, PAGE_SIZE,HTTP_TYPE_LOAD_DATA);


    }



    @Override
    protected void onForward(View view) {
        super.onForward(view);
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("scan_type", 1);
        startActivity(intent);
    }

    private void initListener() {

        xrcvQuestList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears a no-more state left by a short page, and saves the page reached so
                // showLoadFail can restore it if this reload fails.
                xrcvQuestList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // While a request runs, the load-more is ended without advancing the page, so no
                // page number is skipped.
                if (isLoading) {
                    xrcvQuestList.loadMoreComplete();
                    return;
                }
                currentPageNo = currentPageNo + 1;
                isLoadMore = true;

                loadData();
            }
        });

         //问卷列表点击回调
        adapter.setOnItemClickListener(new StuQuestionnaireAdapter.OnItemClickListener() {
             @Override
            public void onItemClick(int position) {
                 //当type为1时，为班主任给学生进行测试的问卷
                if("1".equals(dataList.get(position).getType())){
                    Intent intent = new Intent(StuQuestionaireActivity.this, HeadTeacherQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataList.get(position).getId());
                    bundle.putString("classId", dataList.get(position).getClassId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                     // The detail screens append each page's answers to this shared list, so it is
                     // emptied before a new questionnaire starts.
                     AppConfig.QuetnJson.clear();
                    Intent intent = new Intent(StuQuestionaireActivity.this, StuQuestionnaireDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataList.get(position).getId());
                    bundle.putString("num","0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                // A newer load is waiting, so this response is dropped; onFinish sends the new
                // request.
                if (reloadPending) {
                    return;
                }
                try {
                    TLog.error("==StuQuestionaireActivity==问卷列表==" + response.get());
                    String str = (String) response.get();
                    JSONObject json = new JSONObject(str);
                    String result = json.getString("result");

                    // Any flag other than the string true counts as a failed load.
                    if ("true".equals(json.getString("flag"))) {
                        Gson gson = new Gson();
                        StuQuestionNaireListBean bean = gson.fromJson(str,
                              StuQuestionNaireListBean.class);
                         // A page-1 load replaces the rows; a load-more appends to them.
                         if (!isLoadMore) {
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData());
                        // A short page ends paging: with PAGE_SIZE 10, a page of 7 rows turns
                        // load-more off until a refresh or new filter calls setNoMore(false).
                        if (bean.getData().size() < PAGE_SIZE) {
                            xrcvQuestList.setNoMore(true);
                        }

                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }
                    } else {
                        showLoadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (!reloadPending) {
                    showLoadFail();
                }
            }

            @Override
            public void onFinish(int what) {
              // onDestroy sets the list to null, so a request finishing after that stops here and
              // any pending reload is dropped.
              if (xrcvQuestList == null) {
                return;
              }

              // isLoading must be cleared before loadData, or loadData would only set
              // reloadPending again and no request would go out.
              isLoading = false;
              if (reloadPending) {
                reloadPending = false;
                // Ends any load-more footer; the reloaded request's own onFinish later ends the
                // refresh or load-more it belongs to.
                xrcvQuestList.loadMoreComplete();
                loadData();
              } else if (isLoadMore) {
                xrcvQuestList.loadMoreComplete();
              } else {
                xrcvQuestList.refreshComplete();
              }
            }
          };

    }



    @OnClick({R.id.tv_changeyear, R.id.iv_changeyear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_changeyear:
                initSet();
                break;
            case R.id.iv_changeyear:
                initSet();
                break;

        }
    }



    /******************************状态选择器***********************************/
    private void initSet() {
        if (typeList == null || typeList.size() == 0) {
            return;
        }
        // The picker callback is made once and reused; it reads typeList and checkPos when a pick
        // arrives.
        if (typeClick == null) {
            typeClick = new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    // Picking the entry already chosen does nothing. checkPos starts at -1, so the
                    // first pick always loads, even for 全部 at 0. A new pick resets paging the same
                    // way onRefresh does.
                    if (checkPos != position) {
                        checkPos = position;
                        tvChangeyear.setText(typeList.get(position).getName());
                        status = typeList.get(position).getValue();
                        xrcvQuestList.setNoMore(false);
                        pageNoBeforeRefresh = currentPageNo;
                        currentPageNo = 1;
                        isLoadMore = false;
                        loadData();
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this, typeList, checkPos, typeClick);

    }

  private void showLoadFail() {
    // Undo the page advance from onLoadMore, so the next load-more asks for the same page. For
    // example, a failed page 3 leaves currentPageNo at 2. A failed reload of page 1 restores the
    // page of the rows it kept.
    if (!isLoadMore) {
      // Example: with pages 1 to 3 shown, a refresh saves 3 and sets 1; if it fails with rows
      // still listed, currentPageNo returns to 3 and the next load-more asks for page 4.
      currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
    } else if (currentPageNo > 1) {
      currentPageNo -= 1;
    }
    if (dataList.size() == 0) {
      showNoDataTip();
    } else {
      hideTip();
    }
    Toast.makeText(this, R.string.load_fail, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // 释放加载数据的连接
    if (questionnaireModel != null) {
      questionnaireModel.release();
      questionnaireModel = null;
    }

    // Setting the list to null is what onFinish checks before touching it.
    if (xrcvQuestList != null) {
      xrcvQuestList.destroy();
      xrcvQuestList = null;
    }
  }
}
