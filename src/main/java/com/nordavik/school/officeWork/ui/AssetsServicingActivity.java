/*
 * Runs the asset repair request form, both for a new request and for resubmitting an existing one.
 * onCreate binds the views, sets up the image strip and the response listener, then fires the
 * first requests: user info for a new form or the stored request for a resubmission, plus the
 * start task node whose routes become radio buttons. Every network reply goes through one
 * OnResponseListener that switches on the request code. Submitting validates the fields into
 * paramMap and uploads the chosen images; the upload reply stores objectId and sends the save, and
 * the save reply closes the screen.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.officeWork.bean.AssetRevisionInfoBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AssetsServicingActivity extends TitleActivity implements SelectImageAdapter.ImageInterface, SingleSelectionUtils.OnItemClikListener {

    public static final String LOG = "AssetsServicingActivity";
    /**
     * Request codes passed to the models as `what` and matched in the listener's onSucceed to pick
     * how each reply is handled.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;
    private static final int HTTP_TYPE_GET_START_LINK = 2;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_GET_INFO = 5;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_asset_type)
    TextView tvAssetType;
    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    @BindView(R.id.tv_goodsaddress)
    EditText tvGoodsaddress;
    @BindView(R.id.et_errordescription)
    EditText etErrordescription;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_handleperson)
    TextView tvhandleperson;
    @BindView(R.id.rg_next_link)
    RadioGroup rgNextLink;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private ProgressDialog waitDialog = null;
    private AssetsServicingModel assetsServicingModel;
    private OnResponseListener listener;
    private SelectImageAdapter adapterImageSelector;
    private ResouseModel resouseModel;
    private RxDialogScaleView rxDialogScaleView;
    private RxGalleryFinal rxGalleryFinal;
    private String objectId = "";
    private String staffId = "";
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Index into nextLinkBean's data for the chosen route; stays -1 until the routes have loaded,
     * which keeps the handler click inert.
     */
    private int nextLinkPos = -1;
    /**
     * Buttons in the same order as nextLinkBean.getData(), so a button's index is also its route's
     * index.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Condition of the chosen route, sent as the "flag" parameter on submit.
     */
    private String condition = "";
    private String assetType;
    /**
     * Kept across submit attempts, so each attempt overwrites the same keys rather than starting
     * empty.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private String assetId;
    private String assetName;
    private String assetPlace;
    private boolean isRepeat = false;
    private int pageType = 0; // 0 表示新建 1 表示重新提交
    /**
     * Once the gallery has returned, holds the chosen images followed by one empty MediaBean
     * placeholder; a size above 1 therefore means at least one real image.
     */
    private List<MediaBean> list = new ArrayList<>();
    private String externalId;
    private String taskId;
    private String processId;
    private AssetRevisionInfoBean assetRevisionInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_servicing);
        ButterKnife.bind(this);
        setTitle("资产报修申请");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Horizontal so the chosen images and the placeholder sit in a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // Any value other than 1 is treated as a new request, since isRepeat is true only for 1.
        pageType = getIntent().getIntExtra("page_type", 0);
        isRepeat = (1 == pageType);
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");

        assetsServicingModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // This local list is separate from the field list: the adapter starts with just one empty
        // placeholder, while the field list stays empty until the gallery returns a result.
        List<MediaBean> list = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        list.add(mediaBean);
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);
        etErrordescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制故障描述最多6行
                if (etErrordescription.getLineCount() > 6) {

                    String str = s.toString();
                    //记录光标的位置
                    int cursorPos = etErrordescription.getSelectionStart();
                    String editable = str;
                    // Deletes one character, the one before the caret when the caret is a plain
                    // cursor strictly inside the text, otherwise the last one; for "abcd" with the
                    // caret at 2 the result is "acd", and with the caret at 4 it is "abc".
                    if (cursorPos == etErrordescription.getSelectionEnd() && cursorPos < editable.length() && cursorPos >= 1) {
                        //删除光标前面的一个字符
                        editable = editable.substring(0, cursorPos - 1) + editable.substring(cursorPos);
                    } else {
                        //删除最后面的一个字符
                        editable = editable.substring(0, s.length() - 1);
                    }
                    // setText fires this watcher again, so the trimming repeats one character at a
                    // time until the text fits in six lines.
                    etErrordescription.setText(editable);
                    //设置光标在最后的位置
                    etErrordescription.setSelection(etErrordescription.getText().length());
                }
            }
        });
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matches the checked id back to its position; the chosen route supplies the
                // condition and, if it lists candidate users, the first one as default handler.
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
                                tvhandleperson.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvhandleperson.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                            } else {
                                // An empty tag makes submit reject the form until a handler is
                                // picked by hand.
                                tvhandleperson.setText(R.string.place_choose);
                                tvhandleperson.setTag("");
                            }
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // One non-cancelable dialog is created lazily and reused by every request.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AssetsServicingActivity.this);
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
                    // Each reply must be JSON with "result" and "flag" strings; a missing key or
                    // bad JSON lands in the catch and shows approve_failed.
                    String s = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the literal string "true" counts as success; anything else shows the
                    // server's "result" text.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_USER_INFO == what) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // staffId becomes the creator on submit.
                            staffId = data.getString("staffId");
                            String mobile = data.getString("mobile");
                            tvPhone.setText(mobile);
                        } else if (HTTP_TYPE_GET_START_LINK == what) {
                            nextLinkBean = gson.fromJson(s, ActivitiNextLinkBean.class);
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                // Routes are built only when the reply has at least one; otherwise
                                // the user only sees a toast and no handler default is set.
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(AssetsServicingActivity.this, "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            TLog.error("========上传图片======" + s);
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(s, UpLoadImgListBean.class);
                            if (upLoadImgListBean.getData().size() > 0) {
                                // The first returned objectId groups the uploaded files; it goes
                                // into paramMap and the save request follows at once, so the save
                                // waits for the upload.
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();
                                paramMap.put("objectId", objectId);
                                // isRepeat lets the model choose between creating and updating the
                                // request.
                                assetsServicingModel.saveOrUpdateAssetRevision(listener, isRepeat, paramMap, HTTP_TYPE_SUBMIT);
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            Toast.makeText(AssetsServicingActivity.this, R.string.submit_successed, Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            assetRevisionInfoBean = gson.fromJson(s, AssetRevisionInfoBean.class);
                            // Taking staffId from the stored creator keeps the original creator on
                            // resubmission.
                            staffId = assetRevisionInfoBean.getData().getCreator();
                            assetId = assetRevisionInfoBean.getData().getAssetId();
                            assetName = assetRevisionInfoBean.getData().getAssetName();
                            assetPlace = assetRevisionInfoBean.getData().getAssetPlace();
                            tvPhone.setText(assetRevisionInfoBean.getData().getMobile());
                            tvGoodsname.setText(assetRevisionInfoBean.getData().getAssetName());
                            tvGoodsaddress.setText(assetRevisionInfoBean.getData().getAssetPlace());
                            assetType = assetRevisionInfoBean.getData().getAssetType();
                            // The stored type code drives the label shown, and also the goods-name
                            // picker and the later submit value.
                            TextSelectUtil.setAssetType(tvAssetType, assetType);
                            etErrordescription.setText(assetRevisionInfoBean.getData().getDescription());
                        }
                    } else {
                        Toast.makeText(AssetsServicingActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AssetsServicingActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(AssetsServicingActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // The dialog is shared, so whichever request finishes first dismisses it even if
                // another request is still running.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // A new form needs the current user's id and phone; a resubmission loads the stored
        // request by externalId and processId instead.
        if (pageType == 0) {
            assetsServicingModel.getUserInfo(listener, HTTP_TYPE_GET_USER_INFO);
        } else {
            assetsServicingModel.getAssetRevisionInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        }
        // Sent in both modes; isRepeat is passed along with the process name.
        assetsServicingModel.getStartTaskNode(listener, "报修申请", isRepeat, HTTP_TYPE_GET_START_LINK);
    }

    @OnClick({R.id.tv_submit, R.id.tv_goodsname, R.id.tv_handleperson, R.id.tv_asset_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_asset_type:
                showAssetTypeSelector();
                break;
            case R.id.tv_goodsname:
                // Goods names are listed per type, so a type must be chosen first and is handed to
                // GoodsNameActivity.
                if (TextUtils.isEmpty(assetType)) {
                    Toast.makeText(this, "请选择物品类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this, GoodsNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("assetType", assetType);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.REQUEST_CODE_GOODSNAME);
                break;
            case R.id.tv_handleperson:
                // When the chosen route lists candidate users the choice is limited to them;
                // otherwise the full personnel picker opens and its result arrives in
                // onActivityResult.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(this, tvhandleperson, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        startActivityForResult(new Intent(this, PersonelSingleSelectorActivity.class), Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showAssetTypeSelector() {
        SingleSelectionUtils.showDialog(this, getResources().getStringArray(R.array.AssetType), this);
    }

    @Override
    public void onItemClick(String type, String value, String name) {
        tvAssetType.setText(name);
        // Picking a different type clears the asset id, name and place chosen for the old type;
        // picking the same type keeps them.
        if (!value.equals(assetType)) {
            assetType = value;
            assetId = "";
            tvGoodsname.setText("");
            tvGoodsaddress.setText("");
        }
    }

    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        // The check state, route index and condition for the first route are set here directly,
        // because each button joins nextLinkRBList only after addView and the group listener
        // cannot map it yet.
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 17, 0);
            radioButton.setLayoutParams(params);
            // Generated ids keep buttons unique, so checkedId maps back to exactly one list index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15f);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                // When the first route has no candidate users the existing handler tag is left as
                // it was.
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvhandleperson.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvhandleperson.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                radioButton.setChecked(false);
            }
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }

    private void submit() {
        // Fields are checked in form order; the first empty one shows its toast and stops, leaving
        // earlier values already written into paramMap.
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("mobile", phone);

        if (TextUtils.isEmpty(assetType)) {
            Toast.makeText(this, "物品类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("assetType", assetType);

        String name = tvGoodsname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "物品名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("assetName", name);

        String address = tvGoodsaddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "物品地点不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("assetPlace", address);

        String description = etErrordescription.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(this, "故障描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("description", description);

        String person = "";
        // The handler's staff id lives in the view's tag, set either from a route candidate or
        // from the personnel picker.
        if (tvhandleperson.getTag() != null && tvhandleperson.getTag() instanceof String) {
            person = (String) tvhandleperson.getTag();
        }
        if (TextUtils.isEmpty(person)) {
            Toast.makeText(this, "处理人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("assignee", person);

        paramMap.put("createTime", StringUtils.getDateString(new Date()));
        // assetId, creator and flag are sent as they stand; they come from the pickers, the first
        // replies and the route choice, and are not checked here.
        paramMap.put("assetId", assetId);
        paramMap.put("status", "1");
        paramMap.put("dealDate", "");
        paramMap.put("dealResult", "");
        paramMap.put("creator", staffId);
        paramMap.put("flag", condition);
        // A resubmission also names the stored request and its task.
        if (isRepeat) {
            paramMap.put("id", externalId);
            paramMap.put("taskId", taskId);
        }

        // Images are required: the placeholder alone gives size 1 and an empty field list gives 0,
        // and both are rejected.
        if (list != null && list.size() > 1) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getOriginalPath();
                // Entries with an empty original path are skipped, so only real files are
                // uploaded.
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
            // The current objectId is "" until an upload reply sets it; the upload reply then
            // triggers the save.
            resouseModel.SaveFilesToLocalByObjectId(listener, objectId, files, HTTP_TYPE_UPLOAD_IMAGE);
        } else {
            Toast.makeText(this, "上传图片不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showImage(String path) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // Built once and reused, allowing at most five images loaded through Glide.
        if (rxGalleryFinal == null) {
            rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        if (list != null && list.size() > 0) {
            // Passing the placeholder as a selection would make the gallery treat it as a chosen
            // image. With only the placeholder left, the copy is empty.
            //不含末尾的添加按钮占位项，防止被选中
            rxGalleryFinal.selected(new ArrayList<MediaBean>(list.subList(0, list.size() - 1)));
        }

        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The result replaces the whole selection rather than adding to it, so images
                // deselected in the gallery drop out.
                if (list != null) {
                    list.clear();
                }
                List<MediaBean> mediaBeans = imageMultipleResultEvent.getResult();
                if (mediaBeans != null && mediaBeans.size() > 0) {
                    for (MediaBean m : mediaBeans) {
                        if (!TextUtils.isEmpty(m.getOriginalPath())) {
                            list.add(m);
                        }
                    }
                }
                Toast.makeText(AssetsServicingActivity.this, "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                // The placeholder is appended after counting, so the toast shows only real images.
                MediaBean mediaBean = new MediaBean();
                list.add(mediaBean);
                adapterImageSelector.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    @Override
    public void deleteImage(String path, int position) {
        // The last position is the placeholder, so touching it never removes anything.
        if (list != null && position == list.size() - 1) {
            return;
        }
        // With [a, b, placeholder] and position 1 the list becomes [a, placeholder]; a list
        // holding only the placeholder is left untouched.
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods picker returns a map with "name", "roomName" and "id", which fill the name,
        // the place and the asset id sent on submit.
        if (Constant.REQUEST_CODE_GOODSNAME == requestCode && Constant.RESULT_CODE_GOODSNAME == resultCode) {
            HashMap<String, String> asset = (HashMap<String, String>) data.getSerializableExtra("message");
            tvGoodsname.setText(asset.get("name"));
            tvGoodsaddress.setText(asset.get("roomName"));
            assetId = asset.get("id");
            assetName = asset.get("name");
            assetPlace = asset.get("roomName");
        } else if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            HashMap<String, String> user = (HashMap<String, String>) data.getSerializableExtra("message");
            tvhandleperson.setText(user.get("name"));
            // The staff id goes into the tag, which submit reads as the assignee.
            tvhandleperson.setTag(user.get("staffId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing when the activity is destroyed would leak their window, so both
        // are dismissed first.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if (assetsServicingModel != null) {
            // The models are released and nulled so they are not used after the screen is gone.
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
    }
}
