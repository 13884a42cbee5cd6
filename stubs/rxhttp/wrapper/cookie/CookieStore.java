// Stand-in for RxHttp (not served by Maven Central): keeps cookies in memory and in a file in the
// given folder, so they survive a restart (session cookies included).
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The library's CookieStore keeps cookies in a disk cache inside the folder, but this stub writes
 * one tab-separated text file, so cookies the library saved are not read back.
 */
public class CookieStore implements ICookieJar {

    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File dir) {
        this.file = new File(dir, "cookies.txt");
        read();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            removeSame(cookie);
            if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        write();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return loadCookie(url);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    @Override
    public synchronized void removeAllCookie() {
        cookies.clear();
        file.delete();
    }

    private void removeSame(Cookie cookie) {
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain())
                    && c.path().equals(cookie.path())) {
                it.remove();
            }
        }
    }

    // One cookie per line: name, value, expiresAt, domain, path, flags (p persistent, s secure,
    // h httpOnly, o hostOnly), separated by tabs.
    private void write() {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Cookie c : cookies) {
                w.write(c.name() + "\t" + c.value() + "\t" + c.expiresAt() + "\t" + c.domain() + "\t"
                        + c.path() + "\t" + (c.persistent() ? "p" : "") + (c.secure() ? "s" : "")
                        + (c.httpOnly() ? "h" : "") + (c.hostOnly() ? "o" : "") + "\n");
            }
        } catch (IOException ignored) {
            // The cookies stay in memory for this run.
        }
    }

    private void read() {
        if (!file.isFile()) return;
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if (f.length < 6) continue;
                try {
                    Cookie.Builder b = new Cookie.Builder().name(f[0]).value(f[1]).path(f[4]);
                    if (f[5].contains("p")) b.expiresAt(Long.parseLong(f[2]));
                    if (f[5].contains("s")) b.secure();
                    if (f[5].contains("h")) b.httpOnly();
                    if (f[5].contains("o")) b.hostOnlyDomain(f[3]);
                    else b.domain(f[3]);
                    Cookie cookie = b.build();
                    if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
                } catch (IllegalArgumentException ignored) {
                    // A damaged line is dropped.
                }
            }
        } catch (IOException ignored) {
            // No cookies are restored.
        }
    }
}
