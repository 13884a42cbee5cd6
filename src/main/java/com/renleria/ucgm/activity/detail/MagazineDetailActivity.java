/*
 * Shows one magazine's details and its article catalog, with shelf, buy, read, share and
 * banner-advert actions. initData reads the magazine id from the intent and registers for purchase
 * events, which onDestroy undoes. getData requests the magazine detail, which goes to initUI to
 * store detailBean and draw the header. It also requests one catalog page, which goes to
 * getSuccessWithPage. Click handlers and event subscribers act on detailBean or the id and call
 * refresh after a change. detailBean is null until a detail response arrives, so handlers check it
 * first.
 */
package com.renleria.ucgm.activity.detail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.CatalogListAdapter;
import com.renleria.ucgm.base.activities.BaseListActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.event.BuyArticleEventBean;
import com.renleria.ucgm.bean.event.BuyMagazineEventBean;
import com.renleria.ucgm.bean.event.BuyVIPEventBean;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.utils.GsonUtil;

public class MagazineDetailActivity extends BaseListActivity<ItemArticleBean, BaseViewHolder> {
    /**
     * Intent extra key for the magazine id. When the extra is missing, initData falls back to 0.
     */
    public static final String EXTRA_MAGAZINE_ID = "EXTRA_MAGAZINE_ID";

    /**
     * Latest magazine detail from the server. It is null before the first response or after a null
     * one, and the shelf, buy, read, share and link clicks then do nothing.
     */
    ItemMagazineBean detailBean;

    @BindView(R.id.tv_title_add)
    TextView tv_title_add;
    @BindView(R.id.iv_title_add)
    ImageView iv_title_add;

    @BindView(R.id.tv_magazine_title)
    TextView tv_magazine_title;
    @BindView(R.id.tv_magazine_time)
    TextView tv_magazine_time;
    @BindView(R.id.tv_magazine_fee)
    TextView tv_magazine_fee;
    @BindView(R.id.tv_magazine_coin)
    TextView tv_magazine_coin;
    @BindView(R.id.iv_magazine_cover)
    ImageView iv_magazine_cover;
    @BindView(R.id.tv_magazine_intro)
    TextView tv_magazine_intro;
    @BindView(R.id.tv_magazine_article_count)
    TextView tv_magazine_article_count;

    @BindView(R.id.ll_magazine_price)
    LinearLayout ll_magazine_price;
    @BindView(R.id.iv_magazine_price)
    ImageView iv_magazine_price;
    @BindView(R.id.tv_magazine_price)
    TextView tv_magazine_price;
    @BindView(R.id.tv_magazine_read)
    TextView tv_magazine_read;
    @BindView(R.id.ll_magazine_url)
    LinearLayout ll_magazine_url;
    @BindView(R.id.tv_be_super_vip)
    TextView tv_be_super_vip;

    /**
     * Server id of the shown magazine. It is used for the detail and catalog requests, for opening
     * articles and for matching purchase events.
     */
    int magazine_id;

    @Override
    public void initData() {
        // This registration must pair with the unregister in onDestroy. The three @Subscribe
        // methods then receive purchase events on the main thread.
        EventBus.getDefault().register(this);
        magazine_id = getIntent().getIntExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, 0);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .barColor(R.color.bg_common_orange)
                .barAlpha(0.3f)
                .init();
        initList();

