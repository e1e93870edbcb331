/*
 * Shows one consumable-use record whose id, name and signStatus arrive as intent extras, and lets
 * the user sign it. onCreate binds the views, then initData reads the extras and builds the
 * adapters, rcvSet gives the two lists their layout managers, and initListener sends one
 * GetConsumeApplyById request. That request's callback fills the item list, the remark, the
 * attachment strip and the signature image, and keeps attaObjectId for SignActivity. The path
 * SignActivity returns replaces the signature image. Attachment taps and signature taps share one
 * full-screen preview dialog built by showBigImg, and onDestroy dismisses that dialog and releases
 * the ConsumableModel.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.ImageUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.ConsumableSelectedAdapter;
import com.nordavik.school.officeWork.adapter.HaseSelectedImgAdapter;
import com.nordavik.school.officeWork.bean.ConsumableDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class ConsumableDetailActivity extends TitleActivity {
    public static final String LOG = "ConsumableDetailActivity";
    @BindView(R.id.rcv_consumeable_list)
    RecyclerView rcvConsumeableList;
    @BindView(R.id.rcv_image)
    RecyclerView rcvImage;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_signconfirn)
    LinearLayout llSignconfirn;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    private OnResponseListener listener;
    private ConsumableModel model;
    private HaseSelectedImgAdapter adapterImage;
    private ConsumableSelectedAdapter adapterConsumable;

    /**
     * The defaults are overwritten in initData, where Bundle.getString gives null for a missing
     * key.
     */
    private String id = "";
    private String signStatus = "";
    private String attaObjectId = "";
    private String name = "";
    /**
     * Holds either a server path with its backslashes turned into slashes, or a local file path
     * returned by SignActivity; showBigImg tells them apart by the "http" prefix.
     */
    private String signUri = "";

    /**
     * Both are created on the first showBigImg call and reused after that.
     */
    private ImageView showBigIv;
    private Dialog showBigDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumable_detail);
        // Binding has to come before initData, because initData sets the visibility of llSign and
        // llSignconfirn and attaches adapters to the bound RecyclerViews.
        ButterKnife.bind(this);
        setStatusBar(true);
        initData();
        rcvSet();
        // Runs last because the request it sends needs the model and adapters that initData
        // creates.
        initListener();

    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvConsumeableList.setLayoutManager(manager);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvImage.setLayoutManager(manager2);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        name = bundle.getString("name");
        signStatus = bundle.getString("signStatus");
        // The literal comes first, so a null signStatus falls into the else branch instead of
        // throwing.
        if ("2".equals(signStatus)) {
            llSignconfirn.setVisibility(View.GONE);
            llSign.setVisibility(View.VISIBLE);
        } else {
            llSignconfirn.setVisibility(View.VISIBLE);
            llSign.setVisibility(View.GONE);
        }
        setTitle(name + "易耗品领用");
        model = new ConsumableModel();

        adapterImage = new HaseSelectedImgAdapter(this);
        rcvImage.setAdapter(adapterImage);

        adapterConsumable = new ConsumableSelectedAdapter(this);
        rcvConsumeableList.setAdapter(adapterConsumable);

    }

    private void initListener() {

        // The callback writes straight into the adapters, tvDetail and ivSign, so it depends on
        // initData having run first.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response response) {
                String responseStr = (String) response.get();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    // getString throws if "result" or "flag" is absent; the catch below turns that
                    // into the failure toast.
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    if (flag.equals("true")) {
                        TLog.error("========易耗品签字详情======" + responseStr);
                        // The whole response text is parsed a second time, into the typed bean.
                        ConsumableDetailBean bean = new Gson().fromJson(responseStr, ConsumableDetailBean.class);
                        adapterConsumable.setDatas(bean.getData().getRecordDetailList());
                        // Saved so that a tap on tv_sign can pass it to SignActivity.
                        attaObjectId = bean.getData().getAttaObjectId();
                        tvDetail.setText(bean.getData().getRemark());
                        adapterImage.setDatas(bean.getData().getAttaObjectOne());
                        if(!TextUtils.isEmpty(bean.getData().getSignPath())){
                            // The regex "\\\\" matches one backslash, so a server path such as
                            // "up\sign\a.png" becomes "up/sign/a.png".
                            signUri = bean.getData().getSignPath().replaceAll("\\\\", "/");
                            ImageUtils.glidCropImage1(ConsumableDetailActivity.this, bean.getData().getSignPath().replaceAll("\\\\", "/"), ivSign, 5);
                        }

                    } else if (flag.equals("false")) {
                        Toast.makeText(ConsumableDetailActivity.this, result, Toast.LENGTH_SHORT).show();
                        TLog.error("=========易耗品签字详情错误========" + responseStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ConsumableDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(ConsumableDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
            }
        };
        // Sent only after the listener is assigned, so the callback cannot find it null.
        model.GetConsumeApplyById(listener, id, 1);

        // Each tapped attachment opens in the same full-screen preview as the signature.
        adapterImage.setOnItemClickListener(new HaseSelectedImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                showBigImg(data);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed, so an open preview does not
        // outlive the activity's window.
        if (showBigDialog != null && showBigDialog.isShowing()) {
            showBigDialog.dismiss();
        }
        super.onDestroy();
        if (model != null) {
            model.release();
            model = null;
        }
    }

    @OnClick({R.id.iv_sign, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sign:
                // Before the detail response arrives, signUri is still empty and the preview shows
                // the placeholder.
                showBigImg(signUri);
                break;
            case R.id.tv_sign:
                Intent intent = new Intent(this, SignActivity.class);
                //传递参数给下个界面
                Bundle bundle = new Bundle();
                bundle.putString("signStatus", signStatus);
                bundle.putString("attaObjectId", attaObjectId);
                bundle.putString("id", id);
                intent.putExtras(bundle);
                // onActivityResult reads the returned "path" extra without checking this request
                // code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 显示大图
     */
    public void showBigImg(String path) {
        // The dialog and its ImageView are built once and reused. A tap anywhere on the image
        // closes the dialog.
        if (showBigDialog == null) {
            showBigDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            showBigIv = new ImageView(this);
            showBigIv.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
            showBigDialog.setContentView(showBigIv);
            showBigIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigDialog.dismiss();
                }
            });
        }
        // An empty path shows the placeholder instead of loading nothing.
        if (TextUtils.isEmpty(path)) {
            showBigIv.setImageResource(R.mipmap.icon_placeholders);
        } else {
            if (path.startsWith("http")) {
                ImageUtils.glidCropImage1(this, path.replaceAll("\\\\", "/"), showBigIv, 5);
            } else {
                // A local path is decoded on the calling thread; decodeFile returns null for an
                // unreadable file, which leaves the view empty.
                Bitmap bmap = BitmapFactory.decodeFile(path);
                showBigIv.setImageBitmap(bmap);
            }
        }
        // Calling this again while the dialog is open only swaps the image.
        if (!showBigDialog.isShowing()) {
            showBigDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving SignActivity without a result delivers null data, so nothing changes.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String path = data.getExtras().getString("path");
        // A path made only of whitespace is ignored.
        if (path != null && !TextUtils.isEmpty(data.getExtras().getString("path").trim())){
            // Switches to the same layout that initData shows for status "2".
            llSign.setVisibility(View.VISIBLE);
            llSignconfirn.setVisibility(View.GONE);
            signUri = data.getExtras().getString("path");
            // Cancels any pending Glide load into ivSign, so the server signature cannot overwrite
            // the new local bitmap.
            Glide.clear(ivSign);
            Bitmap bmap = BitmapFactory.decodeFile(signUri);
            ivSign.setImageBitmap(bmap);
        }
    }
}
