/*
 * Shows the school's organization as a pinned-header expandable list of contact groups, with an
 * optional favourites group at the top, and lets the user call, search, add and delete favourites.
 * Loading is chained: the favourites response builds the first group and then requests the
 * organization list, whose response appends one group per department and fills allPersonList for
 * onSearch. Add and delete requests share the one response listener and are told apart by the
 * HTTP_TYPE_* codes. Their success paths patch groups in place through refreshList, using
 * checkedContact, which addCollect, deleteCollect and the add response fill beforehand.
 */
package com.nordavik.school.main.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AddressBookModel;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.adapter.SchoolPinnedHeaderExpandableAdapter;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.main.listener.AddressBookListener;
import com.nordavik.school.main.listener.AddressBookRefreshListener;
import com.nordavik.school.organization.bean.CollectUserBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.google.gson.Gson;
import com.vondear.rxtools.RxPermissionsTool;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学校
 */

public class SchoolFragment extends BaseFragment implements SchoolPinnedHeaderExpandableAdapter.NumberInterface, OnItemClickListener, AddressBookListener {

    @BindView(R.id.iv_school)
    ImageView ivSchool;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;

    /**
     * The adapter receives groups at construction and again through setGroups after a load;
     * refreshList mutates groups and then only calls notifyDataSetChanged.
     */
    private SchoolPinnedHeaderExpandableAdapter adapter;
    private List<SchoolDepartmentGroup> groups = new ArrayList<>();
    Unbinder unbinder;

    private AddressBookModel model;
    private OnResponseListener listener;
    private OrganizationListBean bean;
    private CollectUserBean collectBean;
    /**
     * True from a request's onStart to its onFinish, and for the span of refreshList; addCollect
     * and deleteCollect return at once while it is set.
     */
    private boolean isLoading = false;

    /**
     * Request codes passed to the model as what and matched in the shared listener to route each
     * response.
     */
    private final int HTTP_TYPE_LOAD_DATA = 1;
    private final int HTTP_TYPE_LOAD_COLLECT = 2;
    private final int HTTP_TYPE_ADD_COLLECT = 3;
    private final int HTTP_TYPE_DELETE_COLLECT = 4;

    // 全部数据、搜索结果数据
    private List<Contact> allPersonList;
    /**
     * Reused list returned by onSearch; it is cleared on every search, so a result held from an
     * earlier call changes too.
     */
    private List<Contact> searchPersonList;
    // 中文转拼音工具
    private CharacterParser characterParser;

    private AlertView confirmAlertView;
    /**
     * Scratch contact for the favourite being added or deleted: filled by addCollect or
     * deleteCollect, given its server id by the add response, then read by onItemClick and
     * refreshList.
     */
    private Contact checkedContact;
    /**
     * Tells refreshList whether the last completed action was an add (true) or a delete (false).
     */
    private boolean isAdd = true;

    /**
     * Called at the end of each refreshList so the owner can react to a favourites change; may
     * stay null.
     */
    private AddressBookRefreshListener refreshListener;

    public void setRefreshListener(AddressBookRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public static SchoolFragment newInstance(String flag) {
        SchoolFragment fragment = new SchoolFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school, null);
        // Views must be bound before initData, which configures explistview.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        // Only the favourites list is requested here. Its handler then requests the
        // organization list, so the favourites group always comes first in groups.
        loadCollectList();
        return view;
    }

