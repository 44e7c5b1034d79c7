// Stand-in for the sign-in and billing SDK server.
package sdkserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import org.json.*;

public class SdkServer {
    private static SdkServer running;
    public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<String, JSONObject>();
    private final HttpServer server;
    private final String key;
    private volatile boolean paid;
    private int nextId = 10001;

    private SdkServer() throws IOException {
        Properties p = new Properties();
        try (Reader r = new FileReader("src/main/assets/mch_config.properties", UTF_8)) {
            p.load(r);
        }
        key = p.getProperty("app_key");
        int port = URI.create(p.getProperty("server_url", "")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String out;
                try {
                    out = answer(ex.getRequestURI().getPath().substring(1),
                            new JSONObject(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                } catch (Exception e) {
                    out = err(1000, "请求格式错误");
                }
                byte[] b = out.getBytes(UTF_8);
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            }
        });
        server.start();
    }

    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            running = new SdkServer();
        }
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        synchronized (SdkServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private synchronized String answer(String route, JSONObject q) throws Exception {
        TreeSet<String> keys = new TreeSet<String>();
        for (Iterator<String> it = q.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("sign");
        String s = "";
        for (String k : keys) {
            s += (s.isEmpty() ? "" : "&") + k + "=" + q.optString(k);
        }
        byte[] d = MessageDigest.getInstance("MD5").digest((s + key).getBytes(UTF_8));
        if (!String.format("%032x", new BigInteger(1, d)).equals(q.optString("sign"))) {
            return err(1001, "签名错误");
        }
        String n = q.optString("account");
        String p = q.optString("password");
        JSONObject a = null;
        switch (route) {
            case "":
                n = q.optString("accessToken");
                if (!n.matches("1\\d{10}")) {
                    return err(1006, "本机号码校验失败");
                }
                a = accounts.get(n);
                return ok(a != null ? a : create(n, hex()));
            case "login":
                a = accounts.get(n);
                if (a == null) {
                    return err(1003, "账号不存在");
                }
                boolean good = p.equals(a.optString("password")) || p.equals(a.optString("token"));
                return good ? ok(a) : err(1004, "密码错误");
            case "register":
                if (n.isEmpty() || p.isEmpty()) {
                    return err(1005, "账号或密码为空");
                }
                return accounts.containsKey(n) ? err(1002, "账号已存在") : ok(create(n, p));
            case "role":
            case "pay":
                for (JSONObject x : accounts.values()) {
                    if (x.optString("user_id").equals(q.optString("user_id"))
                            && x.optString("token").equals(q.optString("token"))) {
                        a = x;
                    }
                }
                if (a == null) {
                    return err(1007, "登录已失效");
                }
                return route.equals("role") ? ok(null) : ok(new JSONObject()
                        .put("order_id", "O" + System.nanoTime()).put("pay_status", paid ? 1 : 0));
            case "report":
                reports.add(q);
                return ok(null);
            default:
                return err(1008, "未知接口");
        }
    }

    private JSONObject create(String name, String pwd) throws Exception {
        String id = String.valueOf(nextId++);
        JSONObject a = new JSONObject().put("user_id", id).put("token", hex()).put("account", name)
                .put("password", pwd).put("extra_param", "ext_" + id).put("age_status", 2)
                .put("birthday", "2000-01-01").put("is_open_small_account", 0).put("small_list",
                        new JSONArray().put(new JSONObject().put("small_id", id + "01").put("nickname", name)));
        accounts.put(name, a);
        return a;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String ok(JSONObject data) {
        return "{\"code\":200,\"msg\":\"成功\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String err(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
