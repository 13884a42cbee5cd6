/*
 * Runs the launch screen. Unless the app already has activities on its stack, it starts several
 * requests that cache home, search and ad data in MMKV for later screens, loads the launch ad, and
 * runs a one-second countdown. The countdown, the skip text, a tap on the ad, or coming back after
 * being stopped all end in leaving the screen. On each of these paths the timer is cancelled and
 * the main or privacy-update screen is opened. The privacy flag written by the privacy-update
 * screen decides which of those two screens comes next.
 */
package com.renleria.ucgm.activity.welcome;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.config.AppManager;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Logs;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import rxhttp.wrapper.cookie.ICookieJar;
import rxhttp.wrapper.utils.GsonUtil;

public class WelcomeActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    RelativeLayout rl_welcome;
    ImageView iv_welcome;
    TextView tv_welcome;

    /**
     * Countdown value shown on the skip text. Ticks at 0, 1, 2, 3 and 4 seconds show 5, 4, 3, 2,
     * 1; the fifth tick leaves count at 0 and triggers redirectToMain.
     */
    int count = 5;
    Timer timer;
    TimerTask task;
    /**
     * Stays null until the type 1 ad request succeeds; taps on the ad area are ignored while it is
     * null.
     */
    private LaunchImageBean mLaunchBean;
    /**
     * Set in onStop and read in onResume, so returning to a stopped launch screen leaves it at
     * once instead of resuming the countdown.
     */
    private boolean mForceGoMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the AppManager stack already holds any activity, this launch is treated as a return
        // to a running app and the screen closes before any view or timer is created.
        if (isCurrentHasActivity()) {
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        rl_welcome = findViewById(R.id.rl_welcome);
        iv_welcome = findViewById(R.id.im_welcome);
        tv_welcome = findViewById(R.id.tv_welcome);

        //请求首页分类
        ApiHelper.postShopCategory(this, bean -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_HOMEPAGE_CATEGORY, GsonUtil.toJson(bean.getList()));
        });

        //请求首页搜索推荐列表
        ApiHelper.postSearchRecommend(this, listBaseBean -> {
            // The error handler is empty, so on failure the value cached from an earlier launch
            // stays under this key.
            MMKV.defaultMMKV().putString(AppConfig.KEY_SEARCH_RECOMMEND, GsonUtil.toJson(listBaseBean.getList()));
        }, error -> {
        });

        tv_welcome.setOnClickListener(v -> {
           redirectToMain();
        });
        // The main screen is started first so the ad target opens on top of it. An ad of any other
        // type, or type 1 with an empty URL, returns early and the countdown keeps running.
        rl_welcome.setOnClickListener(v -> {
            if (mLaunchBean != null) {
                if (mLaunchBean.getType() == 3) {
                    clearTimerTask();
                    UIHelper.showMainActivity(WelcomeActivity.this);
                    UIHelper.showMagazineDetailActivity(WelcomeActivity.this, mLaunchBean.getTarget_id());
                } else if (mLaunchBean.getType() == 1 && !TextUtils.isEmpty(mLaunchBean.getUrl())) {
                    clearTimerTask();
                    UIHelper.showMainActivity(WelcomeActivity.this);
                    UIHelper.showWebviewActivity(WelcomeActivity.this, mLaunchBean.getUrl());
                } else {
                    // An ad with no target opens nothing, and the countdown goes on.
                    return;
                }

                // If the privacy update was never accepted, its screen is started last and so
                // appears above the ad target.
                if (!MMKV.defaultMMKV().getBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false)) {
                    UIHelper.showPrivacyUpdateActivity(WelcomeActivity.this);
                }
                finish();
            }
        });
        sendRequest();

        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update and
                // navigation are posted to the UI thread.
                runOnUiThread(() -> {
                    // The post-decrement shows the current value, then lowers it.
                    tv_welcome.setText(getString(R.string.welcome_jump, count-- +""));
                    if (count <= 0) {
                        redirectToMain();
                    }
                });
            }
        };
        timer = new Timer();
        // Zero delay makes the first value appear immediately.
        timer.scheduleAtFixedRate(task, 0, 1000);

    }

    private void sendRequest() {
        // Logged-in users get their token refreshed; otherwise all cookies are cleared from the
        // shared OkHttp client. The cast requires that client's cookie jar to implement
        // ICookieJar, or it throws ClassCastException.
        if (BaseApplication.getInstance().isLogin()) {
            ApiHelper.postRefreshToken(this, serverBaseBean -> {
                Logs.loge("postRefreshToken", " serverBaseBean=" + serverBaseBean.toString());
            }, errorInfo -> {
                Logs.loge("postRefreshToken", "error=" + errorInfo.getErrorMsg());
            });
        } else {
            ICookieJar cookieJar = (ICookieJar) RxHttpManager.getOkHttpClient(this).cookieJar();
            cookieJar.removeAllCookie();
        }

        //请求启动页图片
        ApiHelper.postAdDetail(this, 1, launchImageBean -> {
            // The bean is kept even when it has no picture, so a tap can still open its target
            // while the skip text is hidden.
            mLaunchBean = launchImageBean;
            if (!TextUtils.isEmpty(launchImageBean.getPicture_url())) {
                tv_welcome.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadImage(this, mLaunchBean.getPicture_url(), iv_welcome, ImageLoaderManager.BITMAP_TYPE_WELCOME_PIC);
            } else {
                tv_welcome.setVisibility(View.GONE);
            }
        }, error -> {
            tv_welcome.setVisibility(View.GONE);
        });

        //请求APP弹窗宣传图片
        ApiHelper.postAdDetail(this, 2, launchImageBean -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_POP, GsonUtil.toJson(launchImageBean));
        }, error -> {
            // On failure the key is overwritten with an empty string, replacing any value stored
            // by an earlier launch; the other ad slots below follow the same rule.
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_POP, "");
        });

        //请求APP首页滚动宣传图片
        ApiHelper.postAdDetail(this, 3, launchImageBean -> {
            Logs.loge("postAdDetail",  "launchImageBean=" + launchImageBean);
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_BANNER, GsonUtil.toJson(launchImageBean));
        }, error -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_BANNER, "");
        });

        //请求APP推荐图片
        ApiHelper.postAdDetail(this, 7, launchImageBean -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_COLLECTION, GsonUtil.toJson(launchImageBean));
        }, error -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_COLLECTION, "");
        });

        //请求APP我的宣传图片
        ApiHelper.postAdDetail(this, 6, launchImageBean -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_ME, GsonUtil.toJson(launchImageBean));
        }, error -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_ME, "");
        });

        //请求APP杂志推荐广宣图片
        ApiHelper.postAdDetail(this, 8, launchImageBean -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_MAGAZINE, GsonUtil.toJson(launchImageBean));
        }, error -> {
            MMKV.defaultMMKV().putString(AppConfig.KEY_AD_MAGAZINE, "");
        });

    }


    @Override
    protected void onResume() {
        // This runs before super.onResume so that, after the screen has been stopped, coming back
        // goes straight on instead of continuing the splash.
        if (mForceGoMain) {
            redirectToMain();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from calling redirectToMain after the activity is destroyed.
        clearTimerTask();
        super.onDestroy();
    }

    private void redirectToMain() {
        clearTimerTask();
        // The flag defaults to false, so on a first run, before the privacy update is accepted,
        // the privacy-update screen is shown instead of the main screen.
        if (MMKV.defaultMMKV().getBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false)) {
            UIHelper.showMainActivity(WelcomeActivity.this);
        } else {
            UIHelper.showPrivacyUpdateActivity(WelcomeActivity.this);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The return value is discarded; the call is made only for the configuration reset that
        // getResources performs.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Keep the font scale at its default regardless of system settings
        if (res.getConfiguration().fontScale != 1) {
            // setToDefaults resets the whole configuration, not only the font scale, before it is
            // applied to these resources.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private boolean isCurrentHasActivity() {
        Stack<Activity> stack = AppManager.getActivityStack();
        // A null stack counts the same as an empty one, so the launch goes ahead.
        if (stack != null && !stack.empty()) {
            return true;
        }
        return false;
    }

    /**
     * It can be called more than once, from the redirect paths and from onDestroy; nulling the
     * fields makes later calls do nothing.
     */
    private void clearTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

}
