/*
 * Lets the user build a consumables requisition: pick items in ConsumableReceiveActivity, enter a
 * quantity for each, write a detail text, attach up to five images, then submit. The chosen items
 * live in selectedList, which both the list adapter and submit read. Picked images live in list,
 * with an empty MediaBean kept last as the add-image slot. Submitting checks the input and
 * serializes the items to JSON; if a real image is present, the images are uploaded first and the
 * shared listener then sends the application with the returned objectId. Both requests report
 * through that one listener, told apart by their what codes.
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.SelectedConsumableListAdapter;
import com.nordavik.school.officeWork.bean.ConsumableBean;
import com.nordavik.school.officeWork.bean.ConsumableListBean;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumableActivity extends TitleActivity implements SelectImageAdapter.ImageInterface{

    public static final String LOG = "ConsumableActivity";
    /**
     * Request codes passed as what to the models and handed back to the listener, so onSucceed can
     * tell a finished application from a finished image upload.
     */
    private static final int HTTP_TYPE_SUBMIT = 1;  //提交
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 2;  //上传图片
    @BindView(R.id.rcv_selectedList)
    RemoveRecyclerView rcvSelectedList;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.ll_consumableadd)
    LinearLayout llConsumableadd;

    private SelectedConsumableListAdapter adapterConsumableList;
    private SelectImageAdapter adapterImageSelector;
    private ConsumableModel consumableModel;
    private ResouseModel resouseModel;
    /**
     * Id of the uploaded image group. It stays empty unless an upload response returns data, and
     * it is sent with the application either way.
     */
    private String objectId = "";


    /**
     * Items chosen for the requisition. onActivityResult replaces the whole list, the remove
     * callback shrinks it, and the adapter's quantity callback writes each item's num.
     */
    private List<ConsumableListBean.DataBean.ResultBean> selectedList = new ArrayList<>();
    private OnResponseListener listener;
    private RxDialogScaleView rxDialogScaleView;

    private RxGalleryFinal rxGalleryFinal;
    private ProgressDialog waitDialog = null;

    /**
     * Trimmed detail text captured by submit. It is kept in a field so the upload callback can
     * send it in the follow-up request.
     */
    private String detail = "";
    /**
     * 领用易耗品列表的JSON字符串
     */
    private String consumableListJson = "";
    /**
     * Picked images plus a trailing empty MediaBean as the add-image slot. It is null until the
     * gallery first returns a result, so a size above 1 means at least one real image.
     */
    private List<MediaBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumable);
        ButterKnife.bind(this);
        setTitle("易耗品领用");
        setStatusBar(true);
        // Layout managers first, then adapters, then listeners. initListener calls
        // setOnItemClickListener on adapterConsumableList, so initData must run before it.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet(){
        // Images scroll horizontally; the selected item list scrolls vertically.
        LinearLayoutManager conLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rcvImageselect.setLayoutManager(conLinearLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rcvSelectedList.setLayoutManager(linearLayoutManager);
    }

    private void initData(){
        consumableModel = new ConsumableModel();
        resouseModel = new ResouseModel();


        adapterImageSelector = new SelectImageAdapter(this);
        adapterImageSelector.setImageInterface(this);
        // This local list shadows the field: the adapter starts with one empty MediaBean as the
        // add slot, while the field list stays null.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);

        rcvImageselect.setAdapter(adapterImageSelector);

        adapterConsumableList = new SelectedConsumableListAdapter(this);

        rcvSelectedList.setAdapter(adapterConsumableList);
    }

    private void initListener() {

        // Remove callback of the item list. It drops the item at that position and pushes the same
        // list back to the adapter.
        rcvSelectedList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onNumChanged(int pos, String num) {

            }

            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onDeleteClick(int pos) {
                selectedList.remove(pos);
                adapterConsumableList.setDatas(selectedList);
            }
        });

        // Quantity edits go straight into the shared bean in selectedList, which is what submit
        // later checks for an empty num.
        adapterConsumableList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onNumChanged(int pos, String num) {
                selectedList.get(pos).setNum(num);
            }

            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onDeleteClick(int pos) {

            }
        });

        // Caps the detail text at the EditText's maxLines by restoring the last text that fit
        // whenever an edit overflows.
        etDetail.addTextChangedListener(new TextWatcher() {
            String currentText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int lines = etDetail.getLineCount();
                int maxLines = etDetail.getMaxLines();
                if (lines > maxLines) {
                    // currentText holds the last text within the limit; after restoring it, the
                    // cursor is put at its end.
                    ConsumableActivity.this.etDetail.setText(currentText);
                    ConsumableActivity.this.etDetail.setSelection(currentText.length());
                }else if (lines <= maxLines){
                    currentText = editable != null ? editable.toString() : "";
                }
            }
        });

        // One listener serves both request types. The progress dialog is created on the first
        // request and reused, and it is not cancelable while a request runs.
        listener = new OnResponseListener() {
            /**
             * Start to request, this can be used to show dialog and so on.
             *
             * @param what     You can use with url to determine which one.
             */
            @Override
            public void onStart(int what) {
                if(waitDialog == null) {
                    waitDialog = new ProgressDialog(ConsumableActivity.this);
                    String waitMsg = getString(R.string.loading_and_wait);
                    waitDialog.setMessage(waitMsg);
                    waitDialog.setCancelable(false);
                }
                if(waitDialog!= null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            /**
             * Return the response, success.
             *
             * @param what     You can use with url to determine which one.
             * @param response Response object
             */
            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String s = (String) response.get();
                    // The body must be JSON with string fields result and flag. Invalid JSON or a
                    // missing field throws and ends in the generic failure toast below.
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    //flag=true
                    if("true".equals(flag)){
                        if(HTTP_TYPE_SUBMIT == what){
                            TLog.error(LOG + "==易耗品接口提交成功========"+ s);
                            Toast.makeText(ConsumableActivity.this,result,Toast.LENGTH_SHORT).show();
                            ConsumableActivity.this.finish();

                        }else if(HTTP_TYPE_UPLOAD_IMAGE == what){
                            TLog.error(LOG + "====上传图片======"+ s);
                            Gson gson = new Gson();
                            UpLoadImgListBean upLoadImgListBean = new UpLoadImgListBean();
                            upLoadImgListBean = gson.fromJson(s,UpLoadImgListBean.class);
                            // Only the first returned entry's objectId is kept; with an empty data
                            // list, objectId keeps its previous value.
                            if(upLoadImgListBean.getData().size()>0){
                                objectId = upLoadImgListBean.getData().get(0).getObjectId();

                            }
                            // Second step of the chain: the application is sent only after the
                            // upload succeeds, using the JSON and detail captured by submit.
                            consumableModel.SaveOrUpdConsumeApply(listener,consumableListJson,objectId,detail,HTTP_TYPE_SUBMIT);
                        }
                    }else{
                        TLog.error(LOG + "==易耗品接口错误====="+ s);
                        Toast.makeText(ConsumableActivity.this,result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ConsumableActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Return the response, error or have no network,
             * you can show message to user.
             *
             * @param what     You can use with url to determine which one.
             * @param response Response object
             */
            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(ConsumableActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            /**
             * Finish request.
             *
             * @param what You can use with url to determine which one.
             */
            @Override
            public void onFinish(int what) {
                if(waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        };
    }

    @OnClick({R.id.tv_over, R.id.ll_consumableadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_over:
                submit();
                break;
            case R.id.ll_consumableadd:
                // Hands the current selection to ConsumableReceiveActivity under the same key that
                // onActivityResult reads back.
                Intent intent = new Intent(this,ConsumableReceiveActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_consumeable", (Serializable) selectedList);
                intent.putExtras(bundle);
                startActivityForResult(intent,Constant.REQUEST_CODE_CONSUMABLE);

                break;
        }
    }

    private void submit() {
        // Checks run in order and stop at the first failure: no items, empty trimmed detail, then
        // any item without a quantity. Any of these returns before a request is sent.
        if(selectedList == null || selectedList.size() == 0){
            Toast.makeText(ConsumableActivity.this,"请选择易耗品",Toast.LENGTH_SHORT).show();
            return;
        }
        detail = etDetail.getText().toString().trim();
        if(TextUtils.isEmpty(detail)){
            Toast.makeText(ConsumableActivity.this,"领用详情不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each item maps to amount, id and price. For example, two items with nums 3 and 1 become
        // a JSON array of two objects with amounts 3 and 1.
        List<ConsumableBean> list = new ArrayList<>();
        for(ConsumableListBean.DataBean.ResultBean itemBean : selectedList){
            if(TextUtils.isEmpty(itemBean.getNum())){
                Toast.makeText(ConsumableActivity.this,"请输入数量",Toast.LENGTH_SHORT).show();
                return;
            }
            ConsumableBean consumableBean = new ConsumableBean();
            consumableBean.setAmount(itemBean.getNum());
            consumableBean.setId(itemBean.getId());
            consumableBean.setPrice(itemBean.getPriceStr());
            list.add(consumableBean);
        }

        consumableListJson = new Gson().toJson(list);
        TLog.error(LOG + "==consumableListJson======"+ consumableListJson);
        // A size above 1 means real images besides the placeholder. Entries without an original
        // path, such as the placeholder, are skipped, so only real files are uploaded.
        if(this.list != null && this.list.size()>1){
            List<File> files = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                String originalPath = this.list.get(i).getOriginalPath();
                if(!TextUtils.isEmpty(originalPath)){
                    files.add(new File(originalPath));
                }
            }
            resouseModel.SaveFilesToLocalByObjectId(listener,objectId,"1",files,HTTP_TYPE_UPLOAD_IMAGE);
        }else{
            // Without images, the application is sent directly with whatever objectId holds, empty
            // by default.
            consumableModel.SaveOrUpdConsumeApply(listener,consumableListJson,objectId,detail,HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void showImage(String imgpath) {
        // One scale dialog is reused across taps; only its image path changes.
        if(rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(this);
        }
        rxDialogScaleView.setImagePath(imgpath);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // Built once and reused: multiple selection, capped at five images, loaded with Glide.
        if(rxGalleryFinal == null){
            rxGalleryFinal = RxGalleryFinal
                    .with(this)
                    .image()
                    .multiple()
                    .maxSize(5)
                    .imageLoader(ImageLoaderType.GLIDE);
        }
        // Entries with no original path, such as the placeholder, are left out of the copy passed
        // as the preselection, so the list keeps its placeholder when the gallery is closed.
        if(list != null && !list.isEmpty()){
            List<MediaBean> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if(!TextUtils.isEmpty(list.get(i).getOriginalPath())){
                    selected.add(list.get(i));
                }
            }
            rxGalleryFinal.selected(selected);
        }

        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
           protected void onEvent(final ImageMultipleResultEvent event) throws Exception {
               //RxBus 事件回调
               if(list != null && !list.isEmpty()){
                   list.clear();
               }
               // The result replaces the field, then an empty MediaBean is appended so the add
               // slot stays last. For example, picking 3 photos gives a list of 4, and the toast
               // reports 3 because it reads the size before the append.
               list= event.getResult();
               Toast.makeText(ConsumableActivity.this,"已选择"+event.getResult().size()+"张图片",Toast.LENGTH_SHORT).show();

               MediaBean mediaBean = new MediaBean();
               list.add(mediaBean);

               adapterImageSelector.setDatas(list);
           }


            @Override
            public void onComplete() {
                super.onComplete();

                Toast.makeText(ConsumableActivity.this,"OVER",Toast.LENGTH_SHORT).show();
            }
        }).openGallery();
    }

    @Override
    public void deleteImage(String imgpath,final int pos) {
        // The last position is the add slot and is never removed, and the size check keeps at
        // least that one entry. For example, with a, b and the slot, pos 2 is ignored and pos 0
        // leaves b and the slot.
        if(list != null && pos == list.size()-1){
            return;
        }
        if(list != null && list.size()>1){
            list.remove(pos);
        }
        adapterImageSelector.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is accepted only when the result code equals the request code.
        if(requestCode == Constant.REQUEST_CODE_CONSUMABLE && resultCode == requestCode){
            List<ConsumableListBean.DataBean.ResultBean> list = (List<ConsumableListBean.DataBean.ResultBean>)data.getSerializableExtra("selected_consumeable");
            if(list != null && list.size()>0){
                // Returned items are matched to previous ones by id, and a quantity typed earlier
                // is copied onto the new bean so re-picking keeps entered amounts. For example,
                // old item 7 with num 2 comes back as item 7 with num 2. Items dropped in the
                // picker disappear, since the returned list replaces selectedList.
                for (ConsumableListBean.DataBean.ResultBean newBean: list) {
                    for (ConsumableListBean.DataBean.ResultBean oldBean: selectedList) {
                        if(newBean.getId().equals(oldBean.getId())){
                            if(!TextUtils.isEmpty(oldBean.getNum())){
                                newBean.setNum(oldBean.getNum());
                            }
                            break;
                        }
                    }
                }
            }
            selectedList = list;
            adapterConsumableList.setDatas(selectedList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed, and both models are released and set to null when the
        // activity is destroyed.
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
        if(consumableModel != null){
            consumableModel.release();
            consumableModel = null;
        }
        if(resouseModel != null){
            resouseModel.release();
            resouseModel = null;
        }

    }
}
