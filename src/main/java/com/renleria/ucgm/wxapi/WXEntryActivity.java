package com.renleria.ucgm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录
 */

public class WXEntryActivity extends WXCallbackActivity {
}
