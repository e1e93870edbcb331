/*
 * Shows the read-only details of an outgoing school document and lets the user open its files.
 * When the view is created, the three ids from the arguments are read, three file lists are set
 * up, and two requests are sent that share one response listener, which tells the replies apart by
 * their `what` code. The info reply fills the text fields and the main-body and attachment lists.
 * The object reply fills the third list with only the entries that carry files. Tapping a file
 * opens a local copy if there is one, or downloads it with a progress dialog and opens it when
 * done; onDestroyView unbinds the views and releases both models.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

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
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.adapter.ShowSchoolSendFileObjectAdapter;
import com.nordavik.school.approve.bean.SchoolSendFileInfoBean;
import com.nordavik.school.approve.bean.SchoolSendFileObjectListBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives file taps from all three adapters through onItemClick, so each list uses the same
 * open-or-download path.
 */
public class SchoolSendFileDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener{
    public static final String LOG = "SchoolSendFileDetailFragment";
    //http的标记类型
    private static final int HTTP_TYPE_GET_INFO= 1;
    private static final int HTTP_TYPE_GET_OBJECT= 2;

    //请求参数
    private String externalId;
    private String taskId;
    private String processId;

    //网络请求
    private ProgressDialog waitDialog = null;
    /**
     * One listener serves both requests, so its wait dialog and parsing code are shared by them.
     */
    private OnResponseListener listener;
    private AssetsServicingModel assetModel;
    /**
     * Holds the last parsed info reply; it is replaced each time an info reply succeeds.
     */
    private SchoolSendFileInfoBean schoolSendFileInfoBean;

