/*
 * Binds the view fields of MyInfoFragement to views inside a source view by id, and clears them
 * again. The constructor looks up every id through Utils.findRequiredView or
 * findRequiredViewAsType, passing the field's name for the error raised when a view is missing or
 * of the wrong type, so a layout lacking any of these ids fails at bind time and not at first use.
 * unbind nulls every field the constructor set and then its own target, so calling it twice throws
 * IllegalStateException. Construct it on the UI thread after the layout is inflated, and call
 * unbind when those views go away so the fragment keeps no views from a destroyed layout.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

public class MyInfoFragement_ViewBinding<T extends MyInfoFragement> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public MyInfoFragement_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, used here and for middleSpaceView where
    // no subtype is needed.
    target.rightMenuLineBar = Utils.findRequiredView(source, R.id.rightMenu_lineBar, "field 'rightMenuLineBar'");
    // findRequiredViewAsType checks the found view against the given class; the string names the
    // field in the error message if it does not match.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.rightQiandaoImg = Utils.findRequiredViewAsType(source, R.id.right_qiandaoImg, "field 'rightQiandaoImg'", ImageView.class);
    target.xiaoxiPart = Utils.findRequiredViewAsType(source, R.id.xiaoxiPart, "field 'xiaoxiPart'", RelativeLayout.class);
    target.rightMenuSettingPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_settingPart, "field 'rightMenuSettingPart'", ImageView.class);
    // Bound as the project's RoundImageView, so the layout element under this id must be that
    // class or a subclass.
    target.rightMenuHeadImg = Utils.findRequiredViewAsType(source, R.id.rightMenu_headImg, "field 'rightMenuHeadImg'", RoundImageView.class);
    target.rightMenuCustomerName = Utils.findRequiredViewAsType(source, R.id.rightMenu_customerName, "field 'rightMenuCustomerName'", TextView.class);
    // Field and id names differ here: totalScore comes from rightMenu_totalScore and guoqiScore
    // from right_guoqiScore, so renaming an id means changing this lookup as well.
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.rightMenu_totalScore, "field 'totalScore'", TextView.class);
    target.guoqiScore = Utils.findRequiredViewAsType(source, R.id.right_guoqiScore, "field 'guoqiScore'", TextView.class);
    target.rightMenuHuodongPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_huodongPart, "field 'rightMenuHuodongPart'", LinearLayout.class);
    target.rightMenuGiftPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_giftPart, "field 'rightMenuGiftPart'", LinearLayout.class);
    target.rightMenuQkmarkPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_qkmarkPart, "field 'rightMenuQkmarkPart'", LinearLayout.class);
    target.rightMenuCollectPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_collectPart, "field 'rightMenuCollectPart'", RelativeLayout.class);
    target.rightMenuScore = Utils.findRequiredViewAsType(source, R.id.rightMenu_score, "field 'rightMenuScore'", RelativeLayout.class);
    target.myInfoTopPart = Utils.findRequiredViewAsType(source, R.id.myInfo_topPart, "field 'myInfoTopPart'", RelativeLayout.class);
    target.wodeDingDan = Utils.findRequiredViewAsType(source, R.id.wodeDingDan, "field 'wodeDingDan'", LinearLayout.class);
    target.wodeCar = Utils.findRequiredViewAsType(source, R.id.wodeCar, "field 'wodeCar'", LinearLayout.class);
    target.wodeGoodsCollect = Utils.findRequiredViewAsType(source, R.id.wodeGoodsCollect, "field 'wodeGoodsCollect'", LinearLayout.class);
    target.wodeDianPu = Utils.findRequiredViewAsType(source, R.id.wodeDianPu, "field 'wodeDianPu'", LinearLayout.class);
    target.wodeQuan = Utils.findRequiredViewAsType(source, R.id.wodeQuan, "field 'wodeQuan'", LinearLayout.class);
    target.wodeKeFu = Utils.findRequiredViewAsType(source, R.id.wodeKeFu, "field 'wodeKeFu'", LinearLayout.class);
    target.wodeAddress = Utils.findRequiredViewAsType(source, R.id.wodeAddress, "field 'wodeAddress'", LinearLayout.class);
    target.rightMenuHistoryPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_historyPart, "field 'rightMenuHistoryPart'", RelativeLayout.class);
    target.rightMenuOrderPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_orderPart, "field 'rightMenuOrderPart'", RelativeLayout.class);
    target.rightMenuAnnouncementPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_announcementPart, "field 'rightMenuAnnouncementPart'", RelativeLayout.class);
    target.tipOffPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_tipOffPart, "field 'tipOffPart'", RelativeLayout.class);
    target.rightMenuPassPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_passPart, "field 'rightMenuPassPart'", RelativeLayout.class);
    target.zhanghaoBangDing = Utils.findRequiredViewAsType(source, R.id.zhanghaoBangDing, "field 'zhanghaoBangDing'", RelativeLayout.class);
    target.messageXiaoXi = Utils.findRequiredViewAsType(source, R.id.message_xiaoXi, "field 'messageXiaoXi'", ImageView.class);
    target.rightMenuGuanZhuPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_guanZhuPart, "field 'rightMenuGuanZhuPart'", LinearLayout.class);
    target.rightMenuHuatiPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_huatiPart, "field 'rightMenuHuatiPart'", LinearLayout.class);
    // mallLayout is bound to wode_mallLayout, another place where the field name does not match
    // the id.
    target.mallLayout = Utils.findRequiredViewAsType(source, R.id.wode_mallLayout, "field 'mallLayout'", LinearLayout.class);
    target.jifenImg = Utils.findRequiredViewAsType(source, R.id.jifen_img, "field 'jifenImg'", ImageView.class);
    target.jumpTpJiFen = Utils.findRequiredViewAsType(source, R.id.jumpTpJiFen, "field 'jumpTpJiFen'", ImageView.class);
    target.middleSpaceView = Utils.findRequiredView(source, R.id.middle_spaceView, "field 'middleSpaceView'");
    target.scoreParent = Utils.findRequiredViewAsType(source, R.id.score_parentLayout, "field 'scoreParent'", LinearLayout.class);
    // Both account rows are RelativeLayouts; changing their type in the layout needs the class
    // argument changed here too.
    target.rlAccountLogoff = Utils.findRequiredViewAsType(source, R.id.rl_account_logoff, "field 'rlAccountLogoff'", RelativeLayout.class);
    target.rlAccountXieyi = Utils.findRequiredViewAsType(source, R.id.rl_account_xieyi, "field 'rlAccountXieyi'", RelativeLayout.class);
  }

  /**
   * CallSuper requires any override of unbind to call this one, or the fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here in the same order; a new binding must be
    // added to both lists or its view outlives the layout.
    target.rightMenuLineBar = null;
    target.backButton = null;
    target.rightQiandaoImg = null;
    target.xiaoxiPart = null;
    target.rightMenuSettingPart = null;
    target.rightMenuHeadImg = null;
    target.rightMenuCustomerName = null;
    target.totalScore = null;
    target.guoqiScore = null;
    target.rightMenuHuodongPart = null;
    target.rightMenuGiftPart = null;
    target.rightMenuQkmarkPart = null;
    target.rightMenuCollectPart = null;
    target.rightMenuScore = null;
    target.myInfoTopPart = null;
    target.wodeDingDan = null;
    target.wodeCar = null;
    target.wodeGoodsCollect = null;
    target.wodeDianPu = null;
    target.wodeQuan = null;
    target.wodeKeFu = null;
    target.wodeAddress = null;
    target.rightMenuHistoryPart = null;
    target.rightMenuOrderPart = null;
    target.rightMenuAnnouncementPart = null;
    target.tipOffPart = null;
    target.rightMenuPassPart = null;
    target.zhanghaoBangDing = null;
    target.messageXiaoXi = null;
    target.rightMenuGuanZhuPart = null;
    target.rightMenuHuatiPart = null;
    target.mallLayout = null;
    target.jifenImg = null;
    target.jumpTpJiFen = null;
    target.middleSpaceView = null;
    target.scoreParent = null;
    target.rlAccountLogoff = null;
    target.rlAccountXieyi = null;

    // Clearing target last makes any later unbind call throw instead of clearing again.
    this.target = null;
  }
}
