/*
 * Shows one association's cover image, title and introduction, fetched once when the view is
 * created. newInstance stores the association id in a static field rather than in the arguments.
 * That field is shared by every instance, so the latest newInstance call decides what any later
 * view loads. onCreateView creates the model, builds the listener and sends the detail request,
 * and only then binds the views. The listener fills the image and both text views when the reply's
 * flag is "true".
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的社团
 */
public class OrgnMyFragment extends BaseFragment  {
    @BindView(R.id.iv_imgback)
    ImageView ivImgback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    Unbinder unbinder;
    /**
     * This field is static, so it holds the value from the latest newInstance call for all
     * instances.
     */
    private static String associationId = "";
    private RequestManager glide;
    private OrganizationModel organizationModel;
    private OnResponseListener listener;


    public static OrgnMyFragment newInstance(String flag, String associationId) {
        OrgnMyFragment.associationId = associationId;
        OrgnMyFragment fragment = new OrgnMyFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorgn, null);
        initData();
        initListener();
        unbinder = ButterKnife.bind(this, view);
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
                TLog.error("-----社团详情-----" + jsonstr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // getString throws JSONException when result, flag or any data key is missing,
                    // and that ends in the failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // A reply whose flag is not "true" is dropped without any message.
                    if (flag.equals("true")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String originalPath = dataObject.getString("originalPath");
                        String introduction = dataObject.getString("introduction");
                        String title = dataObject.getString("title");
                        //修改数据
                        Glide.with(activity).load(originalPath
                                    .replaceAll("\\\\", "/"))
                                    .placeholder(R.mipmap.icon_placeholder)
                                    .error(R.mipmap.img_stzp01)
                                    .into(ivImgback);
                        tvTitle.setText(title);
                        tvContent.setText(introduction);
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
        // The request code 1 is not checked by the listener, which handles every reply the same
        // way.
        organizationModel.AssociationDetail(listener, associationId, 1);
    }

    private void initData() {
        organizationModel = new OrganizationModel();
        glide = Glide.with(this);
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
