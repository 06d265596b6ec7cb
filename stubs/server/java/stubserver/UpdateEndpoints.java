// Stand-in for the update server (check-update host) and the hosts of the APK and hot-fix patch
// files. Releases and patches come from data/update.json, the files from data/update/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * POST /update/check (the checkupdate_server_url; plain or encrypted like an API call, no session):
 * params appCode, appVersion, hotFixVersion. The reply always has data.app and data.hotfix:
 * app names the newest release, isNeedUpdate 1 when a release newer than appVersion is marked
 * force (its reason goes to updateReason); hotfix offers the newest patch for appVersion when it
 * is above hotFixVersion (MD5 of the file), else echoes hotFixVersion.
 * GET /update/files/NAME serves a file of data/update, honouring "Range: bytes=a-[b]" with 206.
 */
public final class UpdateEndpoints {

    private UpdateEndpoints() {
    }

    public static void register(final StubServer server) {
        final File dir = new File(System.getProperty("stub.data", "stubs/server/data"), "update");
        server.routePublic("/update/check", req -> check(req, dir));
        server.raw("/update/files/*", ex -> serveFile(ex, dir));
    }

    private static JsonObject check(StubServer.Request req, File dir) throws Exception {
        String appCode = req.str("appCode");
        JsonObject apps = req.state.readData("update.json").getAsJsonObject().getAsJsonObject("apps");
        if (appCode == null || !apps.has(appCode)) {
            return StubServer.error("unknown appCode: " + appCode);
        }
        int appVersion = intParam(req, "appVersion");
        int hotFixVersion = intParam(req, "hotFixVersion");
        JsonObject entry = apps.getAsJsonObject(appCode);
        String files = req.server.baseUrl() + "/update/files/";

        JsonObject latest = null;
        JsonObject forced = null;
        for (JsonElement e : entry.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            int code = r.get("versionCode").getAsInt();
            if (latest == null || code > latest.get("versionCode").getAsInt()) {
                latest = r;
            }
            if (code > appVersion && r.has("force") && r.get("force").getAsBoolean()
                    && (forced == null || code > forced.get("versionCode").getAsInt())) {
                forced = r;
            }
        }
        JsonObject app = new JsonObject();
        app.addProperty("isNeedUpdate", forced != null ? 1 : 0);
        app.addProperty("latestVersionCode", latest == null ? 0 : latest.get("versionCode").getAsInt());
        if (latest != null) {
            app.addProperty("latestVersionName", latest.get("versionName").getAsString());
            app.addProperty("latestVersionDesc", str(latest, "desc"));
            if (latest.has("file")) {
                app.addProperty("downLoadURL", files + latest.get("file").getAsString());
            }
        }
        if (forced != null) {
            app.addProperty("updateReason", str(forced, "reason"));
        }

        JsonObject patch = null;
        if (entry.has("patches")) {
            for (JsonElement e : entry.getAsJsonArray("patches")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("appVersion").getAsInt() == appVersion
                        && (patch == null || p.get("versionCode").getAsInt() > patch.get("versionCode").getAsInt())) {
                    patch = p;
                }
            }
        }
        JsonObject hotfix = new JsonObject();
        if (patch != null && patch.get("versionCode").getAsInt() > hotFixVersion) {
            String name = patch.get("file").getAsString();
            hotfix.addProperty("policyLastUpdateTime", patch.get("time").getAsLong());
            hotfix.addProperty("hotfixVersionCode", patch.get("versionCode").getAsInt());
            hotfix.addProperty("hotfixVersionName", str(patch, "versionName"));
            hotfix.addProperty("hotfixVersionDesc", str(patch, "desc"));
            hotfix.addProperty("hotFixFileMD5", md5Hex(Files.readAllBytes(new File(dir, name).toPath())));
            hotfix.addProperty("downLoadURL", files + name);
        } else {
            hotfix.addProperty("hotfixVersionCode", hotFixVersion);
        }

        JsonObject data = new JsonObject();
        data.add("app", app);
        data.add("hotfix", hotfix);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static void serveFile(HttpExchange ex, File dir) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/update/files/".length());
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, null, new byte[0], 0, 0);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.trim().startsWith("bytes=")) {
            send(ex, 200, type, data, 0, data.length);
            return;
        }
        String[] bounds = range.trim().substring(6).split("-", 2);
        long start;
        long end;
        try {
            start = Long.parseLong(bounds[0].trim());
            end = bounds.length > 1 && !bounds[1].trim().isEmpty() ? Long.parseLong(bounds[1].trim()) : data.length - 1;
        } catch (NumberFormatException e) {
            send(ex, 200, type, data, 0, data.length);
            return;
        }
        if (start >= data.length || end < start) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, null, new byte[0], 0, 0);
            return;
        }
        end = Math.min(end, data.length - 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        send(ex, 206, type, data, (int) start, (int) (end - start + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, int offset, int length) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data, offset, length);
        }
        ex.close();
    }

    private static int intParam(StubServer.Request req, String key) {
        String s = req.str(key);
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        return Policy.hex(MessageDigest.getInstance("MD5").digest(data));
    }
}
