/*
 * Moves files between the app and the server. It downloads a file into the FileUtil.FILE_RECIEVE
 * folder and uploads one or many files as multipart POSTs to the attachment endpoints. Uploads
 * attach the token, sometimes an objectId and objectType, and the file parts, then queue the
 * request through addRequest with the caller's listener and what code. Every upload except
 * saveFormalImageToLocal reads the token through SpUtils under the key token instead of
 * getToken(). The three SaveFilesToLocalByObjectId overloads differ in whether objectType is sent
 * and whether one-hour timeouts are set.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.List;

public class ResouseModel extends BaseModel {
    /**
     * 下载文件，放到文件夹下面
     */
    public void DownloadFile(int what, String downloadURL, String name, DownloadListener downloadListener) {
        TLog.error("=======下载文件的方法=======" + downloadURL);
        // The target folder is created before the request is queued, so the download has a
        // directory to write into.
        FileUtil.createDirectory(FileUtil.FILE_RECIEVE);
        // In NoHttp's DownloadRequest the two true flags ask for range support, so an interrupted
        // download can resume, and allow an old file of the same name to be deleted; the result is
        // stored as name inside FILE_RECIEVE.
        DownloadRequest request = new DownloadRequest(downloadURL, RequestMethod.GET, FileUtil.FILE_RECIEVE, name, true, true);
        addRequest(what, request, downloadListener);
    }

    public void SaveSigleFileToLocal(OnResponseListener listener, File file, int what) {
        // Reads the token saved under the key token through SpUtils with the application's base
        // context, not through getToken().
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveSigleFileToLocal.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveSigleFileToLocal.api", RequestMethod.POST);
        stringRequest.add("token", token);
        // Adding a File value makes NoHttp send this POST as multipart, with the file under the
        // part name file.
        stringRequest.add("file", file);
        addRequest(what, stringRequest, listener);
    }

    /**
     * 一寸照片图片上传
     */
    public void saveFormalImageToLocal(OnResponseListener listener, File file, int what) {
        TLog.error("---一寸照片图片上传----" + getBaseUrl() + "base/attachment/uploadStudentImg.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/uploadStudentImg.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        // The one-inch photo goes to uploadStudentImg.api under the same part name file as the
        // generic single upload, but with the token from getToken().
        stringRequest.add("file", file);
        addRequest(what, stringRequest, listener);
    }


    /**
     * 保存文件到表里
     * <p>
     * 参数文件传一个List
     */
    public void SaveFilesToLocalByObjectId(OnResponseListener listener, String objectId, List<File> files, int what) {
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api" + "?objectId=" + objectId);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api", RequestMethod.POST);
        // 60 * 60000 ms is 3,600,000 ms, one hour, applied to both connecting and reading; the two
        // overloads that also send objectType set no timeouts and keep the library defaults.
        stringRequest.setConnectTimeout(60 * 60000);    // 设置连接超时时间
        stringRequest.setReadTimeout(60 * 60000);       // 设置服务器读取超时时间
        stringRequest.add("token", token);
        stringRequest.add("objectId", objectId);
        // Each file is added under the same key files, giving one multipart part per file; an
        // empty list sends only token and objectId.
        for (int i = 0; i < files.size(); i++) {
            stringRequest.add("files", files.get(i));
        }
        addRequest(what, stringRequest, listener);
    }

    /**
     * 提交一个文件
     */
    public void SaveFileToLocalByObjectId(OnResponseListener listener, String objectId, FileBinary binary, int what) {
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api" + "?objectId=" + objectId);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api", RequestMethod.POST);
        stringRequest.setConnectTimeout(60 * 60000);    // 设置连接超时时间
        stringRequest.setReadTimeout(60 * 60000);       // 设置服务器读取超时时间
        stringRequest.add("token", token);
        stringRequest.add("objectId", objectId);
        // A single FileBinary goes under files, the same key the list overloads use, to the same
        // endpoint with the same one-hour timeouts.
        stringRequest.add("files", binary);
        addRequest(what, stringRequest, listener);
    }


    /**
     * 保存文件到表里
     * <p>
     * 参数文件传一个List
     */
    public void SaveFilesToLocalByObjectId(OnResponseListener listener, String objectId, String objectType, List<File> files, int what) {
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api" + "?objectId=" + objectId);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api", RequestMethod.POST);
        stringRequest.add("token", token);
        stringRequest.add("objectId", objectId);
        // objectType is posted only by this overload and the next one, which differ only in
        // parameter order and in the next one also writing objectType to the log.
        stringRequest.add("objectType", objectType);
        for (int i = 0; i < files.size(); i++) {
            stringRequest.add("files", files.get(i));
        }
        addRequest(what, stringRequest, listener);
    }

    /**
     * 保存文件到表里
     */
    public void SaveFilesToLocalByObjectId(OnResponseListener listener, String objectId, List<File> files, String objectType, int what) {
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api" + "?objectId=" + objectId + "&objectType=" + objectType);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveFilesToLocalByObjectId.api", RequestMethod.POST);
        stringRequest.add("token", token);
        stringRequest.add("objectId", objectId);
        stringRequest.add("objectType", objectType);
        for (int i = 0; i < files.size(); i++) {
            stringRequest.add("files", files.get(i));
        }
        addRequest(what, stringRequest, listener);
    }

    /**
     * 保存单个文件到表里 这个与上面的区别,这个添加文件的时候带了一个字段
     */
    public void SaveSigleFileToLocal(OnResponseListener listener, File file, String objectId, int what) {
        String token = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "token");
        TLog.error("----URL----" + getBaseUrl() + "base/attachment/saveSigleFileToLocal.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "base/attachment/saveSigleFileToLocal.api", RequestMethod.POST);
        stringRequest.add("token", token);
        // Same endpoint as the two-argument SaveSigleFileToLocal, with objectId posted as an extra
        // form field ahead of the file.
        stringRequest.add("objectId", objectId);
        stringRequest.add("file", file);
        addRequest(what, stringRequest, listener);
    }


}
