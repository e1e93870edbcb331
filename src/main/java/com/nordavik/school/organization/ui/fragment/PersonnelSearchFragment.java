/*
 * Shows people-search results in a list. onCreateView prepares the list, attaches the adapter,
 * creates the model and builds the response listener, in that order; after that,
 * refreshPersonelData sends a query for the given text half a second later. A reply flagged true
 * hands the parsed results to the adapter, and a reply flagged false shows the server message. The
 * model is released in onDestroy rather than onDestroyView, so it lives as long as the fragment
 * instance.
 */
package com.nordavik.school.organization.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AddressBookModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.organization.adapter.PersonelSearchModelAdapter;
import com.nordavik.school.organization.bean.SearchPersonBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelSearchFragment extends BaseFragment implements PersonelSearchModelAdapter.PersonelInterface {
    private View mView;
    private PersonelSearchModelAdapter adapter;
    /**
     * Set from the host activity in onAttach; the activity must implement CallBackValue or the
     * cast throws.
     */
    private CallBackValue callBackValue;
    private OnResponseListener listener;

    public interface CallBackValue {
        void SendMessageValue(String name, String id);
    }

    Unbinder unbinder;
    @BindView(R.id.xrcv_personel)
    XRecyclerView xrcvPersonel;
    private String mQueryText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_peersonelsearch, container, false);
        unbinder = ButterKnife.bind(this, mView);
        rcvSet();
        initView();
        initData();
        initListener();
        return mView;
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String json = (String) response.get();
                // Only JSON parsing errors are caught here; the response body is read before the
                // try.
                try {
                    JSONObject obj = new JSONObject(json);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    if (flag.equals("true")) {
                        TLog.error("=====查询人员结果=====" + json);
                        Gson gson = new Gson();
                        SearchPersonBean dateBean = gson.fromJson(json, SearchPersonBean.class);
                        adapter.setDatas(dateBean.getData());
                    } else if (flag.equals("false")) {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        TLog.error("===========查询人员失败==========" + json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the list keeps whatever results it had.
            @Override
            public void onFailed(int what, Response response) {

            }

            @Override
            public void onFinish(int what) {

            }
        };
    }

    /**
     * Each call posts its own delayed query, and content and model are checked when the delay
     * ends, so empty text or a model already released skips the request; two calls 100 ms apart
     * send two queries, at 500 ms and 600 ms.
     */
    public void refreshPersonelData(final String content) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(content) && model != null)
                    model.GetOrganizationUserForSearch(1, listener, content);
            }
        }, 500);
    }

    private AddressBookModel model;
    private List<String> selectDatas = new ArrayList<>();
    private List<String> selectIds = new ArrayList<>();

    private void initData() {
        model = new AddressBookModel();
    }

    private void initView() {
        adapter = new PersonelSearchModelAdapter(getActivity());
        xrcvPersonel.setAdapter(adapter);
        // The fragment receives select and deselect events through selectName and detelName, which
        // only log.
        adapter.setPersonelInterface(this);
    }

    /**
     * Null or empty text keeps the previously stored value; otherwise the lowercased form is
     * stored.
     */
    public void bindQueryText(String queryText) {
        if (!TextUtils.isEmpty(queryText)) {
            mQueryText = queryText.toLowerCase();
        }
    }

    private void rcvSet() {
        xrcvPersonel.setNestedScrollingEnabled(false);
        xrcvPersonel.setFocusable(false);
        xrcvPersonel.setPullRefreshEnabled(false);
        xrcvPersonel.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvPersonel.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (xrcvPersonel != null) {
            xrcvPersonel.destroy();
            xrcvPersonel = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (CallBackValue) getActivity();
    }

    @Override
    public void selectName(int num) {
        TLog.error("==========已选中============");
    }

    @Override
    public void detelName(int num) {
        TLog.error("==========未选中============");
    }

    /**
     * Releasing here lets delayed queries from refreshPersonelData still find the model while the
     * instance lives; afterwards the null check in the runnable skips them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
