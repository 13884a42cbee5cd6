/*
 * Hosts the app's main screen. A tab strip drives a non-swiping pager of fragments built from
 * MainTab, a title bar carries a message badge and a search entry, and a delete bar can be shown
 * by a fragment and hooked into. Creation binds views, registers with EventBus and the activity
 * manager, then asks for storage, phone and location permissions, and either outcome starts a
 * delayed version check. That check chains through storage and install-package permission prompts,
 * whose settings screens report back through onActivityResult, before showing the update dialog;
 * when no update is needed it shows a stored pop-up ad instead. Each resume refreshes the unread
 * badge.
 */
package com.renleria.ucgm.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renleria.ucgm.BuildConfig;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.adapter.BaseFragmentPagerAdapter;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.config.AppManager;
import com.renleria.ucgm.base.enums.MainTab;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.launch.LaunchVersionBean;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.interf.BaseViewInterface;
import com.renleria.ucgm.interf.OnTabSelectListener;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.MyNoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 首页
 */
public class MainActivity extends AppCompatActivity implements BaseViewInterface, View.OnClickListener{

    @BindView(R.id.iv_main_notification)
    ImageView iv_main_notification;
    @BindView(R.id.rl_main_title)
    RelativeLayout rl_main_title;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rl_shelf_delete)
    RelativeLayout rl_shelf_delete;
    @BindView(R.id.view_pager)
    MyNoScrollViewPager view_pager;

    /**
     * Created lazily on the first setMsgDot call and then reused, so the badge is bound to the
     * notification icon only once.
     */
    private QBadgeView qBadgeView;
    /**
     * Holds the uptime in milliseconds of the last back press that showed the exit toast;
     * onBackPressed compares the next press against it.
     */
    private long mBackPressedTime; //页面回退上次按下时间
    /**
     * Starts true so that on versions before O, where canRequestPackageInstalls is never queried,
     * the update dialog is not blocked.
     */
    private boolean haveInstallApkPermission = true; //是否开启了安装APK权限
    /**
     * Last result of the version check, reread by onActivityResult after a settings screen
     * returns; it stays null until a check succeeds.
     */
    private LaunchVersionBean versionBean; //升级版本bean
    /**
     * Only the most recently built dialog is kept, so dismissDialog closes that one alone.
     */
    private MaterialDialog progressDialog; //进度对话框
    /**
     * Index of the last tab actually shown in the pager, used to fall back when the login-gated
     * tab is refused.
     */
    private int currentTabIndex;
    /**
     * Set by whichever caller uses setDeleteClickListener; delete-bar clicks are forwarded to it
     * and ignored while it is null.
     */
    private View.OnClickListener deleteClickListener;

    /**
     * Must run after setContentView, because ButterKnife.bind looks up views in the inflated
     * layout and initView then uses them; the EventBus registration made here is paired with the
     * unregister in onDestroy.
     */
    private void initThirdParty() {
        //初始化第三方
        BaseApplication.getInstance().lateInitUmeng();
        AppManager.getAppManager().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        //注册Eventbus
        EventBus.getDefault().register(this);
        //初始化用户数据
        if(!BaseApplication.getInstance().isLogin()){
            // When the user is not logged in, any stored user is cleared so later code sees no
            // user.
            BaseApplication.getInstance().setUser(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call stays ahead of
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        //初始化
        initThirdParty();
        initView();// 申请存储、电话状态、定位权限
        // The version check runs in both callbacks, so a denial does not stop it; storage access
        // is checked again only once an update is actually found.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE, Permission.ACCESS_FINE_LOCATION)
                .onGranted(grantedPermissions -> {
                    Logs.loge("AndPermission", "onGranted=" + grantedPermissions.size());
                    //申请完权限再执行
                    checkVersion(false);
                })
                .onDenied(deniedPermissions -> {
                    Logs.loge("AndPermission", "onDenied=" + deniedPermissions.size() +
                            " hasStorage=" + AndPermission.hasPermissions(this, new String[]{Permission.WRITE_EXTERNAL_STORAGE}));
                    checkVersion(false);
                }).start();
    }

    /**
     * 配置字体系统缩放无效
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A non-default font scale is pushed through the getResources override, which resets the
        // configuration before the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every resource lookup passes through here, so sizes ignore the system font scale: when the
     * scale is not 1, the configuration is replaced by a default one whose font scale is 1.
     * Example: a user scale of 1.3 is reset, so 16sp text renders as it would at 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计应用使用时长
        MobclickAgent.onResume(this);
        // Both requests repeat on every resume so the badge reflects messages read elsewhere; a
        // failed unread request hides the badge by passing 0.
        ApiHelper.postCloudParameters(this, cloudParams -> MainActivity.this.setCloudParameter(cloudParams));
        ApiHelper.postMyMessageIsRead(this, personalMessageBean -> {
            setMsgDot(personalMessageBean.getNot_read());
        }, errorInfo -> {
            setMsgDot(0);
        });
    }

    /**
     * Shows the count at the top-end corner of the notification icon for counts above 0 and hides
     * the badge otherwise; for example, 5 shows "5", while 0 or a negative count hides it.
     */
    public void setMsgDot(int not_read){
        Logs.loge("setMsgDot", "not_read=" + not_read + " (qBadgeView != null)=" + (qBadgeView != null));
        if(qBadgeView == null){
            qBadgeView = new QBadgeView(this);
            qBadgeView.bindTarget(iv_main_notification);
            qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        if(not_read > 0){
            qBadgeView.setVisibility(View.VISIBLE);
            qBadgeView.setBadgeNumber(not_read);
        }else{
            qBadgeView.setVisibility(View.GONE);
        }
    }

    private void setCloudParameter(HashMap<String, String> cloudParameters) {
        cloudParameters.containsKey(AppConfig.KEY_CLOUD_MSG_QUERY_INTERVAL);
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册Eventbus
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_main_notification, R.id.rl_shelf_delete, R.id.tv_main_title})
    @Override
    public void onClick(View v) {
        // Dispatches the three views bound through @OnClick: the notification icon opens the
        // message page, the delete bar forwards to the fragment's listener, and the title opens
        // search.
        switch(v.getId()){
            case R.id.iv_main_notification: {
                UIHelper.showSimpleBack(this, SimpleBackPage.MY_MESSAGE, null);
                break;
            }
            case R.id.rl_shelf_delete: {
                if(deleteClickListener != null){
                    deleteClickListener.onClick(v);
                }
                break;
            }
            case R.id.tv_main_title: {
                UIHelper.showSearchActivity(this);
                break;
            }
        }
    }

    /**
     * 点击back键操作
     */
    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms of uptime finish the activity. For example, presses at 10000
        // and 12500 exit, while presses at 10000 and 14000 only restart the window and show the
        // toast again. Uptime is unaffected by wall-clock changes.
        long onBackPressedTime = SystemClock.uptimeMillis();
        if (onBackPressedTime - mBackPressedTime < 3000) {
            finish(); //点击间隔小于3秒退出应用
        } else {
            mBackPressedTime = onBackPressedTime;
            Utils.toastShow(getString(R.string.tip_double_click_exit));
        }
    }

    @Override
    public void initView() {
        // Tabs are added before initViewPager registers the selection listener, so the initial
        // selection made in initTabs does not reach onTabSelected.
        initTabs();
        initViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the share SDK can complete any login or share flow that was started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //判断安装APK权限
        if(requestCode == 2019){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                haveInstallApkPermission = getPackageManager().canRequestPackageInstalls();
            }
            if(haveInstallApkPermission){
                if (versionBean != null && versionBean.getVersion_code() > BuildConfig.VERSION_CODE
                        && versionBean.getChannel() == AndroidUtil.getChannelId()) {
                    DialogUtils.showUpdateVersionDialog(MainActivity.this, versionBean);
                }
            }
        }else if(requestCode == 1001){
            // Code 1001 returns from the app settings screen opened after storage was permanently
            // denied; once storage is granted, the update flow resumes at showUpdateVersion under
            // the same version and channel test.
            if (AndPermission.hasPermissions(this, new String[]{Permission.WRITE_EXTERNAL_STORAGE})) {
                if (versionBean != null && versionBean.getVersion_code() > BuildConfig.VERSION_CODE
                        && versionBean.getChannel() == AndroidUtil.getChannelId()) {
                    showUpdateVersion();
                }
            }
        }
    }

    /**
     * 加载底部Tab
     */
    private void initTabs() {
        // Each MainTab value yields one tab, in enum order, with a custom title-and-icon view;
        // only the SHOP tab is added as selected.
        for (MainTab mainTab : MainTab.values()) {
            TabLayout.Tab tab = tab_layout.newTab();
            View tabView = getLayoutInflater().inflate(R.layout.item_tab_indicator, null);
            tab.setCustomView(tabView);
            TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
            tv_tab_title.setText(getResources().getString(mainTab.getResName()));
            ImageView iv_tab_icon = tabView.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageResource(mainTab.getResIcon());
            tab_layout.addTab(tab, mainTab.equals(MainTab.SHOP));
            currentTabIndex = 0;
        }
        setMainTitle(0);
    }

    /**
     * Positions 0 and 1 get an orange status bar with fitsSystemWindows on and the title bar
     * shown; position 2 gets a white status bar and hides the title bar; any other position
     * changes nothing.
     */
    public void setMainTitle(int position){
        if(position == 0){
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bg_common_orange).navigationBarColor(R.color.bg_common_orange).barAlpha(0.3f).init();
            rl_main_title.setVisibility(View.VISIBLE);
        }else if(position == 1){
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bg_common_orange).navigationBarColor(R.color.bg_common_orange).barAlpha(0.3f).init();
            rl_main_title.setVisibility(View.VISIBLE);
        }else if(position == 2){
            ImmersionBar.with(this).statusBarColor(R.color.bg_common_white).navigationBarColor(R.color.bg_common_orange).barAlpha(0.3f).init();
            rl_main_title.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        //预加载全部Tab页面
        view_pager.setOffscreenPageLimit(MainTab.values().length);
        // Fragments are built by reflection from each MainTab's class, which needs an accessible
        // no-arg constructor; if creation throws, the error is logged and null goes back to the
        // adapter.
        view_pager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.main_tabs), index -> {
            Fragment fragment = null;
            try {
                fragment = (Fragment) MainTab.values()[index].getClz().newInstance();
                Logs.loge("initViewPager", "position=" + index + " fragment");
            } catch (Exception e) {
                Logs.loge("initViewPager", "e=" + e.getMessage());
                e.printStackTrace();
            }
            return fragment;
        }));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logs.loge("addOnTabSelectedListener", "onTabSelected tab=" + tab.getPosition());
                // Position 1 requires login: without it, the login screen opens and the previously
                // shown tab is reselected, which re-enters this callback for that tab, so the
                // pager never switches to position 1.
                if(tab.getPosition() == 1 && !BaseApplication.getInstance().isLogin()){
                    UIHelper.showLoginActivity(MainActivity.this);
                    tab_layout.getTabAt(currentTabIndex).select();
                }else{
                    view_pager.setCurrentItem(tab.getPosition(), false);
                    setMainTitle(tab.getPosition());
                    currentTabIndex = tab.getPosition();
                }
                // The analytics event uses the tapped position, so it is sent even when the login
                // gate reverted the selection.
                if(tab.getPosition() == 0){
                    MobclickAgent.onEvent(MainActivity.this, "tab_bar", "首页");
                }else if(tab.getPosition() == 1){
                    MobclickAgent.onEvent(MainActivity.this, "tab_bar", "收藏");
                }else if(tab.getPosition() == 2){
                    MobclickAgent.onEvent(MainActivity.this, "tab_bar", "我的");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A repeated tap is passed to the visible fragment only if that fragment
                // implements OnTabSelectListener.
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof OnTabSelectListener) {
                    ((OnTabSelectListener) fragment).onTabReselect(tab.getPosition());
                }
            }
        });
    }

    /**
     * 检测版本更新信息
     */
    public void checkVersion(boolean showDialog) {
        if (showDialog) showProgressDialog(getString(R.string.checking), true);
        // The request is posted 1000 ms later on a Handler bound to the calling thread's looper.
        // With showDialog true, a cancelable progress dialog covers the wait and failures are
        // toasted; silent checks only dismiss the dialog.
        new Handler().postDelayed(() -> {
            ApiHelper.postUpdateVersion(MainActivity.this, launchVersionBean -> {
                MainActivity.this.setUpdateVersionResult(launchVersionBean);
            }, error -> {
                dismissDialog();
                if (showDialog) Utils.toastShow(error.getErrorMsg());
            });
        }, 1000);
    }

    /**
     * 设置获取的版本信息
     */
    private void setUpdateVersionResult(LaunchVersionBean launchVersionBean) {
        // The bean is stored for later use by onActivityResult. Example: a server version_code of
        // 12 against build 11 starts the update path, while 11 or lower falls through to the
        // pop-up ad.
        versionBean = launchVersionBean;
        dismissDialog();
        if (versionBean.getVersion_code() > BuildConfig.VERSION_CODE) {
            // With storage granted, the update proceeds; if storage was denied with
            // don't-ask-again, a confirm dialog leads to app settings with code 1001; a plain
            // denial does nothing further.
            if (AndPermission.hasPermissions(this, new String[]{Permission.WRITE_EXTERNAL_STORAGE})) {
                showUpdateVersion();
            } else if (AndPermission.hasAlwaysDeniedPermission(this, new String[]{Permission.WRITE_EXTERNAL_STORAGE})) { //用户开启免询问
                DialogUtils.showConfirmDialog(this, this.getResources().getString(R.string.tip_write_permission),
                        (dialog, which) -> {
                            dialog.dismiss();
                            AndPermission.with(this)
                                    .runtime()
                                    .setting()
                                    .start(1001);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
        } else {
            // The ad JSON saved under KEY_AD_POP is shown only if it parses and the flag stored
            // under KEY_AD_POP_SHOWED plus its object id is not true.
            String popSaveJson = MMKV.defaultMMKV().getString(AppConfig.KEY_AD_POP, null);
            if (!TextUtils.isEmpty(popSaveJson)) {
                LaunchImageBean launchImageBean = GsonUtil.getObject(popSaveJson, LaunchImageBean.class);
                if (launchImageBean != null && !MMKV.defaultMMKV().getBoolean(AppConfig.KEY_AD_POP_SHOWED + launchImageBean.getObject_id(), false)) {
                    Logs.loge("showPopAdDialog", "DialogUtils.showPopAdDialog");
                    DialogUtils.showPopAdDialog(this, launchImageBean);
                }
            }
        }
    }

    /**
     * 显示更新版本对话框
     */
    private void showUpdateVersion(){
        // On O and later, installing a downloaded APK needs the unknown-sources grant; without it,
        // the user is sent to settings and the flow resumes in onActivityResult with code 2019.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallApkPermission = getPackageManager().canRequestPackageInstalls();
            if(!haveInstallApkPermission){
                DialogUtils.showConfirmDialog(this, getString(R.string.tip_install_permission),
                        (dialog, which) -> {
                            startInstallPermissionSettingActivity();
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                return;
            }
        }
        DialogUtils.showUpdateVersionDialog(this, versionBean);
    }

    /**
     * 开启设置安装包的未知来源权限
     */
    private void startInstallPermissionSettingActivity() {
        // The package URI makes the settings screen open directly on this app's own entry.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 2019);
    }

    private Fragment getCurrentFragment(){
        // Returns null before the adapter is set; otherwise it asks the adapter for the item at
        // the current pager position.
        if(view_pager.getAdapter() != null){
            return ((BaseFragmentPagerAdapter) view_pager.getAdapter()).getItem(view_pager.getCurrentItem());
        }
        return null;
    }

    /**
     * 显示进度对话框
     */
    protected void showProgressDialog(String msg, boolean isCancel) {
        // Replaces progressDialog with a new indeterminate dialog; an empty message falls back to
        // the loading string, and isCancel controls cancellation by both the back key and an
        // outside touch.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        builder.progress(true, 0);
        builder.cancelable(isCancel);
        builder.backgroundColor(getResources().getColor(R.color.bg_common_white));
        builder.contentColor(getResources().getColor(R.color.text_black_main));
        builder.widgetColor(getResources().getColor(R.color.text_orange));
        progressDialog = builder.build();
        progressDialog.setCanceledOnTouchOutside(isCancel);
        progressDialog.setCancelable(isCancel);
        progressDialog.show();
    }

    /**
     * 销毁对话框
     */
    protected void dismissDialog() {
        // Does nothing when no dialog has been shown yet; after a dismiss, the field keeps
        // pointing at the closed dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows the delete bar while a fragment is in selection mode and hides it otherwise.
     */
    public void setSelectMode(boolean isSelectMode){
        if(isSelectMode){
            rl_shelf_delete.setVisibility(View.VISIBLE);
        }else{
            rl_shelf_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes delete-bar clicks do nothing.
     */
    public void setDeleteClickListener(View.OnClickListener clickListener){
        deleteClickListener = clickListener;
    }

    /**
     * Receives UserBean events on the main thread while registered between onCreate and onDestroy;
     * it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserBean userBean) {
        Logs.loge("MainActivity", "onLoginEvent");
    }
}
