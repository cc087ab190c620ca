/*
 * A small top-right popup that offers shortcuts to the home screen and to a personal page. Callers
 * get it through getInstance, which keeps one cached dialog per calling Context, and then call
 * showDialog to position and show it. A screen that plays audio can pass its player in with
 * setLiveaudioDetailPlayerView, and either shortcut releases that player before leaving. The
 * personal-page shortcut reads HomePageActivity.isLiveCircle and picks one of three ways to get
 * there: switch the tab of a running HomePageActivity, start one with a preference flag set, or
 * open MyInfoActivity.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.MyInfoActivity;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;
import com.zhy.autolayout.utils.AutoUtils;

public class NavigaView extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout toIndex, toQuanzi, toMycenter;
    private MusicMediaPlayerView liveaudioDetailPlayerView;
    private ImageView xiaoXiView;
    private TextView indexIcon, myinfoIcon;
    /**
     * Shared by every screen. getInstance replaces it when the caller's Context differs, and the
     * personal-page tap sets it to null.
     */
    public static NavigaView instance;

    /**
     * Returns the cached dialog while it belongs to the calling screen; another screen gets a new
     * one, bound to its own Activity.
     */
    public static synchronized NavigaView getInstance(Context context, int layout) {
        // Contexts are compared by identity, so a second call from the same Activity gets the
        // cached dialog and ignores the int argument.
        if (instance == null || instance.context != context) {
            instance = new NavigaView(context, layout);
        }
        return instance;
    }

    public NavigaView(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * resStyle is passed to Dialog as a theme resource, and this is the constructor getInstance
     * uses.
     */
    public NavigaView(Context context, int resStyle) {
        super(context, resStyle);
        this.context = context;
        initWindow();
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Both constructors call this, so the views exist before showDialog or setShowXiaoXi can touch
     * them.
     */
    private void initWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.navigation_pop_layout, null);
        AutoUtils.autoSize(popView);
        toIndex = (RelativeLayout) popView.findViewById(R.id.to_index);
        toQuanzi = (RelativeLayout) popView.findViewById(R.id.to_quanzi);
        toMycenter = (RelativeLayout) popView.findViewById(R.id.to_mycenter);

        indexIcon = (TextView) popView.findViewById(R.id.index_icon);
        myinfoIcon = (TextView) popView.findViewById(R.id.myinfo_icon);
        xiaoXiView = (ImageView) popView.findViewById(R.id.navigation_xiaoXi);
        setContentView(popView);
        CommonUtils.setThemeTextIconBackgroud(context, myinfoIcon, Color.parseColor("#888888"));
        CommonUtils.setThemeTextIconBackgroud(context, indexIcon, Color.parseColor("#888888"));
        toIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.printError("NavigaView","点击跳转到首页");
                // Releases the player and then drops the reference, so a later tap does not
                // release the same player twice.
                if (liveaudioDetailPlayerView != null) {
                    liveaudioDetailPlayerView.release(true);
                }
                liveaudioDetailPlayerView = null;
                dismiss();
                Intent intent = new Intent();
                intent.setClass(context, HomePageActivity.class);
                context.startActivity(intent);
                // The running HomePageActivity, if there is one, is switched to its index tab
                // directly. When the static is null, only the new activity is started.
                if(HomePageActivity.homePageActivityInstance!=null){
                    HomePageActivity.homePageActivityInstance.switchIndexShouYe();
                }
            }
        });

        toMycenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.printError("NavigaView","点击跳转到我的页面");
                dismiss();
                // Clearing the cache makes the next getInstance build a fresh dialog, even for the
                // same Context.
                instance = null;
                if (liveaudioDetailPlayerView != null) {
                    liveaudioDetailPlayerView.release(true);
                }
                liveaudioDetailPlayerView = null;
                if (HomePageActivity.isLiveCircle) {
                    if (HomePageActivity.homePageActivityInstance != null) {
                        dismiss();
                        Intent intent = new Intent();
                        intent.setClass(context, HomePageActivity.class);
                        context.startActivity(intent);
                        HomePageActivity.homePageActivityInstance.switchIndexMy();
                    } else {
                        Intent intent = new Intent(context, HomePageActivity.class);
                        //用户用来判断跳转到我的页面还是课程表
                        SharedPreUtils.setBooleanToPre(context, HomePageActivity.PREF_TO_INDEX_MY, true);
                        context.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context, MyInfoActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        setCanceledOnTouchOutside(true);
    }

    /**
     * The Context must be an Activity because of the cast below; any other Context throws
     * ClassCastException.
     */
    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.width = CommonUtils.dip2px(context, 120);
        // With TOP gravity, y is the offset down from the top edge. The popup is 120dp wide and
        // sits 40dp below the top, with no dimming behind it.
        lp.y = CommonUtils.dip2px(context, 40);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        window.setDimAmount(0f);
        // Showing a dialog over a finishing Activity is skipped, so the call silently does nothing
        // in that case.
        if (!((Activity) context).isFinishing()) {
            show();
        }

    }

    public void setLiveaudioDetailPlayerView(MusicMediaPlayerView liveaudioDetailPlayerView) {
        this.liveaudioDetailPlayerView = liveaudioDetailPlayerView;
    }

    /**
     * GONE removes the badge from layout rather than only hiding it.
     */
    public void setShowXiaoXi(boolean isShow) {
        if (isShow) {
            xiaoXiView.setVisibility(View.VISIBLE);
        } else {
            xiaoXiView.setVisibility(View.GONE);
        }
    }
}
