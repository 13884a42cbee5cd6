package com.renleria.ucgm.interf;

import android.app.Dialog;
import android.view.View;

public interface BuyClickListener {
    
    /**
     * Passes the tapped view, its dialog and the chosen payment flag.
     */
    void onClick(final View view, final Dialog dialog, boolean isPayAlipay);
    
}
