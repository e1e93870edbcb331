/*
 * Shows the student's joined associations in a vertical list and lets the student open one or
 * leave it. onCreateView binds the views, builds the adapter and model, then creates one response
 * listener that every request in this fragment shares. onResume and refreshData reload the list
 * through that listener. Because all replies reach the same handler, HttpType is set just before
 * each request and decides how the reply is read: "0" fills the list, and "2" reports a quit and
 * reloads. The model exists only between onCreateView and onDestroyView, so loads can only run
 * while the view exists.
 */
package com.nordavik.school.studentWork.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.adapter.StuOrgnMyAdapter;
import com.nordavik.school.studentWork.bean.StuOrgnBean;
import com.nordavik.school.teachWork.ui.OrgnDetailActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的社团列表
 */
public class StuOrgnFragment extends BaseFragment {
    /**
     * Arguments key under which newInstance stores the caller's flag.
     */
    private static final String ARG_TYPE = "flag";
    @BindView(R.id.rcv_stuorgn)
    RecyclerView rcvStuorgn;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind in onDestroyView clears the
     * four bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private OrganizationModel organizationModel;
    /**
     * Starts as an empty bean and is replaced by each list reply that parses successfully.
     */
    private StuOrgnBean bean;
    private StuOrgnMyAdapter adapter;
    /**
     * Glide request manager tied to this fragment, handed to the adapter for its image loads.
     */
    private RequestManager glide;
    /**
     * The single handler shared by the list and quit requests; its callbacks never read the what
     * code and branch on HttpType instead.
     */
    private OnResponseListener listener;
    /**
     * Created lazily when the first request starts, then reused for later ones.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Mode of the request in flight: "0" for a list load and "2" for a quit. It must be set before
     * the request is sent, because the reply is interpreted by whatever value this holds when the
     * response arrives.
     */
    private String HttpType = "0";
    /**
     * Ids of the row whose quit button was tapped, kept until the user confirms in confirmCancel.
     */
    private String quitAssociationId = "";
    private String quitAssociationNewId = "";

    /**
     * Stores flag in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static StuOrgnFragment newInstance(String flag) {
        StuOrgnFragment fragment = new StuOrgnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stuorgn, null);
        // Binding must come first, because initData sets the adapter on rcvStuorgn, which stays
        // null until ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        // The listener is created here, before onResume runs the first loadData that passes it to
        // the model.
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current again after returning from
        // OrgnDetailActivity.
        loadData();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog can't be cancelled, so the screen stays blocked until onFinish
                // dismisses it.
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
                String json = (String) response.get();
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when flag or result is missing, so such a
                    // reply is only printed, and neither the list nor a toast changes.
                    String flag = object.getString("flag");
                    String result = object.getString("result");
                    // Example: {"flag":"true","result":"ok","data":[]} during a list load
                    // (HttpType "0") gives the adapter an empty list and shows the empty-data tip;
                    // a non-empty data array hides the tip instead.
                    if (flag.equals("true") && HttpType.equals("0")) {
                        TLog.error("-----我的社团列表-----" + json);
                        Gson gson = new Gson();
                        bean = gson.fromJson(json, StuOrgnBean.class);
                        adapter.setDatas(bean.getData());
                        if (bean.getData().size() == 0) {
                            showTip();
                        } else {
                            hideTip();
                        }
                    } else if (flag.equals("true") && HttpType.equals("2")){
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        TLog.error("-----我的社团退出社团-----" + json);
                        HttpType = "0";
                        organizationModel.StudentAssociationPage(listener,0);
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        TLog.error("-----我的社团错误返回的参数-----" + json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // The failure message follows the mode: load_fail for list loads, submit_failed
                // for a quit.
                Toast.makeText(getActivity(), HttpType.equals("0") ? R.string.load_fail : R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, closing the dialog opened in onStart.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }
    private void loadData() {
        // Resets the mode first, so the reply that follows an earlier quit is read as a list.
        HttpType = "0";
        organizationModel.StudentAssociationPage(listener,0);
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvStuorgn.setLayoutManager(manager);
    }

    /**
     * Row taps open OrgnDetailActivity with the row's ids, status fields and name; quit taps store
     * the ids and ask for confirmation.
     */
    private void initData() {
        bean = new StuOrgnBean();
        organizationModel = new OrganizationModel();
        glide = Glide.with(this);
        adapter = new StuOrgnMyAdapter(getContext(),glide);
        rcvStuorgn.setAdapter(adapter);
        adapter.setOnItemClickListener(new StuOrgnMyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String associationId, String associationNewId, String associationName, String newStatus, String detailStatus) {
                Intent intent = new Intent(getActivity(), OrgnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("associationId", associationId);
                bundle.putString("associationNewId", associationNewId);
                bundle.putString("newStatus", newStatus);
                bundle.putString("detailStatus", detailStatus);
                bundle.putString("associationName", associationName);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void QuitAssociation(String associationId, String associationNewId, String associationName) {
                // Kept in fields because the confirm dialog's callback runs later and reads the
                // ids from there.
                quitAssociationId = associationId;
                quitAssociationNewId = associationNewId;
                confirmCancel(associationName);
            }
        });
    }

    /**
     * Entry point for a host to reload the list; it uses organizationModel, which is only set
     * between onCreateView and onDestroyView.
     */
    public void refreshData() {
        loadData();
    }

    //退出社团提示dialog
    private void confirmCancel(String associationName) {
        AlertView mAlertView = new AlertView("提示", "确认退出【" + associationName + "】吗?", "取消", null, new String[]{"确认"}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single entry of the other-buttons array, the confirm button,
                // so only that choice sends the quit request.
                if (position == 0) {
                    HttpType = "2";
                    organizationModel.QuitAssociation(listener, quitAssociationId, quitAssociationNewId, 2);
                }
            }
        });
        // Not cancelable, so the dialog stays open until the user picks a button.
        mAlertView.setCancelable(false).show();
    }

    /**
     * Shows the empty-state block with the no-data image; hideTip hides it again.
     */
    private void showTip() {
        llContent.setVisibility(View.VISIBLE);
        tvContent.setText("暂时没有数据~");
        ivContent.setImageResource(R.mipmap.img_nodata);
    }

    private void hideTip() {
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so after this the view fields are null.
        unbinder.unbind();
        if (null != organizationModel) {
            // Released and then nulled so this fragment no longer uses the model once the view is
            // gone.
            organizationModel.release();
            organizationModel = null;
        }
        // Closes a dialog left open by a request that is still in progress.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
