/*
 * Lets the user pick articles of one type, either from a grouped expandable list or from a
 * filtered flat list, and returns the picks to the caller. onCreate reads the type and earlier
 * picks from the intent, then initListener requests the article list. On success, each group gets
 * a title row at its head, the real rows are gathered into allArticleList, and rows whose id
 * matches an earlier pick are marked. Both lists hold the same row objects, which is why each
 * check callback refreshes both adapters. selectedArticleList is the result sent back by
 * onSelected.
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
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.myInterface.OnArticleClickListener;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.ArticleSearchAdapter;
import com.nordavik.school.officeWork.adapter.ArticleSelectorAdaptor;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: 选择物品
 ***/

public class ArticleSelectActivity extends TitleActivity implements OnArticleClickListener{

    public static final String LOG = "ArticleSelectActivity";//Log打印的标记

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_article_list)
    RecyclerView rcvArticleList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.elv_article_list)
    ExpandableListView elvArticleList;

    /**
     * Built when the first request starts and reused after that; dismissed in onFinish, and again
     * in onDestroy if it is still showing.
     */
    private ProgressDialog waitDialog = null;
    private AssetsServicingModel model;
    private OnResponseListener listener;
    /**
     * Passed as the request's what code, and onSucceed parses the body only when what equals it.
     */
    private final static int HTTP_TYPE_GET_ARTICLE_LIST = 1;//获取物品列表

    private ArticleListBean articleListBean;
    /**
     * Read from the intent extra "type"; an empty value ends the screen before any request is
     * made.
     */
    private String type = "";
    private List<ArticleListBean.DataBean.DetailListBean> allArticleList;//所有分组下的物品（不含标题行）
    private List<ArticleListBean.DataBean.DetailListBean> searchArticleList;//搜索结果
    private ArticleSearchAdapter adapterSerach;//搜索结果的adapter
    private List<ArticleListBean.DataBean> groupList;//物品分组
    private ArticleSelectorAdaptor adapterGroup;
    /**
     * Starts out holding the caller's picks and is the list returned by onSelected.
     */
    private List<ArticleListBean.DataBean.DetailListBean> selectedArticleList;//已经选择好的
    private CharacterParser characterParser;//拼音转换类
    private PinyinComparator pinyinComparator;//拼音排序的类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_select);
        ButterKnife.bind(this);
        setTitle("物品领用");
        setStatusBar(true);

        rcvSet();
        initData();
        // initData has already called finish when the type is missing, and returning here keeps
        // the listener and the list request from starting.
        if(TextUtils.isEmpty(type)){
            return;
        }
        initListener();
    }

    private void rcvSet(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rcvArticleList.setLayoutManager(layoutManager);
    }

    private void initData(){
        type = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)){
            Toast.makeText(this,"请选择物品类型",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        selectedArticleList = new ArrayList<>();
        // The caller must supply this extra, because addAll on a missing one throws.
        List<ArticleListBean.DataBean.DetailListBean> selectedList = (List<ArticleListBean.DataBean.DetailListBean>)getIntent().getSerializableExtra("selected_article");
        selectedArticleList.addAll(selectedList);


        model = new AssetsServicingModel();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        groupList = new ArrayList<>();
        // The grouped adapter and the search adapter both report checks back to this activity
        // through OnArticleClickListener.
        adapterGroup = new ArticleSelectorAdaptor(this, groupList);
        adapterGroup.setOnArticleClickListener(this);
        //关闭分组指示器
        elvArticleList.setGroupIndicator(null);
        elvArticleList.setAdapter(adapterGroup);

        // Filled only after the list request succeeds, so until then both lists are empty.
        allArticleList = new ArrayList<>();
        searchArticleList = new ArrayList<>();

        adapterSerach = new ArticleSearchAdapter(this,searchArticleList);
        adapterSerach.setOnArticleClickListener(this);
        rcvArticleList.setAdapter(adapterSerach);
    }

    /**
     * 描述: 选择好后，设置数据，结束
     ***/
    private void onSelected(){
        Intent data = new Intent();
        // The cast holds because the list built in initData is an ArrayList, which is
        // Serializable.
        data.putExtra("selected_article",(Serializable)selectedArticleList);
        setResult(Constant.RESULT_CODE_ARTICLE,data);
        finish();
    }



    /**
     * 描述: 模糊搜索
     ***/

    private void filterData(String filterStri){
        // An empty filter shows every article again.
        if(TextUtils.isEmpty(filterStri)){
            searchArticleList.clear();
            searchArticleList.addAll(allArticleList);
        }else{
            searchArticleList.clear();
            for (ArticleListBean.DataBean.DetailListBean detail : allArticleList) {
                String orgStr = detail.getName();//原始的string

                // A row matches if its name contains the filter anywhere, ignoring case, or if
                // characterParser.getSelling of the name starts with the filter, also ignoring
                // case. For example, filter "ap" keeps a row named "Tape", since "TAPE" contains
                // "AP".
                if(orgStr.toUpperCase().indexOf(filterStri.toString().toUpperCase())!=-1||characterParser.getSelling(orgStr).toUpperCase().startsWith(filterStri.toString().toUpperCase())){
                    searchArticleList.add(detail);
                }
            }
        }

        adapterSerach.notifyDataSetChanged();
    }

    /**
     * 描述: 初始化数据和监听
     ***/
    private void initListener(){
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) { //根据输入的内容来过滤
                // Filtering runs after each edit, on the whole current text.
                filterData(s.toString());
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog cannot be cancelled by the user, so it stays up until onFinish
                // dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ArticleSelectActivity.this);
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
                    String json = (String) response.get();
                    TLog.error(LOG + "--获取物品列表-----" + json);

                    JSONObject jsonObject = new JSONObject(json);
                    // The value is unused, but a missing "result" key throws JSONException, and
                    // the catch below turns that into the no-data tip.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // flag is compared case-sensitively with "true", and any other value shows the
                    // no-data tip.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        // Responses with any other what code are ignored here, even when flag is
                        // true.
                        if (HTTP_TYPE_GET_ARTICLE_LIST == what) {
                            articleListBean = gson.fromJson(json, ArticleListBean.class);
                            if (articleListBean.getData() != null && articleListBean.getData().size() > 0) {
                                // The group objects are shared with the grouped adapter, so
                                // notifyDataSetChanged is enough for it to show them.
                                groupList.addAll(articleListBean.getData());
                                //每组列表前插入标题行
                                for(int i=0;i<groupList.size();i++){
                                    // A title row is built for each group and placed at index 0,
                                    // so the real articles in every detail list start at index 1.
                                    // A group whose detail list is null makes this throw, and the
                                    // catch turns that into the no-data tip.
                                    ArticleListBean.DataBean.DetailListBean detail = new ArticleListBean.DataBean.DetailListBean();
                                    detail.setCategoryName("规格型号");
                                    detail.setName("物品名称");
                                    detail.setUnitCodeName("单位");
                                    detail.setTitle(true);

                                    groupList.get(i).getDetailList().add(0,detail);
                                }
                                adapterGroup.notifyDataSetChanged();

                                //汇总所有细表
                                for(ArticleListBean.DataBean data:articleListBean.getData()){
                                    if(data.getDetailList()!=null&&data.getDetailList().size()>0){
                                        // The title rows inserted above are skipped, so
                                        // allArticleList, and the search list built from it, hold
                                        // only real articles.
                                        for(ArticleListBean.DataBean.DetailListBean detail:data.getDetailList()){
                                            //将标题去除，不进入allArticleList
                                            if(!detail.isTitle()){
                                                allArticleList.add(detail);
                                            }

                                        }
                                    }
                                }
                                //同步已选物品的选中状态和数量
                                if(selectedArticleList!=null&&selectedArticleList.size()>0){
                                    // Each loaded row is compared with each earlier pick by id;
                                    // for example, 3 picks against 40 rows make 120 comparisons.
                                    // On a match both are marked checked and the pick's quantity
                                    // is copied, while selectedArticleList keeps the earlier pick
                                    // objects.
                                    for(ArticleListBean.DataBean.DetailListBean detail:allArticleList){
                                        for(ArticleListBean.DataBean.DetailListBean selected:selectedArticleList){
                                            if(selected.getId().equals(detail.getId())){
                                                selected.setCheck(true);
                                                detail.setCheck(true);
                                                detail.setNum(selected.getNum());
                                            }
                                        }
                                    }
                                }

                                // The search list starts out as the full article list, the same as
                                // an empty filter.
                                searchArticleList.addAll(allArticleList);
                            }else{
                                showNoDataTip();
                            }

                        }
                    } else {
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    // Any parse error or unexpected shape ends in the no-data tip.
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {
                // Closes the dialog once the request has ended.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // The result comes back to listener tagged with HTTP_TYPE_GET_ARTICLE_LIST.
        model.getArticleList(listener,type,"",HTTP_TYPE_GET_ARTICLE_LIST);
    }

    /**
     * Tapping the search box switches to the flat search list, cancel switches back to the grouped
     * list, and confirm returns the picks.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                onSelected();
                break;
            case R.id.tv_cancel:
                elvArticleList.setVisibility(View.VISIBLE);
                rcvArticleList.setVisibility(View.GONE);
                break;
            case R.id.et_search:
                elvArticleList.setVisibility(View.GONE);
                rcvArticleList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * position -1 means parentPosition indexes the search list. Otherwise parentPosition is a
     * group and position indexes that group's detail list, where the title row is at 0. Both
     * adapters are refreshed because the two lists share row objects.
     */
    @Override
    public void onItemCheck(int parentPosition, int position) {
        if(position==-1){
            //搜索
            searchArticleList.get(parentPosition).setCheck(true);
            selectedArticleList.add(searchArticleList.get(parentPosition));
        }else{
            groupList.get(parentPosition).getDetailList().get(position).setCheck(true);
            selectedArticleList.add(groupList.get(parentPosition).getDetailList().get(position));
        }
        adapterGroup.notifyDataSetChanged();
        adapterSerach.notifyDataSetChanged();
    }

    @Override
    public void onItemCancel(int parentPosition, int position) {
        if(position==-1){
            //搜索
            searchArticleList.get(parentPosition).setCheck(false);
            // remove(Object) drops only the first element that equals the row by its equals
            // method.
            selectedArticleList.remove(searchArticleList.get(parentPosition));
        }else{
            groupList.get(parentPosition).getDetailList().get(position).setCheck(false);
            selectedArticleList.remove(groupList.get(parentPosition).getDetailList().get(position));
        }
        adapterGroup.notifyDataSetChanged();
        adapterSerach.notifyDataSetChanged();
    }

    /**
     * Marks every row of the group checked, the title row included, but adds only real articles
     * not already picked, so repeated calls add nothing twice.
     */
    @Override
    public void onCheckAll(int position) {
        for(ArticleListBean.DataBean.DetailListBean detail:groupList.get(position).getDetailList()){
            detail.setCheck(true);
            if(!detail.isTitle()){
                if(!selectedArticleList.contains(detail)){
                    selectedArticleList.add(detail);
                }
            }

        }
        adapterGroup.notifyDataSetChanged();
        adapterSerach.notifyDataSetChanged();
    }

    /**
     * Unchecks every row of the group, the title included, and removes each real article from the
     * picks.
     */
    @Override
    public void onCancelAll(int position) {
        for(ArticleListBean.DataBean.DetailListBean detail:groupList.get(position).getDetailList()){
            detail.setCheck(false);
            if(!detail.isTitle()){
                selectedArticleList.remove(detail);
            }

        }
        adapterGroup.notifyDataSetChanged();
        adapterSerach.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also dismissed here in case the activity is destroyed while a request is still running.
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // model is still null when initData finished early for a missing type, hence the check.
        if(model!=null){
            model.release();
            model =null;
        }
    }
}
