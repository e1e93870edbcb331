/*
 * Lets the user pick equipment from a server list and returns the picks to the calling screen.
 * onCreate reads the already chosen items from the launching intent and binds the adapter to
 * showDataList. It then fires one page request, whose reply fills allDataList and reuses the
 * incoming objects for ids already chosen, so their check state and quantity carry over. Typing in
 * the search box rebuilds showDataList from allDataList, and adapter callbacks add items to or
 * remove them from selectedDataList. The submit button sends selectedDataList back as "backDatas"
 * with result code 1005.
 */
package com.nordavik.school.teachWork.ui;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.SeletedEquipmentAdapter;
import com.nordavik.school.teachWork.bean.EquipmentPageBean;
import com.nordavik.school.teachWork.bean.HaseEquipmentBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加器材页面
 */

public class AddEquipmentActivity extends TitleActivity implements SeletedEquipmentAdapter.SeletedEquipmentInterface {
    public static final String LOG = "AddEquipmentActivity";

    @BindView(R.id.et_searchcontent)
    EditText etSearchcontent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rcv_equipmentreceivelist)
    RecyclerView rcvEquipmentreceivelist;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private SeletedEquipmentAdapter adapter;
    /**
     * Replaced by each parsed reply; the initial empty instance only keeps the field non-null
     * until a reply arrives.
     */
    private EquipmentPageBean equipmentPageBean = new EquipmentPageBean();
    private FunctionModel model;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    /**
     * Starts as the items passed in and is the list handed back on submit; it may hold items that
     * are absent from allDataList.
     */
    private List<HaseEquipmentBean> selectedDataList = new ArrayList<HaseEquipmentBean>();//有选中框的数据

    private CharacterParser characterParser;
    @SuppressWarnings("rawtypes")
    private PinyinComparator pinyinComparator;

    /**
     * This is the list given to the adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<HaseEquipmentBean> showDataList = new ArrayList<HaseEquipmentBean>();//展示的数据
    /**
     * Full result of the page request; filtering reads it but never changes it.
     */
    private List<HaseEquipmentBean> allDataList = new ArrayList<HaseEquipmentBean>();//所有数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        ButterKnife.bind(this);
        setTitle("添加器材");
        setStatusBar(true);
        // initData must run before initListener: the request sent at the end of initListener needs
        // model, and its reply needs adapter and selectedDataList to be ready.
        initData();
        initListener();
        rcvSet();
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvEquipmentreceivelist.setLayoutManager(manager);
    }

    private void initListener() {
        etSearchcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            }
        });
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String body = response.get();
                    TLog.error(LOG + "===器材分页查询===" + body);
                    JSONObject jsonObject = new JSONObject(body);
                    // The value is discarded, but getString throws JSONException when "result" is
                    // missing, which sends the reply to the catch branch and its failure toast.
                    jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        equipmentPageBean = gson.fromJson(body, EquipmentPageBean.class);
                        if (equipmentPageBean != null && equipmentPageBean.getData() != null && equipmentPageBean.getData().getResult() != null) {
                            if (equipmentPageBean.getData().getResult().size() > 0) {
                                // Matching is by id. When an incoming item shares a result's id,
                                // that same incoming object is added, so ticking it in the list
                                // updates the object that will be returned. Example: with incoming
                                // id 7, results 7 and 9 give the incoming object for 7 and, for 9,
                                // a new unchecked bean with an empty quantity.
                                for (EquipmentPageBean.DataBean.ResultBean result : equipmentPageBean.getData().getResult()) {
                                    boolean isGet = false;
                                    for (HaseEquipmentBean backData : selectedDataList) {
                                        if (result.getId().equals(backData.getId())) {
                                            isGet = true;
                                            allDataList.add(backData);
                                            break;
                                        }
                                    }
                                    if (!isGet) {
                                        allDataList.add(new HaseEquipmentBean(result.getId(), result.getLabName(), result.getType(), result.getUnti(), "", false));
                                    }
                                }
                            }
                        }
                        // Appending is enough here, because allDataList is empty before the reply,
                        // so filtering cannot have put anything into showDataList yet.
                        showDataList.addAll(allDataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(AddEquipmentActivity.this, "获取器材失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddEquipmentActivity.this, "获取器材失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(AddEquipmentActivity.this, "获取器材失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Sends the single page request; its reply is handled by the listener built above.
        model.FindSubEquipmentPage(listener, 1000, 1, "", 1);
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    @SuppressWarnings("unchecked")
    private void filterData(String filterStr) {
        // An empty filter restores the full list. Otherwise an item stays when its lab name
        // contains the filter anywhere, ignoring case, or when the spelling
        // CharacterParser.getSelling gives for the name starts with the filter. Example: the
        // filter "ab" keeps "Lab scale" through the substring check.
        if (TextUtils.isEmpty(filterStr)) {
            showDataList.clear();
            showDataList.addAll(allDataList);
        } else {
            showDataList.clear();
            for (HaseEquipmentBean hase : allDataList) {
                String name = hase.getLabName();
                if (name.toUpperCase().indexOf(
                        filterStr.toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    showDataList.add(hase);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        selectedDataList.clear();
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "backDatas" entry, the screen starts with nothing chosen. Each
        // incoming item is marked checked so it shows ticked once it appears in the list.
        if (bundle != null) {
            List<HaseEquipmentBean> backDatas = (List<HaseEquipmentBean>) bundle.getSerializable("backDatas");
            if (backDatas != null) {
                if (backDatas.size() > 0) {
                    selectedDataList.addAll(backDatas);
                    for (HaseEquipmentBean backData : selectedDataList) {
                        backData.setCheck(true);
                    }
                }
            }
        }
        model = new FunctionModel();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The adapter is given showDataList; each refresh changes that list in place and then
        // calls notifyDataSetChanged.
        adapter = new SeletedEquipmentAdapter(this, showDataList);
        rcvEquipmentreceivelist.setAdapter(adapter);
        adapter.setSeletedEquipmentInterface(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                //提交返回已领器材页面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Uses the same key that initData reads, so a list returned here can be passed
                // straight back in as extras.
                bundle.putSerializable("backDatas", (Serializable) selectedDataList);
                intent.putExtras(bundle);
                setResult(1005, intent);
                finish();
                break;
        }
    }

    @Override
    public void selectEquipment(int position) {
        // position indexes the currently filtered showDataList, not allDataList, and an index past
        // its end is ignored. Setting the flag on the shared object also ticks it in allDataList.
        if (showDataList != null && position < showDataList.size()) {
            showDataList.get(position).setCheck(true);
            selectedDataList.add(showDataList.get(position));
        }

    }

    @Override
    public void detelEquipment(int position) {
        // remove relies on HaseEquipmentBean.equals, so it takes out the first entry with the same
        // non-empty id, whether or not it is the very same object.
        if (showDataList != null && position < showDataList.size()) {
            showDataList.get(position).setCheck(false);
            selectedDataList.remove(showDataList.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model created in initData and clears the field.
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
