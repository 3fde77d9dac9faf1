package com.talrebex.ime.yicommunity.YiCommunityEveryone.bean;

import cn.bmob.v3.BmobUser;

/**
 * 登录用的用户，与 Bean.MyUser 同在 _User 表。
 */
public class User extends BmobUser {
}
