/*
 * Checks the bell on the main screen in both login states. While logged out, a tap must start
 * LoginActivity; once logged in, the same tap opens a message list of two messages, and the
 * newest, unread message is drawn in the main black text colour.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyMessageListFragmentTest extends AppTestBase {

    /** The bell asks a logged-out user to log in; logged in it lists the messages, unread ones in black. */
    @Test
    public void bellOpensMessagesAfterLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Clears the intents queued during start-up, so the next read returns only what the bell
        // tap started.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.iv_main_notification);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(account("secret1"), "secret1");
        // Cleared again so that anything started by logging in is not taken for the bell's result.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.iv_main_notification);
        SimpleBackActivity page = follow(main);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Both conditions are awaited, since filled adapter data does not yet mean a view with
        // that text can be found in the list.
        waitFor("messages", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2
                && findText(list, "完善个人资料，阅读体验更好。") != null);
        TextView newest = findText(list, "完善个人资料，阅读体验更好。");
        // The unread style is checked by comparing the text colour with the text_black_main
        // resource.
        assertEquals(page.getResources().getColor(R.color.text_black_main), newest.getCurrentTextColor());
    }
}
