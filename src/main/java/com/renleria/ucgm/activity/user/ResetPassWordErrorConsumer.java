/*
 * Passes ErrorInfo from onError to PasswordResetActivity.onResetPassWordError;
 * UpdatePassWordErrorConsumer targets the same activity but calls a different handler.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class ResetPassWordErrorConsumer implements ErrorConsumer {
  public final PasswordResetActivity activity;

  public ResetPassWordErrorConsumer(PasswordResetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onResetPassWordError(info);
  }
}
