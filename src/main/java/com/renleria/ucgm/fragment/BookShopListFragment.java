/*
 * Shows one paged list of shop items for the category id in its arguments, and loads each page
 * through the shop-list request. For id 0 it also builds a header that holds an auto-scrolling
 * banner carousel and a single ad image. The ad comes from JSON cached in MMKV. The carousel items
 * come from a separate focus request made alongside each list load. The header is attached to the
 * list adapter only once the focus request returns items, and it is removed again when that
 * request returns none.
 */
package com.renleria.ucgm.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.BookShopListAdapter;
import com.renleria.ucgm.adapter.banner.BannerAdapter;
import com.renleria.ucgm.adapter.banner.BannerViewHolder;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.zhpan.bannerview.BannerViewPager;

import java.net.URLDecoder;

import rxhttp.wrapper.utils.GsonUtil;

public class BookShopListFragment extends BaseListFragment<ItemBean, BaseViewHolder>{

    /**
     * Argument key read back in initView; when the key is missing, category_id stays at 0.
     */
    public static String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    /**
     * 0 selects the combined view with the banner header; the parent tab fragment gives its first,
     * all-categories tab this id.
     */
    private int category_id;
    /**
     * Inflated only when category_id is 0; this and every header field below stay null otherwise,
     * so code that touches them must sit behind the same check.
     */
    private View headViewContainer;
    private BannerViewPager<ItemBean, BannerViewHolder> bvp_banner_headview;
    private BannerAdapter bannerAdapter;
    private LinearLayout ll_banner_ad;
    private RelativeLayout rl_banner_ad;
    private ImageView iv_banner_ad;
    /**
     * The ad currently shown, set to null whenever there is nothing to show; the click handler and
     * the header sizing in getData both read it.
     */
    private LaunchImageBean bannerAd;

