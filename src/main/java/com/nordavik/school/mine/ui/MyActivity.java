/*
 * Builds the new-student screen: it binds views, gives each of the two lists its own adapter, then
 * starts loading the language lists through RegistModel. One shared response listener serves both
 * the load and the save request and tells them apart by the request code it gets back. Saving
 * collects the selected ids from both adapters. The model is released in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.RegistModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.adapter.GetMinorityLanguageVoListAdapter;
import com.nordavik.school.mine.adapter.GetMinorityLanguageVoListTwoAdapter;
import com.nordavik.school.mine.bean.GetMinorityLanguageVoListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 新生信息：基本信息、家庭信息、其他信息，以及小语种选择（第一外语单选，第二外语多选）
 */
public class MyActivity extends TitleActivity implements GetMinorityLanguageVoListAdapter.UpdateDataInterface,
        GetMinorityLanguageVoListTwoAdapter.DataInterface {
    public static final String LOG = "MyActivity";
    /**
     * Passed to RegistModel as the request code and handed back as "what" in the listener, which
     * is how one listener tells the two responses apart.
     */
    private static final int HTTP_TYPE_LOAD_LANGUAGE = 1; // 获取小语种列表
    private static final int HTTP_TYPE_SAVE_LANGUAGE = 2; // 保存已选小语种

    @BindView(R.id.rcv_first)
    RecyclerView rcvFirst;
    @BindView(R.id.rcv_second)
    RecyclerView rcvSecond;

    private RegistModel registModel;
    private OnResponseListener listener;
    private GetMinorityLanguageVoListAdapter firstAdapter;
    private GetMinorityLanguageVoListTwoAdapter secondAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("新生信息");
        // initData and initListener must run first, because the request below needs both
        // registModel and listener to exist.
        initData();
        initListener();
        registModel.GetMinorityLanguageVoList(listener, HTTP_TYPE_LOAD_LANGUAGE);
    }

    private void initData() {
        registModel = new RegistModel();
        rcvFirst.setLayoutManager(new LinearLayoutManager(this));
        rcvSecond.setLayoutManager(new LinearLayoutManager(this));
        firstAdapter = new GetMinorityLanguageVoListAdapter(this);
        firstAdapter.setUpdateDataInterface(this);
        secondAdapter = new GetMinorityLanguageVoListTwoAdapter(this);
        secondAdapter.setDataInterface(this);
        rcvFirst.setAdapter(firstAdapter);
        rcvSecond.setAdapter(secondAdapter);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                // The body is cast to String and parsed as JSON. "result" is read before "flag" is
                // checked, so a body without "result" throws and ends in the catch with the
                // load-failure toast, even when flag is "true".
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        if (HTTP_TYPE_LOAD_LANGUAGE == what) {
                            // The same JSON text is parsed a second time with Gson into the typed
                            // bean. The first list feeds the first adapter and the second list
                            // feeds the second.
                            GetMinorityLanguageVoListBean bean = new Gson().fromJson(json, GetMinorityLanguageVoListBean.class);
                            firstAdapter.setDatas(bean.getData().getFirst(), true);
                            secondAdapter.setDatas(bean.getData().getSecond(), true);
                        } else if (HTTP_TYPE_SAVE_LANGUAGE == what) {
                            // On a successful save, the only feedback is the server's result text.
                            showToast(result);
                        }
                    } else {
                        // Any response whose flag is not "true", for either request, shows the
                        // server's result text.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network-level failure of either request gives the same toast as a parse error.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    @Override
    public void selectDataUpdate(List<GetMinorityLanguageVoListBean.DataBean.FirstBean> datas) {
        // 单选：其余项已取消选中，刷新列表
        firstAdapter.represhDatas(datas);
    }

    /**
     * Left empty because selection state lives in the adapters' beans, and saveLanguage reads it
     * from there.
     */
    @Override
    public void selectLanguage(String id) {
    }

    /**
     * Empty for the same reason: saving reads isSelect from the second adapter's list.
     */
    @Override
    public void setData(String id) {
    }

    @OnClick({R.id.ll_base_info, R.id.ll_home_info, R.id.ll_other_info, R.id.tv_save_language})
    public void onViewClicked(View view) {
        // The three info rows each open their own screen. Only the save button sends a request.
        switch (view.getId()) {
            case R.id.ll_base_info:
                toActivity(MyClassRingActivity.class);
                break;
            case R.id.ll_home_info:
                toActivity(HomeMessageActivity.class);
                break;
            case R.id.ll_other_info:
                toActivity(OtherMessageActivity.class);
                break;
            case R.id.tv_save_language:
                saveLanguage();
                break;
        }
    }

    /**
     * 上传已选择的小语种（两个列表中选中的 id，逗号分隔）
     */
    private void saveLanguage() {
        // A separator is added only once the builder holds something, so no leading comma appears.
        // Example: first list selects id 5 and second list selects 7 and 9, giving "5,7,9".
        StringBuilder ids = new StringBuilder();
        for (GetMinorityLanguageVoListBean.DataBean.FirstBean bean : firstAdapter.getList()) {
            if ("1".equals(bean.getIsSelect())) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        }
        for (GetMinorityLanguageVoListBean.DataBean.SecondBean bean : secondAdapter.getList()) {
            if ("1".equals(bean.getIsSelect())) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        }
        // With nothing selected in either list, the user is prompted and no request is sent.
        if (TextUtils.isEmpty(ids)) {
            showToast("请选择小语种");
            return;
        }
        // The answer comes back through the same listener with what set to
        // HTTP_TYPE_SAVE_LANGUAGE.
        registModel.SaveOrUpdateMinorityLanguagePeo(listener, ids.toString(), HTTP_TYPE_SAVE_LANGUAGE);
    }

    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes release run at most once. Nulling the field keeps later code from
        // reaching the released model.
        if (registModel != null) {
            registModel.release();
            registModel = null;
        }
    }
}
