/*
 * Builds a dialog from a Builder's settings: the dialog_tip layout, the content text, a confirm
 * label that defaults to 确定 and an optional confirm colour. Both buttons dismiss first and then
 * call the optional callback with the content. The constructor is private, so Builder.build is the
 * only way to create one. The listeners read the builder when clicked, so setContent or
 * setCallback called on the same builder after build changes what clicks report, though not the
 * text shown.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

/**
 * A question with 取消 and a confirm button; the callback hears which, with the question's text.
 */
public class TipDialog extends Dialog {

    public interface DialogCallback {
        void confirm(String content);

        void cancel(String content);
    }

    private TipDialog(Context context, final Builder builder) {
        super(context);
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(builder.content);
        TextView confirm = view.findViewById(R.id.tv_tip_confirm);
        confirm.setText(builder.confirmText);
        // Zero means unset, so the layout's own confirm colour stays unless a non-zero colour is
        // given.
        if (builder.confirmColor != 0) {
            confirm.setTextColor(builder.confirmColor);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs before the callback on both buttons, so the dialog is already
                // closing when the caller reacts.
                if (builder.callback != null) builder.callback.confirm(builder.content);
            }
        });
        view.findViewById(R.id.tv_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.callback != null) builder.callback.cancel(builder.content);
            }
        });
        setContentView(view);
    }

    public static class Builder {
        private String content;
        private String confirmText = "确定";
        private int confirmColor;
        private DialogCallback callback;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setConfirmColor(int color) {
            confirmColor = color;
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build creates a new dialog that shares this builder, so one builder can produce
         * several dialogs that read the same settings.
         */
        public TipDialog build(Context context) {
            return new TipDialog(context, this);
        }
    }
}
