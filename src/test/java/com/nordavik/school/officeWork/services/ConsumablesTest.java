/*
 * Drives the consumable request form and the receipt-signing screens through Robolectric as a
 * logged-in user, then checks toasts, whether screens finish, and the rows the back end holds.
 * Each test starts from a fresh form opened in the setup. pick() opens the item picker for a
 * result, delivers the picker's reply back to the form by hand and idles the main looper, so the
 * selected list has rows before amounts are typed. Stored requests are read as the "consumeApply"
 * rows for applicant "u1", with the last row taken as the newest. Where earlier rows may exist, a
 * count is taken first.
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.follow;
import static com.nordavik.school.officeWork.services.Screens.open;
import static com.nordavik.school.officeWork.services.Screens.row;
import static com.nordavik.school.officeWork.services.Screens.rows;
import static com.nordavik.school.officeWork.services.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import com.nordavik.school.R;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.officeWork.ui.ConsumableActivity;
import com.nordavik.school.officeWork.ui.ConsumableDetailActivity;
import com.nordavik.school.officeWork.ui.ConsumableReceiveActivity;
import com.nordavik.school.officeWork.ui.ReceiveConsumableActivity;
import com.nordavik.school.officeWork.ui.SignActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.State;

/** Request consumables (work menu 9) and sign for them (work menu 10). */
@RunWith(RobolectricTestRunner.class)
public class ConsumablesTest {
    /**
     * The request form under test. It is replaced before each test, so no test sees another test's
     * selections.
     */
    private ConsumableActivity form;

