/*
 * Builds and shows the app's dialogs from static helpers: a progress spinner, a confirm prompt,
 * privacy and version-update notices, bottom-sheet purchase and catalog panels, a comment input, a
 * payment-channel picker, a share panel and a pop-up advert. Most methods create a new Dialog, set
 * or inflate its layout, wire clicks to a caller-supplied listener or to UIHelper navigation,
 * style the window, and show it. The class holds no fields, so calls share nothing. The article
 * purchase, comment and catalog entry points first check login and open the login screen instead
 * of showing anything.
 */
package com.renleria.ucgm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.CatalogListAdapter;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.launch.LaunchVersionBean;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.interf.BuyClickListener;
import com.renleria.ucgm.interf.CommentSendListener;
import com.renleria.ucgm.interf.PayChannelDialogListener;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.services.DownApkServer;
import com.renleria.ucgm.widget.PostDialog;
import com.renleria.ucgm.widget.ShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper; every view and listener a method wires is local to that call, and the
 * dialogs share only the resource styles they name.
 */
public class DialogUtils {
    /**
     * Shows an indeterminate spinner with the loading string when content is empty; is_cancle sets
     * both back-key and outside-touch cancelling on whichever dialog ends up shown.
     */
    private static void showProgressDialog(Context context, MaterialDialog progress, String title, String content, boolean is_cancle) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!StringUtils.isEmpty(title)) {
            builder.content(title);
        }
        if (StringUtils.isEmpty(content)) {
            builder.content(R.string.loading);
        } else {
            builder.content(content);
        }
        builder.progress(true, 0).cancelable(is_cancle).backgroundColorRes(R.color.bg_common_white).contentColorRes(R.color.text_black_main).widgetColorRes(R.color.text_orange);
        // A dialog passed in is reused as it is, so the builder settings above take effect only
        // when a new one has to be built here.
        if (progress == null) {
            progress = builder.build();
        }
        progress.setCanceledOnTouchOutside(is_cancle);
        progress.setCancelable(is_cancle);
        progress.show();
    }

    /**
     * Dismisses only a non-null dialog that is currently showing; any exception thrown by dismiss
     * is printed and swallowed rather than passed to the caller.
     */
    private static void dismissDialog(MaterialDialog progress) {
        try {
            if (progress != null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button prompt under the tips title; MaterialDialog runs the matching callback when
     * confirm or cancel is tapped, and show() on the builder both builds and displays it.
     */
    public static void showConfirmDialog(Context context, String message, MaterialDialog.SingleButtonCallback positiveListener, MaterialDialog.SingleButtonCallback negativeListener) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context)
                .backgroundColorRes(R.color.bg_common_white)
                .contentColorRes(R.color.text_black_main)
                .widgetColorRes(R.color.text_orange)
                .titleColorRes(R.color.text_black_main)
                .positiveColorRes(R.color.text_orange)
                .negativeColorRes(R.color.text_black_vice)
                .buttonRippleColorRes(R.color.text_orange)
                .linkColorRes(R.color.text_orange)
                .title(R.string.tips)
                .content(message)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(positiveListener)
                .onNegative(negativeListener);
        mBuilder.show();
    }

    public static void showPrivacyDialog(Context context) {
        // The content is set by resource id, so its views are found on the dialog itself; the
        // confirm button, the back key and an outside tap all just close it.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_privacy);
        Button btnConfirm = dialog.findViewById(R.id.btn_privacy_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Version prompt whose confirm button either hands the download URL to DownApkServer or opens
     * it in another app, depending on Utils.canDownloadState().
     */
    public static void showUpdateVersionDialog(Context context, LaunchVersionBean updateVersionBean) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        // A forced update hides cancel; together with setCancelable(false) below, confirm is then
        // the only way to leave the dialog.
        if (updateVersionBean.getIs_force())
            btnCancel.setVisibility(View.GONE);
        else
            btnCancel.setVisibility(View.VISIBLE);
        // With empty content the layout's own text in tv_content is left in place.
        if (!TextUtils.isEmpty(updateVersionBean.getContent()))
            tvContent.setText(updateVersionBean.getContent());
        tvTitle.setText(context.getString(R.string.version_update));
        btnConfirm.setOnClickListener(view1 -> {
            Logs.loge("btn_confirm", "updateVersionBean.getUrl()=" + updateVersionBean.getUrl() + " Utils.canDownloadState()=" + Utils.canDownloadState());
            if (!TextUtils.isEmpty(updateVersionBean.getUrl())) {
                // When in-app downloading is allowed the APK is fetched by the service; otherwise
                // the URL is opened with an ACTION_VIEW intent for whatever app handles it.
                if (Utils.canDownloadState()) {
                    Intent intent = new Intent(context, DownApkServer.class);
                    Bundle b = new Bundle();
                    b.putString("downloadUrl", updateVersionBean.getUrl());
                    // The title joins the app_name string, the version code and the current
                    // millis, e.g. version code 12 gives "<app_name>_12_<millis>", so each request
                    // carries a distinct name.
                    b.putString("title", context.getString(R.string.app_name) + "_" + updateVersionBean.getVersion_code() + "_" + System.currentTimeMillis());
                    intent.putExtra("download", b);
                    context.startService(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(updateVersionBean.getUrl());
                    intent.setData(contentUrl);
                    context.startActivity(intent);
                }
            } else {
                // An empty URL cannot be downloaded or opened, so only the error toast is shown.
                Utils.toastShow(context.getString(R.string.download_error));
            }
            // Runs after every branch, so the prompt closes even when the download could not
            // start.
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view2 -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Bottom-sheet purchase panel for a whole magazine; tapping pay hands the view and the dialog
     * to buyClickListener with false, leaving the caller to act and to dismiss.
     */
    public static void showMagazineBuyDialog(Activity context, ItemMagazineBean magazine, BuyClickListener buyClickListener) {
        Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_magazine_buy, null);
        TextView tvBeSuperVIP = view.findViewById(R.id.tv_be_super_vip);
        tvBeSuperVIP.setSelected(true);
        ImageView ivCover = view.findViewById(R.id.iv_dialog_magazine_cover);
        ImageLoaderManager.loadImage(context, magazine.getCover_url(), ivCover, ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
        TextView tvMagazineTitle = view.findViewById(R.id.tv_dialog_magazine_title);
        // The ImageSpan covers every character of the title, so that text is drawn as one icon;
        // appending " " plus the title then gives icon, space, title, e.g. "Spring" shows as
        // [icon] Spring.
        SpannableString spannableString = new SpannableString(magazine.getTitle());
        Drawable drawable = AppCompatResources.getDrawable(context, R.mipmap.icon_buy_type_magazine);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, magazine.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMagazineTitle.append(spannableString);
        tvMagazineTitle.append(" " + magazine.getTitle());
        TextView tvMagazineTime = view.findViewById(R.id.tv_dialog_magazine_time);
        tvMagazineTime.setText(magazine.getPublish_time());
        CardView cvSuperVipPromotion = view.findViewById(R.id.cv_super_vip_promotion);
        // The promotion card opens the VIP centre page without closing this dialog.
        cvSuperVipPromotion.setOnClickListener(v -> UIHelper.showSimpleBack(context, SimpleBackPage.VIP_CENTER, null));
        TextView tvCostCoin = view.findViewById(R.id.tv_dialog_cost_coin);
        // The sale price is formatted through the count_coin string resource as its single
        // argument.
        tvCostCoin.setText(context.getString(R.string.count_coin, String.valueOf(magazine.getSale_price())));
        TextView tvPay = view.findViewById(R.id.tv_dialog_buy);
        tvPay.setOnClickListener(v -> buyClickListener.onClick(v, dialog, false));
        // Full width, content height, pinned to the bottom with no window background, so only the
        // inflated layout draws; the same styling is used for the other bottom panels below.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Purchase panel that lets the user choose between buying the whole magazine or only this
     * article; a logged-out user is sent to login and no dialog is built.
     */
    public static void showArticleBuyDialog(Activity context, ItemMagazineBean magazine, ItemArticleBean article, BuyClickListener buyClickListener) {
        if (!BaseApplication.getInstance().isLogin()) {
            UIHelper.showLoginActivity(context);
            return;
        }
        Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_article_buy, null);
        TextView tvBeSuperVIP = view.findViewById(R.id.tv_be_super_vip);
        tvBeSuperVIP.setSelected(true);
        TextView tvArticleTitle = view.findViewById(R.id.tv_dialog_article_title);
        // Same icon-then-title trick as the magazine panel, using the article icon.
        SpannableString spannableString = new SpannableString(article.getTitle());
        Drawable drawable = AppCompatResources.getDrawable(context, R.mipmap.icon_buy_type_article);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, article.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvArticleTitle.append(spannableString);
        tvArticleTitle.append(" " + article.getTitle());
        TextView tvArticleAuthor = view.findViewById(R.id.tv_dialog_article_author);
        tvArticleAuthor.setText(article.getAuthor());
        TextView tvArticleEditor = view.findViewById(R.id.tv_dialog_article_editor);
        tvArticleEditor.setText(article.getEditor());
        CardView cvSuperVipPromotion = view.findViewById(R.id.cv_super_vip_promotion);
        cvSuperVipPromotion.setOnClickListener(v -> UIHelper.showSimpleBack(context, SimpleBackPage.VIP_CENTER, null));
        RelativeLayout rlBuyMagazine = view.findViewById(R.id.rl_dialog_buy_magazine);
        RelativeLayout rlBuyArticle = view.findViewById(R.id.rl_dialog_buy_article);
        // The article option starts selected; the two click handlers keep exactly one of the two
        // rows selected at a time.
        rlBuyMagazine.setSelected(false);
        rlBuyArticle.setSelected(true);
        rlBuyMagazine.setOnClickListener(v -> {
            rlBuyMagazine.setSelected(true);
            rlBuyArticle.setSelected(false);
        });
        rlBuyArticle.setOnClickListener(v -> {
            rlBuyMagazine.setSelected(false);
            rlBuyArticle.setSelected(true);
        });
        TextView tvBuyMagazineCoin = view.findViewById(R.id.tv_dialog_buy_magazine_coin);
        TextView tvBuyArticleCoin = view.findViewById(R.id.tv_dialog_buy_article_coin);
        // Each row shows its own price: the magazine row uses the magazine's price, the article
        // row the article's.
        tvBuyMagazineCoin.setText(context.getString(R.string.count_coin, String.valueOf(magazine.getSale_price())));
        tvBuyArticleCoin.setText(context.getString(R.string.count_coin, String.valueOf(article.getSale_price())));
        TextView tvPay = view.findViewById(R.id.tv_dialog_buy);
        // The boolean passed to the listener is true when the article row is selected and false
        // when the magazine row is.
        tvPay.setOnClickListener(v -> buyClickListener.onClick(v, dialog, rlBuyArticle.isSelected()));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens PostDialog at the bottom for writing a comment, passing commentSendListener to it, and
     * raises the keyboard on its input; logged-out users are sent to login instead.
     */
    public static void showCommentDialog(Activity activity, CommentSendListener commentSendListener) {
        if (!BaseApplication.getInstance().isLogin()) {
            UIHelper.showLoginActivity(activity);
            return;
        }
        PostDialog postDialog = new PostDialog(activity, R.style.MyDialogStyle);
        postDialog.setCancelable(true);
        postDialog.setCanceledOnTouchOutside(true);
        postDialog.setListener(commentSendListener);
        postDialog.getWindow().setGravity(Gravity.BOTTOM);
        postDialog.show();
        // Looked up after show() because a Dialog runs onCreate on its first show, so views set up
        // there may not exist before it.
        EditText etComment = postDialog.findViewById(R.id.et_comment);
        etComment.requestFocus();
        AndroidUtil.showSoftInput(etComment);
        // The width is changed after show() on the live window attributes so the input spans the
        // whole screen.
        WindowManager.LayoutParams layoutParams = postDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        postDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Centered picker that reports the chosen payment channel to the caller as an integer code
     * after closing itself.
     */
    public static void showPayChannelSelectDialog(Activity activity, PayChannelDialogListener payChannelDialogListener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_pay_channel);
        LinearLayout chargeWeChat = dialog.findViewById(R.id.ll_charge_channel_wechat);
        chargeWeChat.setOnClickListener(view -> {
            // The soft keyboard is closed and the dialog dismissed before the listener runs, so
            // the listener starts with neither on screen.
            AndroidUtil.closeKeyBox(activity);
            dialog.dismiss();
            // The ll_charge_channel_wechat row reports code 2.
            payChannelDialogListener.onDismiss(2);
        });
        LinearLayout chargeAliPay = dialog.findViewById(R.id.ll_charge_channel_alipay);
        chargeAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtil.closeKeyBox(activity);
                dialog.dismiss();
                // The ll_charge_channel_alipay row reports code 1.
                payChannelDialogListener.onDismiss(1);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
        dialog.show();
    }

    /**
     * Opens ShareDialog with a title built from titleText, a fixed summary, a link and the
     * featured image, and reports each share event through toasts and logs.
     */
    public static void share(FragmentActivity fragmentActivity, String titleText, String featuredImageUrl) {
        String shareTitle = fragmentActivity.getString(R.string.share_title, titleText);
        String shareSummary = fragmentActivity.getString(R.string.share_desc);
        // Appending the current millis makes the link different on each call.
        String shareLink = "https://www.app-share.example/app?time=" + System.currentTimeMillis();
        // Percent-escapes in the image URL are decoded before it is passed on as the share icon.
        String shareIcon = URLDecoder.decode(featuredImageUrl);
        ShareDialog shareDialog = new ShareDialog(fragmentActivity, shareTitle, shareSummary,
                shareLink, shareIcon, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logs.loge("onStart", "share_media=" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logs.loge("onResult", "share_media=" + share_media);
                // A success toast is shown for every platform except SHARE_MEDIA.MORE.
                if (share_media != SHARE_MEDIA.MORE) {
                    Utils.toastShow("分享成功！");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logs.loge("onError", "share_media=" + share_media);
                // Falls back to a fixed failure message when the error carries no message text.
                if (TextUtils.isEmpty(throwable.getMessage())) {
                    Utils.toastShow("分享失败");
                } else {
                    Utils.toastShow(throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logs.loge("onCancel", "share_media=" + share_media);
                // The cancel toast is skipped for two of the SHARE_MEDIA constants.
                if (!share_media.equals(SHARE_MEDIA.QQ) && !share_media.equals(SHARE_MEDIA.QZONE)) {
                    Utils.toastShow("分享取消");
                }
            }
        });
        // Outside taps do not close the share panel; the back key still follows the dialog's
        // default cancelable setting.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * Pop-up advert that appears only once its image has loaded, and records in MMKV that this
     * advert was shown.
     */
    public static void showPopAdDialog(FragmentActivity context, LaunchImageBean data) {
        final Dialog advertisingDialog = new Dialog(context, R.style.MyDialogStyle);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_pop_ad, null);
        RelativeLayout rlAdvertising = view.findViewById(R.id.rl_advertising);
        ImageView ivAdvertising = view.findViewById(R.id.iv_advertising);
        // Nothing is loaded or configured when the activity is finishing or destroyed, so no
        // dialog is built for a dead screen.
        if (!context.isFinishing() && !context.isDestroyed()) {
            Logs.loge("showPopAdDialog", "start-" + URLDecoder.decode(data.getPicture_url()));
            // The decoded picture URL is loaded at a fixed override size of 520 by 600, and the
            // listener decides whether the dialog appears at all.
            Glide.with(context).load(URLDecoder.decode(data.getPicture_url())).override(520, 600).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Logs.loge("showPopAdDialog", "onLoadFailed");
                    // Returning false lets Glide handle the failure as usual; the dialog is never
                    // shown, so a broken image shows no advert.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Logs.loge("showPopAdDialog", "onResourceReady");
                    // This is the only place the advert dialog is shown, so it appears only after
                    // a successful load.
                    advertisingDialog.show();
                    // The flag key is KEY_AD_POP_SHOWED followed by the advert's object id, so
                    // each advert is recorded separately.
                    MMKV.defaultMMKV().putBoolean(AppConfig.KEY_AD_POP_SHOWED + data.getObject_id(), true);
                    return false;
                }
            }).into(ivAdvertising);
            // Tapping anywhere on the advert area runs its click action through UIHelper and then
            // closes the dialog.
            rlAdvertising.setOnClickListener(view1 -> {
                UIHelper.showClickAd(context, data);
                advertisingDialog.dismiss();
            });
            advertisingDialog.setContentView(view);
            advertisingDialog.setCancelable(true);
            advertisingDialog.setCanceledOnTouchOutside(true);
            advertisingDialog.getWindow().setWindowAnimations(R.style.DialogCenterAnimStyle);
            advertisingDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = advertisingDialog.getWindow().getAttributes();
            // The width is the screen width minus 80 pixels, e.g. a 1080-pixel-wide screen gives a
            // 1000-pixel dialog.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 80;
            advertisingDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Bottom-sheet table of contents for a magazine that opens an article when its row is tapped
     * and reloads the list on pull-to-refresh; logged-out users go to login instead.
     */
    public static void showMagazineCatalogDialog(AppCompatActivity context, int magazine_id, int selected, List<ItemArticleBean> catalogList) {
        if (!BaseApplication.getInstance().isLogin()) {
            UIHelper.showLoginActivity(context);
            return;
        }
        Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_magazine_catalog, null);
        TextView tvArticleCount = view.findViewById(R.id.tv_magazine_article_count);
        // The count comes from the list as passed in and is not updated after a refresh.
        tvArticleCount.setText(context.getString(R.string.article_count, String.valueOf(catalogList.size())));
        // Working copy of the caller's list, so refreshes below replace this copy's contents and
        // leave catalogList unchanged.
        List<ItemArticleBean> list = new ArrayList<>();
        list.clear();
        list.addAll(catalogList);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        //初始化SwipeRefreshLayout刷新相关属性
        swipeRefreshLayout.setRefreshing(false);
        // Sets how far the user must pull before a refresh is triggered.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        //默认动画效果是旋转的，这个属性可以设置不同颜色的圆
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.bg_common_orange));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CatalogListAdapter catalogListAdapter = new CatalogListAdapter();
        Logs.loge("showMagazineCatalogDialog", "list=" + catalogList.size());
        catalogListAdapter.setNewData(list);
        catalogListAdapter.setOnItemClickListener((adapter, v, position) -> {
            // Clicks look up the position in the shown list, open that article, and then close the
            // catalog.
            UIHelper.showArticleDetailActivity(context, list.get(position).getMagazine_id(), list.get(position).getArticle_id());
            dialog.dismiss();
        });
        recyclerView.setAdapter(catalogListAdapter);
        // A pull asks ApiHelper for page 1 of the catalog for magazine_id, and either callback
        // ends the spinner.
        swipeRefreshLayout.setOnRefreshListener(() ->
                ApiHelper.postMagazineCatalog(context, magazine_id, 1, data -> {
                    // On success the copy is refilled with the returned list and the adapter is
                    // told to redraw it.
                    list.clear();
                    list.addAll(data.getList());
                    catalogListAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    // On failure the list is emptied and the server's error message is toasted, so
                    // a stale catalog is not left on screen.
                    list.clear();
                    catalogListAdapter.notifyDataSetChanged();
                    Utils.toastShow(error.getErrorMsg());
                    swipeRefreshLayout.setRefreshing(false);
                }));
        // Same full-width bottom styling as the purchase panels.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
