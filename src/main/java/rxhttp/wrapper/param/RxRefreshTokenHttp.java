/*
 * Mirrors RxHttp's static request factories, but every builder it returns has
 * setRefreshTokenClient called on it. Each method passes url and formatArgs unchanged to the
 * RxHttp factory of the same name, runs the result through wrapper, and returns that same
 * instance, so callers keep chaining exactly as with RxHttp. Requests go through this class
 * instead of RxHttp when they should use that client. The class holds no state, so calls are
 * independent of each other.
 */
package rxhttp.wrapper.param;

public class RxRefreshTokenHttp {

    /**
     * The type bound lets one helper accept every param subclass; it changes the builder in place
     * and returns nothing, so each factory returns the object it received.
     */
    private static <R extends RxHttp> void wrapper(R http) {
        http.setRefreshTokenClient();
    }

    /**
     * Query-only verbs (GET, HEAD) yield RxHttpNoBodyParam; the builder is fully created by RxHttp
     * before the client is set.
     */
    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        RxHttpNoBodyParam param = RxHttp.get(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpNoBodyParam head(String url, Object... formatArgs) {
        RxHttpNoBodyParam param = RxHttp.head(url, formatArgs);
        wrapper(param);
        return param;
    }

    /**
     * The four body verbs return RxHttpBodyParam, with the same client marking.
     */
    public static RxHttpBodyParam postBody(String url, Object... formatArgs) {
        RxHttpBodyParam param = RxHttp.postBody(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpBodyParam putBody(String url, Object... formatArgs) {
        RxHttpBodyParam param = RxHttp.putBody(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpBodyParam patchBody(String url, Object... formatArgs) {
        RxHttpBodyParam param = RxHttp.patchBody(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpBodyParam deleteBody(String url, Object... formatArgs) {
        RxHttpBodyParam param = RxHttp.deleteBody(url, formatArgs);
        wrapper(param);
        return param;
    }

    /**
     * Form-encoded variants return RxHttpFormParam for post, put, patch and delete.
     */
    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        RxHttpFormParam param = RxHttp.postForm(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpFormParam putForm(String url, Object... formatArgs) {
        RxHttpFormParam param = RxHttp.putForm(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpFormParam patchForm(String url, Object... formatArgs) {
        RxHttpFormParam param = RxHttp.patchForm(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        RxHttpFormParam param = RxHttp.deleteForm(url, formatArgs);
        wrapper(param);
        return param;
    }

    /**
     * JSON-object body variants return RxHttpJsonParam.
     */
    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        RxHttpJsonParam param = RxHttp.postJson(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonParam putJson(String url, Object... formatArgs) {
        RxHttpJsonParam param = RxHttp.putJson(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonParam patchJson(String url, Object... formatArgs) {
        RxHttpJsonParam param = RxHttp.patchJson(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonParam deleteJson(String url, Object... formatArgs) {
        RxHttpJsonParam param = RxHttp.deleteJson(url, formatArgs);
        wrapper(param);
        return param;
    }

    /**
     * JSON-array body variants return RxHttpJsonArrayParam; like every factory here, the client is
     * set before the caller adds any parameters.
     */
    public static RxHttpJsonArrayParam postJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam param = RxHttp.postJsonArray(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonArrayParam putJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam param = RxHttp.putJsonArray(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonArrayParam patchJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam param = RxHttp.patchJsonArray(url, formatArgs);
        wrapper(param);
        return param;
    }

    public static RxHttpJsonArrayParam deleteJsonArray(String url, Object... formatArgs) {
        RxHttpJsonArrayParam param = RxHttp.deleteJsonArray(url, formatArgs);
        wrapper(param);
        return param;
    }

}
