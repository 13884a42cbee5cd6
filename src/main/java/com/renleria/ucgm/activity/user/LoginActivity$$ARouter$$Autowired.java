/*
 * Fills LoginActivity's routing fields from the intent that launched it. "path" is read as a
 * string extra and "bundle" as a parcelable extra; either field is left null when its extra is
 * absent.
 */
package com.renleria.ucgm.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * inject must run after the activity has an intent, since both reads go through getIntent().
 */
public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.paramBundle = substitute.getIntent().getParcelableExtra("bundle");
  }
}
