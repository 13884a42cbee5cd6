/*
 * Forwards every ErrorInfo received through the ErrorConsumer interface to the held
 * LoginActivity's onLoginError, with no filtering or transformation in between.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class LoginErrorConsumer implements ErrorConsumer {
  public final LoginActivity activity;

  public LoginErrorConsumer(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onLoginError(info);
  }
}
