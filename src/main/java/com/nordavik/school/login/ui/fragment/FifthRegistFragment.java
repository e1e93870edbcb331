/*
 * Collects the fifth registration step and passes it to the host's RegistListener. That step is
 * five yes/no answers given with paired check boxes, plus free-text school distance and travel
 * mode. ButterKnife binds the views and sends every box and the previous/next buttons to
 * onViewClicked, which keeps each answer in a string field. Next copies those fields and the
 * trimmed text into paramMap and calls onNextPage. Previous calls onPrePage.
 */
package com.nordavik.school.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class FifthRegistFragment extends Fragment {
    public static final String LOG = "SecondRegistFragment";
    @BindView(R.id.cb_yesx)
    CheckBox cbYesx;
    @BindView(R.id.cb_nox)
    CheckBox cbNox;
    @BindView(R.id.cb_yesge)
    CheckBox cbYesge;
    @BindView(R.id.cb_noge)
    CheckBox cbNoge;
    @BindView(R.id.cb_yesls)
    CheckBox cbYesls;
    @BindView(R.id.cb_nols)
    CheckBox cbNols;
    @BindView(R.id.cb_yesz)
    CheckBox cbYesz;
    @BindView(R.id.cb_noz)
    CheckBox cbNoz;
    @BindView(R.id.cb_yesb)
    CheckBox cbYesb;
    @BindView(R.id.cb_nob)
    CheckBox cbNob;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_vehicle)
    EditText etVehicle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views and remove their click
     * listeners. A second unbind throws, so each bind must pair with exactly one unbind.
     */
    Unbinder unbinder;
    private Context mContext;
    private RegistListener registListener;

    public static FifthRegistFragment newInstance() {
        return new FifthRegistFragment();
    }

    /**
     * Throws a RuntimeException when the host does not implement RegistListener, so every later
     * callback goes to the hosting activity.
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

    /**
     * The listener is cleared here, which is why prePage and nextPage check it for null before
     * calling it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        registListener = null;
    }

    /**
     * Binding must come before initData and before any click, because the handlers read the bound
     * check boxes and edit texts. Each new view also gets a fresh paramMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fifth_regist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        paramMap = new HashMap<>();
    }

    /**
     * Each answer is "1" for yes, "0" for no, or "" when neither box of its pair is checked.
     * nextPage sends "" for an unanswered question.
     */
    private String isPrePrimaryEducation = "";
    private String isOrphan = "";
    private String havePriority = "";
    private String needAidFinancially = "";
    private String oneSupplement = "";

    /**
     * Each pair behaves like a radio pair that can also be left empty. A CheckBox toggles before
     * its click handler runs, so isChecked already shows the new state. Example: tapping cb_yesx
     * sets "1" and clears cbNox. Tapping cb_nox then sets "0" and clears cbYesx. Tapping cb_nox
     * again sets "". setChecked fires no click, so the value just written stays.
     */
    @OnClick({R.id.cb_yesx, R.id.cb_nox, R.id.cb_yesge, R.id.cb_noge, R.id.cb_yesls, R.id.cb_nols, R.id.cb_yesz, R.id.cb_noz, R.id.cb_yesb, R.id.cb_nob, R.id.tv_next, R.id.tv_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_yesx:
                isPrePrimaryEducation = cbYesx.isChecked() ? "1" : "";
                cbNox.setChecked(false);
                break;
            case R.id.cb_nox:
                isPrePrimaryEducation = cbNox.isChecked() ? "0" : "";
                cbYesx.setChecked(false);
                break;
            case R.id.cb_yesge:
                isOrphan = cbYesge.isChecked() ? "1" : "";
                cbNoge.setChecked(false);
                break;
            case R.id.cb_noge:
                isOrphan = cbNoge.isChecked() ? "0" : "";
                cbYesge.setChecked(false);
                break;
            case R.id.cb_yesls:
                havePriority = cbYesls.isChecked() ? "1" : "";
                cbNols.setChecked(false);
                break;
            case R.id.cb_nols:
                havePriority = cbNols.isChecked() ? "0" : "";
                cbYesls.setChecked(false);
                break;
            case R.id.cb_yesz:
                needAidFinancially = cbYesz.isChecked() ? "1" : "";
                cbNoz.setChecked(false);
                break;
            case R.id.cb_noz:
                needAidFinancially = cbNoz.isChecked() ? "0" : "";
                cbYesz.setChecked(false);
                break;
            case R.id.cb_yesb:
                oneSupplement = cbYesb.isChecked() ? "1" : "";
                cbNob.setChecked(false);
                break;
            case R.id.cb_nob:
                oneSupplement = cbNob.isChecked() ? "0" : "";
                cbYesb.setChecked(false);
                break;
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
     * There is one map per view, reused by every nextPage call. Keys are overwritten in place, and
     * the listener receives this same instance each time.
     */
    private Map<String, String> paramMap;

    private void nextPage() {
        paramMap.put("isPrePrimaryEducation", isPrePrimaryEducation);
        paramMap.put("isOrphan", isOrphan);
        paramMap.put("havePriority", havePriority);
        paramMap.put("needAidFinancially", needAidFinancially);
        paramMap.put("oneSupplement", oneSupplement);
        // The text inputs are trimmed but not checked, so blank fields are sent as empty strings.
        paramMap.put("schoolDistance", etLength.getText().toString().trim());
        paramMap.put("tripMode", etVehicle.getText().toString().trim());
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
