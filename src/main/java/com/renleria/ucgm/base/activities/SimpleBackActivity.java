package com.renleria.ucgm.base.activities;

import androidx.fragment.app.Fragment;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.base.fragment.BaseFragment;
import com.renleria.ucgm.util.Logs;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Hosts one SimpleBackPage fragment under a title bar with a back button. UIHelper.showSimpleBack
 * passes the page value and the fragment's arguments.
 */
public class SimpleBackActivity extends BaseSwipeBackActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String TAG_PAGE = "simple_back_page";

    private SimpleBackPage page;
    private BaseFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void initData() {
        page = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
    }

    @Override
    public void initView() {
        if (page == null) {
            Logs.loge("SimpleBackActivity", "invalid page " + getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
            finish();
            return;
        }
        ImmersionBar.with(this).barColor(R.color.bg_common_orange).barAlpha(0.3f).init();
        initTitle(R.drawable.src_title_back_white_selector, 0, getString(page.getTitle()), null, null);
        // After a recreation the fragment manager has already restored the page.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (restored instanceof BaseFragment) {
            fragment = (BaseFragment) restored;
            return;
        }
        try {
            fragment = (BaseFragment) page.getClz().newInstance();
        } catch (Exception e) {
            Logs.loge("SimpleBackActivity", "cannot create " + page.getClz() + ": " + e);
            finish();
            return;
        }
        fragment.setArguments(getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_simple_back_container, fragment, TAG_PAGE).commit();
    }

    /** The page gets the back key first; it returns true when it handled it. */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
