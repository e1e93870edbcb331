/*
 * Collects the third page of a registration form, which covers three yes/no answers, each parent's
 * name, workplace and phone, and a home address, then hands the collected values to the host. The
 * host must implement RegistListener, and onAttach enforces this. Paired check boxes act as
 * exclusive choices and store "1", "0" or "" in three string fields. On the next button, nextPage
 * checks each answer in a fixed order, stops at the first gap with a toast, and otherwise passes a
 * map of ten entries to the listener. The previous button only notifies the listener.
 */
package com.nordavik.school.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.login.listener.RegistListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThirdRegistFragment extends Fragment {
    public static final String LOG = "SecondRegistFragment";

    private ArrayList<TypeBean> floatTypeList = new ArrayList<>();//流动类型

    /**
     * Each of these three fields is "1" for yes, "0" for no, or "" while neither box of its pair
     * is checked. nextPage treats "" as unanswered.
     */
    private String isFloat = "";//是否流动人口
    private String isAlone = "";//是否留守儿童
    private String isNotMainland = "";//是否港澳台侨

    Unbinder unbinder;
    @BindView(R.id.cb_yesl)
    CheckBox cbYesl;
    @BindView(R.id.cb_nowl)
    CheckBox cbNowl;
    @BindView(R.id.cb_yesg)
    CheckBox cbYesg;
    @BindView(R.id.cb_nowg)
    CheckBox cbNowg;
    @BindView(R.id.et_fathername)
    EditText etFathername;
    @BindView(R.id.et_fathercompany)
    EditText etFathercompany;
    @BindView(R.id.et_fatherphone)
    EditText etFatherphone;
    @BindView(R.id.et_mathername)
    EditText etMathername;
    @BindView(R.id.et_mothercompany)
    EditText etMothercompany;
    @BindView(R.id.et_motherphone)
    EditText etMotherphone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.cb_yesfloat)
    CheckBox cbYesfloat;
    @BindView(R.id.cb_nofloat)
    CheckBox cbNofloat;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    /**
     * Set in onAttach and used only as the context for toast messages.
     */
    private Context mContext;

    private RegistListener registListener;
    /**
     * Replaced by a new map in initData each time the view is created, and filled key by key in
     * nextPage.
     */
    private Map<String, String> paramMap;

    public static ThirdRegistFragment newInstance() {
        return new ThirdRegistFragment();
    }

    /**
     * Throws a RuntimeException unless the host context implements RegistListener, so the listener
     * is known to exist from attach until detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof RegistListener) {
            registListener = (RegistListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dropping the listener here is why prePage and nextPage check it for null before calling it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        registListener = null;
    }

    /**
     * Binding has to happen before initData and before any click. The returned unbinder is kept
     * for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_regist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        paramMap = new HashMap<>();

        floatTypeList.add(new TypeBean(0, "省内流动"));
        floatTypeList.add(new TypeBean(0, "省外流动"));
    }


    /**
     * The three check box pairs behave like radio buttons that can also be cleared. When one box
     * is clicked, the other box of its pair is unchecked and the answer is taken from the clicked
     * box's new state.
     */
    @OnClick({R.id.cb_yesl, R.id.cb_nowl, R.id.cb_yesg, R.id.cb_nowg, R.id.tv_next, R.id.cb_yesfloat, R.id.cb_nofloat,R.id.tv_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_yesl:
                // For example, tapping cb_yesl once checks it, clears cbNowl and sets isAlone to
                // "1". Tapping it again unchecks it and sets isAlone back to "". Calling
                // setChecked on the partner box does not go through this click handler, so the
                // answer is written only here.
                cbNowl.setChecked(false);
                isAlone = cbYesl.isChecked() ? "1" : "";
                break;
            case R.id.cb_nowl:
                cbYesl.setChecked(false);
                isAlone = cbNowl.isChecked() ? "0" : "";
                break;
            case R.id.cb_yesg:
                cbNowg.setChecked(false);
                isNotMainland = cbYesg.isChecked() ? "1" : "";
                break;
            case R.id.cb_nowg:
                cbYesg.setChecked(false);
                isNotMainland = cbNowg.isChecked() ? "0" : "";
                break;
            case R.id.cb_yesfloat:
                cbNofloat.setChecked(false);
                isFloat = cbYesfloat.isChecked() ? "1" : "";
                break;
            case R.id.cb_nofloat:
                cbYesfloat.setChecked(false);
                isFloat = cbNofloat.isChecked() ? "0" : "";
                break;
            case R.id.tv_next:
                nextPage();
                break;
            case R.id.tv_pre:
                prePage();
                break;
        }
    }

    /**
     * Moves back without validating or saving anything from this page.
     */
    private void prePage() {
        if(registListener!=null){
            registListener.onPrePage();
        }
    }

    /**
     * 下一页
     */
    private void nextPage() {
        // The checks run in on-screen order, and the first failure shows a toast and returns
        // without calling the listener. Entries put into paramMap before the failure stay in it
        // and are overwritten on the next attempt.
        if(TextUtils.isEmpty(isAlone)){
            Toast.makeText(mContext, "请选择是否是留守儿童", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("isAlone",isAlone);
        }
        if(TextUtils.isEmpty(isFloat)){
            Toast.makeText(mContext, "请选择是否是流动人口", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("isFloating",isFloat);
        }
        if(TextUtils.isEmpty(isNotMainland)){
            Toast.makeText(mContext, "请选择是否是港澳台侨", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("isNotMainland",isNotMainland);
        }

        // Text is trimmed first, so a field holding only spaces counts as empty.
        String fatherName = etFathername.getText().toString().trim();
        if(TextUtils.isEmpty(fatherName)){
            Toast.makeText(mContext, "父亲姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("fatherName",fatherName);
        }
        String fatherCompany = etFathercompany.getText().toString().trim();
        if(TextUtils.isEmpty(fatherCompany)){
            Toast.makeText(mContext, "父亲单位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("fatherCompany",fatherCompany);
        }

        // A phone number must be non-empty and also pass StringUtils.isMobileNO. Each failure has
        // its own toast, and only a passing number is stored under fatherMobile.
        String fatherPhone = etFatherphone.getText().toString().trim();
        if(TextUtils.isEmpty(fatherPhone)){
            Toast.makeText(mContext, "父亲电话号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(!StringUtils.isMobileNO(fatherPhone)){
                Toast.makeText(mContext, "父亲电话号码不正确", Toast.LENGTH_SHORT).show();
                return;
            }else{
                paramMap.put("fatherMobile",fatherPhone);
            }
        }

        String motherName = etMathername.getText().toString().trim();
        if(TextUtils.isEmpty(motherName)){
            Toast.makeText(mContext, "母亲姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("motherName",motherName);
        }

        String motherCompany = etMothercompany.getText().toString().trim();
        if(TextUtils.isEmpty(motherCompany)){
            Toast.makeText(mContext, "母亲单位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("motherCompany",motherCompany);
        }

        // The mother's number goes through the same two checks as the father's and is stored under
        // motherMobile.
        String motherPhone = etMotherphone.getText().toString().trim();
        if(TextUtils.isEmpty(motherPhone)){
            Toast.makeText(mContext, "母亲电话号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(!StringUtils.isMobileNO(motherPhone)){
                Toast.makeText(mContext, "母亲电话号码不正确", Toast.LENGTH_SHORT).show();
                return;
            }else{
                paramMap.put("motherMobile",motherPhone);
            }
        }


        String homeAddress = etAddress.getText().toString().trim();
        if(TextUtils.isEmpty(homeAddress)){
            Toast.makeText(mContext, "家庭住址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            paramMap.put("homeAddress",homeAddress);
        }

        // The listener receives paramMap itself, with the keys isAlone, isFloating, isNotMainland,
        // fatherName, fatherCompany, fatherMobile, motherName, motherCompany, motherMobile and
        // homeAddress.
        if(registListener!=null){
            registListener.onNextPage(paramMap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners that onCreateView set up. This relies
        // on onCreateView having assigned unbinder.
        unbinder.unbind();
    }
}
