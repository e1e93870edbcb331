/*
 * Shows the goods categories for one asset type and lets the user pick one, then opens
 * GoodsNameChoiceActivity to choose an item and passes that item back to its own caller. onCreate
 * sets the list layout first. Then initData reads assetType and builds the model and adapter. Then
 * initListener creates the response listener and starts the request, an order that matters because
 * the request needs both the model and assetType. The response's data array becomes name/id maps
 * in mapList for the adapter. A failed request, an empty list or an unknown asset type shows the
 * empty-data view instead.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.GoodsNameAdapter;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物品名称
 */
public class GoodsNameActivity extends TitleActivity {

    @BindView(R.id.rcv_category_list)
    RecyclerView rcvCategoryList;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    public static final String LOG = "GoodsNameActivity";
    private GoodsNameAdapter adapter;
    private AssetsServicingModel model;
    /**
     * Category rows as maps with string values under "name" and "id". The list is created in
     * initData and appended to by onSucceed.
     */
    List<Map<String, Object>> mapList;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * 专有资产：0 ；   耗材资产：1
     */
    private String assetType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsname);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("物品名称");
        rcvSet();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is built on the first request and reused after that. It is not
                // cancelable, so the user cannot dismiss it while loading.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(GoodsNameActivity.this);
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
                    // Expects a JSON object whose flag is the string "true" and whose data array
                    // holds objects with name and id. flag and result must both be present even
                    // though result is unused. A missing key makes getString throw, which lands in
                    // the catch and shows the empty-data view.
                    String data = (String) response.get();
                    TLog.error("----通知公告列表----" + data);
                    JSONObject object = new JSONObject(data);
                    String flag = object.getString("flag");
                    String result = object.getString("result");
                    if ("true".equals(flag)) {
                        JSONArray array = object.getJSONArray("data");
                        array = new JSONArray(object.getJSONArray("data").toString());
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Example: data [{"name":"Desk","id":"12"}] appends one map
                                // {name=Desk, id=12}, and the filled mapList is then handed to the
                                // adapter.
                                Map<String, Object> map = new HashMap<>();
                                JSONObject category = array.getJSONObject(i);
                                String name = category.getString("name");
                                String id = category.getString("id");
                                map.put("name", name);
                                map.put("id", id);
                                mapList.add(map);
                            }
                            adapter.setDatas(mapList);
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
                // Runs after the request ends either way, so the dialog closes on success and on
                // failure alike.
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        };
        // assetType is null when the extra is absent, and TextUtils.isEmpty treats null like "".
        // Only "0" and "1" start a request; null, empty or any other value goes straight to the
        // empty-data view.
        if (!TextUtils.isEmpty(assetType)) {
            if ("0".equals(assetType)) {
                //专有资产
                model.loadAssetCategoryTreeData(listener, 0);
            } else if ("1".equals(assetType)) {
                //耗材资产
                model.loadConsumeCategoryTreeData(listener, 1);
            } else {
                showNoData();
            }
        } else {
            showNoData();
        }

    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns null when there is no assetType extra, replacing the empty
            // default.
            assetType = extras.getString("assetType");
        }
        mapList = new ArrayList<>();
        model = new AssetsServicingModel();
        // The adapter receives the same mapList instance that onSucceed later appends to.
        adapter = new GoodsNameAdapter(this, mapList);
        rcvCategoryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoodsNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent();
                intent.setClass(GoodsNameActivity.this, GoodsNameChoiceActivity.class);
                // Both the clicked category id and the asset type are passed on, since the next
                // screen uses them to pick which list to query.
                intent.putExtra("categoryId", id);
                intent.putExtra("assetType", assetType);
                startActivityForResult(intent, Constant.REQUEST_CODE_GOODSNAME_CHOOSE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed choice from GoodsNameChoiceActivity is handled. Its intent, carrying
        // the selection, is forwarded unchanged to this activity's caller under
        // RESULT_CODE_GOODSNAME, and this screen closes so the user lands straight back there. Any
        // other result code leaves this screen open.
        if (Constant.REQUEST_CODE_GOODSNAME_CHOOSE == requestCode && Constant.RESULT_CODE_GOODSNAME_CHOOSE == resultCode) {
            //物品列表的选择
            setResult(Constant.RESULT_CODE_GOODSNAME, data);
            finish();
        }
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCategoryList.setLayoutManager(layoutManager);
    }

    private void showNoData() {
        // Fills in the empty-data message and image and makes the block visible.
        tvNoData.setText("暂时没有数据~");
        ivNoData.setImageResource(R.mipmap.img_nodata);
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog here keeps it from outliving the destroyed window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (model != null) {
            // The model is released and the field nulled before the adapter's data is cleared.
            model.release();
            model = null;
        }
        adapter.clearData();
    }
}
