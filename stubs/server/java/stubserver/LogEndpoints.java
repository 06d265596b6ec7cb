// Stand-in for the statistics log host (POST mlog) and the crash report host
// (POST upload/uploadCrushLog) the app uploads to; plain (not encrypted) hosts, state in State areas.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class LogEndpoints {

    /** Area of the received statistics batches: each a JsonArray of events, in arrival order. */
    public static final String BATCHES = "statistics.batches";
    /** Area of the received crash reports: report id (part name) to report JSON. */
    public static final String REPORTS = "crash.reports";
    /** Area of the crash upload reply data: maxCount, liveTime (ms) and, when set, shutUpTime (ms). */
    public static final String CRASH_CONFIG = "crash.config";

    private LogEndpoints() {
    }

    public static void register(StubServer server) {
        server.plain("/mlog", req -> {
            JsonElement events;
            try {
                events = new JsonParser().parse(new String(inflate(req.body), StandardCharsets.UTF_8));
            } catch (DataFormatException | RuntimeException e) {
                throw new StubServer.HttpError(400, "body is not a deflated JSON array");
            }
            if (!events.isJsonArray()) {
                throw new StubServer.HttpError(400, "body is not a deflated JSON array");
            }
            batches(req.state).add(events.getAsJsonArray());
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 1);
            return StubServer.Response.json(reply);
        });
        server.plain("/upload/uploadCrushLog", req -> {
            String boundary = boundaryOf(req.header("Content-Type"));
            if (boundary == null) {
                throw new StubServer.HttpError(400, "multipart body expected");
            }
            Map<String, JsonObject> received = new LinkedHashMap<>();
            try {
                for (Part part : parseMultipart(req.body, boundary)) {
                    String json = new String(inflate(part.data), StandardCharsets.UTF_8);
                    received.put(part.name, new JsonParser().parse(json).getAsJsonObject());
                }
            } catch (DataFormatException | RuntimeException e) {
                throw new StubServer.HttpError(400, "bad report part: " + e.getMessage());
            }
            reports(req.state).putAll(received);
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 1);
            reply.add("data", new JsonParser().parse(crashConfig(req.state).toString()));
            return StubServer.Response.json(reply);
        });
    }

    public static List<JsonArray> batches(State state) {
        return state.area(BATCHES, ArrayList<JsonArray>::new);
    }

    public static Map<String, JsonObject> reports(State state) {
        return state.area(REPORTS, LinkedHashMap<String, JsonObject>::new);
    }

    public static JsonObject crashConfig(State state) {
        return state.area(CRASH_CONFIG, () -> {
            JsonObject config = new JsonObject();
            config.addProperty("maxCount", 20);
            config.addProperty("liveTime", 24L * 3600 * 1000);
            return config;
        });
    }

    static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) {
                return p.substring("boundary=".length()).replace("\"", "");
            }
        }
        return null;
    }

    static final class Part {
        final String name;
        final byte[] data;

        Part(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }


    /** Splits a multipart/form-data body into its named parts. */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("no boundary in body");
        }
        while (true) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                throw new IllegalArgumentException("part without headers");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                throw new IllegalArgumentException("unterminated part");
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            parts.add(new Part(nameOf(headers), data));
            pos = next;
        }
        return parts;
    }

    private static String nameOf(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                int i = line.indexOf("name=\"");
                if (i >= 0) {
                    int end = line.indexOf('"', i + 6);
                    return line.substring(i + 6, end);
                }
            }
        }
        throw new IllegalArgumentException("part without a name");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated deflate data");
                }
                out.write(buffer, 0, n);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
