// Part of the stand-in for the app's backend: the in-memory state, seeded from stubs/server/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * In-memory state of the stub backend, seeded from JSON files in the data directory
 * (setting stub.data, default stubs/server/data). Handlers run one at a time, so plain maps do.
 *
 * Areas keep their own maps: area("orders", HashMap::new) creates one on first use; their seed
 * files are read with readData("orders.json").
 */
public final class State {
    private final File dataDir;
    /** Accounts by login name: the seed entry plus "passwordSha256". */
    public final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    /** Company info by companyId. */
    public final Map<Long, JsonObject> companies = new LinkedHashMap<Long, JsonObject>();
    /** Open sessions: SESSION cookie value -> login name. */
    public final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, Object> areas = new HashMap<String, Object>();
    private final AtomicLong ids = new AtomicLong(100000);

    public State(File dataDir) {
        this.dataDir = dataDir;
        JsonObject seed = readData("seed.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = copy(e.getAsJsonObject());
            a.addProperty("passwordSha256", sha256Hex(a.remove("password").getAsString()));
            accounts.put(a.get("loginName").getAsString(), a);
        }
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.put(e.getAsJsonObject().get("companyId").getAsLong(), copy(e.getAsJsonObject()));
        }
    }

    /** A JSON file of the data directory. */
    public JsonElement readData(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    /** The map (or other object) an area keeps, created on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, Supplier<T> create) {
        Object o = areas.get(name);
        if (o == null) {
            o = create.get();
            areas.put(name, o);
        }
        return (T) o;
    }

    /** A new unique id (orders, tenders, ...). */
    public long nextId() {
        return ids.incrementAndGet();
    }

    public JsonObject accountById(long userId) {
        for (JsonObject a : accounts.values()) {
            if (a.get("userId").getAsLong() == userId) {
                return a;
            }
        }
        return null;
    }

    public static String sha256Hex(String s) {
        try {
            return Policy.hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy (Gson 2.7 has no public deepCopy). */
    public static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static JsonArray array(JsonElement e) {
        return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
    }
}
