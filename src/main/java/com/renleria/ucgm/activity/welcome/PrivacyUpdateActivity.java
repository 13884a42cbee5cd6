/*
 * Shows an updated privacy notice whose text carries one tappable range that opens a web page.
 * Agreeing stores a flag in MMKV, opens the main screen and closes this one; the welcome screen
 * reads the same flag to decide whether this screen is needed at all. Disagreeing only shows a
 * dialog and leaves this screen open. Resume and pause are reported to the analytics agent.
 */
package com.renleria.ucgm.activity.welcome;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.StringUtils;
import com.renleria.ucgm.widget.MyClickableSpan;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

public class PrivacyUpdateActivity extends AppCompatActivity {
    TextView tv_privacy;
    TextView tv_privacy_confirm;
    TextView tv_privacy_disagree;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_update);
        tv_privacy_confirm = findViewById(R.id.tv_privacy_confirm);
        tv_privacy_confirm.setOnClickListener(v -> {
            // The flag is written before navigating, so any later start goes straight to the main
            // screen instead of returning here.
            MMKV.defaultMMKV().putBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, true);
            UIHelper.showMainActivity(PrivacyUpdateActivity.this);
            finish();
        });

        tv_privacy_disagree = findViewById(R.id.tv_privacy_disagree);
        tv_privacy_disagree.setOnClickListener(v -> {
            DialogUtils.showPrivacyDialog(PrivacyUpdateActivity.this);
        });

        tv_privacy = findViewById(R.id.tv_privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The movement method is what lets a ClickableSpan receive taps; without it the range
        // below would render but do nothing.
        tv_privacy.setOnTouchListener(new StringUtils.LinkMovementMethodOverride());
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        builder.append(getString(R.string.privacy));
        // The span covers characters 357 up to but not including 368, eleven characters of
        // R.string.privacy. The string must have at least 368 characters or setSpan throws
        // IndexOutOfBoundsException, and rewording the string means moving these offsets by hand.
        builder.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.showWebviewActivity(PrivacyUpdateActivity.this,
                        "https://api.app-host.example/static/web/html/protocol.html");
            }
        }, 357, 368, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
