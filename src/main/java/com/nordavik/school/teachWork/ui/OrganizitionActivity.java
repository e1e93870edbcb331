/*
 * Shows a vertical list of associations loaded through OrganizationModel and opens
 * OrgnDetailActivity for the tapped row. onCreate's order matters. rcvSet gives the RecyclerView
 * its layout manager, and initData creates the model and adapter. initListener then hooks item
 * clicks to the adapter and starts the request, so it needs both. The response listener parses the
 * JSON, replaces bean and the adapter's rows when flag is "true", and shows or hides the no-data
 * tip. onDestroy releases the model.
 */
package com.nordavik.school.teachWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.OrganizationAdapter;
import com.nordavik.school.teachWork.bean.OrganizitionBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class OrganizitionActivity extends TitleActivity {
    @BindView(R.id.xrcv_orgn)
    RecyclerView rcvOrgn;
    private OrganizationAdapter adapter;
    /**
     * Starts as an empty bean and is replaced on each successful response. Item clicks read rows
     * from it by position, so it has to match what the adapter was given.
     */
    private OrganizitionBean bean;
    private OnResponseListener listener;
    private OrganizationModel organizationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizition);
        ButterKnife.bind(this);
        setTitle("社团");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void initListener() {
        // position indexes bean.getData(), the same list passed to adapter.setDatas, and the row's
        // ids and title go to the detail screen as string extras.
        adapter.setOnItemClickListener(new OrganizationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OrganizitionActivity.this, OrgnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("associationId", bean.getData().get(position).getAssociationId());
                bundle.putString("associationNewId", bean.getData().get(position).getAssociationNewId());
                bundle.putString("associationName", bean.getData().get(position).getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                TLog.error("-----社团列表-----"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "result" is absent, so such a response skips the update.
                    jsonObject.getString("result");
                    // Only the string "true" updates the list; any other flag leaves the list
                    // unchanged and shows no message.
                    if (jsonObject.getString("flag").equals("true"))
                    {
                        Gson gson = new Gson();
                        bean = gson.fromJson(result, OrganizitionBean.class);
                        adapter.setDatas(bean.getData());
                        // An empty data list shows the no-data tip; a later non-empty response
                        // hides it again.
                        if (bean.getData().size()==0){
                            showNoDataTip();
                        }else {
                            hideTip();
                        }
                    }
                } catch (Exception e) {
                    // A parse error keeps the screen's previous state and shows the load failure
                    // toast.
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The listener ignores what. A failed request leaves the list as it was with no tip and
        // shows the load failure toast.
        organizationModel.FindAssTeacherNew(listener,1);
    }

    /**
     * Must run before initData sets the adapter, so the list has a layout manager when rows
     * arrive.
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvOrgn.setLayoutManager(layoutManager);
    }

    /**
     * Creates the model that initListener uses right after this in onCreate; calling them in the
     * other order would hit a null model and adapter.
     */
    private void initData() {
        bean = new OrganizitionBean();
        organizationModel = new OrganizationModel();
        adapter=new OrganizationAdapter(this);
        rcvOrgn.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released and nulled so no further request goes through it after the
        // activity is gone.
        if (organizationModel != null) {
            organizationModel.release();
            organizationModel = null;
        }
    }
}
