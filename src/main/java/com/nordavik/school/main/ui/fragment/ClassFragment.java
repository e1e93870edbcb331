/*
 * Shows the class address book as an expandable list with pinned headers: a "常用联系人" (common
 * contacts) group first, then one group per grade and class for students or teachers. Loading is
 * chained. The common-contacts request goes out first, and its handler then requests class data,
 * whether the common-contacts reply succeeds, reports a false flag or fails. This lets setCollect
 * reset groups before setData appends to it. One shared response listener dispatches on the
 * request code in `what`. Add and delete requests record the person in checkedContact, and on
 * success refreshList patches groups in place and notifies the adapter.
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
import com.nordavik.school.main.bean.ClassTeacherAndStudentBean;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.main.listener.AddressBookListener;
import com.nordavik.school.main.listener.AddressBookRefreshListener;
import com.nordavik.school.organization.bean.CollectUserBean;
import com.google.gson.Gson;
import com.vondear.rxtools.RxPermissionsTool;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 班级
 */
public class ClassFragment extends BaseFragment implements SchoolPinnedHeaderExpandableAdapter.NumberInterface, OnItemClickListener, AddressBookListener {
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Sends all four requests; onDestroyView releases it and sets it to null.
     */
    private AddressBookModel model;
    //展示列表
    private List<SchoolDepartmentGroup> groups = new ArrayList<>();
    /**
     * Built in initListener and shared by every request, so it must exist before loadCollectList
     * runs.
     */
    private OnResponseListener listener;
    private ClassTeacherAndStudentBean bean;
    private CollectUserBean collectBean;
    /**
     * Optional; called at the end of each successful refreshList.
     */
    private AddressBookRefreshListener refreshListener;

    //点击加入和取消常用联系人时，禁止点击
    private boolean isLoading = false;
    //加入或取消常用联系人
    private boolean isAdd = true;
    /**
     * The contact whose common-contact state is changing: addCollect and deleteCollect fill it,
     * and the response handler and refreshList read it.
     */
    private Contact checkedContact;
    private SchoolPinnedHeaderExpandableAdapter adapter;
    private CharacterParser characterParser;
    //全部人员
    private List<Contact> allPersonList;
    //查找到的数据
    private List<Contact> searchPersonList;

    //确认删除常用联系人dialog
    private AlertView confirmAlertView;

    /**
     * Request codes passed as `what`; onSucceed and onFailed branch on them.
     */
    private final int HTTP_TYPE_LOAD_DATA = 1;
    private final int HTTP_TYPE_LOAD_COLLECT = 2;
    private final int HTTP_TYPE_ADD_COLLECT = 3;
    private final int HTTP_TYPE_DELETE_COLLECT = 4;

