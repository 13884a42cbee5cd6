/*
 * Callback run when a dialog is dismissed, passing an int type code.
 */
package com.renleria.ucgm.interf;

public interface PayChannelDialogListener {
    
    void onDismiss(int type);
    
}
