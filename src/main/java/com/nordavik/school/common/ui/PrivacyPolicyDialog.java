/*
 * Shows a modal consent dialog whose body text turns the registration-protocol and
 * privacy-protocol titles into tappable links, and reports the user's choice through a delegate.
 * onCreate inflates the layout and blocks closing by outside touch. It then builds the linked text
 * with generateSp and wires the two buttons, each of which dismisses first and then calls the
 * delegate. The delegate is read only when a tap happens, so setDelegate may be called at any
 * point before that; with no delegate, taps just dismiss or do nothing.
 */
package com.nordavik.school.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.Arrays;
import java.util.List;

/**
 * 隐私权弹窗
 */

public class PrivacyPolicyDialog extends Dialog {
    /**
     * Both titles are built once, when the class loads, from the application's string resources
     * wrapped in 《》. generateSp searches for these exact strings, so the dialog content string
     * must contain them verbatim for the links to appear.
     */
    private static final String PROTOCOL_REGISTER_TITLE = String.format("《%1$s》", BaseApplication.getInstance().getString(R.string.nav_title_protocol_register));
    private static final String PROTOCOL_PRIVACY_TITLE = String.format("《%1$s》", BaseApplication.getInstance().getString(R.string.nav_title_protocol_privacy));

    private ZrPrivacyPolicyDialogDelegate delegate;

    public void setDelegate(ZrPrivacyPolicyDialogDelegate delegate) {
        this.delegate = delegate;
    }

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.PrivacyPolicyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        setCanceledOnTouchOutside(false);

        QMUISpanTouchFixTextView textContent = (QMUISpanTouchFixTextView) findViewById(R.id.dpp_text_content);
        // Without a link movement method, clickable spans in a TextView never receive taps.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textContent.setText(generateSp(textContent, getContext().getString(R.string.dialog_pp_content), Arrays.asList(PROTOCOL_REGISTER_TITLE, PROTOCOL_PRIVACY_TITLE)));

        findViewById(R.id.dpp_btn_cancel).setOnClickListener((v) -> {
            dismiss();
            if (delegate != null) {
                delegate.iNeedThink();
            }
        });

        findViewById(R.id.dpp_btn_sure).setOnClickListener((v) -> {
            dismiss();
            if (delegate != null) {
                delegate.agreePolicy();
            }
        });
    }

    /**
     * Each highlight string is searched for repeatedly, and every occurrence gets its own span.
     * For example, with "a《X》b《X》" and "《X》" (length 3), the first match is at 1, so end becomes
     * 4; the next search starts at 4 and finds 5, so end becomes 8; the third search returns -1
     * and the loop stops.
     */
    private SpannableString generateSp(TextView tv, final String text, List<String> lightStrs) {
        SpannableString sp = new SpannableString(text);
        for (final String lightStr : lightStrs) {
            int start = 0;
            int end = 0;

            while ((start = text.indexOf(lightStr, end)) > -1) {
                end = start + lightStr.length();

                QMUITouchableSpan span = new QMUITouchableSpan(Color.parseColor("#4579F7"), Color.parseColor("#4579F7"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        System.out.println(lightStr);
                        // The span matches on the captured title string, not on its position, so
                        // every occurrence of a title calls the same delegate method.
                        if (PROTOCOL_PRIVACY_TITLE.equals(lightStr)) {
                            if (delegate != null) delegate.sendToPrivacyPolicyPage();
                        } else if (PROTOCOL_REGISTER_TITLE.equals(lightStr)) {
                            if (delegate != null) delegate.sendToRegisterPolicyPage();
                        }
                    }
                };
                sp.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    public interface ZrPrivacyPolicyDialogDelegate {
        void agreePolicy();

        void iNeedThink();

        void sendToRegisterPolicyPage();

        void sendToPrivacyPolicyPage();
    }

}
