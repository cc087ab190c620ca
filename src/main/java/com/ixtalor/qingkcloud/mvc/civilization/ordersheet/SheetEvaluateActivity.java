/*
 * Lets the user give a score and a comment to each volunteer of one order and submit them.
 * initView reads the volunteer list and the order fields from the launching Intent and hands the
 * list to the adapter. It also registers the activity as the adapter's listener, so ratingChange
 * and editChange write scores and comments into the beans of that list. Tapping submit runs
 * checkInput, which checks those beans and builds scoreStr, then submitEvaluate sends scoreStr
 * with orderKey. After a success reply the activity closes with RESULT_OK one second later.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.EvaluateVolunteerListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 点单评价
 */

public class SheetEvaluateActivity extends BaseActivity implements EvaluateVolunteerListAdapter.RatingChangeListener{

    @BindView(value=R.id.tv_orgian_name)
    TextView tvOrgianName;
    @BindView(value=R.id.list_view)
    ListView listView;
    @BindView(value = R.id.stv_submit)
    TextView stvSubmit;

    private String OrgName ;
    private String orderKey;
    /**
     * Volunteer beans from the Intent extra "data"; the rating callbacks change these objects and
     * checkInput reads them, so edits reach the submit step without being copied back.
     */
    private List<VolunteerInfoBean> data;
    private EvaluateVolunteerListAdapter adapter;
    /**
     * When "1", every volunteer must have a non-zero score before submitting; any other value, or
     * null, skips that check.
     */
    private String scoreStatus;
    private String appraiseStatus;
    private String scoreStyle;
    private int statusColor;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, the main thread, which lets the delayed finish touch the UI.
     */
    Handler handler = new Handler();

    private void getIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            data = (List<VolunteerInfoBean>) intent.getSerializableExtra("data");
            OrgName = intent.getStringExtra("OrgName");
            orderKey = intent.getStringExtra("orderKey");
            scoreStatus = intent.getStringExtra("scoreStatus");
            appraiseStatus = intent.getStringExtra("appraiseStatus");
            scoreStyle = intent.getStringExtra("scoreStyle");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheet_evaluate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_submit:
                // checkInput must run first because it is the only place that fills scoreStr,
                // which submitEvaluate sends.
                if (checkInput()){
                    submitEvaluate();
                }
                break;
            default:break;
        }
    }

    @Override
    public void initView() {
        // Must run before the adapter is built, because data and scoreStyle are passed to its
        // constructor.
        getIntentData();
        // 获取主题色值
        statusColor = AppContext.getInstance().getStatusColor();
        tvOrgianName.setText("服务组织：" + OrgName);
        adapter = new EvaluateVolunteerListAdapter(this, data, scoreStyle);

        listView.setAdapter(adapter);
        adapter.setStatusChange(1,scoreStatus,appraiseStatus);
        adapter.setRatingChangeListener(this);
        stvSubmit.setOnClickListener(this);
        // 设置点单评价的主题色
        stvSubmit.setBackgroundResource(R.drawable.shape_button_bg);
        CommonUtils.setThemeButtonViewBackground(this, stvSubmit);
    }

    @Override
    public void initData() {

    }

    @Override
    protected String setTitle() {
        return "点单评价";
    }

    /**
     * Comma-joined "volunteerKey#score#appraise" entries written by checkInput; it keeps the value
     * from the last check that passed.
     */
    private String scoreStr;

    private boolean checkInput() {
        boolean bool = false;
        StringBuilder builder = new StringBuilder();
        // A missing or empty list returns false with no message, so a tap on submit then does
        // nothing visible.
        if (data == null || data.size() == 0){
            return false;
        }else {
            if ("1".equals(scoreStatus)){
                for(VolunteerInfoBean bean:data){
                    String v = bean.getServiceScore();
                    // "0.0" counts as unrated because ratingChange stores String.valueOf(rating),
                    // so a bar left at 0 gives "0.0"; a score never set is null or empty.
                    if (v == null || TextUtils.isEmpty(v) || "0.0".equals(v)){
                        Toast.makeText(this, "还未进行服务评分哦", Toast.LENGTH_SHORT).show();
                        return bool;
                    }
                }
            }
            // Example: keys "a1" and "b2" with scores "4.5" and "3.0" and comments "good" and "ok"
            // give "a1#4.5#good,b2#3.0#ok"; StringBuilder writes a null score or comment as the
            // text "null".
            for ( int i =0 ; i< data.size(); i++){
                if (i > 0){
                    builder.append(",");
                }
                builder.append(data.get(i).getVolunteerKey());
                builder.append("#");
                builder.append(data.get(i).getServiceScore());
                builder.append("#");
                builder.append(data.get(i).getServiceAppraise());
            }
            scoreStr = builder.toString();
            bool = true;
        }
        return bool;

    }

    private void submitEvaluate(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "civilized/order");
        params.put("method", "completeScore");
        params.put("orderKey", orderKey);
        params.put("scoreStr", scoreStr);

        // ApiRequest调用
        ApiRequest<Object> request = new ApiRequest<Object>(params, this);

        request.request(params, new ApiCallback() {

            @Override
            public void loadString(String t) {
                String results = GsonUtils.getNoteJsonString(t, "results");
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                String msg = GsonUtils.getNoteJsonString(results, "msg");
                PrintLog.printDebug(TAG,"ret===" + results + t);
                // Only a ret of "100" leads to any action; other codes and an empty ret, like the
                // other callbacks, leave the screen open without a message.
                if (!CommonUtils.isEmpty(ret)) {
                    if("100".equals(ret)) {
                        Toast.makeText(SheetEvaluateActivity.this, "已成功评价", Toast.LENGTH_SHORT).show();
                        // The one-second delay lets the success toast show before finish, then
                        // RESULT_OK goes to the activity that started this one for a result.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    }

                }
            }

            @Override
            public void loadList(List list) {


            }

            @Override
            public void systemError(Request request, String errorMsg,
                                    Exception exception) {

            }

            @Override
            public void retLoad(String str) {

            }
        });
    }

    /**
     * Called by the adapter when a rating bar changes; the score is kept as text, so 4.0f becomes
     * "4.0". A position outside the list throws IndexOutOfBoundsException, which the catch logs
     * and ignores.
     */
    @Override
    public void ratingChange(int positon, float rating) {
        if (data == null || data.size() == 0){
            return;
        }else {
            try {
                data.get(positon).setServiceScore(String.valueOf(rating));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void editChange(int positon, String pj) {
        if (data == null || data.size() == 0){
            return;
        }else {
            data.get(positon).setServiceAppraise(pj);
        }
    }

}
