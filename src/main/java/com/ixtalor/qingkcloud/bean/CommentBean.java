/*
 * A read-only record of one comment: every field is a String with a getter and no setter, so all
 * values, flags and counts included, come from deserialization.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * A comment on a program: who wrote it and when, its review status ("1" failed, "4" in review),
 * the comment it replies to, the official answer and its likes.
 */
public class CommentBean implements Serializable {
    private String commentId;
    private String customerName;
    private String customerImg;
    private String content;
    private String createTime;
    /**
     * Held as text, so callers compare it with string codes, not ints.
     */
    private String status;
    private String answer;
    /**
     * The comment being replied to is carried inline, as its status and its text.
     */
    private String replayCommentStatus;
    private String replayCommentContent;
    private String atCustomerName;
    /**
     * Both praise fields are strings, so the count must be parsed before any arithmetic and the
     * flag compared as text.
     */
    private String isPraise;
    private String praiseCount;

    public String getCommentId() {
        return commentId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReplayCommentStatus() {
        return replayCommentStatus;
    }

    public String getReplayCommentContent() {
        return replayCommentContent;
    }

    public String getAtCustomerName() {
        return atCustomerName;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