    public void setRefreshListener(AddressBookRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Stores the flag string in the arguments bundle under the key "flag".
     */
    public static ClassFragment newInstance(String flag) {
        ClassFragment fragment = new ClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        // Binding must come before initData, which uses explistview.
        unbinder = ButterKnife.bind(this, view);
        // initListener has to run before loadCollectList, which passes the listener to the model.
        initData();
        initListener();
        // Only the common-contacts list is requested here. Its handler then requests the
        // class data, so the common group is always in place before the class groups are appended.
        loadCollectList();
        return view;
    }

    private void initData() {
        model = new AddressBookModel();
        bean = new ClassTeacherAndStudentBean();
        checkedContact = new Contact();
        explistview.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.items_school_group_head, explistview, false));
        explistview.setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackGround)));
        // The adapter gets the shared groups list, and later changes reach it through setGroups or
        // notifyDataSetChanged.
        adapter = new SchoolPinnedHeaderExpandableAdapter(getActivity(), groups, explistview);
        adapter.setNumberInterface(this);
        explistview.setAdapter(adapter);
        characterParser = CharacterParser.getInstance();
        allPersonList = new ArrayList<>();
        searchPersonList = new ArrayList<>();
    }


    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Paired with onFinish, which sets it back to false; addCollect and deleteCollect
                // do nothing while it is true.
                isLoading = true;
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String resultStr = (String) response.get();
                    TLog.error("------教师班级------" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // getString throws if "result" or "flag" is missing; the catch below then
                    // shows load_fail.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // The flag is compared as the string "true", not as a JSON boolean.
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            bean = gson.fromJson(resultStr, ClassTeacherAndStudentBean.class);
                            // An empty class list skips setData and shows the no-data placeholder,
                            // so groups keeps only what setCollect put there.
                            if (bean.getData().size() > 0) {
                                setData();
                                llContent.setVisibility(View.GONE);
                            } else {
                                tvContent.setText("暂时没有数据~");
                                ivContent.setImageResource(R.mipmap.img_nodata);
                                llContent.setVisibility(View.VISIBLE);
                            }
                        } else if (HTTP_TYPE_LOAD_COLLECT == what) {
                            collectBean = gson.fromJson(resultStr, CollectUserBean.class);
                            // setCollect clears groups and puts the common group at index 0 before
                            // the class request below adds more groups.
                            setCollect();
                            // The class list is fetched only after the common-contacts load.
                            model.GetClassTeacherAndStudent(listener, HTTP_TYPE_LOAD_DATA);
                        } else if (HTTP_TYPE_ADD_COLLECT == what) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                // The server id of the new entry goes into checkedContact, and
                                // refreshList copies it to the matching class rows and to the new
                                // common entry.
                                checkedContact.contactId = data.getString("id");
                            }
                            refreshList();
                            Toast.makeText(getContext(), R.string.add_collect_user_success, Toast.LENGTH_SHORT).show();
                        } else if (HTTP_TYPE_DELETE_COLLECT == what) {
                            refreshList();
                            Toast.makeText(getContext(), R.string.delete_collect_user_success, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A false flag shows the server's "result" text.
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        if (HTTP_TYPE_LOAD_COLLECT == what) {
                            // A refused common-contacts load still continues the chain, starting
                            // with empty groups so the class groups begin at index 0.
                            groups.clear();
                            model.GetClassTeacherAndStudent(listener, HTTP_TYPE_LOAD_DATA);
                        }
                    }
                } catch (Exception e) {
                    // For a common-contacts reply that fails to parse, the class-data request is
                    // not sent.
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                // A transport failure of the common-contacts load continues the chain the same way
                // the false-flag branch does.
                if (HTTP_TYPE_LOAD_COLLECT == what) {
                    groups.clear();
                    model.GetClassTeacherAndStudent(listener, HTTP_TYPE_LOAD_DATA);
                }
            }

            @Override
            public void onFinish(int what) {
                isLoading = false;
            }
        };
    }

    /**
     * 加载常用联系人列表
     */
    private void loadCollectList() {
        // The same "2" argument is also passed to addCollect.
        model.getCollectList(listener, "2", HTTP_TYPE_LOAD_COLLECT);
    }

    /**
     * Appends one group per data entry after whatever groups already holds, so a common group at
     * index 0 stays first. Each name is grade, then class, then "学生" for type "student" or "老师"
     * for type "teacher"; any other type leaves the name unset.
     */
    private void setData() {
        // Rebuilt on every class load; onSearch reads it.
        allPersonList.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            SchoolDepartmentGroup group = new SchoolDepartmentGroup();
            if (bean.getData().get(i).getType().equals("student")) {
                group.SchoolGroupName = bean.getData().get(i).getGradeName() + bean.getData().get(i).getClassName() + "学生";
            } else if (bean.getData().get(i).getType().equals("teacher")) {
                group.SchoolGroupName = bean.getData().get(i).getGradeName() + bean.getData().get(i).getClassName() + "老师";
            }


            List<Contact> contacts = new ArrayList<>();
            for (int n = 0; n < bean.getData().get(i).getDataList().size(); n++) {
                Contact contact = new Contact();
                // The mobile number wins, and the phone field is used only when mobile is empty.
                if (!TextUtils.isEmpty(bean.getData().get(i).getDataList().get(n).getMobile())) {
                    contact.phone = bean.getData().get(i).getDataList().get(n).getMobile();
                } else {
                    contact.phone = bean.getData().get(i).getDataList().get(n).getPhone();
                }

                contact.name = bean.getData().get(i).getDataList().get(n).getName();
                // A non-empty course name fills both sign and subject; otherwise they keep
                // Contact's defaults.
                if (!TextUtils.isEmpty(bean.getData().get(i).getDataList().get(n).getCourseName())) {
                    contact.sign = bean.getData().get(i).getDataList().get(n).getCourseName();
                    contact.subject = bean.getData().get(i).getDataList().get(n).getCourseName();
                }
                contact.photo = "";
                contact.user_id = bean.getData().get(i).getDataList().get(n).getStaffId();
                contact.contactType = bean.getData().get(i).getDataList().get(n).getContactType();
                contact.contactId = bean.getData().get(i).getDataList().get(n).getContactId();
                contacts.add(contact);
                // contains() uses Contact.equals, so a person who appears in several classes is
                // kept once only as far as equals treats the copies as equal.
                if (!allPersonList.contains(contact)) {
                    allPersonList.add(contact);
                }
            }
            group.contacts = contacts;
            groups.add(group);
        }
        adapter.setGroups(groups);
    }

    /**
     * 常用联系人数据转化
     */
    private void setCollect() {
        groups.clear();
        if (collectBean == null || collectBean.getData() == null || collectBean.getData().size() == 0) {
            return;
        }
        SchoolDepartmentGroup group = new SchoolDepartmentGroup();
        group.SchoolGroupName = "常用联系人";
        List<Contact> contacts = new ArrayList<>();
        for (int m = 0; m < collectBean.getData().size(); m++) {
            Contact contact = new Contact();
            contact.phone = collectBean.getData().get(m).getPhone();
            contact.name = collectBean.getData().get(m).getName();
            contact.sign = collectBean.getData().get(m).getSubject();
            contact.photo = "";
            contact.user_id = collectBean.getData().get(m).getStaffId();
            contact.contactType = collectBean.getData().get(m).getContactType();
            // The server's record id is stored as contactId, which deleteCollect later sends back.
            contact.contactId = collectBean.getData().get(m).getId();
            contacts.add(contact);
        }
        group.contacts = contacts;
        groups.add(0, group);
    }

    /**
     * 打电话
     */
    @Override
    public void call(String phone) {
        if (StringUtils.hasPermission(getActivity(), Manifest.permission.CALL_PHONE) && StringUtils.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "电话号码为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "需要获取相关权限", Toast.LENGTH_SHORT).show();
            RxPermissionsTool.with(getActivity())
                    .addPermission(Manifest.permission.CALL_PHONE)
                    .addPermission(Manifest.permission.READ_PHONE_STATE).initPermission();
        }
    }

    /**
     * 加入常用联系人
     */
    @Override
    public void addCollect(String user_id, String phone, String sign, String subject, String name) {
        if (isLoading) return;
        isAdd = true;
        checkedContact.user_id = user_id;
        checkedContact.phone = phone;
        checkedContact.sign = sign;
        checkedContact.subject = subject;
        checkedContact.name = name;
        // "2" is the same argument used by loadCollectList.
        model.addCollect(listener, user_id, phone, "2", sign, subject, name, HTTP_TYPE_ADD_COLLECT);
    }

    /**
     * 删除联系人
     */
    @Override
    public void deleteCollect(String user_id, String contactId) {
        if (isLoading) return;
        isAdd = false;
        checkedContact.user_id = user_id;
        checkedContact.contactId = contactId;
        showConfirmDialog();
    }

    //确认删除常用联系人dialog
    private void showConfirmDialog() {
        // The dialog is created once and reused. It cannot be cancelled by touch, and its clicks
        // come back to onItemClick on this fragment.
        if (confirmAlertView == null) {
            confirmAlertView = new AlertView("提示", "是否确认删除班级常用联系人?", "取消", null, new String[]{"确认"}, getActivity(), AlertView.Style.Alert, this).setCancelable(false);
        }
        // Prevents a second show while the dialog is already open.
        if (confirmAlertView != null && !confirmAlertView.isShowing()) {
            confirmAlertView.show();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the first entry of the other-buttons array, the single "确认" button; any
        // other position sends nothing.
        if (position == 0) {
            model.deleteCollect(listener, checkedContact.contactId, HTTP_TYPE_DELETE_COLLECT);
        }
    }

    /**
     * Updates the local lists after a server add or delete so no reload is needed. Every row whose
     * user_id matches checkedContact is changed: an add sets contactType "1" with the new
     * contactId, and a delete clears contactType. The common group then gains a new entry or loses
     * the matched one. With no groups at all it returns before changing anything, even for an add.
     */
    private void refreshList() {
        if (groups == null || groups.size() == 0) return;
        isLoading = true;
        // Stays -1 unless the deleted person was found in a group 0 named as the common group.
        int indexOfNormal = -1;
        //刷新列表
        for (int i = 0; i < groups.size(); i++) {
            for (int n = 0; n < groups.get(i).contacts.size(); n++) {
                String userId = checkedContact.user_id;
                String findUserId = groups.get(i).contacts.get(n).user_id;
                if (TextUtils.equals(userId, findUserId)) {
                    if (isAdd) {
                        groups.get(i).contacts.get(n).contactType = "1";
                        groups.get(i).contacts.get(n).contactId = checkedContact.contactId;
                    } else {
                        groups.get(i).contacts.get(n).contactType = "";
                        // Only rows in group 0 with the common-group name are recorded; if that
                        // group held the person more than once, the last match wins.
                        if (i == 0 && TextUtils.equals(groups.get(i).SchoolGroupName, "常用联系人")) {
                            indexOfNormal = n;
                        }
                    }
                }
            }
        }

        if (isAdd) {
            //常用联系人组中加入
            Contact contact = new Contact();
            contact.user_id = checkedContact.user_id;
            contact.phone = checkedContact.phone;
            contact.sign = checkedContact.sign;
            contact.subject = checkedContact.subject;
            contact.name = checkedContact.name;
            contact.contactId = checkedContact.contactId;
            // Common-group entries get contactType "2", while the matching class rows above get
            // "1".
            contact.contactType = "2";

            // Creates the common group at index 0 if it does not exist yet, so later lookups on
            // group 0 keep working.
            if (TextUtils.equals(groups.get(0).SchoolGroupName, "常用联系人")) {
                groups.get(0).contacts.add(contact);
            } else {
                SchoolDepartmentGroup group = new SchoolDepartmentGroup();
                group.SchoolGroupName = "常用联系人";
                List<Contact> contacts = new ArrayList<>();
                contacts.add(contact);
                group.contacts = contacts;
                groups.add(0, group);
            }
        } else {
            //在列表中了取消标识
            if (indexOfNormal > -1) {
                groups.get(0).contacts.remove(indexOfNormal);
            }
            //如果没有人，移除组
            if (groups.get(0).contacts.size() == 0) {
                groups.remove(0);
            }
        }
        //刷新
        adapter.notifyDataSetChanged();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        isLoading = false;
    }

    @Override
    public List<Contact> onSearch(String search) {
        // The same list instance is cleared and returned on every call, so callers should not keep
        // it across searches.
        searchPersonList.clear();
        if (TextUtils.isEmpty(search)) {
            // An empty query returns everyone from the last class load.
            searchPersonList.addAll(allPersonList);
        } else {
            for (Contact contact : allPersonList) {
                //检测姓名中的字符是否包含搜索字符串
                String name = contact.name;
                // A contact matches if its uppercased name contains the uppercased query, or if
                // getSelling's output for the name starts with it. For example, "ab" matches the
                // name "Tab".
                if (name.toUpperCase().indexOf(
                        search.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(search.toString().toUpperCase())) {
                    searchPersonList.add(contact);
                }
            }
        }
        return searchPersonList;
    }

    @Override
    public void onCall(String phone) {
        call(phone);
    }

    @Override
    public void onAddCollect(String contactUserId, String contactPhone, String contactSignature, String contactSubject, String contactName) {
        addCollect(contactUserId, contactPhone, contactSignature, contactSubject, contactName);
    }

    @Override
    public void onDeleteCollect(String contactUserId, String id) {
        deleteCollect(contactUserId, id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Releasing and clearing the model here means it must be created again by onCreateView
        // before any new request.
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
