package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;

/**
 * The results of liking and deleting a comment.
 */
public interface CommentCallback {
    void loadPrise(CommentBean commentBean, String praiseNum, CommentListItemAdapter.CommentItem item);

    void deleteComment(int position);
}
