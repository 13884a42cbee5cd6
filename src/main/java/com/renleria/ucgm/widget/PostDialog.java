/*
 * A dialog for writing a comment. onCreate inflates its layout and focuses the text field, show()
 * raises the soft keyboard shortly afterwards, and dismiss() hides it again. Cancel clears the
 * text and closes the dialog. Send checks the trimmed text and, when it is not empty, hands it
 * with the dialog to the listener set by setListener, which then decides whether to dismiss.
 * getText and setText read the field found in onCreate, so they need the dialog to have been
 * created first.
 */
package com.renleria.ucgm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.interf.CommentSendListener;
import com.renleria.ucgm.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 留言发表对话框
 */
public class PostDialog extends Dialog {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 取消
     */
    private TextView tv_comment_cancel;
    /**
     * 发送
     */
    private TextView tv_comment_send;
    /**
     * 留言
     */
    private EditText et_comment;
    /**
     * 标题
     */
    private TextView tv_comment_title;
    /**
     * 发送留言监听器
     */
    private CommentSendListener listener;


    /**
     * 构造函数
     *
     * @param kContext   上下文
     * @param themeResId 主题
     */
    public PostDialog(Context kContext, int themeResId) {
        super(kContext, themeResId);
        context = kContext;
    }


    /**
     * 系统调用
     *
     * @param savedInstanceState 状态保存Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        // The views only exist after setContentView, so initUI must run after it.
        initUI();
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        tv_comment_cancel = findViewById(R.id.tv_comment_cancel);
        tv_comment_send = findViewById(R.id.tv_comment_send);
        et_comment = findViewById(R.id.et_comment);
        et_comment.requestFocus();
        tv_comment_title = findViewById(R.id.tv_comment_title);

        tv_comment_cancel.setOnClickListener(view -> {
            // Clearing before closing means the next show() of this same instance starts with an
            // empty field.
            et_comment.setText("");
            dismiss();
        });

        tv_comment_send.setOnClickListener(view -> {
            // Whitespace-only input counts as empty because getText trims it; a toast is shown and
            // the dialog stays open.
            if (TextUtils.isEmpty(getText())) {
                Utils.toastShow(context.getString(R.string.comment_empty));
            } else if (null != listener) {
                // The dialog is not dismissed here; with no listener set, sending non-empty text
                // does nothing.
                listener.onClick(view, this, getText());
            }
        });
    }


    /**
     * 系统调用
     */
    @Override
    public void show() {
        // Runs about 100 ms later on a timer thread, after super.show() has built the field and
        // attached the window; the timer then ends its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 100);
        super.show();
    }

    @Override
    public void dismiss() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before super.dismiss() removes the window, while the field's
        // window token is still valid.
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
        super.dismiss();
    }


    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(CommentSendListener listener) {
        this.listener = listener;
    }


    /**
     * 获取留言文本
     */
    public String getText() {
        // Because of the trim, the send check and the listener both see the text without leading
        // or trailing whitespace.
        return et_comment.getText().toString().trim();
    }


    /**
     * 设置留言文本
     */
    public void setText(String text) {
        et_comment.setText(text);
    }
}
