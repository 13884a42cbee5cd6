package com.renleria.ucgm.http.bean;

import java.io.Serializable;

/**
 * 服务器返回的外层结构 {"code": int, "message": String, "data": T}
 * code 0 means success and -101 an expired session (TokenInterceptor).
 */
public class ServerBaseBean<T> implements Serializable {

    int code;
    String message;
    T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ServerBaseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
