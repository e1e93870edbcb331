/*
 * Opens the salary month list with type_salary "1" for wage slips or "2" for class-fee slips, then
 * follows a month into its detail screen. Wage months open SalaryDetailNewActivity with one row
 * per item. Class-fee months open SalaryDetailActivity with a title, an item list and a total. A
 * month without a slip is checked by opening the wage detail screen directly with year and month
 * extras.
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.follow;
import static com.nordavik.school.officeWork.services.Screens.row;
import static com.nordavik.school.officeWork.services.Screens.tap;
import static com.nordavik.school.officeWork.services.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.ui.SalaryActivity;
import com.nordavik.school.officeWork.ui.SalaryDetailActivity;
import com.nordavik.school.officeWork.ui.SalaryDetailNewActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Salary (work menu 3, type_salary 1) and class-fee slips (work menu 4, type_salary 2). */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {
    @Before
    public void login() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    @Test
    public void wageSlipsOfTheUserAreListedAndOneOpensWithItsAmounts() {
        SalaryActivity months = Screens.open(SalaryActivity.class, new Intent().putExtra("type_salary", "1"));
        // The year selector must open on the year the seeded slips belong to.
        assertEquals("2026年", text(months, R.id.tv_changeyear));
        RecyclerView list = months.findViewById(R.id.xrcv_month);
        // Only two wage months exist for this user, so the list holds two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(list, "11月工资").findViewById(R.id.ll_salarylist));
        SalaryDetailNewActivity slip = follow(months, SalaryDetailNewActivity.class);
        RecyclerView items = slip.findViewById(R.id.rcv_list);
        assertEquals(4, items.getAdapter().getItemCount());
        assertNotNull(row(items, "绩效工资"));
        // Amounts are shown with two decimals followed by a space, and the expected text includes
        // that space.
        assertEquals("6376.00 ", text(row(items, "实发工资"), R.id.tv_num));
    }

    @Test
    public void classFeeMonthOpensTheFixedSlip() {
        SalaryActivity months = Screens.open(SalaryActivity.class, new Intent().putExtra("type_salary", "2"));
        tap(row(months.findViewById(R.id.xrcv_month), "9月课时费").findViewById(R.id.ll_salarylist));
        SalaryDetailActivity slip = follow(months, SalaryDetailActivity.class);
        // The title joins year, month and the label for the class-fee amount.
        assertEquals("2026年9月实发课时费金额(元)", text(slip, R.id.tv_tittle));
        assertEquals(2, ((RecyclerView) slip.findViewById(R.id.rcv_salary)).getAdapter().getItemCount());
        // The total uses the same two-decimal format with a trailing space as the wage items.
        assertEquals("880.00 ", text(slip, R.id.tv_allsalary));
    }

    @Test
    public void monthWithoutASlipSaysSo() {
        // Month "7" has no wage slip. The screen reports this with a toast as soon as it opens.
        Screens.open(SalaryDetailNewActivity.class, new Intent().putExtra("type_salary", "1")
                .putExtra("year", "2026").putExtra("month", "7"));
        assertEquals("暂无该月明细", ShadowToast.getTextOfLatestToast());
    }
}
