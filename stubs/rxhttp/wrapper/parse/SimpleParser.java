// Stand-in for RxHttp (not served by Maven Central): parses the whole body as one type
// (String gives the raw body text).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.utils.Converter;

public class SimpleParser<T> extends TypeParser<T> {

    protected SimpleParser(Type type) {
        super(type);
    }

    public static <T> SimpleParser<T> get(Class<T> type) {
        return new SimpleParser<>(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T onParse(Response response) throws IOException {
        if (types[0] == String.class) return (T) Converter.bodyString(response);
        return Converter.convertTo(response, types[0]);
    }
}
