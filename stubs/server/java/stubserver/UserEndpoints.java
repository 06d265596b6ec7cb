// Part of the stand-in for the app's backend: user endpoints (/user/login, logout, changePwd, company) and the key files (/key/first, /key/second).
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in for the backend's user endpoints: /user/login, /user/logout, /user/changePwd,
 * /user/company (request keys and reply fields as api/AuthApi and the app's models use them).
 */
public final class UserEndpoints {

    private UserEndpoints() {
    }

    public static void register(StubServer server) {
        // loginName + plain password; the reply is the UserInfo fields and sets the SESSION cookie
        server.routePublic("/user/login", req -> {
            String loginName = req.str("loginName");
            String password = req.str("password");
            JsonObject account = loginName == null ? null : req.state.accounts.get(loginName);
            if (account == null || password == null
                    || !State.sha256Hex(password).equals(account.get("passwordSha256").getAsString())) {
                return StubServer.error("Wrong account or password");
            }
            req.startSession(account);
            JsonObject reply = State.copy(account);
            reply.remove("passwordSha256");
            reply.addProperty("token", UUID.nameUUIDFromBytes((loginName + ":" + req.str("token")).getBytes()).toString());
            reply.addProperty("appCode", req.str("appCode"));
            if (req.params.has("appType")) {
                reply.add("appType", req.params.get("appType"));
            }
            return reply;
        });
        server.route("/user/logout", req -> {
            req.endSession();
            return new JsonObject();
        });
        // both passwords arrive as SHA-256 hex
        server.route("/user/changePwd", req -> {
            String oldHex = req.str("oldPassword");
            String newHex = req.str("newPassword");
            if (oldHex == null || !oldHex.equalsIgnoreCase(req.account.get("passwordSha256").getAsString())) {
                return StubServer.error("The old password is wrong");
            }
            if (newHex == null || newHex.isEmpty()) {
                return StubServer.error("The new password is empty");
            }
            req.account.addProperty("passwordSha256", newHex.toLowerCase());
            return new JsonObject();
        });
        server.route("/user/company", req -> {
            JsonObject company = req.state.companies.get(req.account.get("companyId").getAsLong());
            if (company == null) {
                return StubServer.error("No company for this account");
            }
            return State.copy(company);
        });
    }
}
