/*
 * Tabbed pager fragment. Subclasses give the tab titles through getTitle and the pages through
 * GetFragmentInterface, which is passed to BaseFragmentPagerAdapter as this. onCreateView always
 * inflates and binds a fresh view, then calls initView and initViewPager. That sets the adapter,
 * keeps every page alive offscreen, restores mPosition and links the MagicIndicator. Page
 * callbacks go on to the indicator, and mPosition records the chosen tab so a rebuilt view reopens
 * on it.
 */
package com.renleria.ucgm.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.adapter.BaseFragmentPagerAdapter;
import com.renleria.ucgm.base.adapter.MyViewPagerNavigatorAdapter;
import com.renleria.ucgm.interf.GetFragmentInterface;
import com.renleria.ucgm.widget.MyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**带有ViewPager的Fragment基类*/
public abstract class BaseViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, GetFragmentInterface {

    @BindView(R.id.fragment_viewpager)
    public MyViewPager viewPager;
    @BindView(R.id.viewpager_indicator)
    protected MagicIndicator viewpager_indicator;

    protected CommonNavigator commonNavigator;
    protected BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    protected String[] title;
    /**
     * Lives on the fragment instance, so it outlasts view recreation and is restored by
     * initViewPager.
     */
    public int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        mRootView = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(this, mRootView);
        initView(mRootView);
        initViewPager();

        return mRootView;
    }

    /**
     * Left empty because the child page fragments do their own loading.
     */
    @Override
    protected void initLoad() {

    }

    protected void initViewPager(){
        // getTitle is called several times here, so it should return the same array each time; its
        // length sets the tab count.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), getTitle(),this);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // The offscreen limit equals the tab count, so once created, every page fragment stays
        // alive. Example: 3 tabs gives a limit of 3.
        viewPager.setOffscreenPageLimit(getTitle().length);
        viewPager.addOnPageChangeListener(this);
        // Restores the last selected tab; with mPosition 0 on first creation it stays on the first
        // page.
        viewPager.setCurrentItem(mPosition);
        setViewPagerIndicator();
    }

    protected void setViewPagerIndicator() {
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MyViewPagerNavigatorAdapter(activity, getTitle(), viewPager));
        viewpager_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewpager_indicator, viewPager);
    }

    protected abstract String[] getTitle();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        viewpager_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Saved so that initViewPager can return to this tab after the view is rebuilt.
        mPosition = position;
        viewpager_indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        viewpager_indicator.onPageScrollStateChanged(state);
    }
}