    @BindView(R.id.tv_department)//发文单位
            TextView tvDepartment;
    @BindView(R.id.tv_author)//撰文
            TextView tvAuthor;
    @BindView(R.id.tv_title)//标题
            TextView tvTitle;
    @BindView(R.id.tv_secret)//保密级别
            TextView tvSecret;
    @BindView(R.id.tv_type)//发文种类
            TextView tvType;
    @BindView(R.id.tv_num)//发文字号
            TextView tvNum;
    @BindView(R.id.tv_send)//发文对象
            TextView tvSend;
    @BindView(R.id.tv_report)//上报上级部门
            TextView tvReport;
    @BindView(R.id.tv_copy)//抄送部门
            TextView tvCopy;
    //下载附件
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.rcv_other)
    RecyclerView rcvOther;
    //主体和附件adapter
    private ShowFileNameAdapter adapterMainbody;
    /**
     * The main-body and attachment lists use the same adapter type, so one onItemClick handles
     * taps from both.
     */
    private ShowFileNameAdapter adapterAccessory;
    Unbinder unbinder;
    private ShowSchoolSendFileObjectAdapter adapterOther;

    //资源下载
    private ResouseModel resouseModel;
    //下载附件
    private DownloadListener downloadListener;
    //下载进度
    private ProgressDialog progressDialog=null;

    /**
     * 此类的创建不要直接使用 new， 而是使用 newInstance()
     */
    public SchoolSendFileDetailFragment() {
    }

    /**
     * Stores the ids under the keys "externalId", "processId" and "taskId"; initData reads them
     * back with the same keys, so renaming one side alone leaves that id null.
     */
    public static SchoolSendFileDetailFragment newInstance(String externalId, String processId,String taskId) {
        SchoolSendFileDetailFragment fragment = new SchoolSendFileDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_send_file_detail, null);
        // Binding must happen before initData, which sets adapters on the bound RecyclerViews; the
        // returned Unbinder is kept so onDestroyView can clear the views.
        unbinder = ButterKnife.bind(this,view);
        initData();
        rcvSet();
        // initListener must run after initData, because it sends the requests with assetModel and
        // the ids that initData sets up.
        initListener();
        return view;
    }

    /**
     * Gives all three lists a vertical, non-reversed linear layout.
     */
    private void rcvSet() {
        //主体
        LinearLayoutManager mainbodyManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(mainbodyManager);
        //附件
        LinearLayoutManager accessoryManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(accessoryManager);
        //其他
        LinearLayoutManager otherManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvOther.setLayoutManager(otherManager);
    }

    /**
     * With no arguments the three ids stay null and are still passed to both requests.
     */
    private void initData() {
        if(getArguments()!=null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        //网络请求
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterMainbody = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(adapterMainbody);
        adapterMainbody.setOnItemClickListener(this);

        adapterAccessory = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(adapterAccessory);
        adapterAccessory.setOnItemClickListener(this);

        adapterOther = new ShowSchoolSendFileObjectAdapter(getActivity());
        rcvOther.setAdapter(adapterOther);
        adapterOther.setOnItemClickListener(this);
    }

    private void initListener() {
        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused; the isShowing check keeps the second
                // request's onStart from showing it again while the first is still running.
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
                    // Logs the raw response body before any parsing.
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject= new JSONObject(json);
                    // Both "result" and "flag" must be present; if either is missing, getString
                    // throws and the catch below shows the approve_failed toast.
                    String result=jsonObject.getString("result");
                    String flag=jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as the string "true", so a JSON boolean true also
                    // matches because getString turns it into text.
                    if(flag.equals("true")){
                        if(HTTP_TYPE_GET_INFO==what){
                            // The whole body is parsed a second time, with Gson this time, into
                            // the bean that holds the detail fields.
                            schoolSendFileInfoBean = gson.fromJson(json, SchoolSendFileInfoBean.class);
                            tvDepartment.setText(schoolSendFileInfoBean.getData().getApplyOrgName());
                            tvAuthor.setText(schoolSendFileInfoBean.getData().getApplyName());
                            tvTitle.setText(schoolSendFileInfoBean.getData().getTitle());
                            TextSelectUtil.setSecrecyDegree(tvSecret,schoolSendFileInfoBean.getData().getSecrecyDegree());
                            TextSelectUtil.setSendMethod(tvType,schoolSendFileInfoBean.getData().getSendType());
                            tvNum.setText(schoolSendFileInfoBean.getData().getDocumentNumber());
                            tvSend.setText(schoolSendFileInfoBean.getData().getSendText());
                            tvReport.setText(schoolSendFileInfoBean.getData().getReportText());
                            tvCopy.setText(schoolSendFileInfoBean.getData().getCopyText());
                            // A list is only handed to its adapter when it is non-empty; an empty
                            // list leaves whatever the adapter already showed.
                            if(schoolSendFileInfoBean.getData().getSysAttaInfoOneList().size()>0){
                                adapterMainbody.setDatas(schoolSendFileInfoBean.getData().getSysAttaInfoOneList());
                            }
                            if(schoolSendFileInfoBean.getData().getSysAttaInfoTwoList().size()>0){
                                adapterAccessory.setDatas(schoolSendFileInfoBean.getData().getSysAttaInfoTwoList());
                            }
                        }else if(HTTP_TYPE_GET_OBJECT==what){
                            SchoolSendFileObjectListBean objectInfo = gson.fromJson(json, SchoolSendFileObjectListBean.class);
                            // Null or empty data skips initOtherObject, so the third list keeps
                            // its current contents and visibility.
                            if(objectInfo.getData()!=null &&  objectInfo.getData().size()>0)
                                initOtherObject(objectInfo.getData());
                        }
                    }else{
                        // When the flag is not "true", the server's result text is shown as a
                        // toast.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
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
                // Both requests share this dialog, so whichever request finishes first dismisses
                // it.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        //处室审文信息
        assetModel.getSchoolSendFileInfo(listener, externalId, processId,"",HTTP_TYPE_GET_INFO);
        //发文对象
        assetModel.getSchoolSendFileObject(listener,externalId,processId,HTTP_TYPE_GET_OBJECT);
    }

    //其他发文对象
    public void initOtherObject(List<SchoolSendFileObjectListBean.DataBean> dataList) {
        // Keeps only entries that have at least one attachment. For example, three entries with
        // attachment lists of size 2, 0 and null give a one-item list, and the view is shown. If
        // every entry is filtered out, the list is hidden with GONE.
        if(dataList == null || dataList.size() ==0)
            return;
        List<SchoolSendFileObjectListBean.DataBean> mlist=new ArrayList<>();
        for(SchoolSendFileObjectListBean.DataBean bean:dataList){
            if(bean.getSysAttaInfoList()!=null && bean.getSysAttaInfoList().size()>0){
                mlist.add(bean);
            }
        }
        if(mlist.size()>0){
            adapterOther.setDatas(mlist);
            rcvOther.setVisibility(View.VISIBLE);
        }else{
            rcvOther.setVisibility(View.GONE);
        }
    }

    //点击下载或打开
    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // A tap with an empty name or URL is ignored.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The local copy is looked up only by file name inside FileUtil.FILE_RECIEVE, so two URLs
        // with the same file name map to the same local file.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            //下载
            fileUrl = fileUrl.replaceAll("\\\\", "/");
            // At this point every backslash in the URL has been turned into a forward slash (the
            // regex "\\\\" matches a single backslash), so a\b.pdf becomes a/b.pdf before the
            // download.
            download(fileName, fileUrl);
        }
    }

    /**
     * Repeats the empty-argument check for callers other than onItemClick, then builds the
     * download listener once and reuses it for every later download.
     */
    private void download(String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        // Builds a horizontal progress bar with a maximum of 100, so the progress
                        // values reported in onProgress are read as percentages.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
                                progressDialog.setTitle("提示");
                                progressDialog.setMessage("正在加载...");
                                progressDialog.setMax(100);// 设置进度条的最大值
                        progressDialog.setProgress(10);// 设置进度条的当前进度
                                progressDialog.setIndeterminate(false);// 设置进度条是否不明确
                                progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // The progress is reset to 0 before each show, so a second download does
                        // not start from where the previous one stopped.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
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
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    // Opens the file from the path the downloader reports, which FileTypeUtil then
                    // uses to pick a viewer.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // The code 1 here only reaches downloadListener, so it cannot clash with
        // HTTP_TYPE_GET_INFO on the response listener.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are cleared first, then both models are released and nulled, and the
        // download dialog is dismissed so it does not outlive the view.
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
