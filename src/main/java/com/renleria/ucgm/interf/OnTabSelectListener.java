/*
 * Tab callbacks that separate picking a new tab from tapping the selected one.
 */
package com.renleria.ucgm.interf;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);

}
