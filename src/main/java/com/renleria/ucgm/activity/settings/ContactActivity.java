/*
 * Shows a fixed contact screen. It supplies its layout, tints the status bar orange at 30% alpha,
 * and sets a titled back arrow whose tap finishes the activity. It also reports each resume and
 * pause to Umeng analytics.
 */
package com.renleria.ucgm.activity.settings;

import android.view.View;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseSwipeBackActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

public class ContactActivity extends BaseSwipeBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume call here and the pause call below are paired, so each visit to this page is
        // counted from resume to pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .barColor(R.color.bg_common_orange)
                .barAlpha(0.3f)
                .init();
        initTitle(R.drawable.src_title_back_white_selector, 0, "联系我们",
                view -> finish(), null);
    }

    @Override
    public void onClick(View view) {

    }
}
