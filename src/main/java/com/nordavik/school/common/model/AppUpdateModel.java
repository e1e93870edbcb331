/*
 * Asks the server for a school's latest app release, compares it with the installed build, offers
 * an upgrade dialog, downloads the APK and opens the system installer. checkVersion posts the
 * query through BaseModel.addRequest; its listener parses the reply into appUrl, discription and
 * versionCode, then shows the dialog or a toast. The dialog's confirm button calls downloadApp,
 * whose listener drives a progress dialog and, on finish, fires an install intent. Listeners and
 * dialogs are created on first use and kept in fields, so later calls reuse them, and isLoadding
 * blocks a second check while one is in flight.
 */
package com.nordavik.school.common.model;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TDevice;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.main.bean.AppUpdateBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;

import org.json.JSONObject;

public class AppUpdateModel extends BaseModel {
    public final static String LOG = "AppUpdateModel";
    /**
     * Created by downloadApp on its first call and reused for every later download.
     */
    private DownloadListener downloadListener;
    /**
     * Created on the first checkVersion call and reused afterwards; it writes its results into
     * this instance's fields.
     */
    private OnResponseListener listener;
    private AlertDialog newVersionDialog;
    private ProgressDialog progressDialog;
    /**
     * Download URL, release text and derived version code from the latest successful check; they
     * keep these defaults until a reply with at least one data entry arrives.
     */
    private String appUrl = "";
    private int versionCode = 0;
    private String discription = "";
    /**
     * When true, the check runs quietly: there is no toast for "already latest" or for errors, and
     * each server version prompts at most once.
     */
    private boolean isMainPage = false;
    /**
     * Set in the listener's onStart and cleared in its onFinish; while it is true, checkVersion
     * returns without queuing another request.
     */
    private boolean isLoadding = false;
    private FragmentActivity context;
    private UserStore mUserStore;

    /**
     * The activity is the context for dialogs, toasts and the installer intent, and for the
     * UserStore that remembers the last version prompted on the main page.
     */
    public AppUpdateModel(FragmentActivity context, boolean isMainPage) {
        this.context = context;
        this.isMainPage = isMainPage;
        mUserStore = new UserStore(context);
    }

