/*
 * Second page of a multi-step registration form: it collects household type, birth date, sex,
 * nation, admission date, graduating school, non-local and only-child flags, birthplace and
 * political status. onCreateView binds the views and then initData fills the option lists and
 * builds two date pickers. Choices are kept as code strings in fields, written by the wheel and
 * date callbacks and by the checkbox branches of onViewClicked. The next button validates the
 * required fields in a fixed order, copies them into paramMap and hands the map to the host's
 * RegistListener. The previous button only calls onPrePage. The host must implement RegistListener
 * or onAttach throws.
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
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.login.listener.RegistListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RegistListener} interface
 * to handle interaction events.
 * Use the {@link SecondRegistFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SecondRegistFragment extends Fragment {
  public static final String LOG = "SecondRegistFragment";

  @BindView(R.id.tv_housetypeselect)
  TextView tvHousetypeselect;
  @BindView(R.id.tv_birthdayselect)
  TextView tvBirthdayselect;
  @BindView(R.id.cb_yes)
  CheckBox cbYes;
  @BindView(R.id.cb_no)
  CheckBox cbNo;
  @BindView(R.id.tv_nationalityselect)
  TextView tvNationalityselect;
  @BindView(R.id.tv_entertimeselect)
  TextView tvEntertimeselect;
  @BindView(R.id.tv_politics)
  TextView tvPolitics;
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.et_school)
  EditText etSchool;
  @BindView(R.id.cb_yesw)
  CheckBox cbYesw;
  @BindView(R.id.cb_now)
  CheckBox cbNow;
  @BindView(R.id.cb_yesd)
  CheckBox cbYesd;
  @BindView(R.id.cb_nowd)
  CheckBox cbNowd;
  @BindView(R.id.tv_next)
  TextView tvNext;
  /**
   * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound views.
   */
  Unbinder unbinder;
  @BindView(R.id.tv_pre)
  TextView tvPre;

  private RegistListener registListener;
  /**
   * Recreated on every initData call and filled only by nextPage; the same instance is handed to
   * onNextPage on each successful call.
   */
  private Map<String, String> paramMap;
  private Context mContext;
  /**
   * mList holds household types, nList nations and zList political statuses; initData clears all
   * three before refilling so a recreated view does not duplicate entries.
   */
  private ArrayList<TypeBean> mList = new ArrayList<>();
  private ArrayList<TypeBean> nList = new ArrayList<>();
  private ArrayList<TypeBean> zList = new ArrayList<>();
  private TimeSelector timeSelectorEneterTime;
  private TimeSelector timeSelectorBirthday;

  /**
   * Selected codes, where an empty string means "not chosen yet". initData does not reset them, so
   * they keep their values if the view is recreated on the same fragment instance.
   */
  private String enterTime = "";
  private String birthday = "";
  private String housetypeselect = "";
  /**
   * "1" when cbYes is ticked, "2" when cbNo is ticked, empty when neither is.
   */
  private String sex = "";
  private String nationalityselect = "";
  private String politics = "";
  /**
   * isForeigner is "1" for cbYesw and "0" for cbNow; isOnlyChild is "1" for cbYesd and "0" for
   * cbNowd; empty means unanswered.
   */
  private String isForeigner = "";
  private String isOnlyChild = "";


  public SecondRegistFragment() {
    // Required empty public constructor
  }

  public static SecondRegistFragment newInstance() {
    return new SecondRegistFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for toasts and for the wheel dialog in initWheel.
    mContext = context;
    if (context instanceof RegistListener) {
      registListener = (RegistListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that prePage and nextPage do nothing after the fragment leaves its host.
    registListener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_second_regist, container, false);
    // Binding must come before any click can reach onViewClicked, since every branch touches bound
    // views.
    unbinder = ButterKnife.bind(this, view);
    initData();
    return view;
  }

  private void initData() {
    paramMap = new HashMap<>();
    mList.clear();
    zList.clear();
    nList.clear();
    // The name is shown in the view and the value code is what ends up in paramMap.
    mList.add(new TypeBean(0, "城镇", "1"));
    mList.add(new TypeBean(0, "农村", "2"));

    zList.add(new TypeBean(0, "团员", "1"));
    zList.add(new TypeBean(0, "群众", "2"));

    // Each entry is split on "-" into display name and code, so "Name-01" gives name "Name" and
    // value "01"; an entry without a "-" would throw ArrayIndexOutOfBoundsException here.
    String[] arr = getResources().getStringArray(R.array.nations);
    for (int i = 0; i < arr.length; i++) {
      String[] nationArr=arr[i].split("-");
      nList.add(new TypeBean(0, nationArr[0], nationArr[1]));
    }

    timeSelectorEneterTime = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
      @Override
      public void handle(String time) {
        // The picker returns "yyyy-MM-dd HH:mm" and the first ten characters keep the date only,
        // e.g. "2015-09-01 00:00" becomes "2015-09-01".
        enterTime = time.substring(0, 10);
        tvEntertimeselect.setText(enterTime);
      }
    }, "2010-01-01 00:00", "2030-12-31 00:00");
    timeSelectorEneterTime.setMode(TimeSelector.MODE.YMD);

    timeSelectorBirthday = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
      @Override
      public void handle(String time) {
        birthday = time.substring(0, 10);
        tvBirthdayselect.setText(birthday);
      }
    }, "1980-01-01 00:00", DateUtil.getDateNow()+" 00:00");
    timeSelectorBirthday.setMode(TimeSelector.MODE.YMD);

  }


  @OnClick({R.id.tv_housetypeselect, R.id.tv_birthdayselect, R.id.cb_yes, R.id.cb_no,
      R.id.tv_nationalityselect, R.id.tv_entertimeselect, R.id.tv_politics,
      R.id.cb_yesw, R.id.cb_now, R.id.cb_yesd, R.id.cb_nowd, R.id.tv_next, R.id.tv_pre})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_housetypeselect:
        initWheel(mList, "1");
        break;
      case R.id.tv_birthdayselect:
        // With no earlier choice the picker opens on today, otherwise on the date picked before.
        if (TextUtils.isEmpty(birthday)){
          timeSelectorBirthday.showDateSelected(DateUtil.getDateNow());
        }else{
          timeSelectorBirthday.showDateSelected(birthday);
        }
        break;
      // cbYes and cbNo act as a pair: clicking one unchecks the other. Ticking cbYes sets sex to
      // "1", then ticking cbNo sets it to "2", and clicking cbNo again to untick it leaves sex as
      // "", which nextPage rejects.
      case R.id.cb_yes:
        cbNo.setChecked(false);
        sex = cbYes.isChecked() ? "1" : "";
        break;
      case R.id.cb_no:
        cbYes.setChecked(false);
        sex = cbNo.isChecked() ? "2" : "";
        break;
      case R.id.tv_nationalityselect:
        // The type code selects which list and field the wheel callback updates: "0" nations, "1"
        // household type, "2" political status.
        initWheel(nList, "0");
        break;
      case R.id.tv_entertimeselect:
        if (TextUtils.isEmpty(enterTime)){
          timeSelectorEneterTime.showDateSelected(DateUtil.getDateNow());
        }else{
          timeSelectorEneterTime.showDateSelected(enterTime);
        }
        break;
      case R.id.tv_politics:
        initWheel(zList, "2");
        break;
      case R.id.cb_yesw:
        cbNow.setChecked(false);
        isForeigner = cbYesw.isChecked() ? "1" : "";
        break;
      case R.id.cb_now:
        cbYesw.setChecked(false);
        isForeigner = cbNow.isChecked() ? "0" : "";
        break;
      case R.id.cb_yesd:
        cbNowd.setChecked(false);
        isOnlyChild = cbYesd.isChecked() ? "1" : "";
        break;
      case R.id.cb_nowd:
        cbYesd.setChecked(false);
        isOnlyChild = cbNowd.isChecked() ? "0" : "";
        break;
      case R.id.tv_next:
        nextPage();
        break;
      case R.id.tv_pre:
        prePage();
        break;
    }
  }

  private void prePage() {
    if (registListener != null) {
      registListener.onPrePage();
    }
  }


  /**
   * Checks run in form order and the first empty field shows a toast and stops. Values already put
   * into paramMap stay there for the next attempt. Birthplace and political status are not
   * required, so politics may be sent as "".
   */
  private void nextPage() {
    if (TextUtils.isEmpty(housetypeselect)) {
      Toast.makeText(mContext, "户口类型不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("domicile", housetypeselect);

    if (TextUtils.isEmpty(birthday)) {
      Toast.makeText(mContext, "请选择出生年月日", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("dateBirth", birthday);

    if (TextUtils.isEmpty(sex)) {
      Toast.makeText(mContext, "请选择性别", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("sex", sex);

    if (TextUtils.isEmpty(nationalityselect)) {
      Toast.makeText(mContext, "民族不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("nation", nationalityselect);

    if (TextUtils.isEmpty(enterTime)) {
      Toast.makeText(mContext, "请选择入学时间", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("dateAdmission", enterTime);

    // Trimmed first, so input that is only whitespace counts as empty.
    String school = etSchool.getText().toString().trim();
    if (TextUtils.isEmpty(school)) {
      Toast.makeText(mContext, "毕业学校不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("graduateSchool", school);

    if (TextUtils.isEmpty(isForeigner)) {
      Toast.makeText(mContext, "请选择是否是外地学生", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("isNotLocal", isForeigner);

    if (TextUtils.isEmpty(isOnlyChild)) {
      Toast.makeText(mContext, "请选择是否是独生子女", Toast.LENGTH_SHORT).show();
      return;
    }
    paramMap.put("isSingle", isOnlyChild);

    paramMap.put("birthPlace", etAddress.getText().toString().trim());
    paramMap.put("politicalStatus", politics);

    if (registListener != null) {
      registListener.onNextPage(paramMap);
    }

  }

  /**
   * Shows a bottom wheel over mlist. The callback indexes the list picked by type, not mlist
   * itself, so the caller must pass the list that matches the type code or the index points into
   * the wrong list. An unknown type changes nothing.
   */
  private void initWheel(ArrayList<TypeBean> mlist, final String type) {
    Util.alertBottomWheelOption(mContext, mlist, new Util.OnWheelViewClick() {
      @Override
      public void onClick(View view, int postion) {
        if (type.equals("0")) {
          tvNationalityselect.setText(nList.get(postion).getName());
          nationalityselect = nList.get(postion).getValue();
        } else if (type.equals("1")) {
          tvHousetypeselect.setText(mList.get(postion).getName());
          housetypeselect = mList.get(postion).getValue();
        }else if (type.equals("2")){
          tvPolitics.setText(zList.get(postion).getName());
          politics = zList.get(postion).getValue();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields and detaches their listeners; it runs once per onCreateView
    // because a second unbind on the same binder throws.
    unbinder.unbind();
  }
}
