/*
 * Dialog callbacks: onDismiss gets two position strings; onSubmit gets the dialog's collected
 * values.
 */
package com.renleria.ucgm.interf;

public interface DialogChargeInterface {

    void onDismiss(String recyclerPos, String rodePo);
    void onSubmit(int notifyId, int page, int pageSize, int recyclerPos, int rodePos, double amondo, String pagePo, String pagePoId, String rodeId);
}
