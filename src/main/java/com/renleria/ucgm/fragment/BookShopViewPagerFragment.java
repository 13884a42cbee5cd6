/*
 * Builds a row of category tabs, each backed by its own fragment, from either cached top-level
 * categories or a JSON array passed in by a parent instance. A category with sub-categories opens
 * another instance of this fragment holding those children, so nesting can repeat. A category
 * without them opens a BookShopListFragment for its id. At top level an 'all' tab with id 0 comes
 * first, and when the title array exists but is empty, the categories are fetched, cached in MMKV
 * and the pager rebuilt.
 */
package com.renleria.ucgm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.adapter.MyViewPagerNavigatorAdapter;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;
import com.renleria.ucgm.bean.shop.ItemCategoryBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.interf.OnTabSelectListener;
import com.tencent.mmkv.MMKV;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import rxhttp.wrapper.utils.GsonUtil;

public class BookShopViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener, OnTabSelectListener {
    public static String EXTRA_CATEGORY_STR = "EXTRA_CATEGORY_STR";
    /**
     * Null or empty marks the top-level instance; otherwise it holds a JSON array of child
     * categories.
     */
    String categoryStr;
    /**
     * Kept index-aligned with title, so pager position n maps to titleArray[n].
     */
    ItemCategoryBean[] titleArray;

    public static BookShopViewPagerFragment newInstance(String str) {
        BookShopViewPagerFragment fragment = new BookShopViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CATEGORY_STR, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryStr = bundle.getString(EXTRA_CATEGORY_STR);
        } else {
            categoryStr = null;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initViewPager() {
        if (TextUtils.isEmpty(categoryStr)) {
            if (title != null) {
                if (title.length == 0) {
                    // The callback caches the list and runs this method again so the tabs are
                    // rebuilt from the new cache; an empty response leaves the tabs as they are.
                    ApiHelper.postShopCategory(this, data -> {
                        MMKV.defaultMMKV().putString(AppConfig.KEY_HOMEPAGE_CATEGORY, GsonUtil.toJson(data.getList()));
                        if (data.getList().size() > 0) {
                            initViewPager();
                        }
                    });
                }
            } else {
                // Fills title and titleArray before the base class sets up the pager.
                getTitle();
            }
        }
        // Reached on every path, including while the category request is still pending.
        super.initViewPager();
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Rebuilds both arrays on each call. At top level, three cached categories give four tabs:
     * 'all' with id 0 at index 0, then the categories at 1 to 3, while no parsed categories give
     * only the 'all' tab. In nested mode the passed categories are used as they are, and an empty
     * result leaves both arrays unchanged.
     */
    @Override
    protected String[] getTitle() {
        if (TextUtils.isEmpty(categoryStr)) {
            String categorys = MMKV.defaultMMKV().getString(AppConfig.KEY_HOMEPAGE_CATEGORY, "");
            ItemCategoryBean[] categoryBeans = GsonUtil.getObject(categorys, ItemCategoryBean[].class);
            if (categoryBeans != null && categoryBeans.length > 0) {
                title = new String[categoryBeans.length + 1];
                titleArray = new ItemCategoryBean[categoryBeans.length + 1];
                title[0] = getString(R.string.title_all);
                titleArray[0] = new ItemCategoryBean(getString(R.string.title_all), 0);
                for (int i = 0; i < categoryBeans.length; i++) {
                    int mIndex = i + 1;
                    title[mIndex] = categoryBeans[i].getTitle();
                    titleArray[mIndex] = categoryBeans[i];
                }
            } else {
                title = new String[]{getString(R.string.title_all)};
                titleArray = new ItemCategoryBean[]{new ItemCategoryBean(getString(R.string.title_all), 0)};
            }
        } else {
            ItemCategoryBean[] categoryBeans = GsonUtil.getObject(categoryStr, ItemCategoryBean[].class);
            if (categoryBeans != null && categoryBeans.length > 0) {
                title = new String[categoryBeans.length];
                titleArray = new ItemCategoryBean[categoryBeans.length];
                for (int i = 0; i < categoryBeans.length; i++) {
                    title[i] = categoryBeans[i].getTitle();
                    titleArray[i] = categoryBeans[i];
                }
            }
        }
        return title;
    }

    @Override
    protected void setViewPagerIndicator() {
        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(false);
        // getTitle runs again here and rebuilds titleArray, so the indicator and the pages read
        // the same fresh arrays.
        commonNavigator.setAdapter(new MyViewPagerNavigatorAdapter(activity, getTitle(), viewPager));
        viewpager_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewpager_indicator, viewPager);
    }

    @Override
    public Fragment getFragmentByPosition(int position) {
        // Sub-categories go to a nested instance as a JSON array, which it parses in getTitle;
        // leaf categories get a list fragment.
        if (titleArray[position].getList() != null && titleArray[position].getList().size() > 0) {
            return BookShopViewPagerFragment.newInstance(GsonUtil.toJson(titleArray[position].getList()));
        } else {
            return BookShopListFragment.newInstance(titleArray[position].getObject_id());
        }
    }

    @Override
    public void onClick(View view) {
    }
}
