/*
 * Steps through five registration fragments in one container, keeping a single one visible, and
 * submits the collected values at the end. Each fragment calls back through RegistListener:
 * onNextPage merges that page's values into serializableMap and moves forward, or on the last page
 * calls submit, which posts every entry as a string through RegistModel; onPrePage moves back. A
 * successful reply, or confirming the discard dialog shown by the back key or the title's back
 * button, clears the task and opens LoginActivity. Fragments are tagged by index so they can be
 * found again after the activity is recreated.
 */
package com.nordavik.school.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.model.RegistModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.login.bean.SerializableMap;
import com.nordavik.school.login.listener.RegistListener;
import com.nordavik.school.login.ui.fragment.FifthRegistFragment;
import com.nordavik.school.login.ui.fragment.FirstRegistFragment;
import com.nordavik.school.login.ui.fragment.FourthRegistFragment;
import com.nordavik.school.login.ui.fragment.SecondRegistFragment;
import com.nordavik.school.login.ui.fragment.ThirdRegistFragment;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 学生注册: hosts the five registration pages (FirstRegistFragment .. FifthRegistFragment) through
 * RegistListener. Each page's values join the map EnterRegistActivity started it with (school
 * address, phase, login name, password); the last page registers the student.
 */
public class StudentRegistActivity extends TitleActivity implements RegistListener, OnItemClickListener, OnDismissListener {
    /**
     * Request code passed with the submit call.
     */
    private static final int HTTP_TYPE_SUBMIT = 1;

    /**
     * The order here is the page order, and each index from 0 to 4 serves as both the position and
     * the tag suffix. Fresh instances are made each time the activity is created and replaced by
     * restored ones when there are any.
     */
    private final Fragment[] pages = {FirstRegistFragment.newInstance(), SecondRegistFragment.newInstance(),
            ThirdRegistFragment.newInstance(), FourthRegistFragment.newInstance(), FifthRegistFragment.newInstance()};
    /**
     * -1 means no page is shown yet; showPage keeps it equal to the index of the visible page.
     */
    private int current = -1;
    private SerializableMap serializableMap;
    private RegistModel registModel;
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_regist);
        // Requires the starting intent to carry a SerializableMap under "map"; getExtras() is used
        // without a null check, so a start without extras fails here.
        serializableMap = (SerializableMap) getIntent().getExtras().getSerializable("map");
        setTitle("信息登记");
        setStatusBar(true);
        registModel = new RegistModel();
        // Dialog asking whether to give up registration; this activity handles both its item
        // clicks and its dismissal.
        mAlertView = new AlertView("提示", "是否放弃注册？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
        // After recreation the fragment manager already holds the old fragments; taking them back
        // by tag, with the visible one as current, avoids adding a second copy of each page on top
        // of them.
        if (savedInstanceState != null) {
            for (int i = 0; i < pages.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("regist_page_" + i);
                if (restored != null) {
                    pages[i] = restored;
                    if (!restored.isHidden()) {
                        current = i;
                    }
                }
            }
        }
        // On first creation, or when no visible page was restored, the flow starts at page 0.
        if (current < 0) {
            showPage(0);
        }
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old page is hidden, not removed, so stepping back shows the same fragment instance
        // with its views intact.
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            // The tag must match the lookup in onCreate, or restoration will not find this page.
            transaction.add(R.id.fl_content, pages[index], "regist_page_" + index);
        }
        transaction.commit();
        current = index;
    }

    @Override
    public void onPrePage() {
        // On the first page this does nothing.
        if (current > 0) {
            showPage(current - 1);
        }
    }

    @Override
    public void onNextPage(Map<String, String> remark) {
        // The page's values are copied into the shared map before moving on, so stepping back and
        // forward again passes them in once more.
        serializableMap.addMap(new HashMap<String, Object>(remark));
        // Example: from index 3 this shows index 4; on index 4, the last page, it submits instead.
        if (current < pages.length - 1) {
            showPage(current + 1);
        } else {
            submit();
        }
    }

    private void submit() {
        Map<String, String> params = new LinkedHashMap<>();
        // Every value becomes a string through String.valueOf, so a null value is sent as "null";
        // LinkedHashMap keeps the order in which the map yields its entries.
        for (Map.Entry<String, Object> entry : serializableMap.getMap().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        registModel.StudentMessageRegistered(new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.get());
                    // The server's result text is shown whether or not registration succeeded.
                    Toast.makeText(StudentRegistActivity.this, obj.getString("result"), Toast.LENGTH_SHORT).show();
                    // Only a flag of "true" leads to the login screen; otherwise the user stays on
                    // the last page and can submit again.
                    if ("true".equals(obj.getString("flag"))) {
                        toLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StudentRegistActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(StudentRegistActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
            }
        }, params, HTTP_TYPE_SUBMIT);
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so pressing back on the login screen
        // cannot return to registration or the screens before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onBackward() {
        mAlertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same discard dialog as the title's back button; the key is not
        // handed to super.onKeyDown, so the default back handling in that method does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAlertView.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only item 0 of this dialog discards the registration and leaves; other items and other
        // sources are ignored.
        if (o == mAlertView && position == 0) {
            toLogin();
        }
    }

    @Override
    public void onDismiss(Object o) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // registModel is created in onCreate and released here when the activity is destroyed.
        registModel.release();
    }
}