    /**
     * Queues one version query for the given school; the answer is handled asynchronously by the
     * listener, not returned.
     */
    public void checkVersion(final String schoolId) {
        if (isLoadding) {
            return;
        }
        if (listener == null) {
            listener = new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    isLoadding = true;
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    String result = "";
                    try {
                        String responseString = response.get();
                        TLog.error("=====getAPPVersion=====" + responseString);
                        JSONObject object = new JSONObject(responseString);
                        // Both keys must be present, because getString throws when a key is
                        // missing and control then goes to the catch; only the "flag" value is
                        // kept and compared.
                        result = object.getString("result");
                        result = object.getString("flag");
                        if ("true".equals(result)) {
                            Gson gson = new Gson();
                            AppUpdateBean appUpdateBean = gson.fromJson(responseString, AppUpdateBean.class);
                            // Only the first data entry is used; an empty list leaves all fields
                            // unchanged and shows nothing.
                            if (appUpdateBean.getData().size() > 0) {
                                // Backslashes in the posted address become forward slashes before
                                // it is stored as the download URL.
                                appUrl = appUpdateBean.getData().get(0).getPostAddress().replaceAll("\\\\", "/");
                                discription = appUpdateBean.getData().get(0).getContent();
                                String version = appUpdateBean.getData().get(0).getVersionNumber();
                                // The first character of the version string is dropped (for
                                // example "V1.2.3" becomes "1.2.3") and the rest is split on dots.
                                String httpVersion = version.substring(1);
                                String[] vs = httpVersion.split("\\.");
                                // Parts are concatenated, not weighted: "1.2" gives 12 * 10 = 120
                                // and "1.2.3" gives 123, so a two-part version equals the
                                // three-part one ending in 0. Any other part count leaves
                                // versionCode at its previous value, initially 0, and a
                                // non-numeric part throws into the catch.
                                if (vs.length == 2) {
                                    versionCode = Integer.valueOf(vs[0] + vs[1]) * 10;
                                } else if (vs.length == 3) {
                                    versionCode = Integer.valueOf(vs[0] + vs[1] + vs[2]);
                                }
                                TLog.error("=======获取的版本号：=======" + versionCode);
                                // Compared with the value from TDevice.getAppVersionCode; an equal
                                // or lower server code means no update.
                                if (versionCode > TDevice.getAppVersionCode(context)) {
                                    if (!isMainPage) {
                                        showNewVersionDialog();
                                    } else {
                                        // The main page prompts only for a version newer than the
                                        // one it last prompted for, and records it right after
                                        // showing, so each server version interrupts the main page
                                        // once.
                                        int showVersionCode = mUserStore.getShowVersionCode();
                                        if (versionCode > showVersionCode) {
                                            showNewVersionDialog();
                                            mUserStore.setShowVersionCode(versionCode);
                                        }
                                    }
                                } else {
                                    //如果当前已是最新版本，但是被主界面调用，则不提示
                                    if (!isMainPage) {
                                        showNoNewVersionDialog();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse and dialog errors are reported only when the check was started
                        // outside the main page.
                        if (!isMainPage) {
                            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                }

                @Override
                public void onFinish(int what) {
                    // The flag is reset here rather than in onSucceed, so a failed request also
                    // unblocks later checks.
                    isLoadding = false;
                }
            };
        }


        // Posted to AppConfig.URL_ROOT1 with schoolId as the only parameter and what code 0; no
        // token is attached.
        Request<String> request = new StringRequest(AppConfig.URL_ROOT1 + "platform/version/queryVersionSelectList.api", RequestMethod.POST);
        request.set("schoolId", schoolId);
        addRequest(0, request, listener);
    }


    /**
     * The dialog is built only once, so its message stays the discription held at that first
     * build. The confirm button, however, reads appUrl only when it is clicked.
     */
    private void showNewVersionDialog() {
        if (newVersionDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("版本升级");
            builder.setMessage(discription);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadApp(appUrl);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            newVersionDialog = builder.create();
        }


        // The isShowing check keeps repeated calls from showing the same dialog a second time.
        if (newVersionDialog != null && !newVersionDialog.isShowing()) {
            newVersionDialog.show();
        }
    }

    private void showNoNewVersionDialog() {
        Toast.makeText(context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
    }


    /**
     * Downloads the APK from url into a fixed external-storage folder and file name; progress and
     * the install step are handled by the shared downloadListener.
     */
    private void downloadApp(String url) {
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The progress dialog is built once, cannot be cancelled by the user, and
                    // counts whole megabytes.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgressNumberFormat("%1d Mb /%2d Mb");
                        progressDialog.setTitle("正在下载更新");
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Dividing by 1024 twice truncates to whole megabytes: 25,165,824 bytes
                        // gives 24, and any file under 1 MB gets a maximum of 0.
                        progressDialog.setMax((int) (allCount / 1024 / 1024));
                        progressDialog.setProgress((int) (rangeSize / 1024 / 1024));
                        progressDialog.show();
                    }

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    if (progressDialog != null) {
                        // fileCount is truncated to whole megabytes in the same way as the
                        // maximum.
                        progressDialog.setProgress((int) (fileCount / 1024 / 1024));
                    }
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // An empty path gives nothing to install, so no intent is sent.
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }
                    // The installer is pointed at the same folder and file name the download
                    // request was given, not at filePath.
                    File file = new File(Environment.getExternalStorageDirectory()
                            + "/nordavik/apkPath/", "e智通.apk");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    //判断7.0以上版本  和以下版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // setFlags replaces any earlier flags, so on this branch only the read
                        // grant is set.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri apkUri = FileProvider.getUriForFile(
                                context.getApplicationContext(), "com.nordavik.school.common.provider.MyFileProvider", file);//在AndroidManifest中的android:authorities值
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    /**极光清除通知栏*/
                    JPushUtil.clearNotifications();
                    context.startActivity(intent);
                    //收到新的从更新过应用
                    SpUtils.saveStringValue(BaseApplication.getInstance().getBaseContext(), "isFirst", "111");
                }

                @Override
                public void onCancel(int what) {
                    Toast.makeText(context, "下载已取消", Toast.LENGTH_SHORT).show();
                }
            };
        }

        // Uses what code 0 again; the two true flags ask NoHttp to resume by byte range and to
        // delete an older file with the same name.
        addRequest(0,
                NoHttp.createDownloadRequest(url, Environment.getExternalStorageDirectory().getPath() + "/nordavik/apkPath/", "e智通.apk", true, true),
                downloadListener);
    }


}
