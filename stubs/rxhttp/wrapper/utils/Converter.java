// Stand-in for RxHttp (not served by Maven Central): reads a response body as JSON into
// rawType<typeArgs> with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.exception.ParseException;

public class Converter {

    /**
     * The library's converter rejects a non-2xx reply itself, but this one makes no status check;
     * in this stub RxHttp.parse does that before any parser runs.
     */
    public static <R> R convertTo(Response response, Type rawType, Type... typeArgs) throws IOException {
        Type type = typeArgs == null || typeArgs.length == 0
                ? rawType : TypeToken.getParameterized(rawType, typeArgs).getType();
        R result = GsonUtil.getObject(bodyString(response), type);
        if (result == null) throw new ParseException("", "empty response body", response);
        return result;
    }

    public static String bodyString(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
