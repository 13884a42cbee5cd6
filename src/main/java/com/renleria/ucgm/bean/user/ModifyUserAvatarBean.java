package com.renleria.ucgm.bean.user;

import com.renleria.ucgm.http.bean.ServerBaseBean;

/**
 * 修改头像的整个返回：message提示，data为更新后的用户
 */
public class ModifyUserAvatarBean extends ServerBaseBean<UserBean> {
}
