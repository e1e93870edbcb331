/*
 * Canteen meal-ordering screen. It first requests the dates that can be ordered for, selects the
 * first one, and then loads that date's meals into a category list (left), a flat meal list with
 * one title row per category (right) and a cart. Add and minus actions from either the meal list
 * or the cart share the same MealBean objects, copy their num to every row with the same id, and
 * keep a BigDecimal total. Category clicks scroll the meal list to the matching title row, and
 * header-decoration callbacks move the category highlight back the other way. Submit hands the
 * cart and total to the result screen.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.MealOrderModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.officeWork.adapter.MealCarAdapter;
import com.nordavik.school.officeWork.adapter.MealListAdapter;
import com.nordavik.school.officeWork.adapter.MealTypeAdapter;
import com.nordavik.school.officeWork.bean.ItemHeaderDecoration;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.nordavik.school.officeWork.bean.OrderDateListBean;
import com.nordavik.school.officeWork.listener.CheckListener;
import com.nordavik.school.officeWork.listener.RvListener;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements CheckListener so the ItemHeaderDecoration on the meal list can report, through check,
 * which category is showing while the list scrolls.
 */
public class MealOrderingActivity extends TitleActivity implements CheckListener {

    /**
     * 网络请求回调
     */
    private OnResponseListener listener;

    /**
     * Request code for the meal list of checkDate; HTTP_TYPE_LOAD_DATE marks the request for
     * orderable dates.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    /**
     * 返回订餐日期
     */
    private static final int HTTP_TYPE_LOAD_DATE = 2;

