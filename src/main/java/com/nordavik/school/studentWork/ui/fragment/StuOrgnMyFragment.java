/*
 * Lists associations open for sign-up and lets the student open one, sign up or leave it,
 * reloading the list after each successful action. onCreateView binds the views, builds the
 * adapter and model, then creates one response listener that handles every request. HttpType is
 * set before each call and selects how the reply is read: "0" for the list, "1" for a sign-up and
 * "2" for a quit. Each successful sign-up or quit calls loadData, which resets the mode to "0" and
 * fetches the list again. onDestroyView releases the model, so requests can only run while the
 * view exists.
 */
package com.nordavik.school.studentWork.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.nordavik.school.studentWork.adapter.StuOrgnAdapter;
import com.nordavik.school.studentWork.bean.StuOrgnBean;
import com.nordavik.school.teachWork.ui.OrgnDetailActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 *  社团报名列表
 */
public class StuOrgnMyFragment extends BaseFragment {
    /**
     * Arguments key under which newInstance stores the caller's flag.
     */
    private static final String ARG_TYPE = "flag";
    @BindView(R.id.rcv_stuorgn)
    RecyclerView rcvStuorgn;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Created in initData and released and nulled in onDestroyView; the list, sign-up and quit
     * requests all go through it.
     */
    private OrganizationModel organizationModel;
    /**
     * Starts as an empty bean and is replaced by each list reply that parses successfully.
     */
    private StuOrgnBean bean;
    private StuOrgnAdapter adapter;
    private RequestManager glide;
    /**
     * The single handler for all three request kinds; its callbacks never read the what code and
     * rely on HttpType.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    /**
     * Mode of the request in flight: "0" list, "1" sign-up, "2" quit. It is read when the reply
     * arrives, so it must be set before each request.
     */
    private String HttpType = "0";
    /**
     * Ids of the row whose quit button was tapped, held until the user confirms.
     */
    private String quitAssociationId = "";
    private String quitAssociationNewId = "";

    /**
     * Stores flag in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static StuOrgnMyFragment newInstance(String flag) {
        StuOrgnMyFragment fragment = new StuOrgnMyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stuorgnmy, null);
        // Must run before initData, which sets the adapter on rcvStuorgn.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        // Creates the listener before onResume's first loadData passes it to the model.
        initListener();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so sign-up state is current again after returning from the
        // detail screen.
        loadData();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // A non-cancelable dialog blocks the screen from onStart until onFinish dismisses
                // it.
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
                // Everything, including response.get() and the Gson parse, sits inside one catch
                // of Exception, so a malformed or unexpected reply is only printed.
                try {
                    String json = (String) response.get();
                    TLog.error("-----社团报名列表接口-----" + json);
                    JSONObject object = new JSONObject(json);
                    String flag = object.getString("flag");
                    String result = object.getString("result");
                    // Example: {"flag":"true","result":"ok","data":[]} while HttpType is "0" gives
                    // the adapter an empty list and shows the empty tip; a non-empty data array
                    // hides it.
                    if (flag.equals("true") && HttpType.equals("0")) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(json, StuOrgnBean.class);
                        adapter.setDatas(bean.getData());
                        if (bean.getData().size() == 0) {
                            showTip();
                        } else {
                            hideTip();
                        }
                    } else if (flag.equals("true") && HttpType.equals("1")) {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        loadData();
                    } else if (flag.equals("true") && HttpType.equals("2")) {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        loadData();
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // The failure message follows the mode: load_fail for list loads, submit_failed
                // for a sign-up or quit.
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

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvStuorgn.setLayoutManager(manager);
    }

    private void initData() {
        // The mode starts as a list load, so the first reply is read as a list.
        HttpType = "0";
        glide = Glide.with(this);
        bean = new StuOrgnBean();
        organizationModel = new OrganizationModel();
        // The adapter receives the fragment-bound Glide manager for its image loads.
        adapter = new StuOrgnAdapter(getContext(),glide);
        rcvStuorgn.setAdapter(adapter);
        adapter.setOnItemClickListener(new StuOrgnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String associationId, String associationNewId, String associationName, String signStatus, String status, String hasNum) {
                Intent intent = new Intent(getActivity(), OrgnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("associationId", associationId);
                bundle.putString("associationNewId", associationNewId);
                bundle.putString("signStatus", signStatus);
                bundle.putString("status", status);
                bundle.putString("hasNum", hasNum);
                bundle.putString("associationName", associationName);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemClick(String associationId, String associationNewId, String associationName, String singedNumber, String signStatus, String status, String hasNum) {
                Intent intent = new Intent(getActivity(), OrgnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("associationId", associationId);
                bundle.putString("associationNewId", associationNewId);
                bundle.putString("singedNumber", singedNumber);
                bundle.putString("signStatus", signStatus);
                bundle.putString("status", status);
                bundle.putString("hasNum", hasNum);
                bundle.putString("associationName", associationName);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onSignAssociation(String associationId, String associationNewId, String signedCount) {
                // Switches to sign-up mode before the request, so the reply takes the
                // toast-and-reload path.
                HttpType = "1";
                organizationModel.SignAssociation(listener, associationId, associationNewId, signedCount, 1);
            }

            @Override
            public void QuitAssociation(String associationId, String associationNewId, String associationName) {
                // Stored in fields because the confirm dialog's callback reads them later.
                quitAssociationId = associationId;
                quitAssociationNewId = associationNewId;
                confirmCancel(associationName);
            }
        });
    }

    private void loadData() {
        // Resets the mode, so the reply following a sign-up or quit is parsed as a list.
        HttpType = "0";
        organizationModel.FindAssociationNewDeatilSignViewPage(listener, 0);
    }

    public void refreshData() {
        // Logs the class name at error level each time a host asks for a refresh.
        Log.e("==========", "==========" + getClass().getSimpleName() + "=refreshData");
        loadData();
    }

    //退出社团提示dialog
    private void confirmCancel(String associationName) {
        AlertView mAlertView = new AlertView("提示", "确认退出【" + associationName + "】吗?", "取消", null, new String[]{"确认"}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the only other-button, the confirm button; it alone sends the quit
                // request with the stored ids.
                if (position == 0) {
                    HttpType = "2";
                    organizationModel.QuitAssociation(listener, quitAssociationId, quitAssociationNewId, 2);
                }
            }
        });
        // Not cancelable, so the dialog stays open until a button is chosen.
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
        // Clears the bound views, so the view fields are null from here on.
        unbinder.unbind();
        if (null != organizationModel) {
            // Released and nulled so the model is not used after the view is destroyed.
            organizationModel.release();
            organizationModel = null;
        }
        // Closes a dialog left open by a request that is still in progress.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
