/*
 * Validates the first registration step and passes the accepted values to the host's
 * RegistListener. The step covers student code, name, ID number, guardian name and guardian ID
 * number. ButterKnife binds the five edit texts and the next button. A click on next runs
 * nextPage, which checks the fields in screen order and stops at the first problem with a short
 * toast. The host must implement RegistListener, or onAttach throws.
 */
package com.nordavik.school.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.login.listener.RegistListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一页注册信息
 */
public class FirstRegistFragment extends BaseFragment {
    public static final String LOG = "FirstRegistFragment";

    @BindView(R.id.et_studentcode)
    EditText etStudentcode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_guardian)
    EditText etGuardian;
    @BindView(R.id.et_guardianidnum)
    EditText etGuardianidnum;
    @BindView(R.id.tv_next)
    TextView tvNext;
    Unbinder unbinder;
    private Context mContext;
    private RegistListener registListener;

    public static FirstRegistFragment newInstance() {
        return new FirstRegistFragment();
    }

    /**
     * Throws when the host does not implement RegistListener. onDetach clears the listener again,
     * which is why nextPage checks it for null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof RegistListener) {
            registListener = (RegistListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registListener = null;
    }

    /**
     * Binding runs before initData, so the views exist before any click. Each new view gets a
     * fresh paramMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_regist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        paramMap = new HashMap<>();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                nextPage();
                break;
            default:
                break;
        }
    }

    /**
     * Filled one key at a time as each field passes. A failed check therefore leaves the earlier
     * values in the map, and they are overwritten on the next attempt.
     */
    private Map<String, String> paramMap;

    /**
     * Every value is trimmed before its check, so a field of only spaces counts as empty. Example:
     * code and name filled, ID blank. studentCode and name are put, the empty-ID toast shows, and
     * onNextPage is not called.
     */
    private void nextPage() {
        //学籍号
        String studentCode = etStudentcode.getText().toString().trim();
        if (TextUtils.isEmpty(studentCode)) {
            Toast.makeText(mContext, "学籍号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("studentCode", studentCode);
        //学生名字
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("name", name);
        //学生身份证号
        String idNumber = etIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            Toast.makeText(mContext, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The format check runs only on a non-empty value, so an empty ID always gets the
        // empty-field message, never the format message.
        if (!StringUtils.personIdValidation(idNumber)) {
            Toast.makeText(mContext, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("idNumber", idNumber);
        //监护人
        String guardianName = etGuardian.getText().toString().trim();
        if (TextUtils.isEmpty(guardianName)) {
            Toast.makeText(mContext, "监护人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("guardianName", guardianName);
        //监护人身份证号
        String guardianIdNumber = etGuardianidnum.getText().toString().trim();
        if (TextUtils.isEmpty(guardianIdNumber)) {
            Toast.makeText(mContext, "监护人身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.personIdValidation(guardianIdNumber)) {
            Toast.makeText(mContext, "监护人身份证号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("guardianIdNumber", guardianIdNumber);
        // Reached only when all five fields pass. The listener receives this fragment's own map
        // instance.
        if (registListener != null) {
            registListener.onNextPage(paramMap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
