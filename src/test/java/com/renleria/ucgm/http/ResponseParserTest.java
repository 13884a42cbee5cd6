/*
 * Checks ResponseParser.onParse on hand-built OkHttp responses, with no server and no Android
 * runtime. Each JSON string is an envelope of code, message and data; parse() wraps it in a 200
 * response for a fixed local URL, so only the body decides the result. fails() expects a
 * MyException and compares its string code and its message with the envelope's values.
 */
package com.renleria.ucgm.http;

import com.google.gson.JsonSyntaxException;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.bean.MyException;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ResponseParserTest {

    /** Code 0 gives data (a String falls back to message); null bean data, a non-zero code or a wrong shape fail. */
    @Test
    public void parsesEnvelope() throws IOException {
        // Code 0 with an object in data maps that object onto UserBean, including the numeric coin
        // field.
        UserBean user = parse(UserBean.class, "{\"code\":0,\"message\":\"登录成功\",\"data\":{\"phone\":\"13900000001\",\"coin\":5}}");
        assertEquals("13900000001", user.getPhone());
        assertEquals(5, user.getCoin());
        assertEquals("密码修改成功", parse(String.class, "{\"code\":0,\"message\":\"x\",\"data\":\"密码修改成功\"}"));
        // For a String target with null data, the envelope's message is returned instead.
        assertEquals("验证成功", parse(String.class, "{\"code\":0,\"message\":\"验证成功\",\"data\":null}"));

        // Code 0 is still an error when data is null and a bean is wanted; the exception carries
        // code 0 and the message.
        fails(UserBean.class, "{\"code\":0,\"message\":\"空\",\"data\":null}", "0", "空");
        fails(String.class, "{\"code\":-101,\"message\":\"请先登录\",\"data\":null}", "-101", "请先登录");
        // A non-zero code fails even when data holds a valid bean.
        fails(UserBean.class, "{\"code\":7,\"message\":\"错\",\"data\":{\"phone\":\"1\"}}", "7", "错");
        try {
            // A string where an object is expected fails as Gson's JsonSyntaxException, not as a
            // MyException.
            parse(UserBean.class, "{\"code\":0,\"message\":\"m\",\"data\":\"text\"}");
            fail("a string read as a bean");
        } catch (JsonSyntaxException expected) {
            // ErrorInfo shows it as a parse error
        }
    }

    private static void fails(Type type, String json, String code, String message) throws IOException {
        try {
            parse(type, json);
            fail("parsed " + json);
        } catch (MyException e) {
            assertEquals(code, e.getErrorCode());
            assertEquals(message, e.getMessage());
        }
    }

    private static <T> T parse(Type type, String json) throws IOException {
        // The URL is never contacted; OkHttp needs a request only to build a Response.
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/api/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
        return new ResponseParser<T>(type).onParse(response);
    }
}
