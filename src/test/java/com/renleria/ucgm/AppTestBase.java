package com.renleria.ucgm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.config.AppManager;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.util.MD5Security;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rxhttp.wrapper.cookie.ICookieJar;
import stubs.server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server on loopback: each test starts with the
 * server settings pointed at it, no cookies, no activity on AppManager's stack, and a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger PHONES = new AtomicInteger();
    protected static Server server;
    protected BaseApplication app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void pointAtServer() throws IOException {
        if (server == null) server = Server.start(0);
        ApiUrl.DEFAULT_API_HOST = server.url();
        AppConfig.OSS_INFO_URL = server.ossInfoUrl();
        AppConfig.BUCKET_END_POINT = server.ossEndpoint();
        AppConfig.BUCKET_NAME_IMG = Server.OSS_BUCKET;
        app = BaseApplication.getInstance();
        ((ICookieJar) RxHttpManager.getOkHttpClient(app).cookieJar()).removeAllCookie();
        if (AppManager.getActivityStack() != null) AppManager.getActivityStack().clear();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
    }

    /** Starts the activity as the system would (create, start, resume, visible). */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Starts the main screen and shows its Mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until cond holds: replies arrive from OkHttp's threads. */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // ButterKnife ignores further clicks until its re-enable runnable has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone number (11 digits, 1[3-9]...) for each account a test makes. */
    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() + (System.nanoTime() % 1000) * 10000);
    }

    /** Makes an account on the server, as the register screen does, and returns its phone. */
    protected static String account(String password) throws IOException {
        String phone = newPhone();
        post("account/get_code", "phone=" + phone + "&type=1");
        post("account/register", "phone=" + phone + "&code=" + server.lastCode(phone) + "&nickname="
                + URLEncoder.encode("读者", "UTF-8") + "&password=" + MD5Security.createSign(password));
        return phone;
    }

    /** Logs the app in through its login screen. */
    protected void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_userphone, phone);
        type(login, R.id.et_userpwd, password);
        tap(login, R.id.iv_privacy_check);
        tap(login, R.id.btn_login);
        waitFor("login", () -> app.isLogin());
    }

    protected static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Posts a form with an account's own session (logged in over HTTP; the app's session is not touched). */
    protected static String postAs(String phone, String password, String path, String form) throws IOException {
        HttpURLConnection login = (HttpURLConnection) new URL(server.url() + "account/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        try (OutputStream os = login.getOutputStream()) {
            os.write(("phone=" + phone + "&password=" + MD5Security.createSign(password)).getBytes(StandardCharsets.UTF_8));
        }
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Starts the activity that from asked for last, with that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Lays a list out (Robolectric does not draw) and returns the view of its row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first TextView under root showing exactly text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The data of a server reply, fetched without a session. */
    protected static JsonElement data(String path, String form) throws IOException {
        return JsonParser.parseString(post(path, form)).getAsJsonObject().get("data");
    }

    /** An API address on loopback where nothing listens: calls to it fail to connect. */
    protected static String deadHost() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        return server.url().replace(":" + server.port() + "/", ":" + port + "/");
    }
}
