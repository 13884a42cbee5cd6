/*
 * Checks how ErrorInfo turns a Throwable into a code and a message for the user. A MyException
 * keeps its own code and message; host, connection, timeout, HTTP status and parse failures map to
 * fixed string resources; and an unrecognised exception passes its own message through. The last
 * block removes the active network from Robolectric's ConnectivityManager, after which connection
 * and host failures read as no network, so those checks must come after the online ones.
 */
package com.renleria.ucgm.http.bean;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonSyntaxException;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ErrorInfoTest extends AppTestBase {

    /** Each failure maps to the text the user is shown; a server error keeps its own code and message. */
    @Test
    public void mapsFailuresToMessages() {
        ErrorInfo coins = new ErrorInfo(new MyException("2001", "金币不足", null));
        assertEquals("2001", coins.getErrorCode());
        assertEquals("金币不足", coins.getErrorMsg());
        assertEquals(app.getString(R.string.request_unknown_host_exception), msg(new UnknownHostException("x")));
        assertEquals(app.getString(R.string.request_unknown_host_exception), msg(new ConnectException("refused")));
        assertEquals(app.getString(R.string.request_time_out_please_try_later), msg(new SocketTimeoutException("slow")));
        // Nothing is requested here; the 502 response exists only to build the
        // HttpStatusCodeException.
        Response response = new Response.Builder().request(new Request.Builder().url(server.url()).build())
                .protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway").build();
        assertEquals(app.getString(R.string.request_server_error), msg(new HttpStatusCodeException(response)));
        assertEquals(app.getString(R.string.request_parse_error_please_try_later), msg(new JsonSyntaxException("bad")));
        // A ParseException with an empty code counts as a parse error, just like a
        // JsonSyntaxException.
        assertEquals(app.getString(R.string.request_parse_error_please_try_later), msg(new ParseException("", "empty", null)));
        // An unrecognised exception shows its own message unchanged.
        assertEquals("boom", msg(new IllegalStateException("boom")));

        // With the active network set to null the device looks offline, and it stays that way for
        // the rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.request_no_network), msg(new ConnectException("refused")));
        assertEquals(app.getString(R.string.request_no_network), msg(new UnknownHostException("x")));
    }

    private static String msg(Throwable t) {
        return new ErrorInfo(t).getErrorMsg();
    }
}
