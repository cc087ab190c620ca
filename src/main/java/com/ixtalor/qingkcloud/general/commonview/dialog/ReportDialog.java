/*
 * Lets the user report a program by choosing one of four reasons. Each reason tap sends one
 * request through ApiRequest carrying model common, method report, the program id, name and report
 * type held by the dialog, and the reason label. The reply decides what follows: ret 100 replaces
 * this dialog with ReportSuccessDialog, any other reply shows the server's message and closes it,
 * and a request error only shows a toast. Cancel and the report_success view close the dialog
 * without sending anything.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ReportDialog extends Dialog implements View.OnClickListener {

    /**
     * These are filled by ButterKnife.bind in initView. All eight ids must exist in replor_layout
     * or binding throws.
     */
    @BindView(R.id.report_reseason_ad)
    TextView reportReasonAd;
    @BindView(R.id.report_reseason_law)
    TextView reportReasonLaw;
    @BindView(R.id.report_reseason_yellow)
    TextView reportReasonYellow;
    @BindView(R.id.report_reseason_unreal)
    TextView reportReasonUnreal;
    @BindView(R.id.report_cancel)
    TextView reportCancel;
    @BindView(R.id.report_success)
    TextView reportSuccess;
    @BindView(R.id.repot_step_one)
    RelativeLayout reportStepOne;
    @BindView(R.id.report_step_two)
    LinearLayout reportStepTwo;

    private LayoutInflater inflater;
    private static final String TAG = "ReportDialog";
    private Context mContext;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * These values are read when a reason is tapped, not when the dialog is built, so the setters
     * work any time before that. The one-argument and protected constructors leave them null, and
     * null values go into the request map as they are.
     */
    private String programId;
    private String reportType;
    private String programName;

    public ReportDialog(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        initView();
    }

    public ReportDialog(Context context, String programId, String programName, String reportType) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.programId = programId;
        this.programName = programName;
        this.reportType = reportType;
        initView();
    }

    public ReportDialog(Context context, int themeResId,
                        String programId, String programName, String reportType) {
        super(context, themeResId);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.programId = programId;
        this.programName = programName;
        this.reportType = reportType;
        initView();
    }

    protected ReportDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        initView();
    }


    // 初始化布局文件
    private void initView() {
        PrintLog.printDebug(TAG, "初始化布局文件");
        // The content view must be set before ButterKnife.bind, which looks the ids up in the
        // dialog's window; binding first would find none.
        setContentView(inflater.inflate(R.layout.replor_layout, null));
        // Touching outside closes the dialog as cancel does, and no request is sent.
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        reportCancel.setOnClickListener(this);
        reportReasonAd.setOnClickListener(this);
        reportReasonLaw.setOnClickListener(this);
        reportReasonYellow.setOnClickListener(this);
        reportReasonUnreal.setOnClickListener(this);
        reportSuccess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_reseason_ad:

                // Each reason sends its fixed label as reportContent. The dialog stays open until
                // the reply arrives, so tapping again sends another request.
                reportToNet("广告信息");
                break;
            case R.id.report_reseason_law:
                reportToNet("违法信息");
                break;

            case R.id.report_reseason_yellow:

                reportToNet("淫秽色情");

                break;

            case R.id.report_reseason_unreal:
                reportToNet("不实信息");

                break;

            case R.id.report_success:
            case R.id.report_cancel:
                dismiss();
                break;

        }
    }

    private void reportToNet(String reason) {
        PrintLog.printDebug(TAG, "programId:" + programId + " ===reportContent= :" + reason);
        PrintLog.printDebug(TAG, "reportType:" + reportType + " ===programName= :" + programName);
        Map<String, String> param = new HashMap<>();
        param.put("model", "common");
        param.put("method", "report");
        param.put("programId", programId);
        param.put("reportContent", reason);
        param.put("reportType", reportType);
        param.put("programName", programName);
        ApiRequest<List<String>> request = new ApiRequest<>(mContext);
        request.request(param, new ApiCallback() {
            // This field belongs to the callback, and a new callback is made for each request, so
            // every request starts with no success dialog. The null and isShowing checks below
            // only matter if one callback receives several replies.
            private ReportSuccessDialog mSuccessDialog;

            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String data) {

            }

            // A failed request is told and the dialog stays open for another try; the other
            // callbacks are ignored.
            @Override
            public void systemError(Request request, String message, Exception error) {
                ToastUtils.showShort("举报失败");
            }

            @Override
            public void loadString(String data) {
                PrintLog.printDebug(TAG, "返回举报结果" + "===" + data);
                // msg is taken from results and has its quotes stripped for the toast. ret is
                // compared as read, so the success branch needs it to be exactly the text 100.
                String results = GsonUtils.getNoteJsonString(data, "results");

                String content = GsonUtils.getNoteJsonString(results, "msg");
                content = CommonUtils.removeQuotes(content);
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                // Only ret "100" closes this dialog and shows ReportSuccessDialog. Any other or
                // missing ret, such as "200" for a report already made, shows the server message
                // and closes.
                if (!"100".equals(ret)) {
                    ToastUtils.showShort(content);
                    if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                        mSuccessDialog.dismiss();
                    }
                    ReportDialog.this.dismiss();
                } else {
                    // This dialog closes before the success dialog shows, so the two are never on
                    // screen together.
                    ReportDialog.this.dismiss();
                    if (mSuccessDialog == null) {
                        mSuccessDialog = new ReportSuccessDialog(mContext);
                    }
                    mSuccessDialog.show();
                }
            }

        });
    }
}
