/*
 * Shows the installed app version and offers two rows: one opens VersionListActivity, the other
 * asks AppUpdateModel to check for an update for the stored school id. initData creates both the
 * UserStore and the AppUpdateModel, and onCreate calls it after binding, so any later click finds
 * them set.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.AppUpdateModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TDevice;
import com.nordavik.school.common.utils.UserStore;

public class VersionActivity extends TitleActivity {

    public static final String LOG = "VersionActivity";

    @BindView(R.id.tv_version)
    TextView tvVersion;

    private UserStore mUserStore;
    private AppUpdateModel appUpdateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("关于e智通");
        initData();
    }

    private void initData() {
        mUserStore = new UserStore(this);
        //初始化AppUpdateModel
        appUpdateModel = new AppUpdateModel(this, false);
        // The version name gets a "V" prefix, e.g. 2.1.0 shows as V2.1.0.
        tvVersion.setText("V" + TDevice.getAppVersionName(this));
    }

    /**
     * Both row ids are routed here by the binding class; the switch ignores any other id.
     */
    @OnClick({R.id.ll_version_info, R.id.ll_check_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version_info:
                toActivity(VersionListActivity.class);
                break;
            case R.id.ll_check_version:
                //检测app更新
                appUpdateModel.checkVersion(mUserStore.getSchoolId());
                break;
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void toActivity(Class className) {
        Intent intent = new Intent(this, className);
        startActivity(intent);
    }
}
