// Stand-in for RxHttp (not served by Maven Central): a Parser that knows its target type
// arguments, given directly or read from an anonymous subclass's type argument.
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeParser<T> implements Parser<T> {

    protected final Type[] types;

    protected TypeParser() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type argument on " + getClass().getName());
        }
        types = ((ParameterizedType) superType).getActualTypeArguments();
    }

    protected TypeParser(Type... types) {
        this.types = types;
    }
}
