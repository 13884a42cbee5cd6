/*
 * Parses an RxHttp response whose body is a ServerBaseBean, returning its data as T or throwing
 * MyException with the server's code and message. Success needs code 0 and non-null data.
 */
package com.renleria.ucgm.http;

import com.renleria.ucgm.http.bean.MyException;
import com.renleria.ucgm.http.bean.ServerBaseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

public class ResponseParser<T> extends TypeParser<T> {
    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final ServerBaseBean<T> data = Converter.convertTo(response, ServerBaseBean.class,types);
        T t = data.getData();
        // Example: code 0, data null, message "ok": for T = String this returns "ok", and for any
        // other T it throws.
        if (t == null && types[0] == String.class) {
            t = (T) data.getMessage();
        }
        if (data.getCode() == 0 && t != null)
            return t;
        else throw new MyException(String.valueOf(data.getCode()), data.getMessage(), response);
    }
}
