/*
 * Bridges the ErrorConsumer callback to PasswordConfirmActivity: onError passes its ErrorInfo
 * unchanged to onConfirmPassWordError on the activity captured at construction.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class PasswordConfirmErrorConsumer implements ErrorConsumer {
  public final PasswordConfirmActivity activity;

  public PasswordConfirmErrorConsumer(PasswordConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onConfirmPassWordError(info);
  }
}
