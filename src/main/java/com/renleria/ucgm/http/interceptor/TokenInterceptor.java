/*
 * Inspects each response passing through the OkHttp chain without changing the request. It saves
 * the csrftoken and sessionid cookies from Set-Cookie headers into MMKV. For plain-text bodies it
 * then parses the body as a ServerBaseBean and acts on its code: success passes the response on,
 * -101 clears the signed-in user and cookies and opens the login screen, and any other code is
 * thrown as MyException. Encoded or binary bodies, and bodies in an unsupported charset, are
 * passed on unread, as is every response whose URL contains MY_MESSAGE_IS_READ.
 */
package com.renleria.ucgm.http.interceptor;

import com.google.gson.JsonParseException;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.http.bean.MyException;
import com.renleria.ucgm.http.bean.ServerBaseBean;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.tencent.mmkv.MMKV;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import rxhttp.wrapper.cookie.ICookieJar;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.SimpleParser;
import rxhttp.wrapper.utils.GsonUtil;

public class TokenInterceptor implements Interceptor {

    private final String TAG = getClass().getSimpleName();
    
    /**
     * 默认使用UTF-8解析http返回的数据
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static volatile long SESSION_KEY_REFRESH_TIME = 0;
    
    /**
     * 判断服务端返回的数据是否进行了压缩或编码
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Logs.loge(TAG,"intercept url=" + originRequest.url().toString());
        // The request goes on unchanged; everything below works only on the response.
        Response response = chain.proceed(originRequest);
        
        // session失效不在此处捕获异常
        if (originRequest.url().toString().contains(ApiUrl.MY_MESSAGE_IS_READ)){
            return response;
        }

        ResponseBody responseBody = response.body();
        // Each cookie is stored up to and including its first ';', so "sessionid=abc; Path=/" is
        // saved as "sessionid=abc;". A header with no ';' gives indexOf -1, so an empty string is
        // stored.
        List<String> cookieList = response.headers("Set-Cookie");
        for (String header : cookieList) {
            if (header.startsWith("csrftoken")) {
                String csrf = header.substring(0, header.indexOf(";")+1);
                MMKV.defaultMMKV().putString(AppConfig.KEY_USER_CSRFTOKEN, csrf);
            } else if (header.startsWith("sessionid")) {
                String sessionId = header.substring(0, header.indexOf(";")+1);
                MMKV.defaultMMKV().putString(AppConfig.KEY_USER_SESSIONID, sessionId);
            }
        }
        // promisesBody is false when the response has no body to read, as for a HEAD request, and
        // such responses are returned untouched.
        if (!HttpHeaders.promisesBody(response) || bodyEncoded(response.headers())) {
            // Content-Encoding is compressed, unable to read responseBody, no analytics
            return response;
        }

        long contentLength = responseBody.contentLength();

        BufferedSource source = responseBody.source();
        // Buffer the entire body.
        source.request(Long.MAX_VALUE);
        // request() loads the whole body into the source's buffer without consuming it, so the
        // caller can still read the full body afterwards.
        Buffer buffer = source.getBuffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the charset named in Content-Type, or UTF-8 when none is named. An unknown
                // charset name sends the response back unchecked.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }
        // Binary bodies, such as images, are logged by size and returned without parsing.
        if (!isPlaintext(buffer)) {

            Logs.loge(TAG, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            return response;
        }
        // contentLength is -1 when the length is unknown (chunked), and such bodies are still
        // parsed. Only an explicit length of 0 skips parsing.
        if (contentLength != 0) {
            // Reading a clone leaves the original buffer full for whoever reads the response next.
            String sourceData = buffer.clone().readString(charset);
            ServerBaseBean baseBean;
            try {
                baseBean = GsonUtil.getObject(sourceData, ServerBaseBean.class);
            } catch (JsonParseException e) {
                baseBean = null;
            }
            // A body that is no JSON object (an HTML error page, an empty body) is passed on as
            // is, like code 0, which means success. -101 logs the user out. Any other code is
            // thrown as MyException along with the response.
            if (baseBean == null || baseBean.getCode() == 0) {
                return response;
            } else if (baseBean.getCode() == -101) {
                Logs.loge(TAG, "<-- END HTTP (token失效 刷新= " + sourceData);
                // The user is signed out locally: the user object, the stored user info and all
                // cookies of the shared client are cleared before the login screen opens.
                BaseApplication.getInstance().setUser(null);
                Utils.clearUserInfo();

                ((ICookieJar) RxHttpManager.getOkHttpClient(Utils.getContext()).cookieJar()).removeAllCookie();
                
                //sessionId已过期或失效，重新登录   
                UIHelper.showLoginActivity(BaseApplication.getInstance());
            } else {
                // Throwing here replaces the response for the caller, who gets the code and
                // message as MyException instead of the body.
                throw new MyException(String.valueOf(baseBean.getCode()), baseBean.getMessage(), response);
            }
        }
        // Reached after the -101 branch and when contentLength is 0. No error is raised in either
        // case.
        return response;
    }

    private Response handleTokenInvalid(Chain chain, Request orignalRequest) throws IOException {
        // 从原始请求构造请求参数            
        HashMap<String, String> params = new HashMap<>();
        RequestBody oldRequestBody = orignalRequest.body();
        if (oldRequestBody instanceof FormBody) {
            FormBody formBody = (FormBody) oldRequestBody;
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }

        // 尝试刷新 token
        boolean success = refreshToken(params.get("request_time"));
        Request retryRequest = orignalRequest;
        if (success) { // 如果刷新 session 成功，则尝试重新发送原始请求
            retryRequest = RxHttp.postForm(orignalRequest.url().toString()).addAll(params).buildRequest();
        }
        return chain.proceed(retryRequest);
    }

    private boolean refreshToken(Object requestStartTime) {
        long requestStartTimeNumber = 0;
        try {
            requestStartTimeNumber = Integer.parseInt(requestStartTime.toString());
        } catch (Exception ignored) {
        }
        if (requestStartTimeNumber <= SESSION_KEY_REFRESH_TIME) {
            return true;
        }

        // 双重检测，避免多个请求同时刷新
        synchronized (this) {
            if (requestStartTimeNumber <= SESSION_KEY_REFRESH_TIME) {
                return true;
            }
            try {
                String result = RxHttp.postForm("/refreshToken/...")
                        .execute(SimpleParser.get(String.class));
                SESSION_KEY_REFRESH_TIME = System.currentTimeMillis() / 1000;
                return true;
            } catch (IOException ignored) {
                return false;
            }
        }

    }
    
    /**
     * Samples at most the first 64 bytes and checks up to 16 code points. Any ISO control
     * character other than whitespace, such as a NUL byte, marks the body as binary, while tabs
     * and newlines pass. An empty buffer returns true.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copying into a separate buffer leaves the original untouched.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
