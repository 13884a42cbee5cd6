/*
 * Shows the VIP center: a header with the current user's avatar, name, coins and VIP periods,
 * above tabs of VipCenterListFragment price lists linked to a CommonNavigator indicator. The buy
 * button finds the checked price in the visible tab, asks for confirmation and calls postBuyVip.
 * On success it reloads the user with postMyUserInfo, stores it in BaseApplication, redraws the
 * header and posts a BuyVIPEventBean. The charge link opens the charge page.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.VipCenterViewpagerAdapter;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;
import com.renleria.ucgm.bean.event.BuyVIPEventBean;
import com.renleria.ucgm.bean.pay.VipPriceItemBean;
import com.renleria.ucgm.bean.user.ItemVipBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Logs;

import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class VipCenterViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {

    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_coin_count)
    TextView tv_user_coin_count;
    @BindView(R.id.ll_vip_container)
    LinearLayout ll_vip_container;
    @BindView(R.id.ll_super_vip_promotion)
    LinearLayout ll_super_vip_promotion;

    @Override
    protected void initView(View view) {
        initUI();
    }

    /**
     * This method rebuilds the header from getUserBean. It runs again after a purchase, so
     * ll_vip_container is emptied first to keep VIP rows from piling up.
     */
    private void initUI() {
        // 更新VIP信息
        ll_super_vip_promotion.setVisibility(View.GONE);
        ImageLoaderManager.loadImage(activity, getUserBean().getAvatar(), iv_user_avatar, ImageLoaderManager.BITMAP_TYPE_AVATAR);
        tv_user_name.setText(getUserBean().getName());
        tv_user_coin_count.setText(String.valueOf(getUserBean().getCoin()));

        ll_vip_container.removeAllViews();
        // Each VIP entry gets one inflated item_vip_info row showing its type and its start and
        // end times through the vip_time format.
        for (ItemVipBean vipBean : getUserBean().getVip()) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_vip_info, null);
            TextView tv_vip_title = itemView.findViewById(R.id.tv_vip_title);
            tv_vip_title.setText(vipBean.getVip_type());
            TextView tv_vip_time = itemView.findViewById(R.id.tv_vip_time);
            tv_vip_time.setText(getString(R.string.vip_time, vipBean.getVip_start(), vipBean.getVip_end()));
            ll_vip_container.addView(itemView);
        }
    }

    @Override
    protected String[] getTitle() {
        return getResources().getStringArray(R.array.vip_type);
    }

    @Override
    protected void setViewPagerIndicator() {
        // The indicator's adapter uses the same vip_type titles as getTitle. Adjust mode makes the
        // tabs share the indicator width, and ViewPagerHelper keeps the indicator in step with the
        // pager.
        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new VipCenterViewpagerAdapter(getResources().getStringArray(R.array.vip_type), viewPager));
        viewpager_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewpager_indicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_center_viewpage;
    }

    /**
     * Tab position 0 gets the type 1 (normal) list and position 1 the type 2 (super) list.
     */
    @Override
    public Fragment getFragmentByPosition(int position) {
        // 1普通VIP 2超级VIP
        return VipCenterListFragment.newInstance(position + 1);
    }

    /**
     * The chosen price is a field because it is reassigned during the search, and a lambda can
     * only capture effectively final locals.
     */
    VipPriceItemBean checkedItem = null;

    @OnClick({R.id.tv_user_charge, R.id.btn_buy_vip})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_charge:
                // 充值界面
                UIHelper.showSimpleBack(activity, SimpleBackPage.CHARGE, null);
                break;
            case R.id.btn_buy_vip:
                VipCenterListFragment fragment = (VipCenterListFragment) baseFragmentPagerAdapter.getItem(viewPager.getCurrentItem());
                // Reads the price list of the tab currently showing in viewPager.
                List<VipPriceItemBean> list = fragment.getVipPriceAdapter().getData();
                // 找到选中的那一个
                checkedItem = null;
                for (VipPriceItemBean bean : list) {
                    if (bean.getChecked()) {
                        checkedItem = bean;
                        break;
                    }
                }

                Logs.loge("btn_buy_vip", "list.size()=" + list.size() + " checkedItem=" + checkedItem);
                if (checkedItem != null) {
                    // 显示选中，弹窗消费确认
                    String vipType = getString(checkedItem.getVip_type() == 1 ? R.string.vip_type_normal : R.string
                            .vip_type_super);
                    String month = getString(R.string.count_month, String.valueOf(checkedItem.getMonth()));
                    MaterialDialog.SingleButtonCallback onPositive = (dialog, which) -> {
                        dialog.dismiss();
                        // The progress dialog stays open until one of three callbacks calls
                        // dismissDialog: a failed buy, a failed user reload, or a finished reload.
                        showProgressDialog(activity, getString(R.string.buying), true);
                        ApiHelper.postBuyVip(VipCenterViewPagerFragment.this,
                                checkedItem.getObject_id(),
                                str -> ApiHelper.postMyUserInfo(VipCenterViewPagerFragment.this,
                                        user -> {
                                            // The new user is stored app-wide, then the header is
                                            // rebuilt and EventBus subscribers receive the user's
                                            // object id.
                                            BaseApplication.getInstance().setUser(user);
                                            initUI();
                                            EventBus.getDefault().post(new BuyVIPEventBean(user.getObject_id()));
                                            dismissDialog();
                                        },
                                        errorInfo -> dismissDialog()),
                                errorinfo -> dismissDialog());
                    };
                    MaterialDialog.SingleButtonCallback onNegative = (dialog, which) -> dialog.dismiss();
                    // The price shown is discount_coin when is_first is true, and coin otherwise.
                    DialogUtils.showConfirmDialog(activity,
                            getString(R.string.confirm_buy_tip,
                                    String.valueOf(checkedItem.getIs_first() ? checkedItem.getDiscount_coin() : checkedItem.getCoin()),
                                    vipType,
                                    month),
                            onPositive,
                            onNegative);
                }
                break;
        }

    }

}