    @Before
    public void open() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        form = Screens.open(ConsumableActivity.class, new Intent());
    }

    /** Picks these catalogue items in the picker and types their amounts on the form. */
    private void pick(String[] names, String[] amounts) {
        // The picker is started for a result, so it is built from the recorded intent instead of
        // being followed like an ordinary launch.
        tap(form, R.id.ll_consumableadd);
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        ConsumableReceiveActivity picker = Screens.open(ConsumableReceiveActivity.class, started);
        RecyclerView list = picker.findViewById(R.id.xrcv_consumablereceivelist);
        // Items are selected in the order given. The amounts array is later matched to these names
        // by index.
        for (String name : names) {
            tap(row(list, name).findViewById(R.id.ll_item));
        }
        tap(picker, R.id.tv_confirm);
        // Hands the picker's result intent to the form under request code 1006. Idling the main
        // looper afterwards lets the selected list bind its rows before they are looked up below.
        shadowOf(form).receiveResult(started, 1006, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView selected = form.findViewById(R.id.rcv_selectedList);
        // Names and amounts are paired by position, so both arrays must have the same length; a
        // shorter amounts array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            ((EditText) row(selected, names[i]).findViewById(R.id.et_num)).setText(amounts[i]);
        }
    }

    @Test
    public void requestOfTwoItemsIsHeld() throws Exception {
        // Counted before anything is picked, so the size check after submitting proves exactly one
        // new request was stored.
        int before = rows("consumeApply", "applicant", "u1").size();
        pick(new String[]{"A4打印纸", "白板笔", "黑色中性笔"}, new String[]{"2", "1", "10"});
        RecyclerView selected = form.findViewById(R.id.rcv_selectedList);
        // Swiping away the middle item leaves two of the three picked. The stored request must
        // leave it out too.
        Swipe.delete(selected, row(selected, "白板笔"));
        assertEquals(2, selected.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_detail)).setText("期中考试印卷");
        tap(form, R.id.tv_over);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> applies = rows("consumeApply", "applicant", "u1");
        assertEquals(before + 1, applies.size());
        Map<String, Object> apply = applies.get(applies.size() - 1);
        List<Map<String, Object>> items = (List<Map<String, Object>>) apply.get("items");
        // Only the two remaining items are compared, as "name:amount" strings in pick order. For
        // example, "A4打印纸:2" comes from the first item and its typed amount.
        assertEquals(Arrays.asList("A4打印纸:2", "黑色中性笔:10"),
                Arrays.asList(items.get(0).get("name") + ":" + items.get(0).get("amount"), items.get(1).get("name") + ":" + items.get(1).get("amount")));
        // A newly submitted request carries signStatus "1". The signing test expects it to become
        // "2" once a signature is confirmed.
        assertEquals("1", apply.get("signStatus"));
    }

    @Test
    public void receiptIsSignedWithADrawnSignature() throws Exception {
        // Creates a request through the model directly instead of through the form, so the receipt
        // list has an entry to sign: item cs2 with amount 3 and the given detail.
        TestSession.call(l -> new ConsumableModel().SaveOrUpdConsumeApply(l, "[{\"id\":\"cs2\",\"amount\":\"3\"}]", "", "期中考试印卷", 1));
        List<Map<String, Object>> applies = rows("consumeApply", "applicant", "u1");
        Map<String, Object> apply = applies.get(applies.size() - 1);
        ReceiveConsumableActivity receipts = Screens.open(ReceiveConsumableActivity.class, new Intent());
        RecyclerView toSign = receipts.findViewById(R.id.xrcv_list);
        // Opening a receipt means tapping the row's inner layout. follow() then takes up the
        // detail screen that the tap started.
        tap(row(toSign, "王丽的易耗品领用").findViewById(R.id.ll_consumable));
        ConsumableDetailActivity detail = follow(receipts, ConsumableDetailActivity.class);
        assertEquals("期中考试印卷", Screens.text(detail, R.id.tv_detail));
        tap(detail, R.id.tv_sign);
        SignActivity sign = follow(detail, SignActivity.class);
        // Draws one stroke so the pad holds a signature. Without it, confirm is refused, as
        // unsignedPadIsNotUploaded shows.
        draw(sign.findViewById(R.id.lpv_sign));
        tap(sign, R.id.tv_confirm);

        assertEquals("签字成功", ShadowToast.getTextOfLatestToast());
        // Signing moves the request to status "2" and stores a file id on it. That id is the key
        // into the uploads map.
        assertEquals("2", apply.get("signStatus"));
        State.Upload image = Screens.state().uploads.get(String.valueOf(apply.get("signFileId")));
        // The uploaded signature must start with the four PNG signature bytes, so an image is
        // checked, not just any upload.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image.bytes, 4));
        // The signing screen returns the saved image path under "path", and that path must end in
        // .png.
        assertTrue(shadowOf(sign).getResultIntent().getStringExtra("path").endsWith(".png"));
    }

    @Test
    public void searchTappedWhileTheLastSearchLoadsIsRunAfterIt() throws Exception {
        tap(form, R.id.ll_consumableadd);
        ConsumableReceiveActivity picker = Screens.open(ConsumableReceiveActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        EditText key = picker.findViewById(R.id.et_search);
        synchronized (Screens.state()) { // the stand-in holds its reply: the first search is on its way
            key.setText("白板");
            picker.findViewById(R.id.tv_search).performClick();
            // Waits until the first search is in flight and being held, so the second tap arrives
            // while the first is still loading.
            TestSession.awaitHeldReply();
            key.setText("中性笔");
            picker.findViewById(R.id.tv_search).performClick();
        }
        // Once the lock is released, both replies can arrive. The list must then show the second
        // query's result: three rows, one of them 黑色中性笔.
        TestSession.waitForHttp();
        RecyclerView list = picker.findViewById(R.id.xrcv_consumablereceivelist);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, "黑色中性笔");
    }

    @Test
    public void clearedSearchLoadsTheNextPageAfterAShortResult() throws Exception {
        // Sixteen extra pending requests for school s1 give the receipt list enough rows to need a
        // further page.
        for (int i = 0; i < 16; i++) {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("schoolId", "s1");
            apply.put("applicantName", "李明");
            apply.put("applyTime", "2024-03-01 10:00");
            apply.put("signStatus", "1");
            Screens.state().insert("consumeApply", apply);
        }
        ReceiveConsumableActivity receipts = Screens.open(ReceiveConsumableActivity.class, new Intent());
        EditText key = receipts.findViewById(R.id.et_search);
        // A search is started and then the key is cleared before its reply is awaited, so the
        // later page load must run with the empty key.
        key.setText("王丽");
        tap(receipts, R.id.tv_search);
        key.setText("");
        TestSession.waitForHttp();
        XRecyclerView list = receipts.findViewById(R.id.xrcv_list);
        // Scrolling to the end asks the XRecyclerView for the next page. The following wait lets
        // that request finish.
        Swipe.scrollToEnd(list);
        TestSession.waitForHttp();
        // Passes only if more rows than the sixteen inserted plus two were loaded, which needs a
        // page after the first.
        assertTrue(list.getAdapter().getItemCount() > 15 + 2);
    }

    private static void draw(View pad) {
        // One gesture built on a shared down time: DOWN at (20,20), MOVE to (120,80) 50 ms later,
        // and UP at (200,90) after 100 ms.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 90, 0));
    }

    @Test
    public void unsignedPadIsNotUploaded() {
        // Opens the signing screen directly with status "1" and no drawing. Confirm must then stop
        // at the empty-signature toast.
        SignActivity sign = Screens.open(SignActivity.class, new Intent().putExtra("signStatus", "1")
                .putExtra("attaObjectId", "").putExtra("id", "none"));
        tap(sign, R.id.tv_confirm);
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDetailIsRefusedOnTheForm() {
        // One item with an amount but no detail text. The form refuses before anything is sent.
        pick(new String[]{"A4打印纸"}, new String[]{"1"});
        tap(form, R.id.tv_over);
        assertEquals("领用详情不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThanTheStockIsRefusedByTheServer() throws Exception {
        // An amount of 9 for 白板笔 passes the form's own checks. The server then answers with a
        // stock error, which is shown as a toast while the form stays open.
        pick(new String[]{"白板笔"}, new String[]{"9"});
        ((EditText) form.findViewById(R.id.et_detail)).setText("教研室");
        tap(form, R.id.tv_over);
        assertEquals("白板笔库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }
}
