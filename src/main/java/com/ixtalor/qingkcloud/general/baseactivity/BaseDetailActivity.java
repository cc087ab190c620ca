/*
 * Wraps each subclass layout in a shared detail frame, then wires a comment list and a send box
 * for the program named by getProgramId and getProgramType. setContentView builds the frame, finds
 * the bar views and creates commentModel and commentAdapter. onCreate then loads the comments, so
 * setContentView must have run by the time super.onCreate returns. Sending posts the text,
 * optionally as a reply set through replyAction. On success it clears the box, drops the reply
 * target and reloads the whole list.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.commonview.SharePop2View;
import com.ixtalor.qingkcloud.general.model.CommentModel;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.util.List;

import okhttp3.Request;

/**
 * The base of a program's detail page: a title bar with share, close, search and user buttons,
 * the page's own layout, and under it the program's comments with a box to comment or reply.
 */
public abstract class BaseDetailActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView shareButton, closeButton, searchButton, userInfoButton;
    /** The sign of unread replies on the user button. */
    protected View xiaoXiView;
    protected SharePop2View sharePop;
    private CommentListItemAdapter commentAdapter;
    private CommentModel commentModel;
    private EditText commentInput;
    private CommentBean replyTo;

    /** Pages whose title bar shows the back arrow say true. */
    protected boolean hasNavigaButton() {
        return false;
    }

    /** The program the comments belong to. */
    protected String getProgramId() {
        // Null when the starting intent carries no newsID extra, and that null is passed on to
        // both loading and adding comments.
        return getIntent().getStringExtra("newsID");
    }

    /**
     * The same type is used to load the comments, to add one and to configure the adapter, so a
     * subclass changes all three by overriding this alone.
     */
    protected String getProgramType() {
        return "news";
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every subclass layout is inflated into the detail_content container of
        // activity_base_detail rather than becoming the whole screen.
        super.setContentView(R.layout.activity_base_detail);
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.detail_content), true);
        toolbar = findViewById(R.id.detail_toolbar);
        if (hasNavigaButton()) toolbar.setNavigationIcon(R.drawable.ic_back);
        // mCenterTitleView and moreButton belong to BaseActivity, and here they are pointed at
        // this frame's views.
        mCenterTitleView = findViewById(R.id.detail_title);
        moreButton = findViewById(R.id.detail_more);
        shareButton = findViewById(R.id.detail_share);
        closeButton = findViewById(R.id.detail_close);
        searchButton = findViewById(R.id.detail_search);
        userInfoButton = findViewById(R.id.detail_user);
        xiaoXiView = findViewById(R.id.detail_unread);
        commentInput = findViewById(R.id.detail_comment_input);
        commentModel = new CommentModel(this);
        commentAdapter = new CommentListItemAdapter(this);
        commentAdapter.setProgramType(getProgramType());
        // A delete only shows a toast; the list is neither reloaded nor changed here.
        commentAdapter.setOnDeleteClickListener(new CommentListItemAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastUtils.showShort("评论已删除");
            }
        });
        ((ListView) findViewById(R.id.detail_comment_list)).setAdapter(commentAdapter);
        findViewById(R.id.detail_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses commentModel and commentAdapter, so a NullPointerException follows if
        // setContentView was not called before this point.
        loadComments();
    }

    @Override
    public void share2Action(Context context, View parent, String title, String content, String img, String url,
                             String pageType, String newsId) {
        // Each call builds a new popup and replaces the one held in sharePop.
        sharePop = new SharePop2View(context, title, content, img, url, pageType, newsId);
        sharePop.showDialog();
    }

    /** The comment box now answers this comment. */
    public void replyAction(CommentBean bean) {
        // The next successful send posts replyTo's comment id as the parent, and the hint names
        // the person being answered.
        replyTo = bean;
        commentInput.setHint("回复 " + bean.getCustomerName());
        commentInput.requestFocus();
    }

    private void loadComments() {
        commentModel.loadComments(getProgramId(), getProgramType(), new Comments() {
            @Override
            public void loadList(List<CommentBean> list) {
                commentAdapter.setResultList(list);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendComment() {
        // Trimming first means a box holding only spaces counts as empty and is rejected.
        final String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        // When skipLoginPage returns true the send stops here, and the typed text stays in the
        // box.
        if (CommonUtils.skipLoginPage(this)) return;
        // A null parent id posts a top-level comment, while a set replyTo posts an answer to that
        // comment.
        commentModel.addComment(getProgramId(), getProgramType(), text, replyTo == null ? null : replyTo.getCommentId(), new Comments() {
            @Override
            public void loadString(String body) {
                ToastUtils.showShort("评论成功");
                commentInput.setText("");
                commentInput.setHint(R.string.comment_hint);
                replyTo = null;
                loadComments();
            }
        });
    }

    /**
     * Implements every ApiCallback method as a no-op, so each call site overrides only the event
     * it needs. retLoad and systemError do nothing, so a failed load leaves the list as it was.
     */
    private abstract static class Comments implements ApiCallback<CommentBean> {
        @Override
        public void loadString(String result) {
        }

        @Override
        public void loadList(List<CommentBean> list) {
        }

        @Override
        public void retLoad(String result) {
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
        }
    }
}
