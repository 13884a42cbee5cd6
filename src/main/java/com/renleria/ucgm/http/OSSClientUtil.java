/*
 * Lazily builds one shared Alibaba OSS client, using double-checked locking on a volatile field.
 * The client gets temporary STS credentials through a custom provider, which reads JSON from
 * AppConfig.OSS_INFO_URL. Each successful credential fetch also overwrites the public img_cdnStr
 * with the server's image_cdn value, so that field holds the server's value only once a fetch has
 * run. The client allows 15-second connection and socket timeouts, at most 5 concurrent requests
 * and 2 retries.
 */
package com.renleria.ucgm.http;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.util.Logs;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OSSClientUtil {

    //图片cdn地址
    public static String img_cdnStr = "http%3A//img.magazine.example";
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * client.
     */
    private static volatile OSS instance = null;

    private OSSClientUtil() {
    }

    /**
     * The first caller builds the client while holding the class lock, and later calls return the
     * cached instance without locking.
     */
    public static OSS getOSSClient() {
        if (instance == null) {
            synchronized (OSSClientUtil.class) {
                if (instance == null) {
                    instance = getClient();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 该配置类主要用于用于初始化OSSCilent。为保证访问OSS的效率，所有的请求都应该通过OSSClient发出。
     * 同时对于每个操作都可以通过OSSRequest对该请求进行配置，如进度、上传的文件等。
     */
    private static OSS getClient() {
        // The URL is passed to the base class, but getFederationToken is overridden, so the token
        // is fetched here with a plain HttpURLConnection request that uses a 10-second connect
        // timeout.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(AppConfig.OSS_INFO_URL) {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.OSS_INFO_URL).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    String jsonText = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    JSONObject jsonObjs = new JSONObject(jsonText);
                    // Code 0 means success; any other code is logged and raised as a
                    // ClientException carrying the code and message.
                    int code = jsonObjs.getInt("code");
                    if (code != 0) {
                        String message = jsonObjs.getString("message");
                        Logs.loge("getClient", String.format("getClient statusCode=%s ErrorMessage=%s", code, message));
                        throw new ClientException("ErrorCode: " + code + "| ErrorMessage: " + message);
                    } else {
                        JSONObject data = jsonObjs.getJSONObject("data");
                        String accessKeyId = data.getString("access_key_id");
                        String accessKeySecret = data.getString("access_key_secret");
                        String token = data.getString("security_token");
                        String expiration = data.getString("expiration");
                        // Side effect: every successful fetch replaces the shared img_cdnStr.
                        img_cdnStr = data.getString("image_cdn");
                        return new OSSFederationToken(accessKeyId, accessKeySecret, token, expiration);
                    }
                } catch (Exception e) {
                    // The ClientException thrown above for a non-zero code is also caught here, so
                    // it is logged a second time and rethrown wrapped in another ClientException.
                    Logs.loge("getClient", String.format("getClient getFederationToken=%s", e.getMessage()));
                    throw new ClientException(e);
                }
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);//连接超时15s
        conf.setSocketTimeout(15 * 1000);//Socket超时，默认15s。
        conf.setMaxConcurrentRequest(5);//最大并发请求书，默认5个
        conf.setMaxErrorRetry(2);//失败后最大重试次数2次

        // Uses the application context and the fixed bucket endpoint; the SDK asks the provider
        // above for tokens.
        return new OSSClient(BaseApplication.getInstance(), AppConfig.BUCKET_END_POINT, credentialProvider, conf);
    }
}
