package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.commonview.SharePop2View;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's pages: a title bar (back button, centred title, "more" button) above the
 * page's own layout, its views bound, then initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected static final String TAG = "BaseActivity";
    protected Context mContext;
    /** The status view the page's content sits in, if the page has one. */
    protected MultipleStatusView baseStatusView;
    protected ImageView backButton;
    protected TextView mCenterTitleView;
    protected TextView moreButton;
    /** The page's name, for pages that give one. */
    protected String pageCode;
    private Unbinder unbinder;
    private static final int REQUEST_FILE_CHOOSER = 0x66;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    protected abstract int getLayoutId();

    /** Pages without the title bar say false. */
    protected boolean hasToolBar() {
        return true;
    }

    /** Runs before the page's layout is set. */
    protected void onBeforeSetContentLayout() {
    }

    /** First step of the page's set-up, before its views are bound. */
    protected void init(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Loads the page's data; pages with data override it. */
    public void requestData() {
    }

    /** The title the page shows, or null to set it in initView. */
    protected String setTitle() {
        return null;
    }

    public void showLoading() {
        if (baseStatusView != null) baseStatusView.showLoading();
    }

    public void showContent() {
        if (baseStatusView != null) baseStatusView.showContent();
    }

    public void showNoNetWorkView() {
        if (baseStatusView != null) baseStatusView.showNoNetwork();
    }

    public void showErrorViews() {
        if (baseStatusView != null) baseStatusView.showError();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        init(savedInstanceState);
        onBeforeSetContentLayout();
        if (hasToolBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup content = findViewById(R.id.base_content);
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            backButton = findViewById(R.id.backButton);
            mCenterTitleView = findViewById(R.id.toolbar_title);
            moreButton = findViewById(R.id.toolbar_more);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        if (mCenterTitleView != null && setTitle() != null) {
            mCenterTitleView.setText(setTitle());
        }
        initView();
        initData();
    }

    /** What QQ says of a share. */
    public static final IUiListener baseUIListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            CommonUtils.shareAddScore(AppContext.getInstance(), true);
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("取消分享");
        }
    };
    private View loadingView;
    private ProgressDialog loadingDialog;

    /** The share dialog for a page: title, text, picture and link; pageType tells what is shared. */
    public void shareAction(Context context, View parent, String title, String content, String img, String url, String pageType) {
        new SharePop2View(context, title, content, img, url, pageType).showDialog();
    }

    /** The share dialog for a news article, which can also be shared as a poster. */
    public void share2Action(Context context, View parent, String title, String content, String img, String url,
                             String pageType, String newsId) {
        new SharePop2View(context, title, content, img, url, pageType, newsId).showDialog();
    }

    /** A loading sign over container while it loads; with false, it goes. */
    public void showLoadingView(boolean show, ViewGroup container) {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        if (show && container != null) {
            ProgressBar progress = new ProgressBar(this);
            FrameLayout sign = new FrameLayout(this);
            sign.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = sign;
            container.addView(sign, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** With false, the loading sign goes, wherever it is. */
    public void showLoadingView(boolean show) {
        showLoadingView(show, null);
    }

    /** A loading dialog; with false, it and any loading sign go. */
    public void showLoadingDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("加载中...");
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showLoadingView(false, null);
        }
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /** A web page in this page finished loading. */
    public void setWebViewOnLoadFinish() {
    }

    /** A web page in this page has a title: it becomes the page's. */
    public void setWebViewActivityTitle(String title) {
        if (mCenterTitleView != null && title != null) {
            mCenterTitleView.setText(title);
        }
    }

    /** A web page asks for a file: the picked file's Uri goes back to it. */
    public void openFileChooserImpl(ValueCallback<Uri> callback) {
        fileCallback = callback;
        pickFile();
    }

    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> callback) {
        filesCallback = callback;
        pickFile();
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (fileCallback != null) {
            fileCallback.onReceiveValue(picked);
            fileCallback = null;
        }
        if (filesCallback != null) {
            filesCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            filesCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppManager.removeActivity(this);
    }
}
