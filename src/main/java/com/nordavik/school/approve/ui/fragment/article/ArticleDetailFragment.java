/*
 * Displays one item-collar application read-only. When the view is created it requests the
 * application's info once, then fills the applicant, user, department, date and purpose fields and
 * two lists: the attached files and the collared items. onCreateView runs initData, rcvSet and
 * initListener in that order, and initListener both builds the response listener and sends the
 * request, so it needs the model and adapters that initData creates. Tapping a file opens a local
 * copy if one exists, otherwise it downloads the file and opens it when the download finishes.
 * onDestroyView releases both models and dismisses any dialog still showing.
 */
package com.nordavik.school.approve.ui.fragment.article;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowArticleListAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONObject;

/**
 * 物品领用流程-流程明细: the read-only item-collar application (ApprovalDetailActivity with a
 * "detail" extra), drawn from the same info call as ArticleFragment.
 */

public class ArticleDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {

    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_collar_user)
    TextView tvCollarUser;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.rcv_article_list)
    RecyclerView rcvArticleList;
    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroyView; the bound views are
     * only valid between those two calls.
     */
    Unbinder unbinder;

    /**
     * waitDialog covers the info request and progressDialog covers the attachment download; each
     * is built on first use and then reused.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;

    private OnResponseListener listener;
    private AssetCollarInfoBean assetCollarInfoBean;

    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;

    private DownloadListener downloadListener;
    private ShowFileNameAdapter adapterFile;
    private ShowArticleListAdapter adapterArticleList;
    public static final String LOG = "ArticleDetailFragment";
    /**
     * Request code passed to getAssetCollarInfo and echoed back as what; onSucceed only fills the
     * screen when what matches it.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    private String taskId;
    private String externalId;
    private String processId;



    /**
     * Stores the three ids in the argument Bundle so they survive re-creation; initData reads them
     * back under the same keys, so the key strings in both places must match.
     */
    public static ArticleDetailFragment newInstance(String externalId, String processId, String taskId) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_detail, null);
        unbinder = ButterKnife.bind(this, view);

        // initData must run before initListener: the request sent at the end of initListener uses
        // assetModel, and its reply writes into the adapters that initData creates.
        initData();

        rcvSet();

        initListener();

        return  view;
    }

    private void rcvSet(){
        LinearLayoutManager managerFile = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(managerFile);
        rcvArticleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void initListener(){
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once, on the activity field inherited from BaseFragment, and
                // is reused if onStart runs again.
                if(waitDialog == null){
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {

                try{
                    TLog.error(LOG+"======"+response.get());

                    // The reply is parsed as JSON with string fields result and flag; if either
                    // field is missing, getString throws, and the catch below shows
                    // approve_failed.
                    String data = (String) response.get();
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    // Only the string "true" counts as success; any other flag shows the server's
                    // result text as the toast.
                    if("true".equals(flag)){
                        if (HTTP_TYPE_GET_INFO == what ) {
                            assetCollarInfoBean = gson.fromJson(data, AssetCollarInfoBean.class);
                            tvApplyName.setText(assetCollarInfoBean.getData().getTitle());
                            tvCollarUser.setText(assetCollarInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            tvApplyDate.setText(assetCollarInfoBean.getData().getApplyTime());
                            tvUse.setText(assetCollarInfoBean.getData().getRemark());
                            // An adapter is only filled when its list has entries, so an empty
                            // list leaves that adapter as initData created it.
                            if (assetCollarInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(assetCollarInfoBean.getData().getSysAttaInfoList());
                            }
                            if (assetCollarInfoBean.getData().getAssetsCollarDetailList().size() > 0) {
                                adapterArticleList.setDatas(assetCollarInfoBean.getData().getAssetsCollarDetailList());
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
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
                if(waitDialog != null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };
        // The request goes out as soon as the listener exists; onStart, then onSucceed or
        // onFailed, then onFinish drive the wait dialog and the fields.
        assetModel.getAssetCollarInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void initData(){
        if(getArguments() != null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        // Both models are created per view here and released in onDestroyView.
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        adapterArticleList = new ShowArticleListAdapter(getActivity());
        rcvArticleList.setAdapter(adapterArticleList);
    }

    @Override
    public void onItemClick(int position, String fileName, String routePath) {

        // Both values are needed: the name picks the local file and the path is the server route
        // to download it from.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(routePath)) {
            return;
        }
        // A file already in FileUtil.FILE_RECIEVE under the same name is opened without
        // downloading; its content is not compared with the server's.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // Backslashes in the route become forward slashes before the download, e.g.
            // upload\a\b.doc becomes upload/a/b.doc.
            download(fileName, routePath.replaceAll("\\\\","/"));
        }
    }
    //下载附件
    private void download(String fileName, String routePath) {

        TLog.error("========ApprovalDetailFragment==fileUrl===" + routePath);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(routePath)) {
            return;
        }
        // The download listener is created on the first download and reused for later ones, so all
        // downloads share the single progressDialog.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }

                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Progress is reset to 0 on every show, so a second download does not
                        // start the bar at the previous download's value.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载失败====" + exception);
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    TLog.error(LOG + "====下载成功====" + filePath);
                    // Opens the saved file from the path the downloader reports once it has
                    // finished.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {
                }

            };
        }
        // Request code 1 is passed as what; the listener ignores what, so every download goes
        // through the same callbacks.
        resouseModel.DownloadFile(1, routePath, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound, each model is released and nulled, and any dialog still showing
        // is dismissed so it does not outlive the view.
        unbinder.unbind();
        if(assetModel != null){
            assetModel.release();
            assetModel = null;
        }
        if(resouseModel != null){
            resouseModel.release();
            resouseModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
