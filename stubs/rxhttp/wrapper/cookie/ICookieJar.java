// Stand-in for RxHttp (not served by Maven Central): a CookieJar whose cookies can be read back
// and cleared.
package rxhttp.wrapper.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public interface ICookieJar extends CookieJar {

    List<Cookie> loadCookie(HttpUrl url);

    void removeAllCookie();
}