    public static final String LOG="MealOrderingActivity";

    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv_meal)
    RecyclerView rcvMeal;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.rcv_car)
    RecyclerView rcvCar;
    @BindView(R.id.tv_no_car)
    TextView tvNoCar;
    @BindView(R.id.rl_car_info)
    RelativeLayout rlCarInfo;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    private MealTypeAdapter adapterType;
    private MealListAdapter adapterMeal;
    private MealCarAdapter adapterCar;
    private LinearLayoutManager managerType;
    private LinearLayoutManager managerMeal;
    /**
     * 是否由点击类型列表引起的滚动
     */
    private boolean typeMove;
    /**
     * Categories in server order; the positions in the category adapter match the indices here and
     * in mealList.
     */
    private List<MealOrderBean.DataBean> typeList;
    /**
     * Food list of each category, in the same order as typeList; setChecked sums these sizes to
     * find a category's title row.
     */
    private List<List<MealOrderBean.DataBean.MealBean>> mealList;
    /**
     * Flat list backing the meal adapter: for each category, one title row tagged with its index,
     * followed by its foods carrying the same tag.
     */
    private List<MealOrderBean.DataBean.MealBean> allMealList;
    private OrderDateListBean orderDateListBean;
    /**
     * 已经选好的套餐列表
     */
    private ArrayList<MealOrderBean.DataBean.MealBean> carMealList;
    /**
     * Index of the category last clicked, used as the header tag after a click-driven scroll.
     */
    private int targetPosition;

    private Context mContext;
    private MealOrderModel mealOrderModel;

    /**
     * Empty until the date response arrives; it is sent as the date parameter of the meal request.
     */
    private String checkDate = "";
    /**
     * 日期列表（有数据日期）
     */
    private ArrayList<TypeBean> dateList ;
    /**
     * 选择日期的位置
     */
    private int dateSelectedPos = -1;
    private Util.OnWheelViewClick typeClick;
    private ProgressDialog waitDialog = null;
    /**
     * 滚动结束后是否需要将目标项移动到顶部
     */
    private boolean mealMove = false;
    /**
     * Position in allMealList of the title row that should end up at the top of the meal list.
     */
    private int mIndex = 0;
    /**
     * 总金额
     */
    private BigDecimal totalMoney;
    private ItemHeaderDecoration mDecoration;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNodata;

    /**
     * The first onResume is skipped because the date request sent from onCreate already leads to
     * loadData. Later resumes, such as returning from the result screen, reload the meals and
     * clear the cart.
     */
    boolean isFirst=true;

    /**
     * Taken from the first category of the meal response; used both for the order window and as
     * extras for the result screen.
     */
    private String limitBeginTime="";//餐品限制开始时间
    private String limitEndTime="";//餐品限制结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_ordering);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("食堂订餐");

        // The layout managers must exist before initData attaches adapters. initListener runs last
        // because it sends the first request, whose response uses those adapters.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        managerType = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvType.setLayoutManager(managerType);
        managerMeal = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvMeal.setLayoutManager(managerMeal);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCar.setLayoutManager(linearLayoutManager);

    }


    private void initData() {
        totalMoney = new BigDecimal("0");
        mContext=MealOrderingActivity.this;
        mealOrderModel=new MealOrderModel();
        typeList = new ArrayList<>();
        mealList = new ArrayList<>();
        allMealList = new ArrayList<>();
        carMealList = new ArrayList<>();
        dateList=new ArrayList<>();

        // Clicking a category sets typeMove before setChecked, so the decoration callback that the
        // resulting scroll produces does not move the highlight away from the clicked category.
        adapterType = new MealTypeAdapter(mContext, typeList, new RvListener() {
            @Override
            public void onItemClick(int parentPosition, int position) {
                typeMove = true;
                targetPosition=position;
                setChecked(position, true);
            }

            @Override
            public void onAdd(int position) {

            }

            @Override
            public void onMinus(int position) {

            }
        });
        rcvType.setAdapter(adapterType);

        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rcvType.addItemDecoration(decoration);

        // Add and minus positions index allMealList. addCar and minusCar do not change num
        // themselves; they read the item's num as the adapter leaves it.
        adapterMeal = new MealListAdapter(mContext, allMealList, new RvListener() {
            @Override
            public void onItemClick(int parentPosition, int position) {
            }

            @Override
            public void onAdd(int position) {
                addCar(allMealList.get(position));
            }

            @Override
            public void onMinus(int position) {
                minusCar(allMealList.get(position));
            }
        });
        rcvMeal.setAdapter(adapterMeal);

        // The decoration reads the same flat list and receives this activity as its listener, so
        // its reports arrive in check.
        mDecoration = new ItemHeaderDecoration(mContext, allMealList);
        rcvMeal.addItemDecoration(mDecoration);
        mDecoration.setCheckListener(this);

        // Positions here index carMealList, so the cart can change quantities of the same shared
        // items.
        adapterCar = new MealCarAdapter(mContext, carMealList, new RvListener() {
            @Override
            public void onItemClick(int parentPosition, int position) {

            }

            @Override
            public void onAdd(int position) {
                addCar(carMealList.get(position));
            }

            @Override
            public void onMinus(int position) {
                minusCar(carMealList.get(position));
            }
        });
        rcvCar.setAdapter(adapterCar);

    }

    @Override
    public void check(int position, boolean isVisible) {
        setChecked(position, isVisible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirst){
            isFirst=false;
        }else{
            loadData();
        }

    }

    /**
     * 获取餐品信息
     * @重写
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Clears the lists, cart and total before the request, so a date change or a resume starts
        // from an empty cart.
        clearData();
        // Passes checkDate, which is empty if no date has loaded yet.
        mealOrderModel.getMealList(listener,  checkDate,HTTP_TYPE_LOAD_DATA);
    }

    private void clearData() {
        allMealList.clear();
        mealList.clear();
        typeList.clear();
        carMealList.clear();
        adapterType.notifyDataSetChanged();
        adapterMeal.notifyDataSetChanged();
        adapterCar.notifyDataSetChanged();
        totalMoney=new BigDecimal("0");
        tvNoCar.setVisibility(View.VISIBLE);
        llSubmit.setVisibility(View.GONE);
        rlCarInfo.setVisibility(View.GONE);
    }

    private void initListener() {
        rcvMeal.addOnScrollListener(new RecyclerViewListener());

        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused for every request; it is not cancelable,
                // so the screen stays blocked until onFinish.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MealOrderingActivity.this);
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
                    String data = (String) response.get();
                    TLog.error(LOG+"===" + what + "====" + data);
                    JSONObject jsonResult = new JSONObject(data);
                    // getString throws when the key is missing, which the catch below turns into
                    // the load-failure toast, so a success response must also carry a result
                    // field.
                    String result = jsonResult.getString("result");

                    // flag is compared as the string "true"; any other value shows result as the
                    // error message.
                    if ("true".equals(jsonResult.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            //获取可订餐信息
                            MealOrderBean orderBean=gson.fromJson(data, MealOrderBean.class);
                            initMealList(orderBean);
                        } else if (HTTP_TYPE_LOAD_DATE==what) {
                            orderDateListBean=gson.fromJson(data,OrderDateListBean.class);
                            // An empty or missing date list leaves checkDate empty and sends no
                            // meal request.
                            if(orderDateListBean!=null&&orderDateListBean.getData()!=null&&orderDateListBean.getData().size()>0){
                                for(int u=0;u<orderDateListBean.getData().size();u++){
                                    // Each TypeBean pairs the index with the label "time  week";
                                    // the index lets the wheel position map back into
                                    // orderDateListBean.
                                    TypeBean typeBean=new TypeBean(u,orderDateListBean.getData().get(u).getOderTime()+"  "+orderDateListBean.getData().get(u).getOderWeek());
                                    dateList.add(typeBean);
                                }
                                // The first date is selected by default and its meals are
                                // requested at once, chaining the date response into the meal
                                // request.
                                dateSelectedPos=0;
                                checkDate=orderDateListBean.getData().get(0).getOderTime();
                                tvDate.setText(orderDateListBean.getData().get(0).getOderTime()+"  "+orderDateListBean.getData().get(0).getOderWeek());
                                //返回订餐信息
                                loadData();
                            }
                        }
                    }else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        //获取有订餐信息时间
        mealOrderModel.getOrderTimeList(listener,HTTP_TYPE_LOAD_DATE);
    }

    /**
     * 时间选择器
     * @param selectedPos 选择的位置
     * @param list 数据列表
     */
    private void showDateSelector(int selectedPos,ArrayList<TypeBean> list) {
        // With no dates there is nothing to pick, so the tap does nothing.
        if(list==null||list.size()==0) return;
        // The click handler is built once and reads orderDateListBean at click time. Picking the
        // date that is already selected does not reload.
        if(typeClick==null){
            typeClick=new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    if(dateSelectedPos!=position){
                        dateSelectedPos=position;
                        checkDate=orderDateListBean.getData().get(dateSelectedPos).getOderTime();
                        tvDate.setText(orderDateListBean.getData().get(dateSelectedPos).getOderTime()+"  "+orderDateListBean.getData().get(dateSelectedPos).getOderWeek());
                        loadData();
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this,list,selectedPos,typeClick);
    }

    private void initMealList(MealOrderBean orderBean) {
        // A missing or empty category list shows the no-data view and leaves the lists as
        // clearData left them.
        if(orderBean==null||orderBean.getData()==null||orderBean.getData().size()==0) {
            rlNodata.setVisibility(View.VISIBLE);
            return;
        }

        // Categories that all have empty or null food lists count as no data. For example, two
        // categories with 0 and 0 foods give num 0.
        int num=0;
        for(MealOrderBean.DataBean itemType:orderBean.getData()){
            if(itemType.getFoodList()!=null){
                num+=itemType.getFoodList().size();
            }
        }
        if(num<=0){
            rlNodata.setVisibility(View.VISIBLE);
            return;
        }else{
            rlNodata.setVisibility(View.GONE);

        }

        // The order window is taken from the first category only, and it is combined with today's
        // date, not with checkDate.
        limitBeginTime=orderBean.getData().get(0).getLimitstartTime();
        limitEndTime=orderBean.getData().get(0).getLimitendTime();
        String beginDatetimeStr=DateUtil.getDateNow()+" "+limitBeginTime;
        String endDatetimeStr=DateUtil.getDateNow()+" "+limitEndTime;
        String nowDatetimeStr=DateUtil.getTimeNow();

        // Ordering is switched on only when both comparisons return more than 1. Otherwise the
        // meal adapter blocks ordering and the empty-cart text says that it is not yet time to
        // order.
        if(DateUtil.getTimeCompareSize(beginDatetimeStr,nowDatetimeStr)>1&&DateUtil.getTimeCompareSize(nowDatetimeStr,endDatetimeStr)>1){
            adapterMeal.setCanOrder(true);
            tvNoCar.setText("您还没有下单哦,快去下单吧!");
        }else{
            adapterMeal.setCanOrder(false);
            tvNoCar.setText("未到订餐时间,无法订餐!");
        }


        // typeList is not cleared here; clearData in loadData already emptied it before the
        // request.
        allMealList.clear();
        carMealList.clear();
        mealList.clear();

        // Example with categories A (2 foods) and B (3 foods): allMealList becomes [A title, a1,
        // a2, B title, b1, b2, b3], so B's title row sits at position 3.
        for (int i = 0; i < orderBean.getData().size(); i++) {
            typeList.add(orderBean.getData().get(i));

            MealOrderBean.DataBean.MealBean mealTitle = new MealOrderBean.DataBean.MealBean();
            mealTitle.setFoodKind(orderBean.getData().get(i).getKindName());
            mealTitle.setTitle(true);
            mealTitle.setTag(String.valueOf(i));
            allMealList.add(mealTitle);
            if (orderBean.getData().get(i).getFoodList() == null) {
                orderBean.getData().get(i).setFoodList(new ArrayList<MealOrderBean.DataBean.MealBean>());
            } else {
                for (int j = 0; j < orderBean.getData().get(i).getFoodList().size(); j++) {
                    // A preferential below 1 is a discount factor. For example, foodPrice 20 with
                    // preferential 0.8 gives salePrice 16.0; a value of 1 or more keeps the full
                    // price.
                    if(orderBean.getData().get(i).getFoodList().get(j).getPreferential().doubleValue()<1){
                        //有优惠,计算优惠价格
                        BigDecimal salePrice=orderBean.getData().get(i).getFoodList().get(j).getFoodPrice().multiply(orderBean.getData().get(i).getFoodList().get(j).getPreferential());
                        orderBean.getData().get(i).getFoodList().get(j).setSalePrice(salePrice);
                    }else{
                        //无优惠
                        orderBean.getData().get(i).getFoodList().get(j).setSalePrice(orderBean.getData().get(i).getFoodList().get(j).getFoodPrice());
                    }
                    if (orderBean.getData().get(i).getFoodList().get(j).getSysAttaInfoList() != null && orderBean.getData().get(i).getFoodList().get(j).getSysAttaInfoList().size() > 0) {
                        // Only the first attachment is used as the thumbnail. The regex "\\\\"
                        // matches a single backslash, so Windows-style separators become forward
                        // slashes.
                        String thumbUrl=orderBean.getData().get(i).getFoodList().get(j).getSysAttaInfoList().get(0).getPath().replaceAll("\\\\","/");
                        orderBean.getData().get(i).getFoodList().get(j).setThumbPath(thumbUrl);
                    }
                    // Food rows get their category index as tag, like the title row, so the header
                    // decoration can group them.
                    orderBean.getData().get(i).getFoodList().get(j).setTag(String.valueOf(i));
                    orderBean.getData().get(i).getFoodList().get(j).setTitle(false);

                }
            }
            // A null food list was replaced with an empty one above, so mealList keeps one entry
            // per category and stays aligned with typeList.
            mealList.add(orderBean.getData().get(i).getFoodList());
            allMealList.addAll(orderBean.getData().get(i).getFoodList());
        }

        adapterType.notifyDataSetChanged();
        adapterMeal.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_date, R.id.tv_submit, R.id.tv_total_money, R.id.rl_car_info_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date://选择日期
                showDateSelector(dateSelectedPos,dateList);
                break;
            case R.id.tv_submit://提交订单
                confirm();
                break;
            case R.id.tv_total_money:
                // Tapping the total toggles the cart panel; tapping the area outside it only
                // closes it.
                if(rlCarInfo.getVisibility()==View.VISIBLE){
                    rlCarInfo.setVisibility(View.GONE);
                }else{
                    rlCarInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_car_info_other:
                rlCarInfo.setVisibility(View.GONE);
                break;
        }
    }

    private void confirm() {
        new AlertView("提示", "确认提交?", "取消", null, new String[]{"确认"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Position 0 is the only extra button, "确认"; the cancel button does nothing.
                if (position == 0) {
                    submit();
                }
            }
        }).setCancelable(false).show();
    }

    private void submit() {
        // The empty-cart check runs after the user confirms, so an empty cart still shows the
        // dialog first.
        if(carMealList.size()==0){
            showToast("您还没有下单，请先下单!");
            return;
        }
        Intent intent = new Intent(this, MealOrderResultActivity.class);
        Bundle bundle = new Bundle();
        // The total travels as its decimal string, and the cart as a Serializable ArrayList of the
        // shared items.
        bundle.putString("total_money", totalMoney.toString());
        bundle.putSerializable("order_info", carMealList);
        bundle.putString("order_date", checkDate);

        bundle.putString("start_time", limitBeginTime);//餐品限制开始时间
        bundle.putString("end_time", limitEndTime);//餐品限制结束时间

        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void addCar(MealOrderBean.DataBean.MealBean item) {
        // Checked before the item is added: the first item in the cart swaps the empty text for
        // the submit bar.
        if(carMealList.size() == 0) {
            tvNoCar.setVisibility(View.GONE);
            llSubmit.setVisibility(View.VISIBLE);
        }

        // Cart membership is decided by id, not by object identity.
        boolean flag=true;
        for(MealOrderBean.DataBean.MealBean car:carMealList){
            if(TextUtils.equals(car.getId(),item.getId())){
                flag=false;
                break;
            }
        }
        // Copies this item's num to every row in allMealList with the same id and redraws each of
        // them.
        List<Integer> indexs=syncMealNum(item,allMealList);
        for(int u=0;u<indexs.size();u++)
            adapterMeal.notifyItemChanged(indexs.get(u));

        // A new id is appended and animated as an insert; an existing id only has its row redrawn.
        if(flag){
            //不在购物车中,加入购物车
            carMealList.add(item);
            adapterCar.notifyItemInserted(carMealList.size()-1);
        }else{
            //已在购物车中,更新数量
            int i=getItemIndex(item,carMealList);
            adapterCar.notifyItemChanged(i);
        }
        //计算并显示金额
        totalMoney=totalMoney.add(item.getSalePrice());
        tvTotalMoney.setText("￥"+totalMoney.toString());
    }

    private void minusCar(MealOrderBean.DataBean.MealBean item) {
        //计算并显示金额
        totalMoney=totalMoney.subtract(item.getSalePrice());
        tvTotalMoney.setText("￥"+totalMoney.toString());

        List<Integer> indexs=syncMealNum(item,allMealList);
        for(int u=0;u<indexs.size();u++)
            adapterMeal.notifyItemChanged(indexs.get(u));


        // The index is looked up before removal, so notifyItemRemoved receives the position the
        // row had.
        int index=getItemIndex(item,carMealList);
        // A num of zero or less removes the row; otherwise the row is redrawn with its new
        // quantity.
        if(item.getNum()<=0){
            //移除购物车
            carMealList.remove(index);
            adapterCar.notifyItemRemoved(index);
        }else{
            //将数量更新
            adapterCar.notifyItemChanged(index);
        }

        // When the last item is removed, the screen goes back to the empty-cart state and closes
        // the cart panel.
        if(carMealList.size() == 0) {
            tvNoCar.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.GONE);
            rlCarInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns every matching position, so that each row with the same id can be redrawn. Null
     * inputs give an empty list.
     */
    private List<Integer> syncMealNum(MealOrderBean.DataBean.MealBean item,List<MealOrderBean.DataBean.MealBean> list){
        List<Integer> result=new ArrayList<>();
        if(item==null||list==null) return result;
        for(int u=0;u<list.size();u++){
            if(TextUtils.equals(item.getId(),list.get(u).getId())){
                list.get(u).setNum(item.getNum());
                result.add(u);
            }
        }
        return result;
    }

    /**
     * Returns the first position whose id matches, or -1 when there is no match or either argument
     * is null.
     */
    private int getItemIndex(MealOrderBean.DataBean.MealBean item,List<MealOrderBean.DataBean.MealBean> list){
        if(item==null||list==null) return -1;
        for(int u=0;u<list.size();u++){
            if(TextUtils.equals(item.getId(),list.get(u).getId())){
                return u;
            }
        }
        return -1;
    }

    private void setChecked(int position, boolean isCheck) {
        Log.d("p-------->", String.valueOf(position));
        // isCheck is true for category clicks, which drive the meal list. It is false for
        // decoration reports, which drive only the highlight.
        if(isCheck){
            adapterType.setCheckedPosition(position);
            int nums = 0;
            // The title row's position is the earlier categories' food count plus one title row
            // for each earlier category. For position 1 with A holding 2 foods: nums 2, mIndex 3.
            for (int i = 0; i < position; i++) {
                nums += mealList.get(i).size();
            }
            mIndex=nums+position;
            // Stopping any fling first keeps the old scroll from overriding the jump.
            rcvMeal.stopScroll();
            smoothMoveToPosition(mIndex);
            ItemHeaderDecoration.setCurrentTag(String.valueOf(targetPosition));
        }else{
            // The first decoration report after a click is swallowed, and typeMove is reset, so
            // the clicked category stays highlighted.
            if (typeMove) {
                typeMove = false;
            } else {
                adapterType.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        moveToCenter(position);
    }

    /**
     * 将左侧list移动到中间
     *
     * @param position
     */
    private void moveToCenter(int position) {
        //将点击的position转换为当前屏幕上可见的item的位置以便于计算距离顶部的高度，从而进行移动居中
        View childAt = rcvType.getChildAt(position - managerType.findFirstVisibleItemPosition());
        // A category row that is off screen has no child view, and then no centering happens.
        if (childAt != null) {
            // Scrolling by the row's top minus half the list height puts the row near the middle.
            // For example, top 600 and height 1000 give 100.
            int y = (childAt.getTop() - rcvType.getHeight() / 2);
            rcvType.smoothScrollBy(0, y);
        }
    }

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(int position) {
        // 第一个可见位置
        int firstItem = managerMeal.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem =managerMeal.findLastVisibleItemPosition();
        Log.d("first--->", String.valueOf(firstItem));
        Log.d("last--->", String.valueOf(lastItem));
        // Three cases: above the visible range, a direct jump; inside it, an exact offset; below
        // it, a jump followed by alignment in the scroll listener.
        if (position <= firstItem) {
            // 如果跳转位置在firstItem 之前(滑出屏幕的情况)，就用scrollToPosition直接跳转
            rcvMeal.scrollToPosition(position);
        }else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），
            // 用scrollBy滑动到指定位置
            Log.d("pos---->", String.valueOf(position)+"VS"+firstItem);
            // Child views are indexed from the first visible item, so position − firstItem gives
            // the on-screen view. Scrolling by its top brings it to the top.
            int top = rcvMeal.getChildAt(position - firstItem).getTop();
            Log.d("top---->", String.valueOf(top));
            rcvMeal.scrollBy(0, top);
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
            // 再由滚动监听将该项移动到顶部
            rcvMeal.scrollToPosition(position);
            // scrollToPosition only makes the row visible, at the bottom edge; the flag asks the
            // scroll listener to finish by lifting the row to the top.
            mealMove = true;
        }
    }

    /**
     * Completes a pending jump started by smoothMoveToPosition. Both callbacks clear mealMove, so
     * whichever fires first does the alignment, and only once.
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mealMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mealMove = false;
                int n = mIndex - managerMeal.findFirstVisibleItemPosition();
                Log.d("n---->", String.valueOf(n));
                // If the target row is not among the attached children, the alignment is skipped.
                if (0 <= n && n < rcvMeal.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = rcvMeal.getChildAt(n).getTop();
                    Log.d("top--->", String.valueOf(top));
                    //最后的移动
                    rcvMeal.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrollToPosition reports an onScrolled pass, so the alignment usually happens here
            // at once with a non-animated scrollBy.
            if (mealMove) {
                mealMove = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - managerMeal.findFirstVisibleItemPosition();
                if (0 <= n && n < rcvMeal.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = rcvMeal.getChildAt(n).getTop();
                    //最后的移动
                    rcvMeal.scrollBy(0, top);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window. The model is
        // released and set to null after super.onDestroy.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(mealOrderModel!=null){
            mealOrderModel.release();
            mealOrderModel=null;
        }
    }
}
