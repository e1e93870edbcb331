/*
 * Shows the member list of one association, fetched by a single request when the view is created.
 * newInstance puts both ids in static fields, so every instance shares them and the latest call
 * wins. onCreateView binds the views first, then creates the adapter and model, sets the list
 * layout and sends the request. When a reply's code is "0", the parsed member list is handed to
 * the adapter.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.OrgnMemOrgnAdapter;
import com.nordavik.school.teachWork.bean.OrgnSignUpBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团成员
 */
public class OrgnSignUpFragment extends BaseFragment  {
    @BindView(R.id.rcv_memoforgn)
    RecyclerView rcvMemoforgn;
    Unbinder unbinder;
    private OrgnMemOrgnAdapter adapter;
    private OrganizationModel organizationModel;
    /**
     * This field is static and shared by every instance, and each newInstance call overwrites both
     * ids.
     */
    private static String associationId = "";
    private static String associationNewId = "";
    private RequestManager glide;
    private OnResponseListener listener;
    private OrgnSignUpBean bean;

    public static OrgnSignUpFragment newInstance(String flag, String associationId,String associationNewId) {
        OrgnSignUpFragment.associationId = associationId;
        OrgnSignUpFragment.associationNewId = associationNewId;
        OrgnSignUpFragment fragment = new OrgnSignUpFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_orgn_signup,null);
        unbinder = ButterKnife.bind(this, view);
        // Binding must come before initData, because initData sets the adapter on the bound list
        // view.
        initData();
        rcvSet();
        initListener();
        return view;
    }


    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String jsonstr = (String) response.get();
                TLog.error("-----社团成员列表-----" + jsonstr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    String msg = jsonObject.getString("msg");
                    // getString throws JSONException if msg or code is missing, and the failure
                    // toast then shows. A code other than "0" is dropped without a message.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        //修改数据
                        Gson gson=new Gson();
                        // The parsed bean replaces the empty one made in initData.
                        bean = gson.fromJson(jsonstr,OrgnSignUpBean.class);
                        adapter.setDatas(bean.getData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),R.string.load_fail,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(),R.string.load_fail,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // No paging follows. This one request, with the fixed numbers 1, 1000 and 1 after the ids,
        // is the only load the screen makes.
        organizationModel.QueryAssociationStudentPage(listener, associationId,associationNewId,1,1000,1);
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMemoforgn.setLayoutManager(manager);
    }

    private void initData() {
        // Glide.with(this) ties image requests to this fragment's lifecycle. The manager is handed
        // to the adapter.
        glide=Glide.with(this);
        bean=new OrgnSignUpBean();
        organizationModel = new OrganizationModel();
        adapter=new OrgnMemOrgnAdapter(getContext(),glide);
        rcvMemoforgn.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (organizationModel != null) {
            // The model is released when the view goes away, and initData creates a new one for
            // the next view.
            organizationModel.release();
            organizationModel = null;
        }
    }
}
