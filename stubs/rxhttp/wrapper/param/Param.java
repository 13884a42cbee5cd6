// Stand-in for RxHttp (not served by Maven Central): a request's method, path and parameters,
// and how they become an OkHttp request (query, form, JSON object or JSON array body).
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * The library's Param also carries headers, tags and cache settings, but this stub keeps only
 * key/value pairs.
 */
public abstract class Param<P extends Param<P>> {

    static final int NO_BODY = 0, FORM = 1, JSON = 2, JSON_ARRAY = 3, BODY = 4;
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    final String method;
    final String url;
    private final int bodyType;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    Param(String method, String url, int bodyType) {
        this.method = method;
        this.url = url;
        this.bodyType = bodyType;
    }

    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        keys.add(key);
        values.add(value);
        return (P) this;
    }

    Request buildRequest(String fullUrl) {
        HttpUrl httpUrl = HttpUrl.get(fullUrl);
        RequestBody body = null;
        if (bodyType == NO_BODY) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (int i = 0; i < keys.size(); i++) {
                Object v = values.get(i);
                builder.addQueryParameter(keys.get(i), v == null ? null : String.valueOf(v));
            }
            httpUrl = builder.build();
        } else if (bodyType == FORM) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                if (values.get(i) != null) builder.add(keys.get(i), String.valueOf(values.get(i)));
            }
            body = builder.build();
        } else if (bodyType == JSON) {
            JsonObject json = new JsonObject();
            for (int i = 0; i < keys.size(); i++) json.add(keys.get(i), toJson(values.get(i)));
            body = RequestBody.create(json.toString(), JSON_TYPE);
        } else if (bodyType == JSON_ARRAY) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < keys.size(); i++) {
                JsonObject item = new JsonObject();
                item.add(keys.get(i), toJson(values.get(i)));
                array.add(item);
            }
            body = RequestBody.create(array.toString(), JSON_TYPE);
        } else {
            body = RequestBody.create(new byte[0], null);
        }
        return new Request.Builder().url(httpUrl).method(method, body).build();
    }

    private static JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GsonUtil.gson().toJsonTree(value);
    }

    /** The one concrete kind of Param; the body type decides how it is sent. */
    public static final class Simple extends Param<Simple> {
        Simple(String method, String url, int bodyType) {
            super(method, url, bodyType);
        }
    }
}
