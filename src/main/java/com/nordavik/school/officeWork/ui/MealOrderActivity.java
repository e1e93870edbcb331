/*
 * Shows the user's meal orders for a chosen date as a paged, pull-to-refresh list, and lets each
 * order be marked as collected or cancelled after a confirmation dialog. onCreate binds the views,
 * builds the model and adapter, then sets up the date picker, the list callbacks and one
 * OnResponseListener that every request shares. The request code passed with each call comes back
 * as `what` and tells that listener whether a reply is a list page or a state change. The paging
 * fields and the isLoading and isReloadPending flags are shared by the list callbacks, the
 * listener and the adapter callbacks. listener must exist before any load is sent.
 */
package com.nordavik.school.officeWork.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.nordavik.school.R;
import com.nordavik.school.common.model.MealOrderModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.officeWork.adapter.OrderListAdapter;
import com.nordavik.school.officeWork.bean.MealOrderListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MealOrderActivity extends TitleActivity implements OrderListAdapter.MealOrderListener {

    /**
     * These request codes go to the model with each call and come back as `what`, so the listener
     * can branch on the kind of request.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_GET_MEAL = 2;
    private static final int HTTP_TYPE_CANCEL = 3;

    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;

    private TimeSelector timeSelector;
    private OnResponseListener listener;
    /**
     * Stays empty until a date is picked. The selector's handler compares each new date with it,
     * so choosing the same day again does not reload.
     */
    private String checkDate = "";
    /**
     * Index in dataList of the order waiting for a state change. The adapter callbacks set it, and
     * a successful update reads it.
     */
    private int checkPos = -1;

    private List<MealOrderListBean.DataBean> dataList;
    private OrderListAdapter adapter;
    private MealOrderModel mealOrderModel;

    /**
     * Pages are numbered from 1.
     */
    private int currentPageNo = 1;
    /**
     * A failed refresh restores this value from showLoadFail when rows remain.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    /**
     * Set in onStart and cleared in onFinish. It defers new list loads and blocks order actions
     * while any request runs.
     */
    private boolean isLoading = false;
    /**
     * Set when a load is asked for during a request. The in-flight list reply is then ignored, and
     * onFinish sends the deferred load.
     */
    private boolean isReloadPending = false;
    /**
     * Chooses between appending and replacing rows in onSucceed, and picks which spinner onFinish
     * stops.
     */
    private boolean isLoadMore = false;

    private String checkId = "";
    /**
     * Picks which state code the confirmed dialog sends.
     */
    private boolean isCancel = false;

    public static final String LOG = "MealOrderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_order);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("我的订单");
        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MealOrderActivity.this, LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mealOrderModel = new MealOrderModel();

        tvDate.setText("请选择");

        dataList = new ArrayList<>();
        adapter = new OrderListAdapter(this, dataList);
        xrcvList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // During a request, this only records the reload. onFinish later sends it with the paging
        // values current at that time. For example, a pull-to-refresh during a load-more resets
        // the page to 1 now, and page 1 is requested once the load-more finishes.
        if (isLoading) {
            isReloadPending = true;
            return;
        }
        mealOrderModel.getOrderList(listener, checkDate, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {

        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The selector's strings follow the form of its bounds, so the first ten
                // characters are the day part.
                String date = time.substring(0, 10);
                if (!TextUtils.equals(date, checkDate)) {
                    checkDate = date;
                    tvDate.setText(checkDate + " " + DateUtil.getWeekName(checkDate));
                    // Reloads the list from page 1 for the new date through the refresh path.
                    xrcvList.refresh();
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        timeSelector.setMode(TimeSelector.MODE.YMD);

        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on after a short last page turned it off.
                xrcvList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is sent, and showLoadFail steps it back if
                // that page fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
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
                // A list reply that arrives while a reload is pending is stale, so it is dropped.
                // onFinish then sends the newer request.
                if (HTTP_TYPE_LOAD_DATA == what && isReloadPending) {
                    return;
                }
                try {
                    // getString throws if flag or result is missing, which falls into the catch
                    // below.
                    String value = (String) response.get();

                    JSONObject objectAllData = new JSONObject(value);

                    String result = objectAllData.getString("result");
                    String flag = objectAllData.getString("flag");

                    Gson gson = new Gson();

                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            MealOrderListBean mealOrderListBean = gson.fromJson(value, MealOrderListBean.class);
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            dataList.addAll(mealOrderListBean.getData());
                            // A page shorter than PAGE_SIZE ends paging. For example, 7 rows
                            // against 10 turns load-more off. A full last page leaves it on, and
                            // the following empty page then turns it off.
                            if (mealOrderListBean.getData().size() < PAGE_SIZE) {
                                xrcvList.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();

                            // Only an empty list after the update shows the tip again, since
                            // onStart hides it.
                            if (dataList.size() == 0) {
                                showNoDataTip("暂无订单~");
                            }
                        } else {
                            showLoadFail();
                        }
                    } else {
                        if ("true".equals(flag)) {
                            if (HTTP_TYPE_GET_MEAL == what) {
                                // Local state uses the same strings sent in confirmStateChange. The
                                // item is notified one past its dataList index, e.g. item 0 at 1.
                                dataList.get(checkPos).setOrderState("2");
                                adapter.notifyItemChanged(checkPos + 1);
                            } else if (HTTP_TYPE_CANCEL == what) {
                                dataList.get(checkPos).setOrderState("3");
                                adapter.notifyItemChanged(checkPos + 1);
                            }
                        } else {
                            // When flag is not "true", the server's result text is shown as the
                            // message.
                            showToast(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else {
                        showToast(R.string.submit_failed);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what && isReloadPending) {
                    return;
                }
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else {
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFinish(int what) {
                // isLoading is cleared first, so the deferred loadData call below is not deferred
                // again.
                isLoading = false;
                // xrcvList is null after onDestroy, so late callbacks stop here.
                if (null == xrcvList) {
                    return;
                }
                if (isReloadPending) {
                    // The flag is cleared before reloading. Otherwise the reissued request's own
                    // reply would be discarded by the check in onSucceed.
                    isReloadPending = false;
                    // A refresh that replaces a load-more still stops the load-more spinner.
                    if (!isLoadMore) {
                        xrcvList.loadMoreComplete();
                    }
                    loadData();
                    return;
                }
                // Only list requests drive the spinners. State changes leave them alone.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    if (isLoadMore) {
                        xrcvList.loadMoreComplete();
                    } else {
                        xrcvList.refreshComplete();
                    }
                }
            }
        };
    }

    @OnClick(R.id.ll_date)
    public void onViewClicked(View bindView) {
        switch (bindView.getId()) {
            case R.id.ll_date:
                // With no date chosen yet, the picker opens on today.
                if (TextUtils.isEmpty(checkDate)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(checkDate);
                }
                break;
        }
    }

    @Override
    public void onGetMeal(int pos, String id) {
        // Ignored while any request runs, including a list load, so checkPos and checkId are not
        // replaced while a reply is still due.
        if (isLoading) {
            return;
        }
        checkPos = pos;
        isCancel = false;
        checkId = id;
        confirmStateChange("确认取餐?");
    }

    @Override
    public void onCancelOrder(int pos, String id) {
        if (isLoading) {
            return;
        }
        checkPos = pos;
        isCancel = true;
        checkId = id;
        confirmStateChange("确认取消预定?");
    }

    private void confirmStateChange(String msg) {
        new AlertView("提示", msg, "取消", null,
                new String[]{"确认"}, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Index 0 is the only entry in the button array. Any other position sends nothing.
                if (position == 0) {
                    if (isCancel) {
                        mealOrderModel.updateOrderState(listener, checkId, "3", HTTP_TYPE_CANCEL);
                    } else {
                        mealOrderModel.updateOrderState(listener, checkId, "2", HTTP_TYPE_GET_MEAL);
                    }
                }
            }
        }).setCancelable(false).show();
    }

    private void showLoadFail() {
        // Undoes the load-more page advance. Page 1 never drops below 1. A failed refresh restores
        // the page of the rows it kept.
        if (!isLoadMore) {
            // For example, if a refresh started from page 3 fails with 20 rows still shown, the
            // page goes back to 3, so the next load-more asks for page 4.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        if (dataList.size() == 0) {
            showNoDataTip("暂无订单~");
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model and destroys the list. Nulling xrcvList makes any later onFinish
        // return early.
        if (null != mealOrderModel) {
            mealOrderModel.release();
            mealOrderModel = null;
        }
        if (null != xrcvList) {
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
