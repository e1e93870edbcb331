/*
 * Shows the signed-in user's profile screen. It displays the account, the name, the round avatar
 * and, for non-teachers only, a formal photo with a review-state label. Tapping a row opens an
 * image chooser, and the picked image comes back through onActivityResult. It is cropped with
 * UCrop and uploaded. The shared listener then sends a second request that depends on the request
 * code: an avatar upload is followed by a user-info update, and a formal-photo upload by a
 * formal-photo update. The isFormalImage flag is set when the chooser opens and decides the crop
 * ratio, the target view and the upload endpoint. The models are created in initData and released
 * in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.google.gson.Gson;
import com.vondear.rxtools.RxPermissionsTool;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MyMsgActivity extends TitleActivity {
    public static final String LOG = "MyMsgActivity";
    /**
     * Request codes are passed to the models as `what` and come back to the shared listener, where
     * onSucceed uses them to pick the handling step.
     */
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;
    private static final int HTTP_TYPE_GET_FORMAL_INFO = 3;
    private static final int HTTP_TYPE_UPLOAD_FORMAL = 4;
    private static final int HTTP_TYPE_UPDATE_FORMAL = 5;
    private static final int HTTP_TYPE_UPDATE_USERINFO = 6;

    /**
     * One listener serves every request on this screen, including the chained second requests
     * started from inside onSucceed.
     */
    private OnResponseListener listener;
    private NoActionResponseListener noActionResponseListener;
    private LoginModel loginModel;
    private ResouseModel resouseModel;
    private NotificationModel msgModel;
    private AlertDialog nicknameDialog;

    /**
     * Created lazily in onStart and reused for every request; it is hidden in onFinish and again
     * in onDestroy.
     */
    private ProgressDialog waitDialog = null;
    private UserStore mUserStore;
    private AccountStore mAccountStore;
    private RxDialogChooseImage dialogChooseImage;
    /**
     * Remembers which image the open chooser is for, so the later photo and crop results know
     * which ratio, view and upload to use.
     */
    private boolean isFormalImage = false;
    /**
     * Empty until the server answers, then holds the "examine" value; "1" also makes taps on the
     * formal-photo row do nothing.
     */
    private String formalImageState = "";
    /**
     * Absolute avatar URL from the upload step, kept until the user-info update succeeds and only
     * then written to the stores.
     */
    private String userImg = "";
    /**
     * Built on the first nickname edit and kept, together with nicknameDialog, for later openings.
     */
    private EditText etNickname;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.ll_formal_image)
    LinearLayout llFormalImage;
    @BindView(R.id.iv_formal_image)
    ImageView ivFormalImage;
    @BindView(R.id.tv_formal_state)
    TextView tvFormalImageState;
    @BindView(R.id.ll_head)
    LinearLayout llHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        ButterKnife.bind(this);
        setTitle("我的信息");
        setStatusBar(true);
        // initData must come first because initListener reads mUserStore. readMsg must come after
        // initListener because it passes noActionResponseListener, which initListener creates.
        initData();
        initListener();
        if (!mUserStore.isTeacher()) {
            msgModel.readMsg(noActionResponseListener, mUserStore.getUserId(), 1);
        }
    }

    private void initData() {
        loginModel = new LoginModel();
        resouseModel = new ResouseModel();
        msgModel = new NotificationModel();
        mUserStore = new UserStore(this);
        mAccountStore = new AccountStore(this);

        // The formal-photo row exists only for non-teachers; teachers never see it.
        if (!mUserStore.isTeacher()) {
            llFormalImage.setVisibility(View.VISIBLE);
        } else {
            llFormalImage.setVisibility(View.GONE);
        }

        tvAccount.setText(mUserStore.getUserAccount());
        tvNickname.setText(mUserStore.getUserRealName());
        if (!TextUtils.isEmpty(mUserStore.getUserImg())) {
            // Backslashes in the stored path become forward slashes so it loads as a URL, e.g.
            // "img\a.jpg" becomes "img/a.jpg"; the default icon covers loading and failure.
            Glide.with(this)
                    .load(mUserStore.getUserImg().replaceAll("\\\\", "/"))
                    .placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang)
                    .transform(new GlideCircleTransform(this))
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.icon_touxiang);
        }
    }

    private void initListener() {
        noActionResponseListener = new NoActionResponseListener();
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Built once and not cancelable, so the user cannot dismiss it while a request
                // runs.
                if (null == waitDialog) {
                    waitDialog = new ProgressDialog(MyMsgActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (null != waitDialog && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must be JSON with string keys "result" and "flag". A missing key or
                    // a parse error lands in the catch below and shows load_fail.
                    String json = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // The server message is read before the flag check so that both the success
                    // toasts and the failure toast can show it.
                    String msg = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_FORMAL_INFO == what) {
                            jsonObject = jsonObject.getJSONObject("data");
                            formalImageState = jsonObject.getString("examine");
                            // The server's "examine" value becomes the state, and "issunImageUrl"
                            // is the image shown beside it.
                            initFormalImageState(jsonObject.getString("issunImageUrl"));
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            jsonObject = jsonObject.getJSONObject("data");
                            String objectId = jsonObject.getString("objectId");
                            userImg = jsonObject.getString("path");
                            // A relative path such as "/img/a.jpg" gets the store's base URL
                            // prepended; a value already starting with "http" is kept as is.
                            if (!userImg.startsWith("http")) {
                                userImg = mUserStore.getBaseUrl() + userImg;
                            }
                            // Second step of the avatar change: only the objectId goes to the
                            // server, and userImg waits for this call's success.
                            loginModel.UpdateUserInfo(listener, objectId, HTTP_TYPE_UPDATE_USERINFO);
                        } else if (HTTP_TYPE_UPLOAD_FORMAL == what) {
                            jsonObject = jsonObject.getJSONObject("data");
                            String objectId = jsonObject.getString("objectId");
                            String path = jsonObject.getString("path");
                            // Second step of the formal photo: both the objectId and the path of
                            // the uploaded file are sent.
                            loginModel.updateUserFormatImage(listener, objectId, path, HTTP_TYPE_UPDATE_FORMAL);
                        } else if (HTTP_TYPE_UPDATE_FORMAL == what) {
                            // After a successful submit the state is set to "1" locally without
                            // asking the server again. The empty URL keeps the cropped preview
                            // already shown.
                            formalImageState = "1";
                            initFormalImageState("");
                            Toast.makeText(MyMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (HTTP_TYPE_UPDATE_USERINFO == what) {
                            // The new avatar goes into the user store first, and the account store
                            // then copies it for this user id.
                            mUserStore.setUserImg(userImg);
                            mAccountStore.updateHeadImg(mUserStore.getUserId(), mUserStore.getUserImg());
                            Toast.makeText(MyMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyMsgActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A failed request only shows a toast; onFinish still hides the wait dialog.
                Toast.makeText(MyMsgActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Runs only after listener is assigned, since it is passed in, and only when the stored
        // user type equals "2".
        if ("2".equals(mUserStore.getUserType())) {
            loginModel.getUserFormatImage(listener, HTTP_TYPE_GET_FORMAL_INFO);
        }
    }

    /**
     * 设置证件照审核标签
     *
     * @param imageUrl
     */
    private void initFormalImageState(String imageUrl) {
        // An empty state hides the label, for instance before the server has answered. A value
        // other than "1", "2" or "3" leaves the label and image untouched.
        if (TextUtils.isEmpty(formalImageState)) {
            tvFormalImageState.setVisibility(View.GONE);
        } else {
            // State "1": red label shown, and the image loads if a URL was given.
            if ("1".equals(formalImageState)) {
                tvFormalImageState.setVisibility(View.VISIBLE);
                tvFormalImageState.setText("审核中");
                tvFormalImageState.setTextColor(getResources().getColor(R.color.textred));

                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this)
                            .load(imageUrl.replaceAll("\\\\", "/"))
                            .placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang)
                            .transform(new GlideCircleTransform(this))
                            .into(ivFormalImage);
                }
            } else if ("2".equals(formalImageState)) {
                // State "2": the label is hidden but the image is still loaded.
                tvFormalImageState.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this)
                            .load(imageUrl.replaceAll("\\\\", "/"))
                            .placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang)
                            .transform(new GlideCircleTransform(this))
                            .into(ivFormalImage);
                }
            } else if ("3".equals(formalImageState)) {
                // State "3": red label with different text, and the image loads as well.
                tvFormalImageState.setVisibility(View.VISIBLE);
                tvFormalImageState.setText("驳回");
                tvFormalImageState.setTextColor(getResources().getColor(R.color.textred));

                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this)
                            .load(imageUrl.replaceAll("\\\\", "/"))
                            .placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang)
                            .transform(new GlideCircleTransform(this))
                            .into(ivFormalImage);
                }
            }
        }
    }

    /**
     * 初始化弹窗
     */
    private void initDialogChooseImage(boolean isFormalImage) {
        // Stored so that onActivityResult and initUCrop, which run after the chooser closes, know
        // which image is being changed.
        this.isFormalImage = isFormalImage;
        // The chooser is created once and reused. It launches the camera or gallery itself, and
        // the results return with RxPhotoTool's request codes.
        if (dialogChooseImage == null) {
            dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        }
        if (!dialogChooseImage.isShowing()) {
            dialogChooseImage.show();
        }
    }

    /**
     * 得到图片路径
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                if (resultCode == RESULT_OK) {
                    // The gallery result carries the picked image's Uri in the intent.
                    initUCrop(data.getData());//裁剪图片
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择相机之后的处理
                if (resultCode == RESULT_OK) {
                    // The camera result has no data Uri; the photo's Uri is read from
                    // RxPhotoTool's static field instead.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case RxPhotoTool.CROP_IMAGE://普通裁剪后的处理
                // This is the result of RxPhotoTool's own crop. The preview always goes into
                // ivHead, and the file is uploaded through the endpoint that isFormalImage
                // selects.
                Glide.with(this).load(RxPhotoTool.cropImageUri)
                        .transform(new GlideCircleTransform(MyMsgActivity.this))
                        .into(ivHead);

                if (isFormalImage) {
                    resouseModel.saveFormalImageToLocal(listener, new File(RxPhotoTool.getImageAbsolutePath(this,
                            RxPhotoTool.cropImageUri)), HTTP_TYPE_UPLOAD_FORMAL);
                } else {
                    resouseModel.SaveSigleFileToLocal(listener, new File(RxPhotoTool.getImageAbsolutePath(this,
                            RxPhotoTool.cropImageUri)), HTTP_TYPE_UPLOAD_IMAGE);
                }

                break;

            case UCrop.REQUEST_CROP://UCrop裁剪之后的处理
                if (resultCode == RESULT_OK) {
                    // UCrop's output file; roadImageView shows it and starts the upload.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (isFormalImage) {
                        roadImageView(resultUri, ivFormalImage);
                    } else {
                        roadImageView(resultUri, ivHead);
                        // The avatar's Uri is also saved in shared preferences under the key
                        // "AVATAR".
                        RxSPTool.putContent(MyMsgActivity.this, "AVATAR", resultUri.toString());
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
                break;

        }
        // Passed on to the superclass after the local handling, for any request code not handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Previews the Uri in the given view with the circle transform, resolves it to a file path,
     * uploads it by isFormalImage, and returns that file.
     */
    private File roadImageView(Uri resultUri, ImageView imageView) {
        Glide.with(this).load(resultUri)
                .transform(new GlideCircleTransform(MyMsgActivity.this))
                .into(imageView);

        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
        if (isFormalImage) {
            resouseModel.saveFormalImageToLocal(listener, file, HTTP_TYPE_UPLOAD_FORMAL);
        } else {
            resouseModel.SaveSigleFileToLocal(listener, file, HTTP_TYPE_UPLOAD_IMAGE);
        }
        return file;
    }

    /**
     * 启动UCrop裁剪
     *
     * @param uri
     */
    private void initUCrop(Uri uri) {
        // The cache file name is the time to the second, so two crops started in the same second
        // write to the same file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = dateFormat.format(new Date(time));
        // UCrop writes the cropped result to this file in the app's cache directory.
        Uri imageUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));//缓存文件
        UCrop.Options options = new UCrop.Options();
        //UCrop拥有一系列方法 比如 缩放比例 裁剪框大小 画框的颜色等等/都可以在这里一一设置
        //设置裁剪手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // The user may zoom up to five times the starting scale while cropping.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The formal photo is cropped at 5:7 portrait and the avatar at 1:1 square. Both are
        // limited to 1000 px on each side.
        if (isFormalImage) {
            UCrop.of(uri, imageUri)//放入原图和缓存文件
                    .withAspectRatio(5f, 7f) //设置裁剪框宽和高的比例
                    .withMaxResultSize(1000, 1000)//设置最大图片大小
                    .withOptions(options)//对UCrop进行其他的一些设置
                    .start(this);
        } else {
            UCrop.of(uri, imageUri)//放入原图和缓存文件
                    .withAspectRatio(1f, 1f) //设置裁剪框宽和高的比例
                    .withMaxResultSize(1000, 1000)//设置最大图片大小
                    .withOptions(options)//对UCrop进行其他的一些设置
                    .start(this);
        }
    }

    @OnClick({R.id.ll_formal_image, R.id.ll_nickname, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_formal_image:
                // State "1" means a formal photo is still being processed, so the tap is ignored.
                if ("1".equals(formalImageState)) {
                    return;
                }
                // All three permissions are needed. If any is missing, a request is shown and the
                // user has to tap again after granting.
                if (StringUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                        && StringUtils.hasPermission(this, "android.permission.CAMERA")
                        && StringUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    initDialogChooseImage(true);//选择照片的过程
                } else {
                    Toast.makeText(this, "需要获取相关权限", Toast.LENGTH_SHORT).show();
                    RxPermissionsTool.with(this)
                            .addPermission("android.permission.CAMERA")
                            .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                            .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .initPermission();
                }
                break;
            case R.id.ll_nickname:
                showNicknameEditDialog();
                break;
            case R.id.ll_head:
                if (StringUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                        && StringUtils.hasPermission(this, "android.permission.CAMERA")
                        && StringUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    initDialogChooseImage(false);//选择照片的过程
                } else {
                    Toast.makeText(this, "需要获取相关权限", Toast.LENGTH_SHORT).show();
                    RxPermissionsTool.with(this)
                            .addPermission("android.permission.CAMERA")
                            .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                            .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .initPermission();
                }
                break;
        }
    }

    /**
     * 昵称编辑
     */
    private void showNicknameEditDialog() {
        // Set up only on the first call. The text is copied from tvNickname just then, so later
        // openings keep whatever the EditText last held.
        if (etNickname == null) {
            etNickname = new EditText(this);
            etNickname.setHint("请输入昵称");
            etNickname.setText(tvNickname.getText().toString().trim());
            etNickname.setBackgroundResource(R.drawable.shape_corner_ten);
            etNickname.setPadding(60, 30, 60, 20);
            //设置editView中的可输入文件过滤
            //LengthFilter(int max) 最大字符长度
            etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("修改昵称").setView(etNickname)
                    .setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Trimmed empty input is rejected with a toast. Otherwise only the on-screen
                    // label changes; this handler sends no request and writes to no store.
                    if (!TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                        tvNickname.setText(etNickname.getText().toString().trim());
                    } else {
                        Toast.makeText(MyMsgActivity.this, "昵称为空，昵称设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            nicknameDialog = builder.create();
        }
        if (nicknameDialog != null && !nicknameDialog.isShowing()) {
            nicknameDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        // The wait dialog is dismissed before super.onDestroy, while the activity window still
        // exists.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // Each model is released and nulled once the activity is destroyed.
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (msgModel != null) {
            msgModel.release();
            msgModel = null;
        }
    }
}
