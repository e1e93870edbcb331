/*
 * Lists the attachments passed in the "user_page_file" Intent extra and opens the one the user
 * taps. If no file with that name exists yet in the FileUtil.FILE_RECIEVE folder, it is downloaded
 * first. onCreate must run rcvSet and initData before initListener, because the click listener is
 * attached to the adapter that initData creates. Downloads go through ResouseModel with one shared
 * DownloadListener, which drives a progress dialog and opens the file when the download finishes.
 * onDestroy dismisses the dialog and releases the model.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserPageFileActivity extends TitleActivity {

    public static final String LOG = "UserPageFileActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private ArrayList<AttaObjectBean> fileList;

    /**
     * Created in initData; initListener dereferences it, so it must exist first.
     */
    private ShowFileNameAdapter adapter;

    private ResouseModel resouseModel;

    /**
     * Built on the first download and reused after that, so every download drives the same
     * progressDialog.
     */
    private DownloadListener downloadListener;

    /**
     * Null until the first onStart callback creates it; it is reused after that.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_file);
        ButterKnife.bind(this);
        setTitle("附件");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void initListener() {
        adapter.setOnItemClickListener( new ShowFileNameAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, String name, String path) {
                // Both the display name and the remote path are required; the local file is named
                // after the name, not the path.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)){
                    File file = new File(FileUtil.FILE_RECIEVE, name);
                    // A name such as "../x", which resolves outside the receive folder, ends the
                    // click here with no message.
                    if (!isInReceiveFolder(file)) {
                        return;
                    }
                    // 如果文件存在不从新进行下载
                    if (file != null && file.exists()) {
                        FileTypeUtil.openFile(file, UserPageFileActivity.this);
                    } else {
                        // Each backslash in the path becomes a forward slash before downloading,
                        // e.g. a\b.pdf becomes a/b.pdf; the literal "\\\\" is the regex for one
                        // backslash.
                        download(name, path.replaceAll("\\\\", "/"));
                    }
                }
            }
        });
    }

    /**
     * Canonicalizes both the folder and the file, which resolves "." and ".." segments and links,
     * then checks for a path prefix. A separator is appended to the base so that a sibling such as
     * /r2/f does not match a base of /r. Example: with base /r/, the name "../o.txt" canonicalizes
     * to /o.txt and fails. An IOException counts as outside.
     */
    private static boolean isInReceiveFolder(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void initData() {
        // May be null when the extra is absent; it is handed to the adapter as is.
        fileList = (ArrayList<AttaObjectBean>) getIntent().getSerializableExtra("user_page_file");
        resouseModel = new ResouseModel();

        adapter = new ShowFileNameAdapter(this);
        rcvList.setAdapter(adapter);

        adapter.setDatas(fileList);
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
    }

    private void download(String fileName , String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // download applies the same folder check itself, so it refuses names that resolve outside
        // the receive folder.
        if (!isInReceiveFolder(new File(FileUtil.FILE_RECIEVE, fileName))) {
            return;
        }

        if (downloadListener == null){
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The dialog is configured once. Its initial progress of 10 is overwritten
                    // with 0 just below, because a new dialog is not showing yet.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog( UserPageFileActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The dialog's max is 100, so progress is shown against 100. onStart has
                    // created progressDialog before this runs.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    // The dialog is dismissed before the downloaded file at filePath is handed to
                    // FileTypeUtil.openFile.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    FileTypeUtil.openFile( new File(filePath), UserPageFileActivity.this);
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    // On failure the dialog is closed and a short toast is shown; the file is not
                    // opened.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======UserPageFileActivity====下载失败====" + exception);
                    Toast.makeText(UserPageFileActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }

        // The shared listener, file name and normalized URL go to ResouseModel; results come back
        // through the callbacks above.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists. The model is released after
        // super.onDestroy and then nulled, so a repeat call skips it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
