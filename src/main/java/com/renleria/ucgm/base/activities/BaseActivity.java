package com.renleria.ucgm.base.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppManager;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.interf.BaseViewInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens: sets the layout, binds the views, injects ARouter extras, keeps the
 * screen on the AppManager stack, then runs initData, init and initView in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseViewInterface {

    protected BaseActivity activity;
    protected MaterialDialog progressDialog;
    /** True only when this base registered the screen with EventBus, so only then it unregisters. */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // getLayoutId may request window features (ImageViewPagerActivity), so it runs before any
        // content is set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        initData();
        // Screens with @Subscribe methods get their events. One that registered itself in initData
        // (MagazineDetailActivity) is left alone, since a second registration throws.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        init(savedInstanceState);
        initView();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /** Runs after initData and before initView with the onCreate state. */
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Fills the title bar (tv_title_left, tv_title, tv_title_right). An icon of 0 hides that side;
     * a null left listener closes the screen.
     */
    protected void initTitle(int leftIconRes, int rightIconRes, String title, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
        setTitleButton(findViewById(R.id.tv_title_left), leftIconRes, leftListener != null ? leftListener : v -> finish());
        setTitleButton(findViewById(R.id.tv_title_right), rightIconRes, rightListener);
    }

    private void setTitleButton(TextView button, int iconRes, View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        if (iconRes == 0) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setOnClickListener(listener);
    }

    /**
     * A null or empty msg falls back to the loading text. Each call replaces the dialog, so
     * dismissDialog closes the latest one.
     */
    protected void showProgressDialog(String msg, boolean isCancelable) {
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        builder.progress(true, 0);
        builder.cancelable(isCancelable);
        builder.backgroundColor(getResources().getColor(R.color.bg_common_white));
        builder.contentColor(getResources().getColor(R.color.text_black_main));
        builder.widgetColor(getResources().getColor(R.color.text_orange));
        progressDialog = builder.build();
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Returns null when no user is logged in. */
    protected UserBean getUserBean() {
        return BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getCurrentUser() : null;
    }

    /** Stores the user; BaseApplication also saves it so it survives a restart. */
    protected void setUserBean(UserBean user) {
        BaseApplication.getInstance().setUser(user);
    }
}
