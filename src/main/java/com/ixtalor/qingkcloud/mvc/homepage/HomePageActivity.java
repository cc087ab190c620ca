/*
 * Hosts the three main tabs and routes the start-up work. initData opens the tab asked for by a
 * stored flag, then any link carried by the intent, then the privacy agreement on first start,
 * then an update check; tabs swap by hiding and showing fragments created once in initView. A
 * static field points at the live instance, and results of pages opened through the navigator are
 * passed on to every fragment the manager holds.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ixtalor.qingkcloud.BuildConfig;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.dialog.PrivacyAgreementDialog;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;
import com.ixtalor.qingkcloud.mvc.homepage.view.UpdateDialog;

import java.util.HashMap;
import java.util.List;

/**
 * The home: three tabs (home, community, "my") over the bottom bar. Opened by the splash, with the
 * link that launched the app as extra "scameUrl".
 */
public class HomePageActivity extends BaseActivity {
    /** Pref that asks the next home start to open "my". */
    public static final String PREF_TO_INDEX_MY = "toIndexMy_fbortdcpobebscoraaedwbstvpccqqfb";
    /**
     * Set in initView and cleared in onDestroy only if it still points at this instance, so a
     * newer home is not wiped by an older one being destroyed.
     */
    public static HomePageActivity homePageActivityInstance;
    /** Whether the live circle opened the "my" page through the home. */
    public static boolean isLiveCircle;
    /** The component the community tab shows. */
    static final String COMMUNITY_COMPONENT = "circle";
    /**
     * Indexes line up with fragments: 0 home, 1 community, 2 my; switchTab relies on this order.
     */
    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first switchTab call never returns early.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void initView() {
        homePageActivityInstance = this;
        tabs = new TextView[]{findViewById(R.id.home_tab_index), findViewById(R.id.home_tab_community),
                findViewById(R.id.home_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments[0] = new IndexFragment();
        fragments[1] = CommunityFragment.newInstance(COMMUNITY_COMPONENT, true);
        fragments[2] = new MyInfoFragement();
    }

    @Override
    public void initData() {
        // The flag is read and cleared at once, so only the next start opens the my tab.
        if (SharedPreUtils.getPreBooleanInfo(this, PREF_TO_INDEX_MY)) {
            SharedPreUtils.setBooleanToPre(this, PREF_TO_INDEX_MY, false);
            switchIndexMy();
        } else {
            switchIndexShouYe();
        }
        openLink(getIntent());
        showAgreement();
        checkUpdate();
    }

    /** On the first start, until the user agrees, the privacy agreement. */
    private void showAgreement() {
        if (SharedPreUtils.getPreBooleanInfo(this, Constants.SP_AGREEMENT)) {
            return;
        }
        // Not cancelable, so the user must pick confirm or cancel; only confirm stores the flag
        // that skips this dialog next time, and cancel exits the whole app.
        final PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this, true);
        dialog.setCancelable(false);
        dialog.setConfirmCancelListener(new PrivacyAgreementDialog.AgreementCallback() {
            @Override
            public void onRegisterAgreement() {
                openAgreement("registXieYi");
            }

            @Override
            public void onPrivacyAgreement() {
                openAgreement("registPrivacy");
            }

            @Override
            public void onConfirm() {
                SharedPreUtils.setBooleanToPre(HomePageActivity.this, Constants.SP_AGREEMENT, true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                AppManager.AppExit(HomePageActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * The agreement texts open in the navigator's webView page, with style passed as
     * web_page_style.
     */
    private void openAgreement(String style) {
        HashMap<String, String> params = new HashMap<>();
        params.put("web_page_style", style);
        PageNavigator.openPage(this, "webView", params, false);
    }

    /** Offers the server's version when it is newer than this one. */
    private void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "app");
        params.put("method", "checkUpdate");
        // The installed version goes to the server, and the answer is still compared locally with
        // isNewer before any dialog shows.
        params.put("version", BuildConfig.VERSION_NAME);
        new ApiRequest<CheckUpdateBean>(params, this).request(new ResultCallback<CheckUpdateBean>(false, CheckUpdateBean.class) {
            @Override
            public void loadData(CheckUpdateBean update) {
                // isFinishing keeps the dialog off an activity that began closing while the
                // request ran.
                if (update != null && isNewer(update.getVersion(), BuildConfig.VERSION_NAME) && !isFinishing()) {
                    new UpdateDialog(HomePageActivity.this, update).show();
                }
            }

            @Override
            public void loadList(List<CheckUpdateBean> list) {
            }

            @Override
            public void loadFail(int code, String msg) {
            }
        });
    }

    /** Whether version a (dotted numbers) is after version b. */
    static boolean isNewer(String a, String b) {
        // Parts compare as integers from the left and a missing part counts as 0; for example
        // "1.10" against "1.9" gives 10 > 9 and true, and "1.2" against "1.2.0" finds every part
        // equal and gives false.
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A null a becomes no parts and so compares as all zeros; a part that is not an
            // integer makes parseInt throw NumberFormatException.
            int u = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int v = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (u != v) {
                return u > v;
            }
        }
        return false;
    }

    /** A page that a tab opened through the navigator for a result comes back to that tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the navigator's request code is forwarded, and to every fragment the manager holds,
        // hidden ones included, so each must ignore results it did not ask for.
        if (requestCode == PageNavigator.REQUEST_CODE) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLink(intent);
    }

    /**
     * Opens the page of the link the app was launched with ("scameUrl") or a notification's
     * ("path"): a qk route or a web page.
     */
    private void openLink(Intent intent) {
        // scameUrl wins; path is read only when scameUrl is empty, and with neither, nothing
        // opens.
        String url = intent == null ? null : intent.getStringExtra("scameUrl");
        if (CommonUtils.isEmpty(url) && intent != null) {
            url = intent.getStringExtra("path");
        }
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        PageNavigator.openUrl(this, url);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // A click on a view that is not a tab matches none and does nothing.
            if (tabs[i] == view) {
                switchTab(i);
            }
        }
    }

    public void switchIndexShouYe() {
        switchTab(0);
    }

    public void switchIndexMy() {
        switchTab(2);
    }

    private void switchTab(int index) {
        // Re-selecting the shown tab does nothing, so its fragment is not shown again and the
        // community ads are not refreshed.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // currentTab and the selection have already moved by this point, even when no fragment is
        // set for the index.
        if (fragments[index] == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other added fragment is hidden, not removed, so each tab keeps its views between
        // switches.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != fragments[index] && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.home_content, fragments[index]);
        }
        // commitAllowingStateLoss lets a switch run after the state is saved, at the cost of that
        // switch being lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
        if (index == 1) {
            // Runs the commit at once so the community fragment is attached before refreshAdView
            // is called on it.
            getSupportFragmentManager().executePendingTransactions();
            ((CommunityFragment) fragments[1]).refreshAdView(COMMUNITY_COMPONENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homePageActivityInstance == this) {
            homePageActivityInstance = null;
        }
    }
}
