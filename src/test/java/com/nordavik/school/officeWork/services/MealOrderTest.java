/*
 * Walks the canteen ordering flow from the menu screen. Dishes are added to a cart on the ordering
 * screen, submitted after a confirm dialog, and the result screen shows the outcome; the order
 * list then shows the order and cancels it. Checks read on-screen text and the stored
 * "dinnerOrder" rows for user "u1", with the last row taken as the newest. Orders are placed for
 * TOMORROW, which is computed once when the class loads.
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.answer;
import static com.nordavik.school.officeWork.services.Screens.follow;
import static com.nordavik.school.officeWork.services.Screens.row;
import static com.nordavik.school.officeWork.services.Screens.rows;
import static com.nordavik.school.officeWork.services.Screens.tap;
import static com.nordavik.school.officeWork.services.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.nordavik.school.officeWork.ui.MealOrderActivity;
import com.nordavik.school.officeWork.ui.MealOrderMenuActivity;
import com.nordavik.school.officeWork.ui.MealOrderResultActivity;
import com.nordavik.school.officeWork.ui.MealOrderingActivity;
import com.nordavik.school.testing.TestSession;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Canteen ordering (work menu 29): order dishes, see the order, cancel it. */
@RunWith(RobolectricTestRunner.class)
public class MealOrderTest {
    /**
     * Adds 86400000 ms (one day) to the current time and formats it as yyyy-MM-dd in the default
     * time zone. The ordering screen's date label must begin with this value.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
    private MealOrderMenuActivity menu;

    @Before
    public void open() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        menu = Screens.open(MealOrderMenuActivity.class, new Intent());
    }

    @Test
    public void twoDishesOrderedListedAndCancelled() throws Exception {
        tap(menu, R.id.ll_ordering);
        MealOrderingActivity ordering = follow(menu, MealOrderingActivity.class);
        // Only the first ten characters, the date itself, are compared; anything after them in the
        // label is ignored.
        assertEquals(TOMORROW, text(ordering, R.id.tv_date).substring(0, 10));
        RecyclerView dishes = ordering.findViewById(R.id.rcv_meal);
        // Orders one of each dish, then adds a second 番茄炒蛋套餐. With that dish at 8 (see the other
        // cart test), 28.000 means 红烧肉套餐 costs 12: 12 + 2 × 8.
        tap(row(dishes, "红烧肉套餐").findViewById(R.id.tv_order));
        tap(row(dishes, "番茄炒蛋套餐").findViewById(R.id.tv_order));
        tap(row(dishes, "番茄炒蛋套餐").findViewById(R.id.tv_add));
        assertEquals("￥28.000", text(ordering, R.id.tv_total_money));
        tap(ordering, R.id.tv_submit);
        // Presses the button with this text on the dialog raised by submit. The result screen is
        // only followed after that.
        answer("确认");
        MealOrderResultActivity result = follow(ordering, MealOrderResultActivity.class);
        assertEquals("订单提交成功", text(result, R.id.tv_state));

        List<Map<String, Object>> orders = rows("dinnerOrder", "userId", "u1");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(TOMORROW, order.get("orderDate"));
        assertEquals("28.000", order.get("orderPrice"));
        // Two foods, not three, because the second portion of 番茄炒蛋套餐 is counted on the same line.
        assertEquals(2, ((List<?>) order.get("foods")).size());

        tap(menu, R.id.ll_order);
        MealOrderActivity mine = follow(menu, MealOrderActivity.class);
        // The order is found in the list by its total label, which is built from the stored price.
        View row = row(mine.findViewById(R.id.xrcv_list), "总金额：28.000元");
        assertEquals("已预约", text(row, R.id.tv_state));
        tap(row.findViewById(R.id.tv_cancel));
        answer("确认");
        // Cancelling sets the stored order's state to "3". The row is then looked up again to read
        // its new label.
        assertEquals("3", order.get("orderState"));
        assertEquals("已取消", text(row(mine.findViewById(R.id.xrcv_list), "总金额：28.000元"), R.id.tv_state));
    }

    @Test
    public void minusTappedTwiceTakesTheDishOutOfTheCartOnce() {
        tap(menu, R.id.ll_ordering);
        MealOrderingActivity ordering = follow(menu, MealOrderingActivity.class);
        RecyclerView dishes = ordering.findViewById(R.id.rcv_meal);
        tap(row(dishes, "红烧肉套餐").findViewById(R.id.tv_order));
        tap(row(dishes, "番茄炒蛋套餐").findViewById(R.id.tv_order));
        // Tapping the total opens the cart list, rcv_car.
        tap(ordering, R.id.tv_total_money);
        RecyclerView cart = ordering.findViewById(R.id.rcv_car);
        View minus = row(cart, "红烧肉套餐").findViewById(R.id.tv_minus);
        // The same minus view is clicked twice. The first click takes 红烧肉套餐 out; the second must
        // not remove anything more, so one line stays and the total falls to 8.000.
        minus.performClick();
        tap(minus);
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("￥8.000", text(ordering, R.id.tv_total_money));
    }

    @Test
    public void staleMenuCannotOrderMoreThanIsLeft() {
        // A cart line built by hand: 3 portions at 8.0, which matches the 24.0 total passed below.
        MealOrderBean.DataBean.MealBean dish = new Gson().fromJson("{id:'df2',foodName:'番茄炒蛋套餐',salePrice:8.0,num:3}",
                MealOrderBean.DataBean.MealBean.class);
        ArrayList<MealOrderBean.DataBean.MealBean> cart = new ArrayList<>();
        cart.add(dish);
        // Opens the result screen directly with the extras the ordering screen would send and an
        // all-day ordering window. The server's refusal for lack of portions must appear in the
        // state text.
        MealOrderResultActivity result = Screens.open(MealOrderResultActivity.class, new Intent().putExtra("total_money", "24.0")
                .putExtra("order_info", cart).putExtra("order_date", TOMORROW).putExtra("start_time", "00:00").putExtra("end_time", "23:59"));
        assertEquals("番茄炒蛋套餐余量不足", text(result, R.id.tv_state));
    }

    @Test
    public void emptyCartIsNotSubmitted() {
        tap(menu, R.id.ll_ordering);
        MealOrderingActivity ordering = follow(menu, MealOrderingActivity.class);
        // Submitting an empty cart still raises the confirm dialog. The refusal toast only comes
        // after confirming.
        tap(ordering, R.id.tv_submit);
        answer("确认");
        assertEquals("您还没有下单，请先下单!", ShadowToast.getTextOfLatestToast());
    }
}
