/*
 * Holds the user's profile: id, nickname, avatar, coin balance, phone and a list of memberships.
 * No serialVersionUID is declared, so changing the fields changes the computed one, and a user
 * saved earlier can then fail to deserialize.
 */
package com.renleria.ucgm.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息；Utils.saveUser用Java序列化保存
 */
public class UserBean implements Serializable {
    int object_id; //用户id
    String name; //昵称
    String avatar; //头像
    int coin; //金币
    String phone; //手机号
    List<ItemVipBean> vip; //会员

    public int getObject_id() {
        return object_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    public String getPhone() {
        return phone;
    }

    public List<ItemVipBean> getVip() {
        return vip;
    }
}
