/*
 * Collects the fourth registration step and passes it to the host's RegistListener. The step
 * covers a local contact's name and relationship, postal code, home phone, family situation,
 * health status and speciality. ButterKnife binds the edit texts and the previous/next buttons.
 * onViewClicked sends next to nextPage and previous to prePage. The host must implement
 * RegistListener or onAttach throws, and the listener is cleared on detach.
 */
package com.nordavik.school.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.login.listener.RegistListener;

import java.util.HashMap;
import java.util.Map;

public class FourthRegistFragment extends Fragment {
    public static final String LOG = "SecondRegistFragment";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_relation)
    EditText etRelation;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_well)
    EditText etWell;
    @BindView(R.id.et_health)
    EditText etHealth;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    Unbinder unbinder;
    private Context mContext;
    private RegistListener registListener;

    public static FourthRegistFragment newInstance() {
        return new FourthRegistFragment();
    }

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
     * Binding comes before initData, and paramMap is recreated with each new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourth_regist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        paramMap = new HashMap<>();
    }

    @OnClick({R.id.tv_next, R.id.tv_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                nextPage();
                break;
            case R.id.tv_pre:
                prePage();
                break;
            default:
                break;
        }
    }

    private void prePage() {
        if (registListener != null) {
            registListener.onPrePage();
        }
    }

    /**
     * Reused by every nextPage call and passed to the listener as this same instance, so keys are
     * overwritten in place.
     */
    private Map<String, String> paramMap;

    /**
     * No field is checked: every value is trimmed and sent as it is, with blank inputs sent as
     * empty strings. Example: if only the phone is filled, homeMobile holds that number and the
     * other six keys hold "".
     */
    private void nextPage() {
        paramMap.put("localPersonName", etName.getText().toString().trim());
        paramMap.put("localPersonRelationship", etRelation.getText().toString().trim());
        paramMap.put("postCode", etPostcode.getText().toString().trim());
        paramMap.put("homeMobile", etPhone.getText().toString().trim());
        paramMap.put("familySituation", etWell.getText().toString().trim());
        paramMap.put("healthStatus", etHealth.getText().toString().trim());
        paramMap.put("speciality", etSpeciality.getText().toString().trim());
        // The listener is null after onDetach, so a late click sends nothing.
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
