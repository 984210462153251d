/*
 * Fixed record of a signed-in account's id, username and token; NetHttp sends the token as a
 * header while WPC.loginInfo holds one.
 */
package com.tallario.acycycle.entity;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfo implements Serializable {

    private Integer id;
    private String username;
    private String token;

    public LoginInfo(Integer id, String username, String token) {
        this.id = id;
        this.username = username;
        this.token = token;
    }

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
