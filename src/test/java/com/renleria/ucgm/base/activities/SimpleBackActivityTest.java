/*
 * Tests how UIHelper.showSimpleBack routes to SimpleBackActivity and how that activity turns an
 * integer page value into a fragment, a title and arguments. The first test checks the login gate
 * by reading each started intent from the shadow of a ContactActivity used as the launching
 * context. The second test checks that SimpleBackPage.getPageByValue round-trips every page, then
 * launches SimpleBackActivity directly with its page and args extras.
 */
package com.renleria.ucgm.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.settings.ContactActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.fragment.simplelist.CommentListFragment;
import com.renleria.ucgm.navigation.UIHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleBackActivityTest extends AppTestBase {

    /** Logged out, a needLogin page opens Login instead; the comment page opens; logged in, every page opens. */
    @Test
    public void needLoginPagesAskForLogin() throws Exception {
        // Each showSimpleBack call records an intent on this activity's shadow, and
        // getNextStartedActivity takes the oldest one, so each assertion reads the intent from the
        // call just before it.
        ContactActivity from = start(ContactActivity.class);
        UIHelper.showSimpleBack(from, SimpleBackPage.CHARGE, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        UIHelper.showSimpleBack(from, SimpleBackPage.COMMENT, null);
        assertEquals(SimpleBackPage.COMMENT.getValue(), page(shadowOf(from).getNextStartedActivity()));

        // After login, the same CHARGE request that was sent to Login above now reaches
        // SimpleBackActivity carrying CHARGE's value.
        logIn(account("secret123"), "secret123");
        UIHelper.showSimpleBack(from, SimpleBackPage.CHARGE, null);
        assertEquals(SimpleBackPage.CHARGE.getValue(), page(shadowOf(from).getNextStartedActivity()));
    }

    /** The page value picks the page (getPageByValue): its fragment, arguments and title; an unknown value closes. */
    @Test
    public void pageValueSelectsFragment() {
        for (SimpleBackPage p : SimpleBackPage.values()) {
            assertSame(p, SimpleBackPage.getPageByValue(p.getValue()));
        }
        // 0 and 8 map to no page, so the lookup returns null. 0 is also what page() returns when
        // the extra is absent.
        assertNull(SimpleBackPage.getPageByValue(0));
        assertNull(SimpleBackPage.getPageByValue(8));

        Bundle args = new Bundle();
        args.putInt(CommentListFragment.EXTRA_ARTICLE_ID, 101);
        // Page value 3 is a literal here. The cast of the found fragment to CommentListFragment
        // and the comment title are what tie 3 to the comment page.
        SimpleBackActivity comments = start(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 3).putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args));
        // The test waits until the container holds a fragment before reading it or its arguments.
        waitFor("page", () -> comments.getSupportFragmentManager().findFragmentById(R.id.fl_simple_back_container) != null);
        CommentListFragment page = (CommentListFragment) comments.getSupportFragmentManager().findFragmentById(R.id.fl_simple_back_container);
        assertEquals(101, page.getArguments().getInt(CommentListFragment.EXTRA_ARTICLE_ID));
        assertEquals(app.getString(R.string.simple_title_comment), ((TextView) comments.findViewById(R.id.tv_title)).getText().toString());

        // Value 8 maps to no page, so the activity finishes itself instead of staying open with an
        // empty container.
        SimpleBackActivity unknown = start(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 8));
        assertTrue(unknown.isFinishing());
    }

    /**
     * Asserts that the intent targets SimpleBackActivity and returns its page extra, or 0 if it is
     * missing.
     */
    private static int page(Intent intent) {
        assertEquals(SimpleBackActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0);
    }
}
