/*
 * Shows the privacy agreement text with two tappable ranges, a confirm button and an optional
 * cancel button, and forwards every tap to one AgreementCallback. The dialog never dismisses
 * itself; the callback set through setConfirmCancelListener decides, and with none set each tap
 * does nothing. When the dialog is opened from HomePageActivity while IndexFragment.isGrayTheme is
 * true, the whole content view is turned gray first.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;

/**
 * description 隐私协议通用弹窗
 */
public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {
    private View view;
    private TextView tvPrivacy;
    private Button btnConfirm;
    private Button btnCancel;
    private AgreementCallback agreementCallback;

    public PrivacyAgreementDialog(@NonNull Context context, boolean showCancel) {
        super(context, R.style.dialog_agreement);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement, null);

        if (context instanceof HomePageActivity && IndexFragment.isGrayTheme) {
            LogUtils.d("initView() isGrayTheme--" + IndexFragment.isGrayTheme);
            CommonUtils.setViewGrayTheme(view);
        }
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvPrivacy = view.findViewById(R.id.tv_privacy);
        // With showCancel false, the cancel button is hidden and gets no listener, so onCancel can
        // only be reached when showCancel is true.
        if (!showCancel) {
            btnCancel.setVisibility(View.GONE);
            CommonUtils.setThemeButtonViewBackground(context, btnConfirm);
        } else {
            btnCancel.setOnClickListener(this);
            CommonUtils.setThemeButtonViewBackground(btnCancel, context.getResources().getColor(R.color.login_hint_color));
        }
        btnConfirm.setOnClickListener(this);
        CommonUtils.setThemeButtonViewBackground(context, btnConfirm);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.privacy_agreement));
        // Offsets 26 to 32 and 33 to 39 are end-exclusive character positions in the
        // privacy_agreement string, six characters each, and the color and click spans share them.
        // Any edit to that string or a translation needs matching offsets, and a string shorter
        // than 39 characters makes setSpan throw.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4C97FD")), 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4C97FD")), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (agreementCallback != null)
                    agreementCallback.onRegisterAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (agreementCallback != null)
                    agreementCallback.onPrivacyAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableStringBuilder);
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight hides the tint on a pressed link.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        tvPrivacy.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        setContentView(view);
    }

    /**
     * 设置回调
     */
    public void setConfirmCancelListener(AgreementCallback agreementCallback) {
        this.agreementCallback = agreementCallback;
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; taps on any other view are ignored.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (agreementCallback != null) {
                    agreementCallback.onCancel();
                }
                break;
            case R.id.btn_confirm:
                if (agreementCallback != null) {
                    agreementCallback.onConfirm();
                }
                break;
        }
    }


    /**
     * All four methods must be implemented, so one implementation handles both links and both
     * buttons.
     */
    public interface AgreementCallback {
        /**
         * 回调注册协议
         */
        void onRegisterAgreement();

        /**
         * 回调隐私政策
         */
        void onPrivacyAgreement();

        /**
         * 回调确定按钮
         */
        void onConfirm();

        /**
         * 回调取消按钮
         */
        void onCancel();
    }


}
