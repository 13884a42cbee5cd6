// Stand-in for RxHttp (not served by Maven Central): a reply whose HTTP status is not 2xx.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message() + " (" + response.request().url() + ")");
    }
}
