/*
 * Tests the interceptor on the app's shared OkHttp client from RxHttpManager, which reads each
 * reply's JSON envelope and cookies. On an ordinary request, code -101 logs the user out, clears
 * the saved user and the cookie jar and starts LoginActivity in a new task, while the unread-count
 * request only fails itself. Reply cookies named sessionid and csrftoken are saved to MMKV, and
 * any other non-zero code is thrown from the call as a MyException. staleSession() makes the real
 * server answer -101; call() instead appends an interceptor that fakes the reply, so the app's
 * interceptors see a chosen body and Set-Cookie headers without any network.
 */
package com.renleria.ucgm.http.interceptor;

import android.content.Intent;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.user.PasswordConfirmActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.bean.user.MessageUnReadBean;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.http.bean.MyException;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.cookie.ICookieJar;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class TokenInterceptorTest extends AppTestBase {

    /** A reply of -101 (session gone) logs the user out, drops the cookies and opens Login; the caller shows the message. */
    @Test
    public void expiredSessionForcesLogin() throws Exception {
        logIn(account("secret123"), "secret123");
        // After login the real session cookie is replaced by sessionid=stale, which the server
        // does not know.
        staleSession();
        PasswordConfirmActivity confirm = start(PasswordConfirmActivity.class);
        type(confirm, R.id.et_pwd_old, "secret123");
        // Any authenticated request would do; confirming the old password sends one from a real
        // screen.
        tap(confirm, R.id.btn_confirm_pwd);
        // The -101 message still reaches the screen's toast, so the error goes on to the caller
        // after the logout.
        waitForToast("请先登录");
        assertFalse(app.isLogin());
        // The saved user is removed from MMKV as well as from memory.
        assertNull(MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SAVED, null));
        assertTrue(cookieJar().loadCookie(HttpUrl.get(server.url())).isEmpty());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The intent is started from the application context, where FLAG_ACTIVITY_NEW_TASK is
        // required.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The unread-count call is exempt: its -101 fails that call only, the user and cookies stay. */
    @Test
    public void unreadCountIsExempt() throws Exception {
        logIn(account("secret123"), "secret123");
        staleSession();
        try {
            // blockingFirst surfaces the failure as a RuntimeException, and the interceptor's
            // MyException is expected as its cause.
            RxHttp.postForm(ApiUrl.MY_MESSAGE_IS_READ).asResponse(MessageUnReadBean.class).blockingFirst();
            fail("no session, no count");
        } catch (RuntimeException e) {
            assertEquals("-101", ((MyException) e.getCause()).getErrorCode());
        }
        assertTrue(app.isLogin());
        // The single stale cookie stays in the jar, showing the exempt call cleared nothing.
        assertEquals(1, cookieJar().loadCookie(HttpUrl.get(server.url())).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The sessionid and csrftoken cookies are kept in MMKV (up to the first ';'); any other non-zero code becomes MyException; a non-JSON body passes. */
    @Test
    public void savesSessionCookiesAndThrowsServerErrors() throws Exception {
        // Three cookies are set: only csrftoken and sessionid are saved, and theme is ignored.
        Response ok = call("{\"code\":0,\"message\":\"ok\",\"data\":null}",
                "csrftoken=tok1; Path=/", "sessionid=sid1; HttpOnly; Path=/", "theme=dark; Path=/");
        assertEquals(200, ok.code());
        // The value runs up to and including the first ';', so sessionid=sid1; HttpOnly; Path=/ is
        // stored as sessionid=sid1;.
        assertEquals("csrftoken=tok1;", MMKV.defaultMMKV().getString(AppConfig.KEY_USER_CSRFTOKEN, null));
        assertEquals("sessionid=sid1;", MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SESSIONID, null));
        try {
            call("{\"code\":2001,\"message\":\"金币不足\",\"data\":null}", "sessionid=sid2; Path=/");
            fail("code 2001 passed");
        } catch (MyException e) {
            assertEquals("2001", e.getErrorCode());
            assertEquals("金币不足", e.getMessage());
        }
        // The cookie from the reply with code 2001 is still saved, so saving must happen before
        // the code check throws.
        assertEquals("sessionid=sid2;", MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SESSIONID, null));
        // a body that is no JSON object (a proxy's error page) is passed on for the caller's parser
        assertEquals(200, call("<html>Bad Gateway</html>").code());
    }

    /** Runs the app's client (TokenInterceptor first) on a request answered with this body and these cookies. */
    private Response call(String json, String... cookies) throws Exception {
        // The added interceptor runs after the app's own ones and answers without going to the
        // network, so the app's interceptors process this fake reply.
        OkHttpClient client = RxHttpManager.getOkHttpClient(app).newBuilder().addInterceptor(chain -> {
            Response.Builder b = new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(json, MediaType.get("application/json")));
            for (String c : cookies) b.addHeader("Set-Cookie", c);
            return b.build();
        }).build();
        return client.newCall(new Request.Builder().url(server.url() + "account/login").build()).execute();
    }

    private void staleSession() {
        HttpUrl url = HttpUrl.get(server.url());
        // The jar is cleared first so that the stale id is its only cookie, which the exempt test
        // counts as size 1.
        cookieJar().removeAllCookie();
        cookieJar().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sessionid=stale; Path=/")));
    }

    private ICookieJar cookieJar() {
        // The cast to RxHttp's ICookieJar gives access to the remove, save and load calls these
        // tests use.
        return (ICookieJar) RxHttpManager.getOkHttpClient(app).cookieJar();
    }
}