    /**
     * Passing the id through arguments lets the fragment read it back after the system recreates
     * it.
     */
    public static BookShopListFragment newInstance(int id) {
        BookShopListFragment fragment = new BookShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CATEGORY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category_id = bundle.getInt(EXTRA_CATEGORY_ID);
        }
        include_shadow.setVisibility(View.GONE);
        // Only the all-categories list gets the header; the cached ad is applied at once, so it
        // can be ready before the focus request attaches the header.
        if (category_id == 0) {
            // 广告栏
            headViewContainer = mInflater.inflate(R.layout.view_homepage_headview, null);
            RelativeLayout banner_headview = headViewContainer.findViewById(R.id.rl_banner_headview);
            ViewGroup.LayoutParams layoutParams = banner_headview.getLayoutParams();
            // Dividing before multiplying gives a 16:9 box slightly under exact: a 1080-pixel-wide
            // screen gives 1080 / 16 = 67, then 67 * 9 = 603 rather than 607.5.
            layoutParams.height = AndroidUtil.getScreenWidth() / 16 * 9;
            banner_headview.setLayoutParams(layoutParams);
            bvp_banner_headview = headViewContainer.findViewById(R.id.bvp_banner_headview);
            // The carousel built below loops and advances every 5000 ms; a page click looks up the
            // item in the carousel's current data, which getData replaces through refreshData.
            bannerAdapter = new BannerAdapter();
            //配置Builder
            bvp_banner_headview.setAutoPlay(true)
                    .setCanLoop(true)
                    .setInterval(5000)
                    .setIndicatorVisibility(View.GONE)
                    .setPageStyle(8)
                    .setPageMargin(20)
                    .setRevealWidth(50, 50)
                    .setAdapter(bannerAdapter)
                    .setOnPageClickListener(position -> UIHelper.showItemClick(activity, bvp_banner_headview.getData().get(position)))
                    .create();
            // 广告
            ll_banner_ad = headViewContainer.findViewById(R.id.ll_banner_ad);
            rl_banner_ad = headViewContainer.findViewById(R.id.rl_banner_ad);
            iv_banner_ad = headViewContainer.findViewById(R.id.iv_banner_ad);
            // bannerAd is read at click time, so the listener follows later changes made by
            // setBannerAd or onLoadCleared.
            iv_banner_ad.setOnClickListener(v -> UIHelper.showClickAd(activity, bannerAd));
            setBannerAd(MMKV.defaultMMKV().getString(AppConfig.KEY_AD_BANNER, null));
        }
    }


    /**
     * The ad rows stay hidden unless the JSON parses, has a picture URL, and Glide delivers the
     * image; a parse exception is caught and treated like no ad.
     */
    private void setBannerAd(String banner) {
        if (TextUtils.isEmpty(banner)) {
            bannerAd = null;
            ll_banner_ad.setVisibility(View.GONE);
            rl_banner_ad.setVisibility(View.GONE);
        } else {
            try {
                bannerAd = GsonUtil.getObject(banner, LaunchImageBean.class);
            } catch (Exception e) {
                bannerAd = null;
                e.printStackTrace();
            }
            if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getPicture_url())) {
                // The stored URL is percent-decoded before loading; URLDecoder also turns '+' into
                // a space.
                Glide.with(activity)
                        .load(URLDecoder.decode(bannerAd.getPicture_url()))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Switches to the UI thread before changing visibility and the
                                // image.
                                activity.runOnUiThread(() -> {
                                    Logs.loge("setBannerAd", "onResourceReady");
                                    ll_banner_ad.setVisibility(View.VISIBLE);
                                    rl_banner_ad.setVisibility(View.VISIBLE);
                                    iv_banner_ad.setImageDrawable(resource);
                                });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                Logs.loge("setBannerAd", "onLoadCleared");
                                // Once Glide clears the target, the ad is hidden and forgotten,
                                // which also stops getData from resizing its row.
                                bannerAd = null;
                                ll_banner_ad.setVisibility(View.GONE);
                                rl_banner_ad.setVisibility(View.GONE);
                            }
                        });
            } else {
                bannerAd = null;
                ll_banner_ad.setVisibility(View.GONE);
                rl_banner_ad.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseQuickAdapter<ItemBean, BaseViewHolder> getListAdapter() {
        return new BookShopListAdapter();
    }

    @Override
    protected void getData() {
        // For the all-categories list, the focus request runs alongside the list request below,
        // and either callback may dismiss the loading dialog.
        if (category_id == 0) {
            ApiHelper.postShopFocus(this, data -> {
                Logs.loge("postShopFocus", "postShopFocus-" + data.getList().size());
                dismissDialog();
                if (data.getList().size() > 0) {
                    headViewContainer.setVisibility(View.VISIBLE);
                    bvp_banner_headview.refreshData(data.getList());
                    // Adds the header only when none is attached, so repeated page loads and
                    // refreshes do not stack duplicates; the ad row height is set only on this
                    // first attach.
                    if (listAdapter.getHeaderLayout() == null || listAdapter.getHeaderLayoutCount() == 0) {
                        listAdapter.addHeaderView(headViewContainer);
                        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getPicture_url())) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_banner_ad.getLayoutParams();
                            // The width minus 30 dp, scaled to a 75:16 ratio: if dip2px(30)
                            // returned 90 on a 1080-pixel screen, (1080 - 90) * 16 / 75 = 211
                            // after integer division.
                            layoutParams.height = (AndroidUtil.getScreenWidth() - Utils.dip2px(30.0F)) * 16 / 75;
                            ll_banner_ad.setLayoutParams(layoutParams);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty focus result removes every header, including the ad row, since both
                    // sit in the same container.
                    if (listAdapter.getHeaderLayout() != null && listAdapter.getHeaderLayoutCount() > 0) {
                        listAdapter.removeAllHeaderView();
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }, error -> Logs.loge("postShopFocus", "error-" + error.getErrorMsg()));
        }
        // Runs for every category; mCurrentPage selects the page, and has_more tells the base
        // class whether another page can follow.
        ApiHelper.postShopList(this, category_id, mCurrentPage, data -> {
            dismissDialog();
            getSuccessWithPage(data.getList(), data.getHas_more());
        }, error -> {
            // 失败
            executeOnLoadError(2);
            Utils.toastShow(error.getErrorMsg());
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Runs after the base class has handled the click; casts the item to ItemBean and opens
        // the magazine detail screen with its magazine object's id.
        UIHelper.showMagazineDetailActivity(view.getContext(), ((ItemBean) adapter.getData().get(position)).getMagazine_obj().getObject_id());
    }
}
