/*
 * Drives the account tab. It switches between a logged-out and a logged-in layout using
 * BaseApplication's login state. From the cached user it fills in the avatar, name, coin count and
 * one row per VIP entry, and it shows an optional banner ad read as JSON from MMKV. onResume,
 * pull-to-refresh and the EventBus login event all lead to getMyUserInfo or initUI, and each
 * user-info fetch ends in initUI, so the views always redraw from BaseApplication's user. One
 * ButterKnife-bound onClick switch opens other screens, uploads a cropped avatar and then posts
 * its URL, toggles push, or logs out.
 */
package com.renleria.ucgm.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.base.fragment.BaseFragment;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.user.ItemVipBean;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.OSSClientUtil;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.GlideEngine;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.NetUtil;
import com.renleria.ucgm.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushSettingCallback;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.cookie.ICookieJar;
import rxhttp.wrapper.utils.GsonUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_be_super_vip)
    TextView tv_be_super_vip;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.ll_mine_unlogin)
    LinearLayout ll_mine_unlogin;
    @BindView(R.id.rl_mine_login)
    RelativeLayout rl_mine_login;
    @BindView(R.id.ll_user_logined_container)
    LinearLayout ll_user_logined_container;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_setting_debug)
    RelativeLayout rl_setting_debug;
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_coin_count)
    TextView tv_user_coin_count;
    @BindView(R.id.ll_vip_container)
    LinearLayout ll_vip_container;
    @BindView(R.id.iv_settings_push)
    ImageView iv_settings_push;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_banner_ad)
    LinearLayout ll_banner_ad;
    @BindView(R.id.rl_banner_ad)
    RelativeLayout rl_banner_ad;
    @BindView(R.id.iv_banner_ad)
    ImageView iv_banner_ad;
    /**
     * Parsed banner ad that is drawn into iv_banner_ad and handed to UIHelper.showClickAd on tap.
     * It is set back to null when the cached JSON is empty or unparsable, when it has no picture
     * URL, or when Glide clears the load, so a tap in those states passes null.
     */
    private LaunchImageBean bannerAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView; EventBus rejects a second register of the
        // same subscriber, so each view creation must be matched by one teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLoad() {
        // The first draw uses only the cached user and the stored ad JSON, without any network
        // request.
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user is refetched quietly, with no spinner because of the false flag, and
        // that path ends in initUI. A logged-out user is drawn straight away.
        if (BaseApplication.getInstance().isLogin()) {
            getMyUserInfo(false);
        } else {
            initUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        // Clears any spinner left running by refresh or getMyUserInfo(true), since every fetch
        // path ends here.
        swipe_refresh_layout.setRefreshing(false);
        setSwipeRefreshLayoutStyle(swipe_refresh_layout);
        // The debug settings row is hidden every time, whatever the login state.
        rl_setting_debug.setVisibility(View.GONE);
        if (BaseApplication.getInstance().isLogin()) {
            ll_mine_unlogin.setVisibility(View.GONE);
            rl_mine_login.setVisibility(View.VISIBLE);
            ll_user_logined_container.setVisibility(View.VISIBLE);
            rl_logout.setVisibility(View.VISIBLE);

            ImageLoaderManager.loadImage(activity, getUserBean().getAvatar(), iv_user_avatar, ImageLoaderManager.BITMAP_TYPE_AVATAR);
            tv_user_name.setText(getUserBean().getName());
            tv_user_coin_count.setText(String.valueOf(getUserBean().getCoin()));
            // initUI runs on every resume and refresh, so old rows must be removed first. Without
            // this, two VIP entries drawn three times would show six rows.
            ll_vip_container.removeAllViews();
            for (ItemVipBean itemVipBean : getUserBean().getVip()) {
                // Inflating with a null parent ignores the item root's layout_ attributes; addView
                // below gives the row the container's default params.
                View vipView = LayoutInflater.from(activity).inflate(R.layout.item_vip_info, null);
                ((TextView) vipView.findViewById(R.id.tv_vip_title)).setText(itemVipBean.getVip_type());
                ((TextView) vipView.findViewById(R.id.tv_vip_time)).setText(getString(R.string.vip_time, itemVipBean.getVip_start(), itemVipBean.getVip_end()));
                ll_vip_container.addView(vipView);
            }

            // Push counts as on when the key was never written; the rl_setting_push branch reads
            // the same key with the same true default, so the icon and the toggle agree.
            if (MMKV.defaultMMKV().getBoolean(AppConfig.KEY_PUSH_ENABLE, true)) {
                iv_settings_push.setImageResource(R.mipmap.icon_switch_on);
            } else {
                iv_settings_push.setImageResource(R.mipmap.icon_switch_off);
            }
            tv_be_super_vip.setSelected(true);
        } else {
            ll_mine_unlogin.setVisibility(View.VISIBLE);
            rl_mine_login.setVisibility(View.GONE);
            ll_user_logined_container.setVisibility(View.GONE);
            rl_logout.setVisibility(View.GONE);
        }

        tv_version.setText("1.1.6（244）");
        // The ad JSON is read again on each redraw; a missing key gives null, which takes the hide
        // branch in setBannerAd.
        setBannerAd(MMKV.defaultMMKV().getString(AppConfig.KEY_AD_ME, null));
    }

    private void setBannerAd(String adJson) {
        // Null or empty JSON skips parsing and hides both banner containers.
        if (!TextUtils.isEmpty(adJson)) {
            try {
                // A parse exception is caught and leaves bannerAd null, so the next check hides
                // the banner instead of crashing the redraw.
                bannerAd = GsonUtil.getObject(adJson, LaunchImageBean.class);
            } catch (Exception e) {
                bannerAd = null;
                e.printStackTrace();
            }

            if (bannerAd == null || TextUtils.isEmpty(bannerAd.getPicture_url())) {
                bannerAd = null;
                ll_banner_ad.setVisibility(View.GONE);
                rl_banner_ad.setVisibility(View.GONE);
            } else {
                // The stored picture URL is URL-decoded before Glide loads it; the containers stay
                // as they are until the image arrives.
                Glide.with(activity)
                        .load(URLDecoder.decode(bannerAd.getPicture_url()))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // 已经获取到了，注意切换线程
                                activity.runOnUiThread(() -> {
                                    Logs.loge("setBannerAd", "onResourceReady");
                                    ViewGroup.LayoutParams adLayoutParams = ll_banner_ad.getLayoutParams();
                                    // The height is the screen width minus 30dp of margin, scaled
                                    // by 16/75. For example, width 1080px at density 3 gives (1080
                                    // − 90) × 16 / 75 = 15840 / 75 = 211 in integer math.
                                    // Multiplying before dividing keeps that precision.
                                    adLayoutParams.height = (AndroidUtil.getScreenWidth() - Utils.dip2px(30)) * 16 / 75;
                                    ll_banner_ad.setLayoutParams(adLayoutParams);
                                    ll_banner_ad.setVisibility(View.VISIBLE);
                                    rl_banner_ad.setVisibility(View.VISIBLE);
                                    iv_banner_ad.setImageDrawable(resource);
                                });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                Logs.loge("setBannerAd", "onLoadCleared");
                                // Dropping bannerAd here means a later tap on iv_banner_ad sends
                                // null to showClickAd.
                                bannerAd = null;
                                rl_banner_ad.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            bannerAd = null;
            ll_banner_ad.setVisibility(View.GONE);
            rl_banner_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Only ids listed here reach the switch below, so a new clickable row needs both an entry in
     * this list and a case.
     */
    @OnClick({R.id.iv_unlogin_avatar, R.id.iv_user_avatar, R.id.rl_reset_pwd, R.id.ll_super_vip_promotion, R.id.tv_user_charge, R.id.rl_my_coupon,
            R.id.rl_my_buy_list, R.id.rl_my_bought, R.id.rl_setting_push, R.id.rl_version, R.id.rl_privacy, R.id.rl_feedback, R.id.rl_user_policy, R.id.rl_about, R.id.rl_contact, R.id.rl_rating, R.id.rl_logout, R.id.iv_banner_ad})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner_ad:
                UIHelper.showClickAd(activity, bannerAd);
                break;
            case R.id.iv_unlogin_avatar:
                UIHelper.showLoginActivity(activity);
                break;
            case R.id.iv_user_avatar:
                // Opens the gallery for a single image with a 1:1 crop, a circular dimmed overlay
                // and compression. The chosen file is taken from the result callback.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .isCompress(true)
                        .isGif(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .minimumCompressSize(200)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // The code acts only when exactly one item comes back; a null or
                                // larger list is ignored without a message.
                                if (result != null && result.size() == 1) {
                                    // Because cropping is enabled, the cut path points to the
                                    // square, cropped file and not to the original image.
                                    String path = result.get(0).getCutPath();
                                    // Connectivity is checked before the progress dialog opens, so
                                    // an offline tap only shows a toast.
                                    if (NetUtil.isNetConnected()) {
                                        showProgressDialog(activity, getString(R.string.uploading), true);
                                        // On success the request goes to setUploadingAvatarResult,
                                        // which builds the public URL from its object key. On
                                        // failure the code only shows a toast and closes the
                                        // dialog, so the profile keeps its old avatar.
                                        ApiHelper.uploadFile(0, new File(path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                setUploadingAvatarResult(request);
                                            }

                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                // 请求异常。
                                                Utils.toastShow(getString(R.string.upload_failed));
                                                dismissDialog();
                                            }
                                        });
                                    } else {
                                        Utils.toastShow(getString(R.string.request_no_network));
                                        dismissDialog();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                Utils.toastShow(getString(R.string.cancel));
                            }
                        });
                break;
            case R.id.ll_super_vip_promotion:
                UIHelper.showSimpleBack(activity, SimpleBackPage.VIP_CENTER, null);
                break;
            case R.id.rl_reset_pwd:
                UIHelper.showPasswordConfirmActivity(activity);
                break;
            case R.id.tv_user_charge:
                UIHelper.showSimpleBack(activity, SimpleBackPage.CHARGE, null);
                break;
            case R.id.rl_my_coupon:
                UIHelper.showSimpleBack(activity, SimpleBackPage.MY_COUPON_LIST, null);
                break;
            case R.id.rl_my_buy_list:
                UIHelper.showSimpleBack(activity, SimpleBackPage.MY_BUY_INFO, null);
                break;
            case R.id.rl_my_bought:
                UIHelper.showSimpleBack(activity, SimpleBackPage.MY_BOUGHT_LIST, null);
                break;
            case R.id.rl_setting_push:
                // The toggle flips relative to the stored flag, and the flag is written only when
                // the push SDK reports success. For example, stored true starts a disable: success
                // writes false and shows the off icon, while failure puts back the on icon and
                // leaves the flag true.
                if (MMKV.defaultMMKV().getBoolean(AppConfig.KEY_PUSH_ENABLE, true)) {
                    PushAgent.getInstance(activity).disable(new UPushSettingCallback() {
                        @Override
                        public void onSuccess() {
                            Logs.loge("rl_setting_push", "关闭 onSuccess");
                            MMKV.defaultMMKV().putBoolean(AppConfig.KEY_PUSH_ENABLE, false);
                            iv_settings_push.setImageResource(R.mipmap.icon_switch_off);
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            Logs.loge("rl_setting_push", "关闭 onFailure");
                            iv_settings_push.setImageResource(R.mipmap.icon_switch_on);
                        }
                    });
                } else {
                    PushAgent.getInstance(activity).enable(new UPushSettingCallback() {
                        @Override
                        public void onSuccess() {
                            Logs.loge("rl_setting_push", "开启 onSuccess");
                            MMKV.defaultMMKV().putBoolean(AppConfig.KEY_PUSH_ENABLE, true);
                            iv_settings_push.setImageResource(R.mipmap.icon_switch_on);
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            Logs.loge("rl_setting_push", "开启 onFailure");
                            iv_settings_push.setImageResource(R.mipmap.icon_switch_off);
                        }
                    });
                }
                break;
            case R.id.rl_privacy:
                UIHelper.showWebviewActivity(activity, "https://api.app.example/static/web/html/protocol_privacy.html ");
                break;
            case R.id.rl_user_policy:
                UIHelper.showWebviewActivity(activity, "https://api.app.example/static/web/html/protocol_user.html ");
                break;
            case R.id.rl_about:
                UIHelper.showWebviewActivity(activity, "https://api.app.example/static/web/html/about.html");
                break;
            case R.id.rl_feedback:
                UIHelper.showFeedBackActivity(activity);
                break;
            case R.id.rl_contact:
                UIHelper.showUcgContactActivity(activity);
                break;
            case R.id.rl_rating:
                UIHelper.showRatingActivity(activity);
                break;
            case R.id.rl_version:
                // The version check runs only when the host activity is MainActivity; otherwise
                // the tap does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).checkVersion(true);
                }
                break;
            case R.id.rl_logout:
                // The confirm callback runs the logout sequence; the cancel callback only closes
                // the dialog.
                DialogUtils.showConfirmDialog(activity, getString(R.string.confirm_exit), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This must run before the user is cleared because it reads the current
                        // user's object id. Its result is only logged, so the logout goes ahead
                        // even if the alias removal fails.
                        PushAgent.getInstance(activity).deleteAlias(String.valueOf(getUserBean().getObject_id()),
                                AppConfig.UMENG_PUSH_ALIAS_USERID_KEY, (isSuccess, message) -> {
                                    Logs.loge("rl_logout", "onMessage isSuccess=" + isSuccess + " message-" + message);
                                });
                        // These steps clear the stored user info, then the in-memory user, then
                        // the message badge and then the HTTP cookies. After that, initUI redraws
                        // and shows the logged-out layout when isLogin reports false.
                        Utils.clearUserInfo();
                        BaseApplication.getInstance().setUser(null);
                        ((MainActivity) activity).setMsgDot(0);
                        ((ICookieJar) RxHttpManager.getOkHttpClient(activity).cookieJar()).removeAllCookie();
                        initUI();
                        dialog.dismiss();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void setSwipeRefreshLayoutStyle(SwipeRefreshLayout swipe_refresh_layout) {
        swipe_refresh_layout.setDistanceToTriggerSync(200);// Set the distance that triggers synchronization
        // LARGE is the bigger spinner size.
        swipe_refresh_layout.setSize(SwipeRefreshLayout.LARGE);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.bg_common_orange));
        // The listener is set again on each initUI call. A pull calls refresh, which chooses
        // between a fetch and a plain redraw.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            refresh();
        });
    }

    /**
     * Despite its name, the flag controls the swipe spinner, not a dialog. Success goes to
     * setMyUserInfo. Failure stops the spinner, shows the server message and redraws from the
     * cached user.
     */
    private void getMyUserInfo(boolean showProgressDialog) {
        if (showProgressDialog) {
            swipe_refresh_layout.setRefreshing(true);
        }
        ApiHelper.postMyUserInfo(activity, userBean -> {
            setMyUserInfo(userBean);
        }, error -> {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toastShow(error.getErrorMsg());
            initUI();
        });
    }

    private void setMyUserInfo(UserBean userBean) {
        // setUser must come before initUI, because initUI reads every displayed value through
        // getUserBean.
        swipe_refresh_layout.setRefreshing(false);
        BaseApplication.getInstance().setUser(userBean);
        initUI();
    }

    /**
     * Any UserBean posted on EventBus triggers a refresh on the main thread. The event's own
     * fields are ignored; fresh data comes from the server instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserBean bean) {
        refresh();
    }

    /**
     * 刷新用户信息
     */
    private void refresh() {
        // The spinner is turned on in both branches. When logged out, initUI turns it off again at
        // once. When logged in, the fetch keeps it on until the response or the error.
        swipe_refresh_layout.setRefreshing(true);
        if (BaseApplication.getInstance().isLogin()) {
            getMyUserInfo(true);
        } else {
            initUI();
        }
    }

    private void setUploadingAvatarResult(PutObjectRequest request) {
        String objectKey = request.getObjectKey();
        // The public URL is the CDN base, a slash and the uploaded object key, then URL-decoded.
        // For example, key avatar/a.jpg gives base/avatar/a.jpg. On success the returned user
        // replaces the cached one and the screen redraws; on failure only the dialog closes and
        // the error is shown.
        String uploadFileUrl = URLDecoder.decode(OSSClientUtil.img_cdnStr + "/" + objectKey);
        ApiHelper.postUpdateUserAvatar(activity, uploadFileUrl, bean -> {
            Utils.toastShow(bean.getMessage());
            dismissDialog();
            BaseApplication.getInstance().setUser(bean.getData());
            initUI();
        }, error -> {
            dismissDialog();
            Utils.toastShow(error.getErrorMsg());
        });
    }
}
