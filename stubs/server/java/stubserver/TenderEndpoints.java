// Part of the stand-in for the app's backend: tender endpoints (/tender/*) and their protocol pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's tender endpoints (api/TenderApi, order/MyBidFragment): /tender/add,
 * /tender/update, /tender/list, /tender/detail, /tender/delete, plus the tender's protocol page
 * (/tender/protocol/{id}) whose address goes out as TenderInfo.url. Tenders live in the area
 * "tenders" (Map id -> tender with TenderInfo's JSON names: times as epoch ms, weight and volume
 * in 1/100) and belong to the account that published them.
 */
public final class TenderEndpoints {

    private static final String[] TEXT_KEYS = {"userName", "remark", "start", "end"};
    private static final String[] INT_KEYS = {"frequency", "payment", "volume", "weight"};

    private TenderEndpoints() {
    }

    public static Map<Long, JsonObject> tenders(State state) {
        return state.area("tenders", LinkedHashMap<Long, JsonObject>::new);
    }

    public static void register(StubServer server) {
        server.route("/tender/add", req -> {
            JsonObject tender = new JsonObject();
            String problem = fill(tender, req.params);
            if (problem != null) {
                return StubServer.error(problem);
            }
            long id = req.state.nextId();
            tender.addProperty("id", id);
            tender.add("userId", req.account.get("userId"));
            tender.addProperty("url", req.server.baseUrl() + "/tender/protocol/" + id);
            tender.addProperty("addTime", System.currentTimeMillis());
            tenders(req.state).put(id, tender);
            return new JsonObject();
        });

        server.route("/tender/update", req -> {
            JsonObject tender = own(req);
            if (tender == null) {
                return StubServer.error("No such tender");
            }
            JsonObject changed = State.copy(tender);
            String problem = fill(changed, req.params);
            if (problem != null) {
                return StubServer.error(problem);
            }
            tenders(req.state).put(tender.get("id").getAsLong(), changed);
            return new JsonObject();
        });

        // the account's tenders, newest first
        server.route("/tender/list", req -> {
            List<JsonObject> own = new ArrayList<JsonObject>();
            for (JsonObject t : tenders(req.state).values()) {
                if (t.get("userId").equals(req.account.get("userId"))) {
                    own.add(0, State.copy(t));
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject t : own) {
                items.add(t);
            }
            JsonObject reply = new JsonObject();
            reply.add("tenderItemList", items);
            return reply;
        });

        server.route("/tender/detail", req -> {
            JsonObject tender = own(req);
            return tender == null ? StubServer.error("No such tender") : State.copy(tender);
        });

        server.route("/tender/delete", req -> {
            JsonObject tender = own(req);
            if (tender == null) {
                return StubServer.error("No such tender");
            }
            tenders(req.state).remove(tender.get("id").getAsLong());
            return new JsonObject();
        });

        // the protocol page of a tender (opened in the app's WebFragment)
        server.plain("/tender/protocol/*", req -> {
            long id;
            try {
                id = Long.parseLong(req.path.substring(req.path.lastIndexOf('/') + 1));
            } catch (NumberFormatException e) {
                id = -1;
            }
            JsonObject t = tenders(req.state).get(id);
            if (t == null) {
                return new StubServer.Response(404, "text/html;charset=UTF-8", "<html><body>No such tender</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String html = "<html><head><title>Tender protocol</title></head><body><h3>Tender protocol</h3>"
                    + "<p>" + esc(t.get("start").getAsString()) + " - " + esc(t.get("end").getAsString()) + "</p>"
                    + "<p>" + f.format(new Date(t.get("startTime").getAsLong())) + " - " + f.format(new Date(t.get("endTime").getAsLong()))
                    + ", bids close " + f.format(new Date(t.get("tenderCloseTime").getAsLong())) + "</p>"
                    + "<p>" + esc(t.get("userName").getAsString()) + " " + t.get("telephone").getAsLong() + "</p></body></html>";
            return new StubServer.Response(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The tender named by "id" if it belongs to the account, else null. */
    private static JsonObject own(StubServer.Request req) {
        JsonElement id = req.params.get("id");
        if (id == null || id.isJsonNull()) {
            return null;
        }
        JsonObject t = tenders(req.state).get(id.getAsLong());
        return t != null && t.get("userId").equals(req.account.get("userId")) ? t : null;
    }

    /** Copies the form keys into the tender; returns what is wrong or null. */
    private static String fill(JsonObject tender, JsonObject p) {
        for (String key : TEXT_KEYS) {
            JsonElement e = p.get(key);
            tender.addProperty(key, e == null || e.isJsonNull() ? "" : e.getAsString());
        }
        if (tender.get("userName").getAsString().trim().isEmpty()) {
            return "The contact is empty";
        }
        if (tender.get("start").getAsString().trim().isEmpty() || tender.get("end").getAsString().trim().isEmpty()) {
            return "The start or end place is empty";
        }
        for (String key : INT_KEYS) {
            JsonElement e = p.get(key);
            tender.addProperty(key, e == null || e.isJsonNull() ? 0 : e.getAsInt());
        }
        JsonElement phone = p.get("telephone");
        tender.addProperty("telephone", phone == null || phone.isJsonNull() ? 0 : phone.getAsLong());
        try {
            long start = day(p, "startTime");
            long end = day(p, "endTime");
            long close = day(p, "tenderCloseTime");
            if (end < start) {
                return "The end date is before the start date";
            }
            if (close > end) {
                return "Bidding must close before the end date";
            }
            tender.addProperty("startTime", start);
            tender.addProperty("endTime", end);
            tender.addProperty("tenderCloseTime", close);
        } catch (ParseException | RuntimeException e) {
            return "A date is missing or not yyyy-MM-dd";
        }
        return null;
    }

    private static long day(JsonObject p, String key) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(p.get(key).getAsString()).getTime();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
