/*
 * Keeps the running list of picked people in selectList, shows it as a horizontal strip with a
 * count on the confirm button, and hands it back to the caller on confirm. The picking itself
 * happens in PersonSearchActivity. A tapped group, or the search bar, builds the candidate list,
 * marks each candidate's check flag from selectList by staffId, and starts that screen; its result
 * then replaces selectList as a whole.
 */
package com.nordavik.school.organization.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.organization.adapter.SelectPersonAdapter;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.fragment.PersonelSelectorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择 (several people): the groups of PersonelSelectorFragment; a group, or the search bar
 * over everyone, opens PersonSearchActivity to tick people. Started for result 1001 with the
 * current picks under "datas" (and "page_title", "type", "typeKey", "typeName" for the
 * fragment); confirm returns the picks under "datas" with result code 1001.
 */
public class PersonnelSelectorActivity extends TitleActivity implements PersonelSelectorFragment.CallBackListener {

    /**
     * The same number is used as the request code, as the result code this screen returns, and as
     * the result code it expects from the search screen.
     */
    private static final int REQUEST_PERSON_SEARCH = 1001;
    private TextView tvConfirm;
    private SelectPersonAdapter selectAdapter;
    private PersonelSelectorFragment selectorFragment;
    /**
     * Picks are matched by staffId rather than object identity, so objects returned from another
     * screen still count as the same person.
     */
    private ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_selector);
        setStatusBar(true);
        // Falls back to an empty Bundle, so the lookups below return null instead of failing when
        // the screen starts without extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String pageTitle = extras.getString("page_title");
        setTitle(TextUtils.isEmpty(pageTitle) ? "选择人员" : pageTitle);
        List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas =
                (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) extras.getSerializable("datas");
        if (datas != null) {
            selectList.addAll(datas);
        }

        RecyclerView rcvSelected = (RecyclerView) findViewById(R.id.rcv_selected);
        rcvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectAdapter = new SelectPersonAdapter(this);
        selectAdapter.setDatas(selectList);
        rcvSelected.setAdapter(selectAdapter);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        showCount();

        // The fragment is added only on a fresh start; otherwise the one the fragment manager
        // restored is found again, so no second copy is created.
        if (savedInstanceState == null) {
            selectorFragment = PersonelSelectorFragment.newInstance(extras.getString("type"),
                    extras.getString("typeKey"), extras.getString("typeName"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_personel, selectorFragment).commit();
        } else {
            selectorFragment = (PersonelSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fl_personel);
        }
    }

    /** A group tapped in the fragment: tick its people. */
    @Override
    public void SendPersonnelValue(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas, String name) {
        toPersonSearch(datas, name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", selectList);
            intent.putExtras(bundle);
            setResult(1001, intent);
            finish();
        } else if (v.getId() == R.id.et_search) {
            // Search over everyone the groups hold, each person once.
            List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> everyone = new ArrayList<>();
            for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user : selectorFragment.getDatas()) {
                // Example: someone in two groups appears once, with their first group's object, so
                // the search list has no duplicates.
                if (indexOf(everyone, user.getStaffId()) < 0) {
                    everyone.add(user);
                }
            }
            toPersonSearch(everyone, "全部人员");
        } else {
            super.onClick(v);
        }
    }

    private void toPersonSearch(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> users, String name) {
        for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user : users) {
            // Resets every candidate's check flag from the current picks, so flags left from an
            // earlier visit are corrected before the list goes out.
            user.setCheck(indexOf(selectList, user.getStaffId()) >= 0);
        }
        Intent intent = new Intent(this, PersonSearchActivity.class);
        // Copies into ArrayLists so the extras are Serializable whatever list type was passed in.
        intent.putExtra("dataList", new ArrayList<>(users));
        intent.putExtra("selectdataList", new ArrayList<>(selectList));
        intent.putExtra("name", name);
        intent.putExtra("page_title", getIntent().getStringExtra("page_title"));
        startActivityForResult(intent, REQUEST_PERSON_SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with result code 1001 and data changes the picks; backing out leaves
        // selectList as it was.
        if (REQUEST_PERSON_SEARCH == requestCode && 1001 == resultCode && data != null) {
            List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> picked =
                    (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            // The reply is the whole new selection, so the list is cleared and refilled rather
            // than merged; a null list clears every pick.
            selectList.clear();
            if (picked != null) {
                selectList.addAll(picked);
            }
            selectAdapter.setDatas(selectList);
            showCount();
        }
    }

    private void showCount() {
        // Example: three picks show 确定(3/50). The count is refreshed only at start and after a
        // search result.
        tvConfirm.setText("确定(" + selectList.size() + "/50)");
    }

    /**
     * A linear scan by staffId. TextUtils.equals treats two null ids as equal, so people without
     * an id all match one another.
     */
    private static int indexOf(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list, String staffId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getStaffId(), staffId)) {
                return i;
            }
        }
        return -1;
    }
}
