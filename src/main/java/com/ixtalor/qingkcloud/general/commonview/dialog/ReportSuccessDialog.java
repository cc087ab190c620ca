/*
 * A full-screen confirmation shown after a report; tapping its report_success view or touching
 * outside closes it.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtalor.qingkcloud.R;

public class ReportSuccessDialog extends Dialog {

    private LayoutInflater inflater;
    private Context mContext;

    public ReportSuccessDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        initView();
    }



    private void initView() {
        setContentView(inflater.inflate(R.layout.dialog_reply_sucess, null));
        setCanceledOnTouchOutside(true);
        // This lookup runs after setContentView. A layout without report_success would make
        // findViewById return null and this call throw.
        findViewById(R.id.report_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportSuccessDialog.this.dismiss();
            }
        });
    }
}
