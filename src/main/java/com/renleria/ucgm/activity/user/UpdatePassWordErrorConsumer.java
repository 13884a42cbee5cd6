/*
 * Passes ErrorInfo from onError to PasswordResetActivity.onUpdatePassWordError;
 * ResetPassWordErrorConsumer targets the same activity but calls onResetPassWordError instead.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class UpdatePassWordErrorConsumer implements ErrorConsumer {
  public final PasswordResetActivity activity;

  public UpdatePassWordErrorConsumer(PasswordResetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onUpdatePassWordError(info);
  }
}
