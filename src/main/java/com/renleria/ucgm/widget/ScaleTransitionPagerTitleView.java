package com.renleria.ucgm.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 自定义缩放渐变标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * 缩小值
     */
    private float mMinScale = 0.85f;
    /**
     * 开启缩小
     */
    private boolean mEnableScale = false;


    /**
     * 构造函数
     *
     * @param kContext 上下文
     */
    public ScaleTransitionPagerTitleView(Context kContext) {
        super(kContext);
    }


    /**
     * 标被选中
     *
     * @param index        对应下标
     * @param totalCount   总数量
     * @param enterPercent 百分比
     * @param leftToRight  方向
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scaling is off by default; without setmEnableScale(true) only the color transition runs.
        if (mEnableScale) {
            // Grows linearly from mMinScale to 1: with 0.85 and enterPercent 0.5, the scale is
            // 0.925.
            setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
            setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        }
    }


    /**
     * 标被取消选中
     *
     * @param index        对应下标
     * @param totalCount   总数量
     * @param leavePercent 百分比
     * @param leftToRight  方向
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (mEnableScale) {
            // Mirror of onEnter: leavePercent 0 gives 1.0, 1 gives mMinScale, and 0.5 gives 0.925
            // at 0.85.
            setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
            setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
        }
    }


    /**
     * 获取缩小值
     */
    public float getMinScale() {
        return mMinScale;
    }


    /**
     * 设置缩小值
     *
     * @param minScale 缩小值
     */
    public void setMinScale(float minScale) {
        // No range check; the new value applies from the next onEnter or onLeave call.
        mMinScale = minScale;
    }


    /**
     * 是否开启缩小
     */
    public boolean ismEnableScale() {
        return mEnableScale;
    }


    /**
     * 设置缩小状态
     *
     * @param mEnableScale 是否开启缩小状态
     */
    public void setmEnableScale(boolean mEnableScale) {
        this.mEnableScale = mEnableScale;
    }
}
