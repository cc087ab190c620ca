/*
 * Binds each CommentBean in viewList to a reused comment row and wires the row's buttons. getView
 * fills a CommentItem view holder with the review status, avatar, official answer, replied-to
 * comment, emoji-rendered content, time and like state. Likes and deletes go to a CommentModel
 * along with programType and the shared loadCommentMethodCallBack. That callback later updates the
 * row, or removes the item from viewList and tells the OnDeleteClickListener. Tapping the content
 * opens one ReportDialog, built on first use and reused for later comments.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.general.model.CommentModel;
import com.ixtalor.qingkcloud.general.listener.CommentCallback;
import com.ixtalor.qingkcloud.helper.CenterImgSpan;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tb.emoji.EmojiHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;

public class CommentListItemAdapter extends IPullToRefreshListAdapter<CommentBean> {

    private Context context;
    private Boolean hasData = true;
    private Boolean hasPrise = false;
    /**
     * Does the praise and delete requests; both report back through loadCommentMethodCallBack.
     */
    private CommentModel commentModel; // 评论业务逻辑类
    /**
     * Passed unchanged to every praise and delete request; it stays null until setProgramType is
     * called.
     */
    private String programType; // 节目类型
    /**
     * Called after a deleted item has been removed from viewList, so it must be set before any
     * delete can finish.
     */
    OnDeleteClickListener onDeleteClick;
    /**
     * Created on the first content tap and shared by all rows; later taps only swap the comment id
     * and text.
     */
    private ReportDialog reportDialog;//举报Dialog
    /**
     * Empty means the dialog is built with the type "comment"; the value is read only when the
     * dialog is first created.
     */
    private String reportType = "";//举报类型

    public CommentListItemAdapter(Context context) {
        super(context);
        this.context = context;
        commentModel = new CommentModel(context);
    }

    /**
     * Returns the adapter itself so the call can be chained right after the constructor.
     */
    public CommentListItemAdapter setReportType(String type) {
        reportType = type;
        return this;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes for every later row when an item is removed.
        return position;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentItem commentItem;
        // A recycled view is reused only if it holds the comment layout's user-name view; any
        // other view, for example one from a different row layout, is replaced by a fresh inflate.
        if (convertView == null || convertView.findViewById(R.id.comment_user_name) == null) {
            convertView = inflater.inflate(R.layout.general_comment_item, null);
            commentItem = new CommentItem();
            // 初始化评论列表Item
            commentItem.commentUserheadImageview = (RoundImageView) convertView.findViewById(R.id.comment_userhead_imageview);
            commentItem.commentUserName = (TextView) convertView.findViewById(R.id.comment_user_name);
            commentItem.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
            commentItem.commentStatus = (TextView) convertView.findViewById(R.id.comment_status);
            commentItem.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
            commentItem.commentReply = (ImageView) convertView.findViewById(R.id.comment_reply);
            commentItem.hasExamineLayout = (RelativeLayout) convertView.findViewById(R.id.hasExamineLayout);
            commentItem.noExamineLayout = (RelativeLayout) convertView.findViewById(R.id.noExamineLayout);
            commentItem.priseLayout = (RelativeLayout) convertView.findViewById(R.id.priseLayout);
            commentItem.priseImage = (ImageView) convertView.findViewById(R.id.priseImage);
            commentItem.priseNum = (TextView) convertView.findViewById(R.id.priseNum);
            commentItem.commentDelete = (TextView) convertView.findViewById(R.id.comment_delete);
            commentItem.commentRepliedContent = (TextView) convertView.findViewById(R.id.comment_replied_content);
            commentItem.commentRepliedDelete = (TextView) convertView.findViewById(R.id.comment_replied_delete);
            commentItem.commentRepliedContentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_replied_contentLayout);
            commentItem.offcialReplyContent = (TextView) convertView.findViewById(R.id.offical_replyContent);
            commentItem.officalImg = (ImageView) convertView.findViewById(R.id.message_officalImg);
            commentItem.bottomView = convertView.findViewById(R.id.bottomView);
            // The holder is stored as the view's tag so later binds of this view skip the
            // findViewById lookups.
            convertView.setTag(commentItem);
        } else {
            commentItem = (CommentItem) convertView.getTag();
        }
        // Runs on every bind, including reused rows, not only on fresh inflates.
        AutoUtils.auto(convertView);
        CommentBean commentBean = viewList.get(position);

        // 判断评论是否审核通过，显示审核通过和未审核通过界面
        if ("1".equals(commentBean.getStatus())) {
            if (commentItem != null && commentItem.noExamineLayout != null) {
                commentItem.noExamineLayout.setVisibility(View.VISIBLE);
            }
            if (commentItem != null && commentItem.hasExamineLayout != null) {
                commentItem.hasExamineLayout.setVisibility(View.GONE);
            }
            commentItem.commentStatus.setText("未通过");
        } else if ("4".equals(commentBean.getStatus())) {
            if (commentItem != null && commentItem.noExamineLayout != null) {
                commentItem.noExamineLayout.setVisibility(View.VISIBLE);
            }
            if (commentItem != null && commentItem.hasExamineLayout != null) {
                commentItem.hasExamineLayout.setVisibility(View.GONE);
            }
            commentItem.commentStatus.setText("审核中");
        } else {
            commentItem.noExamineLayout.setVisibility(View.GONE);
            commentItem.hasExamineLayout.setVisibility(View.VISIBLE);
        }

        // 评论用户头像
        CommonUtils.setUserHeadImg(context, commentItem.commentUserheadImageview, commentBean.getCustomerImg());
        // 官方回复
        if (!CommonUtils.isEmpty(commentBean.getAnswer())) {
            // The label's last character is covered by the icon span, so for the 4-character label
            // the span runs from index 3 to 4 and the icon shows in place of the asterisk. The
            // answer is then appended after " : ".
            CenterImgSpan imgSpan = new CenterImgSpan(context, R.mipmap.offical);
            SpannableString spanString = new SpannableString("星河云*");
            spanString.setSpan(imgSpan, spanString.length() - 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentItem.offcialReplyContent.setText(spanString);
            commentItem.offcialReplyContent.append(" : " + commentBean.getAnswer());
            commentItem.officalImg.setVisibility(View.VISIBLE);
            commentItem.offcialReplyContent.setVisibility(View.VISIBLE);
        } else {
            commentItem.offcialReplyContent.setVisibility(View.GONE);
            commentItem.officalImg.setVisibility(View.GONE);
        }
        // 评论用户昵称
        commentItem.commentUserName.setText(commentBean.getCustomerName());

        // When this flag is "0", only the deleted marker is shown. Otherwise the quoted reply is
        // shown only if its text is not empty.
        String replayCommentStatus = commentBean.getReplayCommentStatus(); // "0":被回复的评论不存在
        if ("0".equals(replayCommentStatus)) {
            // 删除图标
            commentItem.commentRepliedDelete.setVisibility(View.VISIBLE);
            commentItem.commentRepliedContentLayout.setVisibility(View.GONE);
        } else {
            commentItem.commentRepliedDelete.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(commentBean.getReplayCommentContent())) {
                // For example, name "A" and text "hi" give "A:hi", and its length 4 is passed as
                // the length to render.
                String replyContent = commentBean.getAtCustomerName() + ":" + commentBean.getReplayCommentContent();
                try {
                    EmojiHelper.showEmojiText(commentItem.commentRepliedContent, replyContent, context, replyContent.length(), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The quote layout is shown even when the emoji rendering threw an IOException.
                commentItem.commentRepliedContentLayout.setVisibility(View.VISIBLE);
            } else {
                commentItem.commentRepliedContentLayout.setVisibility(View.GONE);
            }
        }
        String commentContent = commentBean.getContent();
        if (!CommonUtils.isEmpty(commentContent)) {
            try {
                EmojiHelper.showEmojiText(commentItem.commentContent, commentContent, context, commentContent.length(), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Cleared explicitly so a reused row doesn't keep the previous comment's text.
            commentItem.commentContent.setText("");
        }
        commentItem.commentTime.setText(commentBean.getCreateTime());
        // 点击评论回复按钮
        commentItem.commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply starts only when skipLoginPage returns false, and it needs the
                // adapter's context to be a BaseDetailActivity because of the cast.
                if (!CommonUtils.skipLoginPage(context)) {
                    ((BaseDetailActivity) context).replyAction(commentBean);
                }
            }
        });

        // A liked comment shows its raw count in red. An empty isPraise shows "0" whatever the
        // count is, and any other value shows the count through numFormat in grey.
        if (!CommonUtils.isEmpty(commentBean.getIsPraise()) && "true".equals(commentBean.getIsPraise())) {//判断是否已经点过赞
            hasPrise = true;
            commentItem.priseNum.setText(commentBean.getPraiseCount());
            commentItem.priseNum.setTextColor(Color.RED);
            commentItem.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
        } else {
            hasPrise = false;
            if (CommonUtils.isEmpty(commentBean.getIsPraise())) {
                commentItem.priseNum.setText("0");
            } else {
                commentItem.priseNum.setText(CommonUtils.numFormat(commentBean.getPraiseCount()));
            }
            commentItem.priseNum.setTextColor(Color.parseColor("#808080"));
            commentItem.priseImage.setBackgroundResource(R.mipmap.ic_spzb_zan);
        }
        // The comment the row shows now, so a like answered after the row was reused is not
        // drawn on it.
        commentItem.priseLayout.setTag(commentBean);
        /**
         * 评论点赞
         */
        commentItem.priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder goes with the request, so the callback can check the row's tag before
                // redrawing it.
                commentModel.praiseComment(commentBean, commentItem, programType, loadCommentMethodCallBack);
            }
        });
        // 点击删除按钮
        commentItem.commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, only a toast is shown and no dialog opens.
                if (CommonUtils.isNetOk(context)) {
                    TextView deleteTitle = new TextView(context);
                    deleteTitle.setText("确定要删除该条评论吗?");
                    deleteTitle.setPadding(10, 30, 10, 10);
                    deleteTitle.setGravity(Gravity.CENTER);
                    deleteTitle.setTextSize(18);
                    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position was captured when this row was bound and is checked
                            // against viewList's size in the callback before anything is removed.
                            commentModel.deleteComment(commentBean, position, programType, loadCommentMethodCallBack);
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消退出,无需操作
                        }
                    };
                    CommonUtils.getBuilder(context).setView(deleteTitle).setPositiveButton("确定", deleteListener).setNegativeButton("取消", cancelListener).show();
                } else {
                    ToastUtils.showShort("网络已断开，请联网后重试");
                }
            }
        });
        // Only the last row shows the bottom spacer; for 5 items, that is position 4.
        if (position == viewList.size() - 1) {
            commentItem.bottomView.setVisibility(View.VISIBLE);
        } else {
            commentItem.bottomView.setVisibility(View.GONE);
        }
        //点击评论内容举报
        commentItem.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.skipLoginPage(context)) {
                    // Once the dialog exists, only the comment id and text change, so the report
                    // type chosen at creation stays for all later reports.
                    if (reportDialog != null) {
                        reportDialog.setProgramName(commentBean.getContent());
                        reportDialog.setProgramId(commentBean.getCommentId());
                        reportDialog.show();
                    } else {
                        String type = "comment";
                        if (!EmptyUtils.isEmpty(reportType)) {
                            type = reportType;
                        }
                        // The type falls back to "comment" when reportType is empty.
                        reportDialog = new ReportDialog(context, R.style.Dialog_Fullscreen, commentBean.getCommentId(), commentBean.getContent(), type);
                        reportDialog.show();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 评论点赞和删除回调事件
     */
    private CommentCallback loadCommentMethodCallBack = new CommentCallback() {
        @Override
        public void loadPrise(CommentBean commentBean, String praiseNum, CommentItem item) {
            // "0" is treated as a failed like and leaves the row unchanged. Any other value has
            // its quotes removed and is shown as the new count, while the row still shows that
            // comment.
            if ("0".equals(praiseNum)) {
                ToastUtils.showLong("点赞失败");
            } else if (item.priseLayout.getTag() == commentBean) {
                // The count arrives with quotes, which are removed before it is shown.
                item.priseNum.setText(CommonUtils.removeQuotes(praiseNum));
                item.priseNum.setTextColor(Color.RED);
                item.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
            }
        }

        @Override
        public void deleteComment(int position) {
            // The size check skips the removal when the captured index is past the end, for
            // example after earlier deletes have shortened the list.
            if (viewList != null && viewList.size() > position) {
                viewList.remove(position);
                // The listener runs after the removal but before notifyDataSetChanged, so it sees
                // the shortened list while the rows still show the old one.
                onDeleteClick.onItemClick(position);
                notifyDataSetChanged();
            }
        }
    };


    /**
     * View holder kept as each row's tag; the fields are package-private so the callback can
     * redraw the like count and icon.
     */
    public static class CommentItem {
        RoundImageView commentUserheadImageview;
        TextView commentUserName;
        TextView commentContent;
        ImageView commentReply;
        TextView commentStatus;
        TextView commentTime;
        RelativeLayout hasExamineLayout, priseLayout, commentRepliedContentLayout, noExamineLayout;
        TextView priseNum;
        ImageView priseImage;
        TextView commentDelete;
        TextView commentRepliedContent;
        TextView commentRepliedDelete;
        TextView offcialReplyContent;
        ImageView officalImg;
        View bottomView;
    }

    /**
     * 删除评论回调接口
     */
    public interface OnDeleteClickListener {
        /**
         * Receives the index that was just removed from the adapter's list.
         */
        void onItemClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    /**
     * Only stores the flag; nothing shown here reads hasData.
     */
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }

}