    private void initData() {
        model = new AddressBookModel();
        bean = new OrganizationListBean();
        checkedContact = new Contact();
        explistview.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.items_school_group_head, explistview, false));
        explistview.setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackGround)));
        adapter = new SchoolPinnedHeaderExpandableAdapter(getActivity(), groups, explistview);
        // The adapter reports row actions (call, add, delete) back to this fragment through its
        // NumberInterface methods.
        adapter.setNumberInterface(this);
        explistview.setAdapter(adapter);

        // 获取汉字转拼音、汉语词组对应的拼音的类
        characterParser = CharacterParser.getInstance();
        allPersonList = new ArrayList<>();
        searchPersonList = new ArrayList<>();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String value = (String) response.get();
                    TLog.error("------教师学校---" + what + "===" + value);
                    JSONObject object = new JSONObject(value);
                    // result is the server message shown when flag is not "true"; getString throws
                    // if either key is missing, which ends in the catch and its load_fail toast.
                    String result = object.getString("result");
                    String status = object.getString("flag");
                    if ("true".equals(status)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            // bean is replaced whole; setData appends its departments after
                            // whatever setCollect left in groups.
                            bean = gson.fromJson(value, OrganizationListBean.class);
                            if (bean.getData().getOrganization().size() > 0) {
                                setData();
                                llContent.setVisibility(View.GONE);
                            } else {
                                tvContent.setText("暂时没有数据~");
                                ivContent.setImageResource(R.mipmap.img_nodata);
                                llContent.setVisibility(View.VISIBLE);
                            }
                        } else if (HTTP_TYPE_LOAD_COLLECT == what) {
                            collectBean = gson.fromJson(value, CollectUserBean.class);
                            setCollect();
                            model.GetClassTeacher(listener, HTTP_TYPE_LOAD_DATA);
                        } else if (HTTP_TYPE_ADD_COLLECT == what) {
                            // The server id of the new favourite is kept in checkedContact so
                            // refreshList can copy it onto every matching row.
                            JSONObject obj = object.getJSONObject("data");
                            if (obj != null) {
                                checkedContact.contactId = obj.getString("id");
                            }
                            refreshList();
                            Toast.makeText(getContext(), R.string.add_collect_user_success, Toast.LENGTH_SHORT).show();
                        } else if (HTTP_TYPE_DELETE_COLLECT == what) {
                            refreshList();
                            Toast.makeText(getContext(), R.string.delete_collect_user_success, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        // A failed favourites load still continues to the organization list, after
                        // clearing groups so departments start at index 0.
                        if (HTTP_TYPE_LOAD_COLLECT == what) {
                            groups.clear();
                            model.GetClassTeacher(listener, HTTP_TYPE_LOAD_DATA);
                        }
                    }
                } catch (Exception e) {
                    // Also catches a null pointer from an incomplete parsed bean; every such case
                    // shows load_fail.
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                // Same fallback as a rejected favourites response: the organization list still
                // loads.
                if (HTTP_TYPE_LOAD_COLLECT == what) {
                    groups.clear();
                    model.GetClassTeacher(listener, HTTP_TYPE_LOAD_DATA);
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, reopening the add and delete guards.
                isLoading = false;
            }
        };
    }

    private void loadCollectList() {
        // Starts the load chain; the listener issues the organization request once this one
        // answers.
        model.getCollectList(listener, "1", HTTP_TYPE_LOAD_COLLECT);
    }

    private void setData() {
        // allPersonList is rebuilt here, but groups is not cleared; setCollect or the failure
        // branches clear it before this runs.
        allPersonList.clear();
        tvSchool.setText(bean.getData().getName());
        for (int i = 0; i < bean.getData().getOrganization().size(); i++) {
            SchoolDepartmentGroup group = new SchoolDepartmentGroup();
            group.SchoolGroupName = bean.getData().getOrganization().get(i).getName();
            List<Contact> list = new ArrayList<>();
            for (int j = 0; j < bean.getData().getOrganization().get(i).getOrganizationUser().size(); j++) {
                Contact contact = new Contact();
                // Mobile is preferred; phone is used when mobile is null or empty.
                if (!TextUtils.isEmpty(bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getMobile())) {
                    contact.phone = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getMobile();
                } else {
                    contact.phone = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getPhone();
                }
                contact.name = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getName();
                contact.sign = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getPosition();
                contact.photo = "";
                contact.user_id = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getStaffId();
                contact.contactType = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getContactType();
                contact.contactId = bean.getData().getOrganization().get(i).getOrganizationUser().get(j).getContactId();
                contact.subject = "";
                list.add(contact);
                // Deduplicates the search list by Contact.equals, while each department group
                // keeps its own copy of every row.
                if (!allPersonList.contains(contact)) {
                    allPersonList.add(contact);
                }
            }
            group.contacts = list;
            groups.add(group);
        }
        adapter.setGroups(groups);
    }

    private void setCollect() {
        // Clearing first makes each call start a fresh group list; with no favourites nothing is
        // added and the first department becomes index 0.
        groups.clear();
        if (collectBean == null || collectBean.getData() == null || collectBean.getData().size() == 0) {
            return;
        }
        SchoolDepartmentGroup group = new SchoolDepartmentGroup();
        // refreshList recognises the favourites group by this exact name.
        group.SchoolGroupName = "常用联系人";
        List<Contact> list = new ArrayList<>();
        for (int i = 0; i < collectBean.getData().size(); i++) {
            Contact contact = new Contact();
            contact.phone = collectBean.getData().get(i).getPhone();
            contact.name = collectBean.getData().get(i).getName();
            contact.sign = collectBean.getData().get(i).getPosition();
            contact.photo = "";
            contact.user_id = collectBean.getData().get(i).getStaffId();
            contact.contactType = collectBean.getData().get(i).getContactType();
            // Favourite rows carry the favourite's own id as contactId, which a later delete sends
            // to the server.
            contact.contactId = collectBean.getData().get(i).getId();
            list.add(contact);
        }
        group.contacts = list;
        groups.add(group);
    }

    @Override
    public void call(String number) {
        // Both permissions are needed; otherwise they are requested and the user must tap again,
        // as the call is not retried after granting.
        if (StringUtils.hasPermission(getActivity(), Manifest.permission.CALL_PHONE) && StringUtils.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            if (!TextUtils.isEmpty(number)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // url的Uri.parse(url)方法是将字符串强制转化为Uri
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "电话号码为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "需要获取相关权限", Toast.LENGTH_SHORT).show();
            RxPermissionsTool.with(getActivity()).addPermission(Manifest.permission.CALL_PHONE)
                    .addPermission(Manifest.permission.READ_PHONE_STATE).initPermission();
        }
    }

    @Override
    public void addCollect(String user_id, String phone, String sign, String subject, String name) {
        // Ignored while any request is in flight.
        if (isLoading) return;
        isAdd = true;
        // Fields are kept so refreshList can build the new favourites row when the server answers;
        // contactId arrives with the response.
        checkedContact.user_id = user_id;
        checkedContact.phone = phone;
        checkedContact.sign = sign;
        checkedContact.subject = subject;
        checkedContact.name = name;
        model.addCollect(listener, user_id, phone, "1", sign, subject, name,  HTTP_TYPE_ADD_COLLECT);
    }

    @Override
    public void deleteCollect(String user_id, String contactId) {
        if (isLoading) return;
        isAdd = false;
        checkedContact.user_id = user_id;
        checkedContact.contactId = contactId;

        // No request is sent here; only confirming the dialog triggers the delete.
        showConfirmDialog();
    }

    // 提示是否删除联系人的弹框
    private void showConfirmDialog() {
        // Created once and reused; onItemClick reads checkedContact at click time, so the latest
        // selection is the one deleted.
        if (confirmAlertView == null) {
            confirmAlertView = new AlertView("提示", "是否确认删除学校常用联系人?", "取消", null, new String[]{"确认"}, getActivity(), AlertView.Style.Alert, this)
                    .setCancelable(false);
        }
        if (confirmAlertView != null && !confirmAlertView.isShowing()) {
            confirmAlertView.show();
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Only position 0, the single confirm button, sends the delete; any other position does
        // nothing.
        if (position == 0) {
            model.deleteCollect(listener, checkedContact.contactId, HTTP_TYPE_DELETE_COLLECT);
        }
    }

    /**
     * Applies the last add or delete locally instead of reloading: every row in every group with
     * the matching user_id has contactType updated, and the favourites group at index 0 gains or
     * loses a row.
     */
    private void refreshList() {
        if (groups == null || groups.size() == 0) return;
        isLoading = true;
        int index = -1;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).contacts.size(); j++) {
                // Example: deleting a user who appears in one department and at row 2 of the
                // favourites clears contactType on both rows and sets index to 2, so only the
                // favourites copy is removed.
                if (TextUtils.equals(checkedContact.user_id, groups.get(i).contacts.get(j).user_id)) {
                    if (isAdd) {
                        groups.get(i).contacts.get(j).contactType = "1";
                        groups.get(i).contacts.get(j).contactId = checkedContact.contactId;
                    } else {
                        groups.get(i).contacts.get(j).contactType = "";
                        // Only a match inside the favourites group at index 0 is marked for
                        // removal; if several favourites rows share the user_id, index ends at the
                        // last one.
                        if (i == 0 && TextUtils.equals(groups.get(i).SchoolGroupName, "常用联系人")) {
                            index = j;
                        }
                    }
                }
            }
        }
        if (isAdd) {
            Contact contact = new Contact();
            contact.user_id = checkedContact.user_id;
            contact.phone = checkedContact.phone;
            contact.sign = checkedContact.sign;
            contact.subject = checkedContact.subject;
            contact.name = checkedContact.name;
            contact.contactId = checkedContact.contactId;
            contact.contactType = "1";
            // Appends to the existing favourites group, or inserts a new one at index 0 when the
            // first group is a department.
            if (TextUtils.equals(groups.get(0).SchoolGroupName, "常用联系人")) {
                groups.get(0).contacts.add(contact);
            } else {
                SchoolDepartmentGroup group = new SchoolDepartmentGroup();
                group.SchoolGroupName = "常用联系人";
                List<Contact> temp = new ArrayList<>();
                temp.add(contact);
                group.contacts = temp;
                groups.add(0, group);
            }
        } else {
            if (index > -1) {
                groups.get(0).contacts.remove(index);
            }
            // When the delete empties group 0 it is dropped, e.g. removing the last favourite
            // leaves the departments starting at index 0.
            if (groups.get(0).contacts.size() == 0) {
                groups.remove(0);
            }
        }
        adapter.notifyDataSetChanged();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        isLoading = false;
    }

    /**
     * 搜索数据
     *
     * @param keyword
     * @return
     */
    @Override
    public List<Contact> onSearch(String keyword) {
        // An empty keyword returns every contact; otherwise a contact matches when its name
        // contains the keyword ignoring case, or its spelling from characterParser starts with it
        // ignoring case. Example: keyword "zh" matches a name whose spelling begins with "zh" even
        // if the name holds no Latin letters.
        searchPersonList.clear();
        if (TextUtils.isEmpty(keyword)) {
            searchPersonList.addAll(allPersonList);
        } else {
            for (Contact person : allPersonList) {
                // 中文名字匹配
                String name = person.name;
                if ((name.toUpperCase().indexOf(
                        keyword.toString().toUpperCase()) != -1)
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(keyword.toString().toUpperCase())) {
                    searchPersonList.add(person);
                }
            }
        }
        return searchPersonList;
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    @Override
    public void onCall(String phone) {
        // The AddressBookListener entry points forward to the same handlers the adapter uses, so
        // both paths share the guards and state.
        call(phone);
    }

    /**
     * 添加联系人
     *
     * @param user_id
     * @param phone
     * @param sign
     * @param subject
     * @param name
     */
    @Override
    public void onAddCollect(String user_id, String phone, String sign,
                             String subject, String name) {
        addCollect(user_id, phone, sign, subject, name);
    }

    /**
     * 删除联系人
     *
     * @param user_id
     * @param id
     */
    @Override
    public void onDeleteCollect(String user_id, String id) {
        deleteCollect(user_id, id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; model is released and set to null, and initData creates
        // a new one if the view is built again.
        unbinder.unbind();
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
