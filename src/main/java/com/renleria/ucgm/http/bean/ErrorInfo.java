/*
 * Turns any Throwable from a request into a user-facing message and, for server errors, an error
 * code. The constructor tests the exception type in a fixed order. A MyException, such as the one
 * ResponseParser throws, keeps the server's code and message. Network, timeout, HTTP-status and
 * parse failures map to localized string resources, and anything else uses the exception's own
 * message. Only the MyException branch sets errorCode, so getErrorCode returns null for every
 * other case.
 */
package com.renleria.ucgm.http.bean;

import android.text.TextUtils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.util.NetUtil;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private String errorCode;

    private String errorMsg;

    private Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;

        if (throwable instanceof MyException) {
            //是否是服务器返回的错误,赋值是服务器返回的错误码和错误信息
            this.errorCode = ((MyException) throwable).getErrorCode();
            this.errorMsg = throwable.getMessage();
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException) {
            //网络错误
            if (!NetUtil.isNetConnected()) {
                // With no connectivity the user sees the no-network text; when connected but the
                // host can't be reached, the unknown-host text is shown instead.
                this.errorMsg = BaseApplication.getInstance().getString(R.string.request_no_network);
            } else {
                this.errorMsg = BaseApplication.getInstance().getString(R.string.request_unknown_host_exception);
            }
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException) {
            //请求超时
            this.errorMsg = BaseApplication.getInstance().getString(R.string.request_time_out_please_try_later);
        } else if (throwable instanceof HttpStatusCodeException) {
            //服务器错误
            this.errorMsg = BaseApplication.getInstance().getString(R.string.request_server_error);
        } else if (throwable instanceof JsonSyntaxException
                || throwable instanceof ParseException
                || throwable instanceof JSONException) {
            //数据解析错误
            this.errorMsg = BaseApplication.getInstance().getString(R.string.request_parse_error_please_try_later);
        } else {
            //未知错误
            this.errorMsg = throwable.getMessage();
            // Throwable.getLocalizedMessage returns getMessage unless a subclass overrides it, so
            // this fallback changes the text only for such subclasses, and errorMsg can still be
            // null.
            if (TextUtils.isEmpty(this.errorMsg)) {
                //用于替换提示友好异常内容
                this.errorMsg = throwable.getLocalizedMessage();
            }
        }
    }

    public String getErrorCode() {
        return errorCode;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Gives callers the original exception for checks that the message mapping drops.
     */
    public Throwable getThrowable() {
        return throwable;
    }
}
