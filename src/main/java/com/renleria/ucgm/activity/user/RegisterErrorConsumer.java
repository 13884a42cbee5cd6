/*
 * Sends each ErrorInfo delivered to onError on to RegisterActivity.onRegisterError; the same
 * activity receives other errors through GetCodeErrorConsumer's handler.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class RegisterErrorConsumer implements ErrorConsumer {
  public final RegisterActivity activity;

  public RegisterErrorConsumer(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onRegisterError(info);
  }
}
