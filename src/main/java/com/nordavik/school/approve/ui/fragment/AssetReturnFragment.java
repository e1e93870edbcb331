/*
 * Shows a paged list of asset items in an XRecyclerView with pull-to-refresh and load-more. The
 * fragment's onResume calls refresh(), which reaches onRefresh and then loadData, and pulling up
 * reaches onLoadMore. The page number, the saved page, and the isLoading and isLoadMore flags are
 * shared by the loading listener, the response listener and showLoadFail. isLoading is set in
 * onStart and cleared in onFinish, which keeps requests from overlapping. Tapping an item opens a
 * detail screen with its id.
 */
package com.nordavik.school.approve.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.AssetReturnListAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetBorrowModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.ui.AssetDetailReturnActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述:资产归还解决方法fragment
 * <p/>
 */
public class AssetReturnFragment extends BaseFragment implements AssetReturnListAdapter.OnItemClickListener {
    public static final String LOG = "AssetReturnFragment";
    /**
     * Request code passed as `what` with each list request.
     */
    private static final int HTTP_TYPE_GET_DATA = 1;

    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;

    //分页查询
    private int currentPageNo = 1;
    /**
     * Saved at the start of a refresh so a failed refresh can go back to the page of the rows
     * still shown.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    /**
     * True from the response listener's onStart to onFinish; onRefresh and loadData check it.
     */
    private boolean isLoading = false;// 判断是否正在加载
    /**
     * Decides whether a reply replaces or extends the list, which completion call ends the
     * spinner, and how a failure moves the page back.
     */
    private boolean isLoadMore = false;//判断是否是上拉加载

    Unbinder unbinder;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    private AssetReturnListAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly; it is changed in place and then the
     * adapter is notified.
     */
    private List<String> dataList;//数据

    private AssetBorrowModel assetBorrowModel;//数据请求

    private OnResponseListener listener; //回调方法


    /**
     * 获取实例
     */
    public static AssetReturnFragment newInstance() {
        return new AssetReturnFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asset_return, null);
        unbinder = ButterKnife.bind(this, rootView);
        /**设置*/
        rcvSet();
        initData();
        /**监听*/
        initListener();
        return rootView;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        assetBorrowModel = new AssetBorrowModel();
        dataList = new ArrayList<>();
        adapter = new AssetReturnListAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        xrcvList.setAdapter(adapter);
    }


    private void initListener() {
        /**下拉刷新和加载*/
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh during a request is dropped. If the running request is a load-more,
                // refreshComplete ends the pull-down spinner the gesture started. A running
                // refresh ends its own spinner in onFinish.
                if (isLoading) {
                    if (isLoadMore) {
                        xrcvList.refreshComplete();
                    }
                    return;
                }
                // Turns load-more back on, saves the current page and restarts from page 1.
                xrcvList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page moves forward before the request, so the request asks for the next
                // page; showLoadFail steps it back on failure.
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
                try {
                    String result = (String) response.get();
                    TLog.error(LOG + "==待处理===" + response.get());
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "data" is absent, and the catch then calls showLoadFail.
                    String data = jsonObject.getString("data");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < 10; i++) {
                            list.add("" + i);
                        }


                        // A refresh replaces the rows and a load-more appends to them.
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        dataList.addAll(list);

                        // A page shorter than PAGE_SIZE means there are no more pages. Load-more
                        // stays off until the next refresh calls setNoMore(false).
                        if (list.size() < PAGE_SIZE) {
                            xrcvList.setNoMore(true);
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
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // The reply can arrive after onDestroyView has set xrcvList to null, so the view
                // calls are skipped.
                if (xrcvList == null) {
                    return;
                }

                isLoading = false;
                // The completion call matches the kind of load that started, so the right spinner
                // stops.
                if (isLoadMore) {
                    xrcvList.loadMoreComplete();
                } else {
                    xrcvList.refreshComplete();
                }

            }

        };
    }

    private void loadData() {
        if (isLoading) {
            return;
        }

        // Sends the current page number and PAGE_SIZE, tagged with the request code.
        assetBorrowModel.getAssetBorrowList(listener, currentPageNo, PAGE_SIZE, HTTP_TYPE_GET_DATA);
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入自动刷新
        xrcvList.refresh();
    }

    private void showLoadFail() {
        // Takes back the page added by onLoadMore so the next load-more asks for the same page
        // again. Page 1 is never lowered. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // Example: after pages 1 to 3 are loaded, a refresh saves 3 and sets page 1. If it
            // fails with 30 rows still shown, the page goes back to 3 and the next load-more asks
            // for 4; with no rows left it stays at 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // The no-data tip appears only when no rows remain; otherwise the tip is hidden and the
        // toast alone reports the failure.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onItemClick(int position,String id) {//资产归还详情
        // The item id from the adapter goes to the detail activity under the key "id".
        Intent intent = new Intent(getActivity(), AssetDetailReturnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /***
     * 空数据
     */
    protected void showNoDataTip() {
        // All three tip methods use the same llTip container; hideTip is called when each request
        // starts.
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    /***
     * 网络连接异常
     */
    protected void showNoNetTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("网络连接异常~");
        ivTip.setImageResource(R.mipmap.img_nointernet);
    }

    /**
     * 隐藏提示
     */
    protected void hideTip() {
        llTip.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here because a request still running will finish with xrcvList null and skip the
        // reset in onFinish.
        isLoading = false;
        if (xrcvList != null) {
            // destroy() needs the view reference, so it runs before the view is dropped and before
            // unbind clears the bound fields.
            xrcvList.destroy();
            xrcvList = null;
        }
        unbinder.unbind();

        if (assetBorrowModel != null) {
            assetBorrowModel.release();
            assetBorrowModel = null;
        }


    }

}
