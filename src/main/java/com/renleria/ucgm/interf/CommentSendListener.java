/*
 * Callback passing the tapped view, its dialog and the typed comment text.
 */
package com.renleria.ucgm.interf;

import android.app.Dialog;
import android.view.View;

/**
 * 点击评论发表监听
 */
public interface CommentSendListener {
    
    void onClick(final View view, final Dialog dialog, String content);
    
}
