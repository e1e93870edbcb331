/*
 * Shows the processing history of an appraisal appeal: the raw and item scores plus a list of flow
 * records. onCreateView reads id and isInfo, creates the model and adapter, then initListener
 * builds the response listener and requests the record at once, with isInfo choosing the fetch. On
 * success, evalFlowRecordList fills the adapter together with a flag that is true when the status
 * is "4". onDestroyView unbinds the views, releases the model and dismisses the wait dialog.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.AppraiseAppealProcessAdapter;
import com.nordavik.school.teachWork.bean.AppraiseAppealInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class AppraiseAppealProcessFragment extends BaseFragment {


    public static final String LOG = "AppraiseAppealFragment";
    /**
     * The only request code this fragment sends; successful responses with any other code update
     * nothing.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;//获取申诉信息
    @BindView(R.id.tv_appraise_score)
    TextView tvAppraiseScore;
    @BindView(R.id.tv_appeal_score)
    TextView tvAppealScore;
    @BindView(R.id.rcv_process)
    RecyclerView rcvProcess;

    private boolean isInfo = false;
    private String id;
    private AppraiseModel appraiseModel;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    Unbinder unbinder;

    /**
     * Stores the record id and the fetch choice in the arguments for initData to read back.
     */
    public static AppraiseAppealProcessFragment newInstance(String id, boolean isInfo) {
        AppraiseAppealProcessFragment fragment = new AppraiseAppealProcessFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isInfo", isInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraise_appeal_process, null);
        unbinder = ButterKnife.bind(this, view);
        // initData creates appraiseModel and the adapter before initListener uses them to start
        // and display the load.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvProcess.setLayoutManager(linearLayoutManager);
    }


    private void initData() {
        // Without arguments, id stays null and isInfo stays false, so getAppraiseAppealInfo is
        // called with a null id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isInfo = getArguments().getBoolean("isInfo");
        }
        appraiseModel = new AppraiseModel();
        adapterProcess = new AppraiseAppealProcessAdapter(getContext());
        rcvProcess.setAdapter(adapterProcess);
    }

    private AppraiseAppealProcessAdapter adapterProcess;
    private AppraiseAppealInfoBean appraiseAppealInfoBean;

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created on the first request and reused; it cannot be cancelled
                // and is closed only in onFinish or onDestroyView.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error("AppraiseAppealFragment======" + response.get());
                    String result = (String) response.get();
                    JSONObject jsonObject = new JSONObject(result);

                    // A missing "result" or "flag" key throws, and the catch shows the generic
                    // failure toast.
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            appraiseAppealInfoBean = gson.fromJson(result, AppraiseAppealInfoBean.class);
                            tvAppraiseScore.setText(appraiseAppealInfoBean.getData().getRawScore());
                            tvAppealScore.setText(appraiseAppealInfoBean.getData().getItemScore());
                            // Passed to the adapter; true only when the status is exactly "4".
                            boolean haveIdea = "4".equals(appraiseAppealInfoBean.getData().getStatus());
                            // An empty record list leaves the adapter as it was.
                            if (appraiseAppealInfoBean.getData().getEvalFlowRecordList().size() > 0) {
                                adapterProcess.setDatas(appraiseAppealInfoBean.getData().getEvalFlowRecordList(), haveIdea);
                            }
                        }


                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The load starts once per view creation, right after the listener is built.
        if (isInfo) {
            appraiseModel.getAppraiseAppealFromInfo(listener, id, HTTP_TYPE_GET_INFO);
        } else {
            appraiseModel.getAppraiseAppealInfo(listener, id, HTTP_TYPE_GET_INFO);
        }

    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views; the model is released and nulled, and a showing wait
        // dialog is dismissed.
        super.onDestroyView();
        unbinder.unbind();
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
