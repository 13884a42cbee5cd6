/*
 * Adapts the ErrorConsumer callback for RegisterActivity: every ErrorInfo passed to onError goes
 * unchanged to the activity's onGetCodeError handler.
 */
package com.renleria.ucgm.activity.user;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class GetCodeErrorConsumer implements ErrorConsumer {
  public final RegisterActivity activity;

  public GetCodeErrorConsumer(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo info) {
    activity.onGetCodeError(info);
  }
}
