package com.bradara.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app store's upgrade server that UpgradeService asks (the code's
 * 203.0.113.10:8889, a server that cannot be had). It answers
 * {@code GET /appstore_service/appStore!getUpdateAppList.action} in the JSON that UpgradeService
 * reads, listing the published app of the plain data file stubs/box/appstore/app.json when its
 * package is asked for, and serves that app's APK ({@code GET /appstore_service/download/NAME} from
 * stubs/box/appstore; CBOX.apk is {@link #apk}). {@link #published} is the version it publishes: the
 * data file's, one newer than the app's own; a test may set another, or null for none. CBOX.apk is
 * signed with the project's key (host/cbox.keystore), as the app is; a test may serve another APK in
 * its place. It keeps the paths it is asked for.
 * The app finds it through the "softinfo" setting "upgrade_server" = {@link #HOST}.
 */
public final class AppStoreServer {
    public static final int PORT = 8889;
    /** The value for the app's "upgrade_server" setting. */
    public static final String HOST = Box.ADDRESS;
    public static final File DIR = new File(Box.DIR, "appstore");

    /** The version published, or null: nothing published. */
    public static volatile String published;
    /** The file served as CBOX.apk. */
    public static volatile File apk;
    /** The paths and queries asked for. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static String app;

    private AppStoreServer() {
    }

    /** Starts the server with the data file's version; a second call while it runs only resets that. */
    public static synchronized void start() throws IOException {
        app = new String(Files.readAllBytes(new File(DIR, "app.json").toPath()), StandardCharsets.UTF_8).trim();
        published = app.replaceAll(".*\"version\":\"([^\"]*)\".*", "$1");
        apk = new File(DIR, "CBOX.apk");
        requests.clear();
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(Box.ADDRESS, PORT), 0);
        server.createContext("/appstore_service/appStore!getUpdateAppList.action", AppStoreServer::list);
        server.createContext("/appstore_service/download/", e -> {
            requests.add(e.getRequestURI().toString());
            String name = e.getRequestURI().getPath().substring("/appstore_service/download/".length());
            File f = name.equals("CBOX.apk") ? apk : new File(DIR, name);
            reply(e, f.isFile() ? 200 : 404, "application/vnd.android.package-archive",
                    f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void list(HttpExchange e) throws IOException {
        String query = e.getRequestURI().getRawQuery();
        requests.add(e.getRequestURI().toString());
        String version = published;
        boolean asked = query != null && query.matches("(.*&)?appPackageNames=([^&]*,)?com\\.bradara\\.cbox(,.*|&.*)?");
        String item = version != null && asked ? app.replaceAll("\"version\":\"[^\"]*\"", "\"version\":\"" + version + "\"") : null;
        String body = "{\"respseStatus\":\"0\",\"respseDesc\":\"success\",\"resultObject\":{\"currentPage\":1,"
                + "\"totalPage\":1,\"totalCount\":" + (item == null ? 0 : 1) + ",\"resultList\":["
                + (item == null ? "" : item) + "]}}";
        reply(e, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers an exchange with the body (none when empty) and closes it. */
    static void reply(HttpExchange e, int code, String type, byte[] body) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = e.getResponseBody()) {
            os.write(body);
        }
        e.close();
    }
}
