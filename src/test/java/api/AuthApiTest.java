package api;

import com.bradatra.company.support.Result;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.fentadex.logistics.solibs.CharmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api2.ApiUrls;
import app.model.CompanyInfo;
import app.model.UserInfo;
import app.pref.AppPrefs;
import net.ApiClient;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * N1/N2: the app's own start loads the policy from the bundled logo, and api.AuthApi.login goes
 * encrypted through ApiClient, RequestEncryptor, Volley and ResponseParser to the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AuthApiTest {

    private final StubServer server = StubServerSupport.server();

    private Result<UserInfo> login(String password) {
        Result<UserInfo> result = new Result<UserInfo>() {
        };
        AuthApi.login(RuntimeEnvironment.getApplication(), result, "13800000001", password, 1);
        assertTrue("no reply", StubServerSupport.idleUntil(result::done, 10000));
        return result;
    }

    @Test
    public void loginIsEncryptedAndOpensTheSession() {
        // the start read the policy blob of the bundled logo
        assertEquals(server.policy.number, CharmManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentNumber());
        assertEquals(77, AppPrefs.getXShieldConfig().length);

        Result<UserInfo> ok = login("demo1234");
        assertNull(ok.message, ok.code);
        assertEquals(1001L, (long) ok.data.getUserId());
        assertEquals(13800000001L, (long) ok.data.getTelephone());
        assertEquals("Demo Shipper", ok.data.getUserName());
        assertTrue(server.log.contains("POST /user/login thread=" + server.policy.number));
        assertTrue(AppPrefs.getCookieToken().startsWith("SESSION="));

        // with the cookie, a session call succeeds
        Result<CompanyInfo> company = new Result<CompanyInfo>() {
        };
        ApiClient.getInstance().requestUrlWithFlags(ApiUrls.companyUrl(), true, false, company);
        assertTrue(StubServerSupport.idleUntil(company::done, 10000));
        assertNull(company.message, company.code);
        assertEquals("Demo Logistics Co.", company.data.getCompanyName());
    }

    @Test
    public void unknownPolicyMakesTheAppFetchTheKeyAgain() {
        CharmManager charm = CharmManager.getInstance(RuntimeEnvironment.getApplication());
        byte[] stale = AppPrefs.getXShieldConfig().clone();
        stale[5]++;
        charm.initPolicy(stale);
        assertEquals(server.policy.number + 1, charm.getCurrentNumber());

        // the server answers overload -1; PushCallback queues InitTask, which reads the key servers
        int logged = server.log.size();
        Result<UserInfo> reply = login("demo1234");
        assertEquals(0, (int) reply.code);
        assertTrue(StubServerSupport.idleUntil(() -> charm.getCurrentNumber() == server.policy.number, 10000));
        assertTrue(server.log.subList(logged, server.log.size()).contains("GET /key/first"));
        assertNotNull(login("demo1234").data);
    }
}
