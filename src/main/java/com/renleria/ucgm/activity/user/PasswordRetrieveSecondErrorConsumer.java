/*
 * Routes ErrorInfo from this ErrorConsumer to PasswordRetrieveActivity.onSecondClickError; a
 * sibling consumer sends the same activity's other errors to onFirstClickError instead.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class PasswordRetrieveSecondErrorConsumer implements ErrorConsumer {
  public final PasswordRetrieveActivity activity;

  public PasswordRetrieveSecondErrorConsumer(PasswordRetrieveActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onSecondClickError(info);
  }
}
