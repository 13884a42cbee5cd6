/*
 * A clickable text span whose click does nothing and whose text is drawn in a fixed opaque color
 * with no underline.
 */
package com.renleria.ucgm.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {
    /**
     * 构造函数
     */
    public MyClickableSpan() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Alpha 255 makes the color fully opaque, and it replaces the link color that the
        // superclass just set.
        ds.setARGB(255, 253, 104, 48);
        ds.setUnderlineText(false);
    }
}
