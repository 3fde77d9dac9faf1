/*
 * Immutable carrier of a username and a password, set in the constructor and read back through
 * getters to fill the login form.
 */
package com.talrebex.ask.home.mine.event;

/**
 * 注册成功后，把用户名和密码填入登录页
 */
public class MineFillUsernamePasswordEvent {

    private final String username;
    private final String password;

    public MineFillUsernamePasswordEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
