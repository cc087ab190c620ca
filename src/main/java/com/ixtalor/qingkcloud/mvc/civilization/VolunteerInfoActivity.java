/*
 * Shows a volunteer's profile (photo, phone, name, ID card, birthday, gender, political status)
 * with a toolbar button to edit it. The activity is the VolunteerRegisterModel's listener. Each
 * onResume shows the loading state and calls getVolunteerInfo, and the model answers through
 * onVolunteerInfo. That callback fills the views, keeps the raw values in fields and decides
 * whether editing is allowed. The edit button forwards those values to the "volunteerModify" page,
 * and coming back from it resumes this activity and reloads.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.listener.ListenerContainer;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.mvc.civilization.model.VolunteerRegisterModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;

public class VolunteerInfoActivity extends BaseActivity implements ListenerContainer.VolunteerListener {

    @BindView(R.id.ivHead)
    RoundImageView ivHead;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIdCardNum)
    TextView tvIdCardNum;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvPolitical)
    TextView tvPolitical;

    /**
     * Created in initData with this activity as listener and detached in onDestroy. requestData
     * dereferences it, so it has to exist before the first onResume.
     */
    VolunteerRegisterModel model;

    /**
     * Raw values from the last successful load. They are kept so the edit page gets the server's
     * codes, such as gender "1" or "2" and the political code, not the displayed text.
     */
    String volImg;
    String volPhone;
    String volName;
    String volIdCard;
    String volBirthday;
    String volGender;
    String volPolitical;
    String modifyFlag;
    /**
     * Stays false until a load reports modifyFlag "0". Before data arrives, or when the flag is
     * anything else, the edit button only shows a toast.
     */
    private boolean canModify = false;

    @Override
    protected String setTitle() {
        return "志愿者信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_info;
    }

    @Override
    public void initView() {
        // The toolbar's more button becomes the edit button, with its clicks routed to this
        // activity's onClick.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText("修改");
        moreButton.setOnClickListener(this);
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
    }

    @Override
    public void initData() {
        model = new VolunteerRegisterModel(mContext, this);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume makes changes saved on the modify page appear on return.
        super.onResume();
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The loading state is shown before the request, and onVolunteerInfo later switches it to
        // content or error.
        showLoading();
        model.getVolunteerInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_more: {
                if (canModify) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(Constants.VOLUNTEER_ROUTE, Constants.VOLUNTEER_UPDATE);
                    // These are the fields from the last load; before any successful load they are
                    // still null.
                    map.put("volPhone", volPhone);
                    map.put("volName", volName);
                    map.put("volIdCard", volIdCard);
                    map.put("volBirthday", volBirthday);
                    map.put("volGender", volGender);
                    map.put("volPolitical", volPolitical);
                    map.put("modifyFlag", modifyFlag);
                    PageNavigator.openPage(VolunteerInfoActivity.this, "volunteerModify", map, true);
                } else {
                    ToastUtils.showShort("暂时不可修改信息哦");
                }
                break;
            }
        }
    }

    @Override
    public void onVolunteerInfo(boolean optSuccess, VolunteerInfoBean volunteerInfoBean) {
        // A failed load shows the error view and leaves the fields and canModify as they were.
        if (!optSuccess) {
            showErrorViews();
            return;
        } else {
            showContent();
        }
        // A successful call with a null bean shows the content view without changing any field.
        if (volunteerInfoBean != null) {
            volImg = volunteerInfoBean.getVolImg();
            // An empty image URL keeps whatever head image is already shown.
            if (!TextUtils.isEmpty(volImg)) {
                CommonUtils.setUserHeadImg(this, ivHead, volImg);
            }
            volPhone = volunteerInfoBean.getVolPhone();
            tvPhoneNumber.setText(volPhone);
            volName = volunteerInfoBean.getVolName();
            tvName.setText(volName);
            volIdCard = volunteerInfoBean.getVolIdCard();
            tvIdCardNum.setText(volIdCard);
            volBirthday = volunteerInfoBean.getVolBirthday();
            tvBirthday.setText(volBirthday);
            volGender = volunteerInfoBean.getVolGender();
            // Code "2" shows female and "1" shows male; any other value leaves tvGender unchanged.
            if ("2".equals(volunteerInfoBean.getVolGender())) {
                tvGender.setText("女");
            } else if ("1".equals(volunteerInfoBean.getVolGender())) {
                tvGender.setText("男");
            }
            volPolitical = volunteerInfoBean.getVolPolitical();
            try{
                // The political code is looked up in the model's map. An empty code, or one with
                // no non-empty entry, falls back to the entry under "5".
                if(TextUtils.isEmpty(volPolitical) || TextUtils.isEmpty(model.getPoliticalMap().get(volPolitical))){
                    tvPolitical.setText(model.getPoliticalMap().get("5"));
                }else{
                    tvPolitical.setText(model.getPoliticalMap().get(volPolitical));
                }
            }catch (Exception e){
                // Any exception from the lookup is logged, and the "5" entry is shown instead.
                PrintLog.printDebug(TAG, "set VolPolitical error");
                tvPolitical.setText(model.getPoliticalMap().get("5"));
            }
            modifyFlag = volunteerInfoBean.getModifyFlag();
            // Only an exact "0" allows editing; null or any other flag turns it off.
            canModify = "0".equals(modifyFlag);
        }
    }

    @Override
    public void onAddModify(boolean optSuccess, boolean toAuthentication) {

    }

    @Override
    public void onIsVolunteer(boolean optSuccess, boolean isVolunteer, String volId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the model created in initData once the activity is destroyed.
        model.detach();
    }


}