        // The advert comes from local key-value storage as JSON. A missing value passes null, and
        // setBannerAd then hides the banner.
        setBannerAd(MMKV.defaultMMKV().getString(AppConfig.KEY_AD_MAGAZINE, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parsed banner advert, kept for the click handler. UIHelper.showClickAd receives it even when
     * it has been cleared to null.
     */
    private LaunchImageBean bannerAd;
    @BindView(R.id.rl_banner_ad)
    RelativeLayout rl_banner_ad;
    @BindView(R.id.iv_banner_ad)
    ImageView iv_banner_ad;
    private void setBannerAd(String bannerJson) {
        if (TextUtils.isEmpty(bannerJson)) {
            bannerAd = null;
            rl_banner_ad.setVisibility(View.GONE);
            return;
        }
        // Malformed JSON is logged and handled the same as having no advert.
        try {
            bannerAd = GsonUtil.getObject(bannerJson, LaunchImageBean.class);
        } catch (Exception e) {
            bannerAd = null;
            e.printStackTrace();
        }
        // An advert without a picture url is dropped as well, so the banner is shown only after an
        // image actually loads.
        if (bannerAd == null || TextUtils.isEmpty(bannerAd.getPicture_url())) {
            bannerAd = null;
            rl_banner_ad.setVisibility(View.GONE);
            return;
        }

        // The url is percent-decoded before loading, so for example '%2F' becomes '/' and '+'
        // becomes a space.
        Glide.with(activity).load(URLDecoder.decode(bannerAd.getPicture_url()))
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    activity.runOnUiThread(() -> {
                        Logs.loge("setBannerAd", "onResourceReady");
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_banner_ad.getLayoutParams();
                        // The banner height is 16/75 of the screen width. For example, a 1080 px
                        // wide screen gives 1080*16/75 = 230 px, because integer division drops
                        // the .4. The cast above requires the banner's parent to be a
                        // LinearLayout; any other parent type would throw ClassCastException.
                        layoutParams.height = AndroidUtil.getScreenWidth() * 16 / 75;
                        rl_banner_ad.setLayoutParams(layoutParams);
                        rl_banner_ad.setVisibility(View.VISIBLE);
                        iv_banner_ad.setImageDrawable(resource);
                    });
                }
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // When Glide clears the load, the advert is dropped and the banner is hidden,
                    // so a later banner click passes null.
                    Logs.loge("setBannerAd", "onLoadCleared");
                    bannerAd = null;
                    rl_banner_ad.setVisibility(View.GONE);
                }
            });
    }

    @Override
    @OnClick({R.id.iv_title_share, R.id.tv_title_left, R.id.iv_title_add, R.id.tv_title_add, R.id.iv_title_buy, R.id.ll_magazine_price, R.id.ll_magazine_url, R.id.ll_magazine_read, R.id.ll_super_vip_promotion, R.id.iv_banner_ad})
    public void onClick(View view) {
        // One handler serves every id in the @OnClick list. The switch dispatches on the view id,
        // and ids with no case are ignored.
        switch (view.getId()) {
            case R.id.iv_banner_ad:
                UIHelper.showClickAd(activity, bannerAd);
                break;
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.iv_title_add:
            case R.id.tv_title_add:
                // Shelf actions need a logged-in user; without one, the login screen opens. The
                // in-bookshelf flag picks the operation: 0 removes after a confirm dialog, and 1
                // adds at once. Both refresh on success, so initUI redraws the shelf icon.
                if (getUserBean() == null) {
                    UIHelper.showLoginActivity(activity);
                } else if (detailBean != null) {
                    if (detailBean.getIn_bookshelf()) {
                        DialogUtils.showConfirmDialog(activity, getString(R.string.confirm_remove_from_shelf), (dialog, which) -> {
                            ApiHelper.postShelfOperate(activity, 0, detailBean.getObject_id(), result -> refresh());
                        }, (dialog, which) -> dialog.dismiss());
                    } else {
                        ApiHelper.postShelfOperate(this, 1, detailBean.getObject_id(), result -> refresh());
                    }
                }
                break;
            case R.id.iv_title_share:
                // Sharing needs a cover url, which is passed as the share image along with the
                // title.
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getCover_url())) {
                    DialogUtils.share(activity, detailBean.getTitle(), detailBean.getCover_url());
                }
                break;
            case R.id.iv_title_buy:
            case R.id.ll_magazine_price:
                if (getUserBean() == null) {
                    UIHelper.showLoginActivity(activity);
                } else if (detailBean != null) {
                    // Only buy status 0 opens the purchase dialog. After a successful purchase,
                    // the dialog closes and the page refreshes. Any other status shows the
                    // server's buy tip instead.
                    if (detailBean.getIs_buy().getBuy_status() == 0) {
                        DialogUtils.showMagazineBuyDialog(activity, detailBean, (buyView, dialog, checked) ->
                            ApiHelper.postBuyMagazine(MagazineDetailActivity.this, detailBean.getObject_id(), result -> {
                                    dialog.dismiss();
                                    refresh();
                                }));
                    } else {
                        Utils.toastShow(detailBean.getIs_buy().getBuy_tips());
                    }
                }
                break;
            case R.id.ll_magazine_read:
                if (detailBean != null) {
                    // Opens the article viewer at the article that the magazine's read state
                    // points to.
                    UIHelper.showArticleDetailActivity(activity, detailBean.getObject_id(), detailBean.getIs_read().getArticle_id());
                }
                break;
            case R.id.ll_magazine_url:
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getCover_url())) {
                    UIHelper.showWebviewActivity(activity, detailBean.getBuy_address());
                }
                break;
            case R.id.ll_super_vip_promotion:
                // The VIP promotion opens the VIP centre page and needs no loaded detail.
                UIHelper.showSimpleBack(activity, SimpleBackPage.VIP_CENTER, null);
                break;
        }
    }
    private void initUI(ItemMagazineBean bean) {
        // The response is stored even when it is null, so a failed reload also clears the click
        // actions that depend on detailBean.
        detailBean = bean;
        if (detailBean == null) {
            return;
        }
        tv_be_super_vip.setSelected(true);
        if (bean.getIn_bookshelf()) {
            iv_title_add.setSelected(true);
            tv_title_add.setVisibility(View.GONE);
        } else {
            iv_title_add.setSelected(false);
            tv_title_add.setVisibility(View.VISIBLE);
        }
        ImageLoaderManager.loadImage(activity, bean.getCover_url(), iv_magazine_cover, ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
        tv_magazine_title.setText(bean.getTitle());
        tv_magazine_time.setText(bean.getPublish_time());
        // Sale type 0 writes member-free text into the fee view. Type 1 writes the coin price into
        // the coin view, for example a price of 5 passed as "5". Other types leave both views
        // unchanged.
        if (bean.getSale_type() == 0) {
            tv_magazine_fee.setText(R.string.member_free);
        } else if (bean.getSale_type() == 1) {
            tv_magazine_coin.setText(getString(R.string.count_coin, String.valueOf(bean.getSale_price())));
        }
        tv_magazine_intro.setText(bean.getSummary());
        tv_magazine_article_count.setText(getString(R.string.article_count, String.valueOf(bean.getArticle_total())));

        // The buy status sets the price button. Statuses 3 and 2 disable it with VIP-free or
        // already-bought text. Status 1 disables it with a silver coin and free text. Status 0
        // enables it with a white coin and the price. Any other value leaves the previous state.
        if (bean.getIs_buy().getBuy_status() == 3) {
            ll_magazine_price.setSelected(true);
            ll_magazine_price.setEnabled(false);
            iv_magazine_price.setVisibility(View.GONE);
            tv_magazine_price.setText(getString(R.string.vip_free));
        } else if (bean.getIs_buy().getBuy_status() == 2) {
            ll_magazine_price.setSelected(true);
            ll_magazine_price.setEnabled(false);
            iv_magazine_price.setVisibility(View.GONE);
            tv_magazine_price.setText(getString(R.string.current_magazine_bought));
        } else if (bean.getIs_buy().getBuy_status() == 1) {
            ll_magazine_price.setSelected(true);
            ll_magazine_price.setEnabled(false);
            iv_magazine_price.setVisibility(View.VISIBLE);
            iv_magazine_price.setImageResource(R.mipmap.icon_coin_silver);
            tv_magazine_price.setText(getString(R.string.current_magazine_free));
        } else if (bean.getIs_buy().getBuy_status() == 0) {
            ll_magazine_price.setSelected(false);
            ll_magazine_price.setEnabled(true);
            iv_magazine_price.setVisibility(View.VISIBLE);
            iv_magazine_price.setImageResource(R.mipmap.icon_coin_white);
            tv_magazine_price.setText(getString(R.string.current_magazine_price, String.valueOf(bean.getSale_price())));
        }
        // The read button says continue when the server reports earlier reading, and start
        // otherwise.
        if (bean.getIs_read().getRead_status()) {
            tv_magazine_read.setText(getString(R.string.continue_read));
        } else {
            tv_magazine_read.setText(getString(R.string.start_read));
        }

        // The purchase-link row shows only when the magazine has a buy address.
        if (TextUtils.isEmpty(bean.getBuy_address())) {
            ll_magazine_url.setVisibility(View.GONE);
        } else {
            ll_magazine_url.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magazine_detail;
    }
    @Override
    protected BaseQuickAdapter<ItemArticleBean, BaseViewHolder> getListAdapter() {
        return new CatalogListAdapter();
    }
    /**
     * 读取网络数据
     */
    @Override
    protected void getData() {
        // The detail and catalog requests run independently and may finish in either order, and a
        // failure in either only shows a toast. The catalog request asks for mCurrentPage and
        // hands the list plus the has-more flag to getSuccessWithPage for paging.
        ApiHelper.postMagazineDetail(this, magazine_id, bean -> initUI(bean), info -> Utils.toastShow(info.getErrorMsg()));
        ApiHelper.postMagazineCatalog(this, magazine_id, mCurrentPage, bean -> getSuccessWithPage(bean.getList(), bean.getHas_more()), info -> Utils.toastShow(info.getErrorMsg()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data. The article opens within this
        // magazine's id.
        UIHelper.showArticleDetailActivity(activity, magazine_id, listAdapter.getData().get(position).getArticle_id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyArticle(BuyArticleEventBean bean) {
        // refresh runs once for each listed article whose article id and magazine id both match
        // the event, so duplicate matching entries trigger several reloads.
        for (ItemArticleBean article : listAdapter.getData()) {
            if ((article.getArticle_id() == bean.getArticle_id()) && article.getMagazine_id() == bean.getMagazine_id()) {
                refresh();
            }
        }
        Logs.loge("MagazineDetail", "onBuyArticle");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyMagazine(BuyMagazineEventBean bean) {
        // Purchases of other magazines are ignored.
        if (bean.getMagazine_id() == magazine_id) {
            refresh();
        }
        Logs.loge("MainActivity", "onBuyMagazine");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVIP(BuyVIPEventBean bean) {
        // Reloads only when the VIP purchase belongs to the logged-in user.
        if (bean.getUser_id() == getUserBean().getObject_id()) {
            refresh();
        }
        Logs.loge("ArticleDetail", "onBuyVIP");
    }
}
