// Stand-in for the app's backend and its account server, which can't be had here: a small
// server on this machine (port and switch values in stubs/backend/backend.properties). Accounts
// register on first login; each token has a profile whose avatar is served under /media/;
// membership is per device and unpaid: no request marks a device paid; only a test's own code
// adds it to the paid set, from the same JVM. /admin/reset makes every device unpaid again.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class Backend extends NanoHTTPD {
    private static final File CONFIG = new File("stubs/backend/backend.properties");
    private final Properties config = new Properties();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    /** Devices (blue_id) that a test has marked paid; nothing in the server adds to it. */
    public static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final File media;

    private Backend(Properties config) throws IOException {
        super("127.0.0.1", Integer.parseInt(config.getProperty("port")));
        this.config.putAll(config);
        media = Files.createTempDirectory("backend-media").toFile();
    }

    private static Properties load() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(CONFIG)) {
            config.load(in);
        }
        return config;
    }

    /** Starts the server unless one already answers on its port. */
    public static void ensureStarted() throws IOException {
        Properties config = load();
        try (Socket ignored = new Socket("127.0.0.1", Integer.parseInt(config.getProperty("port")))) {
            return;
        } catch (IOException notRunning) {
            new Backend(config).start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("backend on 127.0.0.1:" + load().getProperty("port"));
        Thread.currentThread().join();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            // The app's forms are UTF-8, whether or not their content type says so.
            session.getHeaders().computeIfPresent("content-type", (k, v) -> v.contains("charset") ? v : v + "; charset=UTF-8");
            if (session.getMethod() == Method.POST) session.parseBody(files);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        Map<String, String> p = session.getParms();
        String path = session.getUri();
        String user = users.get(p.get("token"));
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        switch (path) {
            case "/switch":
                answer.put("version_status", config.getProperty("version_status"));
                answer.put("vivo_status", config.getProperty("vivo_status"));
                break;
            case "/login":
                String known = passwords.putIfAbsent(p.get("username"), p.get("password"));
                if (known != null && !known.equals(p.get("password"))) return json(1, "账号或密码错误");
                String token = UUID.randomUUID().toString();
                users.put(token, p.get("username"));
                answer.put("token", token);
                break;
            case "/user/info":
                if (user == null) return json(401, "请先登录");
                answer.put("user_info", profile(user));
                break;
            case "/user/edit":
                if (user == null) return json(401, "请先登录");
                Map<String, String> profile = profile(user);
                for (String field : new String[]{"nickname", "introduction"}) {
                    if (p.containsKey(field)) profile.put(field, p.get(field));
                }
                if (files.containsKey("avatar")) {
                    String avatar = "avatar/" + UUID.randomUUID() + ".jpg";
                    File target = new File(media, avatar);
                    target.getParentFile().mkdirs();
                    try {
                        Files.copy(new File(files.get("avatar")).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        return json(1, "头像保存失败");
                    }
                    profile.put("avatar", avatar);
                }
                answer.put("message", "ok");
                break;
            case "/vip":
                answer.put("data", paid.contains(p.get("blue_id")) ? "vip" : "");
                break;
            case "/pay/order":
                if (user == null) return json(401, "请先登录");
                answer.put("appid", config.getProperty("wechat_app_id"));
                answer.put("partnerid", "1900000109");
                answer.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                answer.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("packageValue", "Sign=WXPay");
                // The sign here is only the hex form of the Java hash code of blue_id joined to
                // the user name, so the WeChat SDK, which needs a signature made with the merchant
                // key, would not accept it; the prepay id and nonce are random UUIDs rather than
                // ones issued by WeChat Pay, so this answer gives an order of the right shape but
                // not one that can be paid.
                answer.put("sign", Integer.toHexString((p.get("blue_id") + user).hashCode()));
                break;
            case "/account/logout":
                String password = passwords.get(p.get("username"));
                boolean match = password != null && password.equals(p.get("password"));
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, match ? "success" : "fail");
            case "/admin/reset":
                try {
                    config.putAll(load());
                } catch (IOException e) {
                    return json(1, e.getMessage());
                }
                paid.clear();
                break;
            default:
                File file = new File(media, path.replaceFirst("^/media/", ""));
                if (!path.startsWith("/media/") || !file.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                try {
                    return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new FileInputStream(file), file.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
                }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", new Gson().toJson(answer));
    }

    private Map<String, String> profile(String user) {
        return profiles.computeIfAbsent(user, u -> {
            Map<String, String> profile = new HashMap<>();
            profile.put("nickname", u);
            profile.put("introduction", "");
            profile.put("avatar", "");
            return profile;
        });
    }

    private static Response json(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return newFixedLengthResponse(Response.Status.OK, "application/json", new Gson().toJson(answer));
    }
}
