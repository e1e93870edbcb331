/*
 * Lists the goods of one category for the chosen asset type, lets the user filter them by typed
 * text and mark exactly one, then returns that item to the caller on submit. initData reads
 * categoryId and assetType and wires the adapter and text watcher. initListener then builds the
 * response listener and calls loadData. A successful response fills allList, sorted with
 * pinyinComparator, and showList is copied from it. filterData rebuilds showList from allList on
 * each text change, while onItemClick records the selection in map, which onViewClicked sends back
 * as the result.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.GoodsNameChoiceAdapter;
import com.nordavik.school.officeWork.bean.AssetNameListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物品名称列表
 */
public class GoodsNameChoiceActivity extends TitleActivity implements GoodsNameChoiceAdapter.OnItemClickListener {
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_asset_list)
    RecyclerView rcvAssetList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    public static final String LOG = "GoodsNameChoiceActivity";
    private GoodsNameChoiceAdapter adapter;
    /**
     * Full sorted result of the query. It is only ever added to, never filtered, so filterData can
     * always rebuild showList from it.
     */
    private List<AssetNameListBean.DataBean> allList;
    private AssetNameListBean assetNameListBean;
    private AssetsServicingModel model;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Current selection, keyed "id", "name" and "roomName". An empty map means nothing is chosen,
     * and submit is refused.
     */
    private Map<String, Object> map;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The list the adapter displays. It holds the same bean objects as allList, so a check mark
     * set through either list shows in both.
     */
    private List<AssetNameListBean.DataBean> showList;
    private String categoryId;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private boolean isConsume = false;
    private String assetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsname_choice);
        ButterKnife.bind(this);
        setTitle("物品名称");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvAssetList.setLayoutManager(layoutManager);
    }

    private void initData() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        assetType = intent.getStringExtra("assetType");
        // isConsume is false only for assetType "0"; any other value, including a missing extra,
        // counts as consumable.
        if ("0".equals(assetType)) {
            //专有资产
            isConsume = false;
        } else {
            isConsume = true;
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        map = new HashMap<>();
        showList = new ArrayList<>();
        allList = new ArrayList<>();
        model = new AssetsServicingModel();
        // isConsume goes to the adapter as well as to loadData, where it picks the query.
        adapter = new GoodsNameChoiceAdapter(this, showList, isConsume);
        rcvAssetList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filtering runs after every edit, including deletions, so emptying the box restores
            // the full list.
            @Override
            public void afterTextChanged(Editable s) {
                //根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            }
        });
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is created once and reused; it is not cancelable, so it stays up
                // until onFinish.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(GoodsNameChoiceActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null) {
                    if (!waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String data = (String) response.get();
                    TLog.error(LOG + "--获取列表----" + data);
                    JSONObject object = new JSONObject(data);
                    String flag = object.getString("flag");
                    String result = object.getString("result");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        // The body is parsed a second time, with Gson, into AssetNameListBean. The
                        // JSONObject step above only checks flag, and it also requires result to
                        // be present, otherwise the catch shows the empty-data view.
                        assetNameListBean = gson.fromJson(data, AssetNameListBean.class);
                        if (assetNameListBean != null && assetNameListBean.getData() != null && assetNameListBean.getData().size() > 0) {
                            allList.addAll(assetNameListBean.getData());
                            // Sorting happens before the copy into showList, so both lists share
                            // one order, and filterData keeps that order.
                            Collections.sort(allList, pinyinComparator);
                            showList.addAll(allList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                } catch (Exception e) {
                    showNoData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoData();
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the dialog always closes once the
                // request ends.
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        };
        loadData();
    }

    @Override
    protected void loadData() {
        // Both queries take the same arguments; isConsume alone picks the method.
        if (!isConsume) {
            model.queryAssetsFixedList(listener, categoryId, "", 1);
        } else {
            model.queryConsumeFixedList(listener, categoryId, "", 1);
        }
    }

    @Override
    public void onItemClick(int position, AssetNameListBean.DataBean dataBean) {
        if (dataBean != null) {
            // Unchecking every item in allList before checking the clicked one keeps a single
            // selection. Because showList shares these objects, items currently hidden by a filter
            // are unchecked too.
            for (AssetNameListBean.DataBean item : allList) {
                item.setCheck(false);
            }
            dataBean.setCheck(true);
            // The same three keys are written every time, so the previous selection's values are
            // replaced rather than merged.
            map.put("id", dataBean.getId());
            map.put("name", dataBean.getName());
            map.put("roomName", dataBean.getRoomName());
            adapter.notifyDataSetChanged();
        } else {
            // A null bean drops the selection, so a later submit only shows the prompt.
            map.clear();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            //提交
            if (map.size() > 0) {
                // HashMap is Serializable, so the selection map travels in the intent under
                // "message". GoodsNameActivity forwards this intent to its own caller.
                Intent intent = new Intent();
                intent.putExtra("message", (Serializable) map);
                setResult(Constant.RESULT_CODE_GOODSNAME_CHOOSE, intent);
                onBackward();
            } else {
                // With nothing selected the screen stays open and only a toast is shown.
                Toast.makeText(this, "请选择物品", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A null or empty filter restores the whole list.
        if (TextUtils.isEmpty(filterStr)) {
            showList.clear();
            showList.addAll(allList);
        } else {
            showList.clear();
            for (AssetNameListBean.DataBean sortModel : allList) {
                String name = sortModel.getName();
                // An item matches if its name contains the filter anywhere, ignoring case, or if
                // characterParser.getSelling of the name starts with it. Example: for filter "ab",
                // the name "Cabinet" matches by the first rule because "CABINET" contains "AB".
                // Matches keep allList's sorted order.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    showList.add(sortModel);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showNoData() {
        tvNoData.setText("暂时没有数据~");
        ivNoData.setImageResource(R.mipmap.img_nodata);
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog keeps it from outliving the activity window. The model
        // is then released and nulled.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
