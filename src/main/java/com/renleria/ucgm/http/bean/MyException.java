package com.renleria.ucgm.http.bean;

import okhttp3.Response;

import rxhttp.wrapper.exception.ParseException;

/**
 * 服务器返回的业务错误：code不为0时由ResponseParser和TokenInterceptor抛出
 * ErrorInfo tests for it before ParseException, so the server's code and message reach the user.
 */
public class MyException extends ParseException {

    public MyException(String code, String message, Response response) {
        super(code, message, response);
    }
}
