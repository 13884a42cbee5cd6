/*
 * Routes ErrorInfo from this ErrorConsumer to PasswordRetrieveActivity.onFirstClickError; a
 * sibling consumer sends the same activity's other errors to onSecondClickError instead.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class PasswordRetrieveFirstErrorConsumer implements ErrorConsumer {
  public final PasswordRetrieveActivity activity;

  public PasswordRetrieveFirstErrorConsumer(PasswordRetrieveActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onFirstClickError(info);
  }
}
