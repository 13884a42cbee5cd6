/*
 * Declares two setup hooks: one for widgets, one for loading their data.
 */
package com.renleria.ucgm.interf;

public interface BaseViewInterface {
    // 初始化控件
    void initView();

    // 加载要显示的数据
    void initData();
}
