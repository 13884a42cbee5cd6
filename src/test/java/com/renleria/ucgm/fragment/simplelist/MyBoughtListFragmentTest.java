/*
 * Checks the bought-items list that is opened from the Mine tab. The account is funded and buys a
 * magazine and then an article through postAs before logging in, so the list already holds both
 * items when it opens, with the article, bought last, at row 0. Clicking a row starts a detail
 * activity, and the test reads that intent back through Robolectric's shadow of the page.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.ArticleDetailActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyBoughtListFragmentTest extends AppTestBase {

    /** Bought items are listed newest first; an article row opens the article, a magazine row the magazine. */
    @Test
    public void boughtItemsOpenTheirScreens() throws Exception {
        String phone = account("secret1");
        // 100 coins cover both purchases; row 0 later shows the article's price of 7 coins.
        server.giveCoins(phone, 100);
        postAs(phone, "secret1", "buy/magazine", "object_id=3");
        postAs(phone, "secret1", "buy/article", "magazine_id=7&article_id=702");
        logIn(phone, "secret1");
        MainActivity main = mineTab();
        tap(main, R.id.rl_my_bought);
        SimpleBackActivity page = follow(main);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The wait uses >= so it passes once both purchases appear, whatever else the adapter
        // counts.
        waitFor("bought", () -> list.getAdapter().getItemCount() >= 2);
        TextView title = row(list, 1).findViewById(R.id.tv_bought_title);
        // Only the end of the title is checked, so whatever comes before the space ahead of 家居生活
        // is left open.
        assertTrue(title.getText().toString().endsWith(" 家居生活 2024年第6期"));
        assertEquals("7金币", ((TextView) row(list, 0).findViewById(R.id.tv_bought_coin)).getText().toString());
        row(list, 0).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The extras are read by the literal keys EXTRA_MAGAZINE_ID and EXTRA_ARTICLE_ID, so this
        // test breaks if the activity's key values change.
        assertEquals(7, article.getIntExtra("EXTRA_MAGAZINE_ID", 0));
        assertEquals(702, article.getIntExtra("EXTRA_ARTICLE_ID", 0));
        // getNextStartedActivity removes the intent it returns, so this second call yields the
        // magazine's intent and not the article's again.
        row(list, 1).performClick();
        Intent magazine = shadowOf(page).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), magazine.getComponent().getClassName());
        assertEquals(3, magazine.getIntExtra("EXTRA_MAGAZINE_ID", 0));
    }
}
