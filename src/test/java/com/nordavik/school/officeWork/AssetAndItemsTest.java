/*
 * Drives the asset repair and item request forms under Robolectric and then checks what the test
 * server stored. Each test opens a form with open, fills it with type, click and the FormDriver
 * pickers, and taps submit. It then reads back the newest application of that process for
 * applicant u1 through submitted. A submit reply arrives asynchronously, so
 * TestSession.waitForHttp must run before server state is read. The refusal test instead counts
 * applications before and after, to show nothing was stored.
 */
package com.nordavik.school.officeWork;

import static com.nordavik.school.officeWork.FormDriver.applications;
import static com.nordavik.school.officeWork.FormDriver.click;
import static com.nordavik.school.officeWork.FormDriver.closeGallery;
import static com.nordavik.school.officeWork.FormDriver.pickListItem;
import static com.nordavik.school.officeWork.FormDriver.pickPhotos;
import static com.nordavik.school.testing.Pickers.pickPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.officeWork.ui.ArticleApplyInputActivity;
import com.nordavik.school.officeWork.ui.AssetsServicingInputActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Asset repair (work menu code 11) and items (code 20). */
@RunWith(RobolectricTestRunner.class)
public class AssetAndItemsTest {

    /**
     * Runs before every test because each form needs a logged-in session, and the lookups below
     * expect that session's applications to be filed under applicant u1.
     */
    @Before
    public void login() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    private static <T extends Activity> T open(Class<T> form) {
        // setup() takes the activity through create, start and resume, so any request the form
        // sends on opening is already out; waitForHttp lets its reply land before the test touches
        // the views.
        T activity = Robolectric.buildActivity(form, new Intent(BaseApplication.getInstance(), form)).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static Map<String, Object> submitted(String processName) throws Exception {
        // The last match is taken as the application just sent, because earlier tests may already
        // have stored applications of the same process for u1.
        List<Map<String, Object>> apps = applications(processName, "u1");
        return apps.get(apps.size() - 1);
    }

    /** Opens the repair form and fills its phone, first asset type, asset, place and fault. */
    private static AssetsServicingInputActivity repair(String asset, String place, String fault) throws Exception {
        AssetsServicingInputActivity form = open(AssetsServicingInputActivity.class);
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_phone, "13800000001");
        click(form, R.id.tv_asset_type);
        // Position 1 in the asset type list is what repairGoesToThePickedHandler later expects to
        // see stored as assetType "1".
        pickListItem(1);
        type(root, R.id.et_goodsname, asset);
        type(root, R.id.et_goodsaddress, place);
        type(root, R.id.et_errordescription, fault);
        return form;
    }

    @Test
    public void repairGoesToThePickedHandler() throws Exception {
        AssetsServicingInputActivity form = repair("投影仪", "初一(1)班", "开机无画面");
        click(form, R.id.tv_approve_people);
        pickPerson(form, "u3");
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();
        // Checks that the form closed after the submit round trip before the stored fields are
        // inspected.
        assertTrue(form.isFinishing());
        Map<String, Object> app = submitted("报修申请");
        Map<?, ?> fields = (Map<?, ?>) app.get("fields");
        assertEquals("1", fields.get("assetType"));
        assertEquals("投影仪", fields.get("assetName"));
        // orgId is never typed on the form, so this checks a value the submission carried from the
        // logged-in session rather than from user input.
        assertEquals("d2", fields.get("orgId"));
        assertEquals("u3", app.get("handler"));
        assertEquals("总务处审批", app.get("step"));
    }

    @Test
    public void repairPhotoStaysWhenTheGalleryIsClosedUnused() throws Exception {
        AssetsServicingInputActivity form = repair("空调", "会议室", "不制冷");
        pickPhotos(form, "aircon.png");
        // Reopening the gallery and cancelling it comes after a real pick, so the attachment check
        // below shows the cancel did not drop the photo already chosen.
        closeGallery(form);
        click(form, R.id.tv_approve_people);
        pickPerson(form, "u3");
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();
        Object objectId = ((Map<?, ?>) submitted("报修申请").get("fields")).get("objectId");
        // Attachments are linked by the application's objectId field, so this filter finds only
        // the files sent with this repair, and exactly one is expected.
        List<Map<String, Object>> files = TestSession.server().state().select("attachment", a -> a.get("objectId").equals(objectId));
        assertEquals(1, files.size());
        assertEquals("aircon.png", files.get(0).get("fileName"));
    }

    /** Types name, quantity and unit into item row pos, adding the row first if it is not shown. */
    private static void row(Activity form, int pos, String name, String num, String unit) {
        RecyclerView rows = form.findViewById(R.id.rcv_article_list);
        // A row is added only when pos is past the adapter's count, and only one is added per
        // call, so callers must fill rows 0, 1, 2 in order; skipping a position would leave no
        // view holder to type into.
        if (rows.getAdapter().getItemCount() <= pos) {
            click(form, R.id.ll_add);
        }
        // Idling the main looper lets the RecyclerView lay out the newly added row; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(pos).itemView;
        type(row, R.id.et_name, name);
        type(row, R.id.et_num, num);
        type(row, R.id.et_units, unit);
    }

    @Test
    public void itemsGoOnTheChosenStep() throws Exception {
        ArticleApplyInputActivity form = open(ArticleApplyInputActivity.class);
        type(form.getWindow().getDecorView(), R.id.et_apply_name, "期中考试用品");
        type(form.getWindow().getDecorView(), R.id.et_use, "考场布置");
        row(form, 0, "签字笔", "20", "支");
        row(form, 1, "草稿纸", "5", "本");
        row(form, 2, "档案袋", "10", "个");
        RecyclerView rows = form.findViewById(R.id.rcv_article_list);
        // Removing row 1 drops the middle entry, so the two rows left are the first and third
        // typed; entry 1 of the sent JSON is then the third item, quantity 10.
        Swipe.delete(rows, rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(2, rows.getAdapter().getItemCount());
        RadioGroup links = form.findViewById(R.id.rg_next_link);
        // The form offers two next steps, and checking the second is what routes the application
        // to the step asserted after submit.
        assertEquals(2, links.getChildCount());
        ((RadioButton) links.getChildAt(1)).setChecked(true);
        click(form, R.id.tv_approve_people);
        pickPerson(form, "u3");
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> app = submitted("物品领用");
        assertEquals("总务处审批", app.get("step"));
        JSONArray items = new JSONArray((String) ((Map<?, ?>) app.get("fields")).get("detailJson"));
        assertEquals(2, items.length());
        assertEquals("档案袋", items.getJSONObject(1).getString("assetsName"));
        assertEquals("10", items.getJSONObject(1).getString("assetsNum"));
    }

    @Test
    public void itemWithoutUnitIsNotSent() throws Exception {
        // Counting before the form opens lets the last assertion show that this submit stored
        // nothing, however many applications earlier tests left behind.
        int before = applications("物品领用", "u1").size();
        ArticleApplyInputActivity form = open(ArticleApplyInputActivity.class);
        type(form.getWindow().getDecorView(), R.id.et_apply_name, "办公用品");
        type(form.getWindow().getDecorView(), R.id.et_use, "日常办公");
        row(form, 0, "订书机", "1", "");
        // No handler is picked and no waitForHttp follows, because the empty unit is expected to
        // stop the submit before anything is sent.
        click(form, R.id.tv_submit);
        assertEquals("物品名称数量单位不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applications("物品领用", "u1").size());
    }
}
