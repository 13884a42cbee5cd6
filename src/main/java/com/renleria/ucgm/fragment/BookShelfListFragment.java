/*
 * Shows the user's shelf as a three-column paged grid with an optional banner ad as its header,
 * plus a select mode for removing magazines in bulk. initView parses the cached ad and registers a
 * delete handler on MainActivity; initList then wires the adapter, grid and header using the view
 * and ad that initView prepared. The selectMode flag and each item's checked flag are shared by
 * setSelectMode, onItemClick, onClick and the delete handler, and a ShelfChangeEventBean on the
 * event bus triggers a refresh.
 */
package com.renleria.ucgm.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.adapter.BookShelfListAdapter;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.fragment.BaseListEventFragment;
import com.renleria.ucgm.bean.event.ShelfChangeEventBean;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.MyLoadMoreView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 书架列表Fragment
 */
public class BookShelfListFragment extends BaseListEventFragment<ItemMagazineBean, BaseViewHolder>
        implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_magazine_my_shelf)
    TextView tv_magazine_my_shelf;

    @BindView(R.id.ll_magazine_select)
    LinearLayout ll_magazine_select;

    @BindView(R.id.tv_magazine_select_all)
    TextView tv_magazine_select_all;

    @BindView(R.id.tv_magazine_select_title)
    TextView tv_magazine_select_title;

    @BindView(R.id.tv_magazine_select_cancel)
    TextView tv_magazine_select_cancel;

    /**
     * Set in this class only by setSelectMode; onItemClick reads it to choose between toggling an
     * item and opening its details.
     */
    public boolean selectMode;
    private View headViewContainer; //广告视图
    private RelativeLayout rl_banner_ad;
    private ImageView iv_banner_ad;
    /**
     * Null when there is no cached ad, the JSON fails to parse, the picture URL is empty, or Glide
     * clears the load.
     */
    private LaunchImageBean bannerAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shelf_list;
    }

    @Override
    protected void initView(View rootView) {
        Logs.loge(TAG, "initView");
        // Inflated with no parent, so the view has no layout params until initList adds it as an
        // adapter header.
        headViewContainer = mInflater.inflate(R.layout.view_ad, null);
        rl_banner_ad = headViewContainer.findViewById(R.id.rl_banner_ad);
        iv_banner_ad = headViewContainer.findViewById(R.id.iv_banner_ad);
        // The lambda reads bannerAd at tap time, so it passes whatever setBannerAd or
        // onLoadCleared last stored.
        iv_banner_ad.setOnClickListener(v -> UIHelper.showClickAd(activity, bannerAd));
        // A missing key yields null, which takes the hidden branch in setBannerAd.
        setBannerAd(MMKV.defaultMMKV().getString(AppConfig.KEY_AD_COLLECTION, null));
        ((MainActivity) activity).setDeleteClickListener(view -> {
            List<ItemMagazineBean> delList = new ArrayList<>();
            JsonObject paramsObject = new JsonObject();
            JsonArray idArray = new JsonArray();
            for (ItemMagazineBean item : listAdapter.getData()) {
                if (item.getChecked()) {
                    delList.add(item);
                }
            }
            if (delList.isEmpty()) {
                Utils.toastShow(getString(R.string.not_select));
            } else {
                for (ItemMagazineBean item : delList) {
                    // Ids go in as strings, so object_id 42 is sent as "42".
                    idArray.add(String.valueOf(item.getObject_id()));
                }
                paramsObject.add("magazine_id_list", idArray);
                setSelectMode(false);
                // The result callback is empty; the list is not reloaded by this handler.
                ApiHelper.postShelfRemove(this, idArray, result -> {});
            }
        });
    }

    /**
     * 设置广告
     *
     * @param adJson 缓存的广告json
     */
    private void setBannerAd(String adJson) {
        // TextUtils.isEmpty is true for both null and "", so either leaves the banner hidden.
        if (!TextUtils.isEmpty(adJson)) {
            try {
                bannerAd = GsonUtil.getObject(adJson, LaunchImageBean.class);
            } catch (Exception e) {
                bannerAd = null;
                e.printStackTrace();
            }
            if (bannerAd == null || TextUtils.isEmpty(bannerAd.getPicture_url())) {
                bannerAd = null;
                rl_banner_ad.setVisibility(View.GONE);
            } else {
                // The stored picture URL is URL-decoded before loading, so percent escapes become
                // characters and '+' becomes a space.
                Glide.with(activity)
                        .load(URLDecoder.decode(bannerAd.getPicture_url()))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                                        @Nullable Transition<? super Drawable> transition) {
                                activity.runOnUiThread(() -> {
                                    Logs.loge("setBannerAd", "onResourceReady");
                                    rl_banner_ad.setVisibility(View.VISIBLE);
                                    iv_banner_ad.setImageDrawable(resource);
                                });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                Logs.loge("setBannerAd", "onLoadCleared");
                                bannerAd = null;
                                rl_banner_ad.setVisibility(View.GONE);
                            }
                        });
            }
        } else { //没有缓存广告
            bannerAd = null;
            rl_banner_ad.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initList() {
        listAdapter = getListAdapter();
        listAdapter.setLoadMoreView(new MyLoadMoreView());
        // Each load-more request calls getData, which asks for the page held in mCurrentPage.
        listAdapter.setOnLoadMoreListener(() -> {
            Logs.loge("initList", "onLoadMoreRequested");
            getData();
        }, recyclerView);
        listAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(listAdapter);
        recyclerView.getItemAnimator().endAnimations();
        // Puts the screen into normal mode at setup: clears checked flags, shows the shelf title
        // and select button, and enables pull to refresh.
        setSelectMode(false);
        if (listAdapter.getHeaderLayout() == null || listAdapter.getHeaderLayoutCount() == 0) {
            listAdapter.addHeaderView(headViewContainer); //添加广告
            // Sizing runs only if an ad was parsed by this point; params are read after
            // addHeaderView because only then does the header have a parent and layout params.
            if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getPicture_url())) {
                //调整高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewContainer.getLayoutParams();
                // Height is 16/75 of the width left after 28dp, multiplied first to keep int
                // precision: on a 1080px screen where dip2px(28) is 84, (1080 - 84) * 16 / 75 =
                // 212.
                params.height = (AndroidUtil.getScreenWidth() - Utils.dip2px(28)) * 16 / 75;
                params.leftMargin = Utils.dip2px(7);
                params.rightMargin = Utils.dip2px(7);
                params.topMargin = Utils.dip2px(3);
                headViewContainer.setLayoutParams(params);

            }
        }
    }

    @Override
    protected BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> getListAdapter() {
        return new BookShelfListAdapter(this);
    }

    @Override
    protected void getData() {
        // On success the page's list and has-more flag go to getSuccessWithPage; on failure the
        // error message is shown as a toast.
        ApiHelper.postShelfList(this, mCurrentPage,
                result -> getSuccessWithPage(result.getList(), result.getHas_more()),
                (ErrorInfo info) -> {
                    executeOnLoadError(2);
                    Utils.toastShow(info.getErrorMsg());
                });
    }

    /**
     * Every item's checked flag is cleared in both directions, so entering select mode starts with
     * nothing selected; MainActivity is told the new mode and the header swaps between shelf title
     * plus select button and select-all, title and cancel.
     */
    private void setSelectMode(boolean select) {
        selectMode = select;
        //不选中
        for (ItemMagazineBean item : listAdapter.getData()) {
            item.setChecked(false);
        }
        ((MainActivity) activity).setSelectMode(select);
        if (select) {
            swipeRefreshLayout.setEnabled(false);
            tv_magazine_my_shelf.setVisibility(View.GONE);
            ll_magazine_select.setVisibility(View.GONE);
            tv_magazine_select_all.setVisibility(View.VISIBLE);
            tv_magazine_select_title.setVisibility(View.VISIBLE);
            tv_magazine_select_cancel.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setEnabled(true);
            tv_magazine_my_shelf.setVisibility(View.VISIBLE);
            ll_magazine_select.setVisibility(View.VISIBLE);
            tv_magazine_select_all.setVisibility(View.GONE);
            tv_magazine_select_title.setVisibility(View.GONE);
            tv_magazine_select_cancel.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        ItemMagazineBean item = listAdapter.getData().get(position);
        Logs.loge("onItemClick", "selectMode=" + selectMode);
        if (selectMode) {
            // In select mode a tap only toggles the item's checked flag; outside it the tap opens
            // the magazine's detail screen.
            item.setChecked(!item.getChecked());
            listAdapter.notifyDataSetChanged();
        } else {
            UIHelper.showMagazineDetailActivity(activity, item.getObject_id());
        }
    }

    @OnClick({R.id.ll_magazine_select, R.id.tv_magazine_select_all, R.id.tv_magazine_select_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_magazine_select: //选择
                setSelectMode(true);
                break;
            case R.id.tv_magazine_select_all: //全选
                // setSelectMode(true) first clears all flags and enters select mode, then every
                // item is checked, so the result is all selected whether or not select mode was
                // already on.
                setSelectMode(true);
                for (ItemMagazineBean item : listAdapter.getData()) {
                    item.setChecked(true);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_magazine_select_cancel: //取消
                setSelectMode(false);
                break;
        }
    }

    /**
     * 书架变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfChange(ShelfChangeEventBean event) {
        Logs.loge(TAG, "onShelfChange isFirstTimeLoad=" + isFirstTimeLoad);
        // While isFirstTimeLoad is true the refresh is skipped; after that, each shelf change
        // event calls refresh().
        if (!isFirstTimeLoad) {
            refresh();
        }
    }
}
