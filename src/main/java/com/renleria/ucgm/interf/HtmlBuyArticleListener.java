/*
 * Callback that passes the id of the article to be bought.
 */
package com.renleria.ucgm.interf;

public interface HtmlBuyArticleListener {
    
    void onArticleBuy(int id);
}
