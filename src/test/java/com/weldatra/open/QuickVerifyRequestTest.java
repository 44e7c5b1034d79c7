/*
 * Runs YiDunQuickVerifyRequest.post against a throwaway HTTP server that returns a fixed body, and
 * against the SDK server itself. It then checks the Message the request hands to its Handler. Each
 * call waits on the main looper until that Message arrives.
 */
package com.weldatra.open;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.http.SdkHttp;
import com.weldatra.paysdk.i.yidun.YiDunQuickVerifyRequest;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The answer branches of the quick-verify request, which account login reads too. */
public class QuickVerifyRequestTest extends SdkTestBase {

    private Message post(String url, Map<String, String> params) {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper(), m -> {
            // Copies with Message.obtain because the original Message is recycled after the
            // callback returns, which would clear what and obj.
            got[0] = Message.obtain(m);
            return true;
        });
        // Params are signed the same way as other SDK requests before posting.
        new YiDunQuickVerifyRequest(handler).post(url, SdkHttp.signedParams(params));
        await("answer", () -> got[0] != null);
        return got[0];
    }

    private Message answer(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URL.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        fake.start();
        try {
            return post("http://127.0.0.1:" + fake.getAddress().getPort() + "/", Map.of());
        } finally {
            // finally stops the server even when await fails, and stop(0) closes it without
            // waiting for open exchanges.
            fake.stop(0);
        }
    }

    @Test
    public void badAnswersReportFailureTexts() throws Exception {
        // A body that is not JSON gives the class name, "json fail!" and the raw body. JSON with
        // code 200 but no login data gives the parse-error text. A failure code with an empty msg
        // falls back to the ErrorMessages text, while a non-empty msg is passed through as it is.
        assertEquals("YiDunQuickVerifyRequestjson fail!oops", answer("oops").obj);
        assertEquals("解析异常", answer("{\"code\":200}").obj);
        assertEquals("密码错误", answer("{\"code\":1004,\"msg\":\"\"}").obj);
        assertEquals("x", answer("{\"code\":1004,\"msg\":\"x\"}").obj);
    }

    @Test
    public void loginAnswerIsParsedWithSmallAccounts() {
        // The SDK server's login route with an access token logs that number in. In the reply,
        // what 1 marks success and obj holds the LoginResult.
        Message message = post(ConfigManager.getInstance().getServerUrl(), Map.of("accessToken", "13900139000"));
        assertEquals(1, message.what);
        LoginResult result = (LoginResult) message.obj;
        assertEquals("13900139000", result.getAccount());
        // The first small account id is the user id with "01" appended.
        assertEquals(result.getUserId() + "01", result.getSmallAccountList().get(0).getSmallId());
    }
}
