// Stand-in for the class RxHttp's annotation processor generates for this app (RxHttp is not
// served by Maven Central): request factories, the default domain ApiUrl.DEFAULT_API_HOST, the
// app's ResponseParser (@Parser "Response", wrapper ServerPageBean) and the refresh-token client.
package rxhttp.wrapper.param;

import com.google.gson.reflect.TypeToken;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.ResponseParser;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.http.bean.ServerPageBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * The library's generated class also offers headers, per-request domains, timeouts, uploads and
 * downloads, but this stub keeps only the request kinds, parsers and client switch that this app
 * calls.
 */
public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> {

    protected final P param;
    private OkHttpClient okClient;
    private boolean assembled;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(param("GET", Param.NO_BODY, url, formatArgs));
    }

    public static RxHttpNoBodyParam head(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(param("HEAD", Param.NO_BODY, url, formatArgs));
    }

    public static RxHttpBodyParam postBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(param("POST", Param.BODY, url, formatArgs));
    }

    public static RxHttpBodyParam putBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(param("PUT", Param.BODY, url, formatArgs));
    }

    public static RxHttpBodyParam patchBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(param("PATCH", Param.BODY, url, formatArgs));
    }

    public static RxHttpBodyParam deleteBody(String url, Object... formatArgs) {
        return new RxHttpBodyParam(param("DELETE", Param.BODY, url, formatArgs));
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(param("POST", Param.FORM, url, formatArgs));
    }

    public static RxHttpFormParam putForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(param("PUT", Param.FORM, url, formatArgs));
    }

    public static RxHttpFormParam patchForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(param("PATCH", Param.FORM, url, formatArgs));
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(param("DELETE", Param.FORM, url, formatArgs));
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(param("POST", Param.JSON, url, formatArgs));
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(param("PUT", Param.JSON, url, formatArgs));
    }

    public static RxHttpJsonParam patchJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(param("PATCH", Param.JSON, url, formatArgs));
    }

    public static RxHttpJsonParam deleteJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam(param("DELETE", Param.JSON, url, formatArgs));
    }

    public static RxHttpJsonArrayParam postJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam(param("POST", Param.JSON_ARRAY, url, formatArgs));
    }

    public static RxHttpJsonArrayParam putJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam(param("PUT", Param.JSON_ARRAY, url, formatArgs));
    }

    public static RxHttpJsonArrayParam patchJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam(param("PATCH", Param.JSON_ARRAY, url, formatArgs));
    }

    public static RxHttpJsonArrayParam deleteJsonArray(String url, Object... formatArgs) {
        return new RxHttpJsonArrayParam(param("DELETE", Param.JSON_ARRAY, url, formatArgs));
    }

    private static Param.Simple param(String method, int bodyType, String url, Object[] formatArgs) {
        String path = formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
        return new Param.Simple(method, path, bodyType);
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R add(String key, Object value) {
        param.add(key, value);
        return self();
    }

    public R addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) param.add(entry.getKey(), entry.getValue());
        return self();
    }

    public R setRefreshTokenClient() {
        okClient = RxHttpManager.refreshTokenClient;
        return self();
    }

    /** Applies the common params once, then builds against the default domain as it is now. */
    public Request buildRequest() {
        if (!assembled) {
            assembled = true;
            RxHttpPlugins.onParamAssembly(param);
        }
        return param.buildRequest(resolveUrl(param.url));
    }

    private static String resolveUrl(String url) {
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) return url;
        String host = ApiUrl.DEFAULT_API_HOST;
        boolean hostSlash = host.endsWith("/"), pathSlash = url.startsWith("/");
        if (hostSlash && pathSlash) return host + url.substring(1);
        return hostSlash || pathSlash ? host + url : host + "/" + url;
    }

    private Call newCall() {
        OkHttpClient client = okClient != null ? okClient : RxHttpPlugins.getOkHttpClient();
        return client.newCall(buildRequest());
    }

    private static <T> T parse(Call call, Parser<T> parser) throws IOException {
        Response response = call.execute();
        try {
            // When debug is on, this stub prints one line per call to standard output, where the
            // library logs full requests and replies through its own logger.
            if (RxHttpPlugins.isDebug()) {
                System.out.println("RxHttp " + call.request().method() + " " + call.request().url()
                        + " -> " + response.code());
            }
            if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
            return parser.onParse(response);
        } finally {
            response.close();
        }
    }

    public <T> T execute(Parser<T> parser) throws IOException {
        return parse(newCall(), parser);
    }

    /** Runs the call on an io thread; disposing cancels the call and drops any late result. */
    protected <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                emitter.onNext(parse(call, parser));
                emitter.onComplete();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(SimpleParser.get(type));
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<ServerPageBean<T>> asResponseServerPageBean(Class<T> type) {
        Type pageType = TypeToken.getParameterized(ServerPageBean.class, type).getType();
        return asParser(new ResponseParser<ServerPageBean<T>>(pageType));
    }
}
