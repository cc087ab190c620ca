/*
 * Shows the signed-in customer on a profile page and routes taps to sign-in, orders, the
 * agreement, account deletion and a sign-out prompt. onCreateView binds the fragment to its
 * inflated view with ButterKnife, builds a MyFragmentPresent for this fragment and registers the
 * fragment as the click listener of seven views. onResume and onHiddenChanged both call
 * showCustomer, so the name, avatar and settings button are refreshed each time the page comes
 * into view, for example after the login page closes. When someone is signed in, showCustomer asks
 * the presenter for points, and showScore puts the points on screen. onDestroyView releases the
 * bindings.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The "my" page: the signed-in customer's name and avatar (a tap signs in), and the rows that lead
 * to the citizen's orders, the agreements and account deletion; the settings button signs out.
 */
public class MyInfoFragement extends Fragment implements View.OnClickListener {
    /**
     * Views of fragment_my_info, reached through the ButterKnife binding made in onCreateView;
     * they are not set before that call.
     */
    View rightMenuLineBar;
    ImageView backButton;
    ImageView rightQiandaoImg;
    RelativeLayout xiaoxiPart;
    ImageView rightMenuSettingPart;
    RoundImageView rightMenuHeadImg;
    TextView rightMenuCustomerName;
    TextView totalScore;
    TextView guoqiScore;
    LinearLayout rightMenuHuodongPart;
    LinearLayout rightMenuGiftPart;
    LinearLayout rightMenuQkmarkPart;
    RelativeLayout rightMenuCollectPart;
    RelativeLayout rightMenuScore;
    RelativeLayout myInfoTopPart;
    LinearLayout wodeDingDan;
    LinearLayout wodeCar;
    LinearLayout wodeGoodsCollect;
    LinearLayout wodeDianPu;
    LinearLayout wodeQuan;
    LinearLayout wodeKeFu;
    LinearLayout wodeAddress;
    RelativeLayout rightMenuHistoryPart;
    RelativeLayout rightMenuOrderPart;
    RelativeLayout rightMenuAnnouncementPart;
    RelativeLayout tipOffPart;
    RelativeLayout rightMenuPassPart;
    RelativeLayout zhanghaoBangDing;
    ImageView messageXiaoXi;
    LinearLayout rightMenuGuanZhuPart;
    LinearLayout rightMenuHuatiPart;
    LinearLayout mallLayout;
    ImageView jifenImg;
    ImageView jumpTpJiFen;
    View middleSpaceView;
    LinearLayout scoreParent;
    RelativeLayout rlAccountLogoff;
    RelativeLayout rlAccountXieyi;
    /**
     * Kept from onCreateView so that onDestroyView can release the same bindings.
     */
    private Unbinder unbinder;
    /**
     * A new one is made with each view, given this fragment and its activity; showCustomer uses it
     * for points and the sign-out dialog uses it for logoffAccount.
     */
    private MyFragmentPresent present;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would give the view a parent too early.
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        // The binding must come before any view field is used below.
        unbinder = ButterKnife.bind(this, view);
        present = new MyFragmentPresent(this, getActivity());
        // The back button is hidden inside HomePageActivity and shown when another activity hosts
        // this page; there a tap finishes that activity.
        backButton.setVisibility(getActivity() instanceof HomePageActivity ? View.GONE : View.VISIBLE);
        // One listener serves all seven views, and onClick tells them apart by identity.
        for (View row : new View[]{backButton, rightMenuHeadImg, rightMenuCustomerName, rightMenuSettingPart,
                wodeDingDan, rlAccountXieyi, rlAccountLogoff}) {
            row.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a sign-in or sign-out made on another page shows when the
        // user returns.
        showCustomer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a fragment is only shown again by a transaction, so the
        // display is also refreshed when hidden turns false.
        if (!hidden) {
            showCustomer();
        }
    }

    /**
     * The customer is read only while CommonUtils.isLogin is true, so a customer object left in
     * AppContext after sign-out is not shown. With no customer the name reads 点击登录, the loader
     * gets a null path and qkz_default in both resource arguments, the settings button is hidden
     * and no points are requested.
     */
    private void showCustomer() {
        Customer customer = CommonUtils.isLogin(getContext()) ? AppContext.getInstance().getCustomer() : null;
        rightMenuCustomerName.setText(customer == null ? "点击登录" : customer.getCustomerName());
        ImageLoader.instance.load(getContext(), rightMenuHeadImg, customer == null ? null : customer.getHeadImg(),
                R.mipmap.qkz_default, R.mipmap.qkz_default, 0);
        rightMenuSettingPart.setVisibility(customer == null ? View.GONE : View.VISIBLE);
        if (customer != null) {
            present.getScore();
        }
    }

    /** The customer's points and those about to expire, as the server has them. */
    void showScore(String total, String expiring) {
        // The null check skips the update while the views are not bound, and an empty total leaves
        // both counts as they were. An empty expiring count shows as 0: ("120", "") shows 120 and
        // 0.
        if (totalScore != null && !total.isEmpty()) {
            totalScore.setText(total);
            guoqiScore.setText(expiring.isEmpty() ? "0" : expiring);
        }
    }

    @Override
    public void onClick(View view) {
        // Visible only outside HomePageActivity (see onCreateView), where this closes the hosting
        // activity.
        if (view == backButton) {
            getActivity().finish();
        } else if (view == rightMenuHeadImg || view == rightMenuCustomerName) {
            // The avatar and the name open the login page only when the user is signed out; when
            // signed in, the tap does nothing.
            if (!CommonUtils.isLogin(getContext())) {
                PageNavigator.openPage(getActivity(), "loginPage", null, false);
            }
        } else if (view == rightMenuSettingPart) {
            // Sign-out asks first: 退出登录 calls the presenter's logoffAccount, and 取消, which has a
            // null listener, only dismisses the dialog.
            new AlertDialog.Builder(getActivity()).setMessage("确定退出登录吗？")
                    .setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            present.logoffAccount();
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (view == wodeDingDan) {
            // When the user is signed out, orders and account deletion open the login page
            // instead; the agreement below opens either way.
            PageNavigator.openPage(getActivity(), CommonUtils.isLogin(getContext()) ? "myOrders" : "loginPage", null, false);
        } else if (view == rlAccountXieyi) {
            PageNavigator.openPage(getActivity(), "userAgreement", null, false);
        } else if (view == rlAccountLogoff) {
            PageNavigator.openPage(getActivity(), CommonUtils.isLogin(getContext()) ? "logoutAccount" : "loginPage", null, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from onCreateView; a later onCreateView binds again.
        unbinder.unbind();
    }
}
