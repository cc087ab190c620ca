/*
 * Sends a program's comment actions to the backend through ApiRequest, each with model comment and
 * its own method, so requests go to root plus comment/list, comment/add, comment/praise or
 * comment/delete. Every call uses the private Answer callback, which unwraps the results node and
 * passes its body on only when ret is "100". Any other answer, and any network failure, shows a
 * toast unless the call overrides failed. Results arrive on the main thread, because ApiRequest
 * posts them there.
 */
package com.ixtalor.qingkcloud.general.model;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.listener.CommentCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * A program's comments on the server: the list, a new comment or reply, a like, a deletion.
 */
public class CommentModel {
    private final Context context;

    public CommentModel(Context context) {
        this.context = context;
    }

    /** The program's comments, newest first, to cb.loadList. */
    public void loadComments(String programId, String programType, final ApiCallback<CommentBean> cb) {
        HashMap<String, String> params = params("list", programType);
        params.put("programId", programId);
        new ApiRequest<CommentBean>(params, context).request(new Answer() {
            @Override
            void ok(String body) {
                // The comments sit under list in the body; Gson turns them into CommentBean
                // objects, which go to loadList rather than loadString.
                List<CommentBean> list = new Gson().fromJson(GsonUtils.getNoteJsonString(body, "list"),
                        new TypeToken<List<CommentBean>>() {}.getType());
                cb.loadList(list);
            }
        });
    }

    /** A new comment, or with replayCommentId a reply; cb.loadString hears the server's message. */
    public void addComment(String programId, String programType, String content, String replayCommentId, final ApiCallback<CommentBean> cb) {
        HashMap<String, String> params = params("add", programType);
        params.put("programId", programId);
        params.put("content", content);
        // Without a replied-to id the key is left out, and the server gets a plain comment.
        if (replayCommentId != null) params.put("replayCommentId", replayCommentId);
        new ApiRequest<CommentBean>(params, context).request(new Answer() {
            @Override
            void ok(String body) {
                cb.loadString(body);
            }
        });
    }

    public void praiseComment(final CommentBean bean, final CommentListItemAdapter.CommentItem item, String programType, final CommentCallback cb) {
        HashMap<String, String> params = params("praise", programType);
        params.put("commentId", bean.getCommentId());
        new ApiRequest<CommentBean>(params, context).request(new Answer() {
            @Override
            void ok(String body) {
                // The new count comes from the body's praiseCount field and is handed back as a
                // string, with the same bean and row, so the caller can update that row.
                cb.loadPrise(bean, GsonUtils.getNoteJsonString(body, "praiseCount"), item);
            }

            @Override
            void failed(String msg) {
                // A refused like, or a network failure, reports a count of "0" here instead of
                // showing a toast.
                cb.loadPrise(bean, "0", item);
            }
        });
    }

    public void deleteComment(CommentBean bean, final int position, String programType, final CommentCallback cb) {
        HashMap<String, String> params = params("delete", programType);
        params.put("commentId", bean.getCommentId());
        new ApiRequest<CommentBean>(params, context).request(new Answer() {
            @Override
            void ok(String body) {
                // Only a ret of "100" reports the position; on any other answer the row stays and
                // the message is shown as a toast.
                cb.deleteComment(position);
            }
        });
    }

    /**
     * The three keys every comment call needs; ApiRequest builds the URL path from model and
     * method.
     */
    private static HashMap<String, String> params(String method, String programType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", method);
        params.put("programType", programType);
        return params;
    }

    /** results.ret "100" hands on results.body; any other answer shows its message. */
    private abstract static class Answer implements ApiCallback<CommentBean> {
        abstract void ok(String body);

        /**
         * The default reaction to a refused call or a network failure; praiseComment overrides it.
         */
        void failed(String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void loadString(String result) {
            // The answer wraps its status in a results node: ret is the code, body is the payload
            // and msg is the text to show.
            String results = GsonUtils.getNoteJsonString(result, "results");
            if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                ok(GsonUtils.getNoteJsonString(results, "body"));
            } else {
                failed(CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")));
            }
        }

        /**
         * ApiRequest.request delivers only through loadString and systemError, so these two stay
         * empty.
         */
        @Override
        public void loadList(List<CommentBean> list) {
        }

        @Override
        public void retLoad(String result) {
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            // Every network failure shows the same fixed message rather than the exception's text.
            failed("网络异常，请稍后重试");
        }
    }
}
