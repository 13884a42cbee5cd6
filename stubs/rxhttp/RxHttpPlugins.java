// Stand-in for RxHttp (not served by Maven Central): the global OkHttp client, debug flag and
// common-parameter hook that every RxHttp request uses.
package rxhttp;

import io.reactivex.rxjava3.functions.Function;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private volatile OkHttpClient client;
    private volatile boolean debug;
    private volatile Function<Param<?>, Param<?>> onParamAssembly;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.client = client;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Function<Param<?>, Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        if (INSTANCE.client == null) {
            synchronized (INSTANCE) {
                if (INSTANCE.client == null) INSTANCE.client = new OkHttpClient();
            }
        }
        return INSTANCE.client;
    }

    public static boolean isDebug() {
        return INSTANCE.debug;
    }

    /** Runs the common-parameter hook on a request's params; called once per request. */
    public static Param<?> onParamAssembly(Param<?> param) {
        Function<Param<?>, Param<?>> hook = INSTANCE.onParamAssembly;
        if (hook == null) return param;
        try {
            Param<?> result = hook.apply(param);
            return result != null ? result : param;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
