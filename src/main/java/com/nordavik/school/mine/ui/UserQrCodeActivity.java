/*
 * Shows the stored user's card: avatar, real name, account label and a QR code image built from
 * the user id. initData reads all of these from UserStore after the views are bound.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.QrCodeUtil;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.GlideCircleTransform;

public class UserQrCodeActivity extends TitleActivity {

    public static final String LOG = "UserQrCodeActivity";

    private UserStore mUserStore;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_qr_code_logo)
    ImageView ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qr_code);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("二维码名片");
        initData();
    }

    private void initData() {

        mUserStore = new UserStore(this);

        // The same avatar URL, with backslashes turned into forward slashes, is loaded twice: into
        // the header and into the logo over the QR code. Both are cropped by GlideCircleTransform,
        // with the default icon shown as placeholder and on error. When the URL is empty, neither
        // load runs.
        if (!TextUtils.isEmpty(mUserStore.getUserImg())) {
            Glide.with(this)
                    .load(mUserStore.getUserImg().replaceAll("\\\\", "/")) //图片地址
                    .error(R.mipmap.icon_touxiang)
                    .placeholder(R.mipmap.icon_touxiang)
                    .transform(new GlideCircleTransform(this)).into(ivHead);

            Glide.with(this)
                    .load(mUserStore.getUserImg().replaceAll("\\\\", "/")) //图片地址
                    .error(R.mipmap.icon_touxiang)
                    .placeholder(R.mipmap.icon_touxiang)
                    .transform(new GlideCircleTransform(this)).into(ivLogo);
        }

        tvName.setText(mUserStore.getUserRealName());

        // Teachers get the staff-number label and other users get the account label, each followed
        // by the same account value.
        if (mUserStore.isTeacher()) {
            tvAccount.setText("工号：" + mUserStore.getUserAccount());
        } else {
            tvAccount.setText("帐号：" + mUserStore.getUserAccount());
        }

        // The QR image encodes getUserId, with size arguments 450 and 450.
        ivQrCode.setImageBitmap(QrCodeUtil.createQRcodeImage(mUserStore.getUserId(), 450, 450));
    }


}
