package com.renleria.ucgm.interf;

import android.app.Dialog;
import android.view.View;

public interface BuyClickListener {
    
    /**
     * Passes the tapped view, its dialog and whether the article (true) or the whole magazine
     * (false) is to be bought.
     */
    void onClick(final View view, final Dialog dialog, boolean isArticle);
    
}
