/*
 * Shows a grouped list of people to pick from and passes each pick to the host activity. The mode
 * comes from the arguments written by newInstance: "class" loads one class's members by key,
 * "teacher_class_student" loads students grouped by class, and any other value, including none,
 * loads the whole organization. onCreateView runs rcvSet, initData and initListener in that order,
 * so the layout manager, model and adapter exist before initListener sends the request at its end.
 * Each successful reply is reshaped into organization groups for the adapter, and every person is
 * also appended to the flat datas list that getDatas returns.
 */
package com.nordavik.school.organization.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AddressBookModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.microCourse.bean.TeacherClassStudentListBean;
import com.nordavik.school.organization.adapter.PersonelSelectorAdapter;
import com.nordavik.school.organization.bean.ClassUserListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonelSelectorFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * xrcvPersonel.
     */
    Unbinder unbinder;
    private View mView;
    private PersonelSelectorAdapter adapter;
    private CallBackListener callBackListener;
    private AddressBookModel model;
    private OnResponseListener listener;
    /**
     * Request codes passed to the model as the what argument; onSucceed compares what against them
     * to choose how to parse the reply.
     */
    private static final int HTTP_TYPE_LOAD_ALL = 1;
    private static final int HTTP_TYPE_LOAD_CLASS = 2;
    private static final int HTTP_TYPE_LOAD_TEACHER_CLASS_STUDENT = 3;
    private OrganizationListBean bean;
    private String name;
    @BindView(R.id.xrcv_personel)
    XRecyclerView xrcvPersonel;
    /**
     * Filled from the arguments in initData; empty strings stay when no arguments were set, which
     * selects the whole-organization load.
     */
    private String type ="";
    private String typeKey ="";
    private String typeName ="";
    /**
     * Flat list of every person added from loaded replies, across all groups; getDatas returns
     * this same list object, so callers see later additions.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personelselector, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The layout manager is set before initData attaches the adapter, and initListener needs
        // the adapter and model from initData before it sends the request.
        rcvSet();
        initData();
        initListener();
        return mView;
    }

    /**
     * Host activity contract; onAttach casts the activity to it, so an activity that does not
     * implement it fails with ClassCastException when attaching.
     */
    public interface CallBackListener {
        void SendPersonnelValue(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas, String name);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackListener = (CallBackListener) getActivity();
    }

    /**
     * Keys here must match those read in initData; type picks the load mode, typeKey goes to the
     * class request, typeName titles the single class group.
     */
    public static PersonelSelectorFragment newInstance(String type, String typeKey,String typeName) {
        PersonelSelectorFragment fragment = new PersonelSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("typeKey", typeKey);
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            typeKey = getArguments().getString("typeKey");
            typeName = getArguments().getString("typeName");
        }
        // Clearing makes a recreated view start from an empty flat list, since the fragment
        // instance and its datas field can outlive the view.
        datas.clear();
        // Empty bean until a whole-organization reply replaces it.
        bean = new OrganizationListBean();
        model = new AddressBookModel();
        adapter = new PersonelSelectorAdapter(getActivity());
        xrcvPersonel.setAdapter(adapter);
    }

    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getDatas(){
        return datas;
    }
    private void initListener() {
        adapter.setOnItemClickListener(new PersonelSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> data, String name) {
                // The adapter supplies the selected list and name, which are forwarded unchanged
                // to the activity.
                callBackListener.SendPersonnelValue(data, name);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The reply must carry flag and result strings; a missing key or non-JSON body
                    // throws, is caught below, and leaves the list unchanged.
                    String json = (String) response.get();
                    TLog.error("------教师学校------" + json);
                    JSONObject obj = new JSONObject(json);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    // Any flag other than the string "true" shows the server's result text as a
                    // toast instead.
                    if (flag.equals("true")) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_ALL == what) {//获取人员详细数据
                            bean = gson.fromJson(json, OrganizationListBean.class);
                            // Every organization's users are appended to datas, then the
                            // organizations themselves go to the adapter as groups.
                            for (OrganizationListBean.DataBean.OrganizationBean s:bean.getData().getOrganization()){
                                datas.addAll(s.getOrganizationUser());
                            }
                            adapter.setDatas(bean.getData().getOrganization());
                        }else if (HTTP_TYPE_LOAD_CLASS == what){//获取班级详细数据
                            ClassUserListBean classUserListBean = gson.fromJson(json,ClassUserListBean.class);
                            List<OrganizationListBean.DataBean.OrganizationBean> organizationBeans = new ArrayList<>();
                            // Class mode always yields exactly one group titled with typeName,
                            // even when the reply holds no members.
                            OrganizationListBean.DataBean.OrganizationBean organizationBean = new OrganizationListBean.DataBean.OrganizationBean();
                            organizationBean.setName(typeName);
                            List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> classUserList = new ArrayList<>();
                            if (classUserListBean != null && classUserListBean.getData() != null && classUserListBean.getData().size() > 0){
                                for (ClassUserListBean.DataBean classUser:classUserListBean.getData()){
                                    OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
                                    user.setName(classUser.getName());
                                    user.setStaffId(classUser.getId());
                                    // Type "1" gets one position label and every other type, null
                                    // included, gets the other; calling equals on the literal
                                    // avoids a null check.
                                    user.setPosition("1".equals(classUser.getType()) ? "学生" : "教师");
                                    classUserList.add(user);
                                    datas.add(user);
                                }
                            }
                            organizationBean.setOrganizationUser(classUserList);
                            organizationBeans.add(organizationBean);
                            adapter.setDatas(organizationBeans);
                        }else if (HTTP_TYPE_LOAD_TEACHER_CLASS_STUDENT == what){
                            TeacherClassStudentListBean teacherClassStudentListBean = gson.fromJson(json,TeacherClassStudentListBean.class);
                            // One group per class in the reply, named by its grade-class name;
                            // every student in this mode gets the same fixed position label.
                            List<OrganizationListBean.DataBean.OrganizationBean> teacherClassGroupList = new ArrayList<>();
                            if (teacherClassStudentListBean != null && teacherClassStudentListBean.getData() != null && teacherClassStudentListBean.getData().size() > 0){
                                for (TeacherClassStudentListBean.DataBean classGroup :teacherClassStudentListBean.getData()){
                                    OrganizationListBean.DataBean.OrganizationBean organizationBean = new OrganizationListBean.DataBean.OrganizationBean();
                                    organizationBean.setName(classGroup.getGradeClassName());
                                    List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> classUserList = new ArrayList<>();
                                    // A class with no students still becomes a group with an empty
                                    // user list; for example, a reply with two classes, one empty,
                                    // gives two groups but adds only the other class's students to
                                    // datas.
                                    if (classGroup.getStudentList() != null && classGroup.getStudentList().size() > 0){
                                        for (TeacherClassStudentListBean.DataBean.StudentListBean studentListBean : classGroup.getStudentList()) {
                                            OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUserBean = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
                                            organizationUserBean.setName(studentListBean.getXm());
                                            organizationUserBean.setStaffId(studentListBean.getId());
                                            organizationUserBean.setPosition("学生");
                                            classUserList.add(organizationUserBean);
                                            datas.add(organizationUserBean);
                                        }
                                    }
                                    organizationBean.setOrganizationUser(classUserList);
                                    teacherClassGroupList.add(organizationBean);
                                }
                            }
                            adapter.setDatas(teacherClassGroupList);
                        }

                    } else {
                        // The server's result text explains the refusal; datas and the adapter are
                        // left as they were.
                        Toast.makeText(getContext(),result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures show a generic load-failure toast and add nothing to datas.
                Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Chosen only after the listener exists so the reply can be handled; a null type falls
        // through to the organization request because equals is called on the literal.
        if ("class".equals(type)){
            model.getClassUser(listener,typeKey,HTTP_TYPE_LOAD_CLASS);
        }else if ("teacher_class_student".equals(type)){
            model.getTeacherClassStudent(listener,HTTP_TYPE_LOAD_TEACHER_CLASS_STUDENT);
        }else {
            model.GetClassTeacher(listener, HTTP_TYPE_LOAD_ALL);
        }
    }

    private void rcvSet() {
        // Pull-to-refresh and load-more are off, since each mode loads its whole list in one
        // request.
        xrcvPersonel.setNestedScrollingEnabled(false);
        xrcvPersonel.setFocusable(false);
        xrcvPersonel.setPullRefreshEnabled(false);
        xrcvPersonel.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvPersonel.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released and nulled so the null check skips it on any later call.
        if (model != null) {
            model.release();
            model = null;
        }
        if (xrcvPersonel != null) {
            xrcvPersonel.destroy();
        }
        // Unbinding twice on the same binding throws IllegalStateException.
        unbinder.unbind();
    }
}
