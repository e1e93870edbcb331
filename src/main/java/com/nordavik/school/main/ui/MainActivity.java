/*
 * Hosts the main tabbed screen. It creates five tab fragments once and shows one at a time in the
 * R.id.fragment container using hide and show. The first time a fragment is shown it is added and
 * kept as a RefreshInterface, and each later time it is shown it is asked to reload through
 * RefreshDataListener. The activity also shows the work tab badge from onMsgUpdate and requests
 * permissions once per process. It uploads device info, checks for an app update, and opens
 * MsgActivity when launched with a "lunch_key" bundle.
 */
package com.nordavik.school.main.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.model.AppUpdateModel;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.utils.DeviceUtils;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.utils.badgenum.BadgeNumberManager;
import com.nordavik.school.information.ui.MsgActivity;
import com.nordavik.school.main.listener.MsgListener;
import com.nordavik.school.main.ui.fragment.AddressBookFragment;
import com.nordavik.school.main.ui.fragment.MsgFragment;
import com.nordavik.school.main.ui.fragment.MyFragment;
import com.nordavik.school.main.ui.fragment.StuAddressBookFragment;
import com.nordavik.school.main.ui.fragment.WorkFragment;
import com.vondear.rxtools.RxPermissionsTool;

public class MainActivity extends BaseActivity implements MsgListener {

    public static final String LOG = "MainActivity";

    /**
     * Starts as a blank fragment that is never added, so the first switch has a non-null fragment
     * to hide.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Each fragment is created once per activity and reused; tabs hide and show them instead of
     * replacing them, so their state lasts across tab changes.
     */
    private MsgFragment msgFragment = new MsgFragment();
    private AddressBookFragment addressBookFragment = new AddressBookFragment();
    private WorkFragment workFragment = new WorkFragment();
    private MyFragment myFragment = new MyFragment();
    private StuAddressBookFragment stuAddressBookFragment = new StuAddressBookFragment();

    /**
     * Each of these is set only when its fragment is first added. They are casts, so every tab
     * fragment class must implement RefreshInterface or the cast throws ClassCastException.
     */
    private RefreshInterface refreshAddressBookFragment;
    private RefreshInterface refreshMsgFragment;
    private RefreshInterface refreshMyFragment;
    private RefreshInterface refreshStuAddressBookFragment;
    private RefreshInterface refreshWorkFragment;

