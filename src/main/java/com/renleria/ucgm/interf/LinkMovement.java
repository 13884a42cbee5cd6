/*
 * Makes ClickableSpans in a TextView tappable through an OnTouchListener. It maps the touch point
 * to a character offset, and the first span at that offset fires on finger-up.
 */
package com.renleria.ucgm.interf;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkMovement implements View.OnTouchListener {

    @Override 
    public boolean onTouch(View widget, MotionEvent event) {
        boolean ret = false;
        // The listener must be attached to a TextView; any other view fails this cast.
        TextView textView = (TextView) widget;
        CharSequence text = textView.getText();
        
        if (text instanceof Spanned) {
            Spanned sp = (Spanned) text;
            int action = event.getAction();
            
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                
                // Converts view coordinates to layout coordinates. A touch at x=50 in a view with
                // 10 px left padding and no scroll lands at layout x=40.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                
                x += textView.getScrollX();
                y += textView.getScrollY();
                
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                
                ClickableSpan[] links = sp.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    // ACTION_DOWN over a link is consumed too, so the view keeps getting the
                    // gesture and receives the matching ACTION_UP.
                    ret = true;
                    if (action == MotionEvent.ACTION_UP)
                        links[0].onClick(textView);
                }
            }
        }
        
        return ret;
    }
}
