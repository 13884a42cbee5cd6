/*
 * Lists the comments on one article page by page and lets the user post a new one. initView reads
 * the article id from the arguments, and getData requests page mCurrentPage for that id. A click
 * on ll_comment_publish opens a comment dialog whose text is posted; on success the list
 * refreshes, the server message is toasted and the dialog closes.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.CommentListAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.shop.ItemCommentBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentListFragment extends BaseListFragment<ItemCommentBean, BaseViewHolder> implements View.OnClickListener {

    public static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
    /**
     * Stays 0 when no arguments bundle is set, and bundle.getInt also gives 0 when the key is
     * absent; that 0 is then sent as the article id.
     */
    int article_id;

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            article_id = bundle.getInt(EXTRA_ARTICLE_ID);
        }
        RelativeLayout rlCommentCount = view.findViewById(R.id.rl_comment_count);
        // The comment-count header in the layout is always hidden on this screen.
        rlCommentCount.setVisibility(View.GONE);
    }

    @Override
    protected BaseQuickAdapter<ItemCommentBean, BaseViewHolder> getListAdapter() {
        return new CommentListAdapter();
    }

    @Override
    protected void getData() {
        ApiHelper.postCommentList(this, mCurrentPage, article_id, response -> {
            getSuccessWithPage(response.getList(), response.getHas_more());
        }, new CommentListFragmentErrorConsumer(this));
    }

    public void _lambda$getData$1$CommentListFragment(ErrorInfo error) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(error.getErrorMsg());
    }

    @OnClick(R.id.ll_comment_publish)
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.ll_comment_publish) {
            DialogUtils.showCommentDialog(activity, (view, dialog, commentStr) -> {
                ApiHelper.postCommentPublish(activity, article_id, commentStr, response -> {
                    // dismiss is called only in the success callback, so a failed post leaves the
                    // dialog open with its text.
                    refresh();
                    Utils.toastShow(response.getMessage());
                    dialog.dismiss();
                }, CommentListFragmentSingletonErrorConsumer.INSTANCE);
            });
        }
    }

    /**
     * Static error handler that only toasts the message; it touches no fragment state, so it needs
     * no instance.
     */
    static void _lambda$null$3(ErrorInfo error) throws Exception {
        Utils.toastShow(error.getErrorMsg());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }
}