    @BindView(R.id.tv_msgg)
    TextView tvMsgg;
    @BindView(R.id.tv_addressbookk)
    TextView tvAddressbookk;
    @BindView(R.id.tv_workk)
    TextView tvWorkk;
    @BindView(R.id.tv_myy)
    TextView tvMyy;
    @BindView(R.id.tv_asr)
    TextView tvAsr;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_address_book)
    LinearLayout llAddressBook;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_addressbook)
    TextView tvAddressbook;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;

    private UserStore mUserStore;
    private MineModel mineModel;
    private AppUpdateModel appUpdateModel;
    private NoActionResponseListener noActionResponseListener;

    /**
     * Read once in onCreate. "2" selects the student address book, and "1" or "3" select the other
     * address book.
     */
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        userType = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "userType");
        // After recreation, the fragment manager brings back the old fragment instances under
        // their class-name tags. The field instances are new, so the old ones are removed first;
        // otherwise both sets would sit in the container at once.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : new Fragment[]{msgFragment, addressBookFragment, workFragment, myFragment, stuAddressBookFragment}) {
                Fragment old = getSupportFragmentManager().findFragmentByTag(f.getClass().getName());
                if (old != null) {
                    restored.remove(old);
                }
            }
            restored.commit();
        }
        //默认显示的是msgFragment
        switchFragment(msgFragment).commit();
        setStatusBar(true);
        initPermission();
        initData();
        // Resets the stored badge count and, on every manufacturer except Xiaomi, the launcher
        // badge number.
        SpUtils.saveIntConfig(this, "badge_num", 0);
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeNumberManager.from(this).setBadgeNumber(0);
        }

        // The "lunch_key" bundle carries "id" and "type"; intentToActivity decides from type
        // alone.
        if(getIntent().getBundleExtra("lunch_key")!=null){
            intentToActivity(getIntent().getBundleExtra("lunch_key").getString("id"), getIntent().getBundleExtra("lunch_key").getString("type"));
        }
    }

    private void initData() {
        // Shadows the field with a fresh read. The work tab label changes only for types "2" and
        // "1"; any other value keeps the label from the layout.
        String userType = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "userType");
        if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
            tvWorkk.setText("互动");
        } else if (!TextUtils.isEmpty(userType) && userType.equals("1")) {
            tvWorkk.setText("工作");
        }
        // WorkFragment reports its counts through onMsgUpdate, which updates tvWorkNum.
        workFragment.setMsgListener(this);

        mUserStore = new UserStore(this);
        mineModel = new MineModel();
        noActionResponseListener = new NoActionResponseListener();

        String deviceId = DeviceUtils.getDeviceId(this);
        String phoneModel = DeviceUtils.getPhoneModel();
        // The upload is skipped unless both the device id and the model are non-empty.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(phoneModel)) {
            mineModel.uploadDeviceInfo(noActionResponseListener, phoneModel, deviceId, 1);
        }

        appUpdateModel = new AppUpdateModel(this, true);
        appUpdateModel.checkVersion(mUserStore.getSchoolId());
    }

    private void initPermission() {
        // AppConfig.permission is a static flag cleared before the request. A MainActivity created
        // later in the same process therefore skips the request while the flag stays false.
        if (AppConfig.permission) {
            AppConfig.permission = false;
            RxPermissionsTool.with(this)
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .addPermission(Manifest.permission.RECORD_AUDIO)
                    .addPermission(Manifest.permission.BLUETOOTH_ADMIN)
                    .addPermission(Manifest.permission.BLUETOOTH)
                    .addPermission(Manifest.permission.CAMERA)
                    .addPermission(Manifest.permission.CALL_PHONE)
                    .addPermission(Manifest.permission.READ_PHONE_STATE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)
                    .initPermission();
        }
    }

    @OnClick({R.id.tv_asr, R.id.ll_msg, R.id.ll_address_book, R.id.ll_work, R.id.ll_my})
    public void onViewClicked(View view) {
        // The voice button opens AsrActivity and returns before the tab highlight or the visible
        // fragment can change.
        if (view.getId() == R.id.tv_asr) {
            goVoicePage();
            return;
        }
        setTextChange(view);
        switch (view.getId()) {
            case R.id.ll_msg:
                switchFragment(msgFragment).commit();
                break;
            case R.id.ll_address_book:
                // With an empty or unknown userType, the tab highlight moves but the visible
                // fragment stays the same.
                if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                    switchFragment(stuAddressBookFragment).commit();
                } else if (!TextUtils.isEmpty(userType) && (userType.equals("1") || userType.equals("3"))) {
                    switchFragment(addressBookFragment).commit();
                }
                break;
            case R.id.ll_work:
                switchFragment(workFragment).commit();
                break;
            case R.id.ll_my:
                switchFragment(myFragment).commit();
                break;
            default:
                break;
        }
    }

    private void goVoicePage() {
        startActivity(new Intent(MainActivity.this, AsrActivity.class));
    }

    /**
     * 消息列表刷新
     *
     * @param msgType 消息类型
     * @param total   总消息数
     */
    @Override
    public void onMsgUpdate(int msgType, int total) {
        // The count text is always set, but the badge shows only when the total is at least 1. For
        // example, 0 hides the badge, and 3 shows "3".
        tvWorkNum.setText(String.valueOf(total));
        if (total < 1) {
            tvWorkNum.setVisibility(View.GONE);
        } else {
            tvWorkNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an uncommitted transaction that the caller must commit. The simple class name picks
     * the refresh field, while the full class name is the manager tag that onCreate searches for.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // First show: the fragment is added under its full class name and stored as its
        // RefreshInterface, with no refresh call on this pass.
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment, fragment, fragment.getClass().getName());

            if (tag.equals("AddressBookFragment")) {
                refreshAddressBookFragment = (RefreshInterface) fragment;
            }

            if (tag.equals("MsgFragment")) {
                refreshMsgFragment = (RefreshInterface) fragment;
            }

            if (tag.equals("MyFragment")) {
                refreshMyFragment = (RefreshInterface) fragment;
            }

            if (tag.equals("StuAddressBookFragment")) {
                refreshStuAddressBookFragment = (RefreshInterface) fragment;
            }

            if (tag.equals("WorkFragment")) {
                refreshWorkFragment = (RefreshInterface) fragment;
            }
        } else {
            // Later show: the current fragment is hidden and this one is shown, then asked to
            // reload. AddressBookFragment receives "001" and the others receive null.
            transaction.hide(currentFragment).show(fragment);

            if (tag.equals("AddressBookFragment")) {
                if (null != refreshAddressBookFragment) {
                    refreshAddressBookFragment.RefreshDataListener("001");
                }
            }

            if (tag.equals("MsgFragment")) {
                if (null != refreshMsgFragment) {
                    refreshMsgFragment.RefreshDataListener(null);
                }
            }

            if (tag.equals("MyFragment")) {
                if (null != refreshMyFragment) {
                    refreshMyFragment.RefreshDataListener(null);
                }
            }

            if (tag.equals("StuAddressBookFragment")) {
                if (null != refreshStuAddressBookFragment) {
                    refreshStuAddressBookFragment.RefreshDataListener(null);
                }
            }

            if (tag.equals("WorkFragment")) {
                if (null != refreshWorkFragment) {
                    refreshWorkFragment.RefreshDataListener(null);
                }
            }
        }

        // Updated before the caller commits, so the next switch hides this fragment.
        currentFragment = fragment;
        return transaction;
    }

    /**
     * Resets all four tab icons and labels to the unselected look, then highlights the one
     * matching the clicked id. Any other id leaves all four unselected.
     */
    public void setTextChange(View textView) {
        tvWork.setBackgroundResource(R.mipmap.icon_workk);
        tvAddressbook.setBackgroundResource(R.mipmap.icon_addressbookk);
        tvMsg.setBackgroundResource(R.mipmap.icon_msgg);
        tvMy.setBackgroundResource(R.mipmap.icon_myy);

        tvMsgg.setTextColor(getResources().getColor(R.color.button_select));
        tvAddressbookk.setTextColor(getResources().getColor(R.color.button_select));
        tvMyy.setTextColor(getResources().getColor(R.color.button_select));
        tvWorkk.setTextColor(getResources().getColor(R.color.button_select));

        switch (textView.getId()) {
            case R.id.ll_msg:
                tvMsg.setBackgroundResource(R.mipmap.icon_msg);
                tvMsgg.setTextColor(getResources().getColor(R.color.button_selectted));
                break;
            case R.id.ll_address_book:
                tvAddressbookk.setTextColor(getResources().getColor(R.color.button_selectted));
                tvAddressbook.setBackgroundResource(R.mipmap.icon_addressbook);
                break;
            case R.id.ll_work:
                tvWork.setBackgroundResource(R.mipmap.icon_work);
                tvWorkk.setTextColor(getResources().getColor(R.color.button_selectted));
                break;
            case R.id.ll_my:
                tvMy.setBackgroundResource(R.mipmap.icon_my);
                tvMyy.setTextColor(getResources().getColor(R.color.button_selectted));
                break;
        }
    }

    /**
     * Implemented by every tab fragment; flag may be null, and only AddressBookFragment is passed
     * a value ("001").
     */
    public interface RefreshInterface {
        void RefreshDataListener(@Nullable String flag);
    }

    /**
     * Only types "1" to "5" open MsgActivity, which receives the type as "msg_type". For example,
     * "3" opens it with msg_type "3", while "6" or null does nothing. The id is not used.
     */
    protected void intentToActivity(String id, String type) {
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "5".equals(type)) {
            Intent intent = new Intent(this, MsgActivity.class);
            intent.putExtra("msg_type", type);
            startActivity(intent);
        }
    }
}
