/*
 * Robolectric tests that call WisdomHttpUtil and HttpUtil against the test server and check what
 * reaches the caller's Handler or callback. They cover a signed request being accepted and a
 * tampered one refused, a missing network being reported, and a failing or unreachable root
 * address being replaced by the working one. Replies are stored by their arg1 key, so a test can
 * send several requests and wait for each one separately.
 */
package net.ralrivel.project.wisdom.function.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import net.ralrivel.project.corelib.network.http.CommonServiceCallback;
import net.ralrivel.project.corelib.network.http.HttpMessage;
import net.ralrivel.project.corelib.network.http.HttpUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.utils.PreferenceService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The request sign and the reply envelope's failure paths, as callers of WisdomHttpUtil see them. */
public class WisdomHttpUtilTest extends AppTestSupport {

    /**
     * Written by the handler and read by reply, keyed by arg1.
     */
    private final Map<Integer, Message> replies = new HashMap<Integer, Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) makes a copy because the looper recycles the original once
            // handleMessage returns.
            replies.put(msg.arg1, Message.obtain(msg));
        }
    };
    private String root;

    @Before
    public void schoolChosen() {
        // Before every test the tenant code is set and the root address points at the test
        // server's router endpoint.
        root = server().store().root + "router?";
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode("common");
        HttpRootUrlManager.getInstance().updateAppRootHttp(root);
    }

    private Message reply(final int key) {
        // Waits through waitFor until the handler has stored a reply for key.
        waitFor(() -> replies.containsKey(key));
        return replies.get(key);
    }

    private void logInStudent(int key) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", "student");
        params.put("password", "123456");
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LOGIN_URI, "2.0", params, handler, key, new TypeToken<User>() {
        });
    }

    @Test
    public void serverAcceptsTheSignAndRefusesATamperedRequest() {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("keyWord", "智慧校园");
        // The sign covers every param including keyWord; the copy changes only keyWord and keeps
        // the old sign, so the server has to notice the mismatch.
        Map<String, String> signed = WisdomHttpUtil.getCommonRequestParams(Urls.TENANT_TENANTLIST_URI, "1.0", extra);
        Map<String, String> tampered = new HashMap<String, String>(signed);
        tampered.put("keyWord", "示范");
        TypeToken<List<LoginTenantEntity>> type = new TypeToken<List<LoginTenantEntity>>() {
        };
        // Both maps go out through HttpUtil unchanged, and keys 1 and 2 keep the replies apart.
        HttpUtil.sendAsyncRequest(2, root, 1, signed, handler, type);
        HttpUtil.sendAsyncRequest(2, root, 2, tampered, handler, type);
        assertEquals(0, reply(1).arg2);
        // The test server returns three tenants for this search.
        assertEquals(3, ((List<?>) reply(1).obj).size());
        // The server's bad-sign code arrives as arg2 and its sign-error text as obj.
        assertEquals(1001, reply(2).arg2);
        assertEquals("签名错误", reply(2).obj);
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheCallerIsTold() {
        // The shadow reports no active network, and both the async and the sync path are expected
        // to notice this.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        String text = RuntimeEnvironment.getApplication().getString(R.string.common_network_error);
        logInStudent(1);
        assertEquals(-1, reply(1).arg2);
        assertEquals(text, reply(1).obj);

        // A one-element array lets the anonymous callback pass its HttpMessage back; onFailure
        // must already have run when sendSyncPostRequest returns.
        final HttpMessage[] failure = new HttpMessage[1];
        WisdomHttpUtil.sendSyncPostRequest(Urls.LOGIN_URI, "1.0", new HashMap<String, String>(), new CommonServiceCallback() {
            @Override
            public void onSuccess(String url, Map<String, String> params, HttpMessage msg, Object obj) {
            }

            @Override
            public void onFailure(String url, HttpMessage msg) {
                failure[0] = msg;
            }
        }, User.class);
        assertEquals(-1, failure[0].code);
        assertEquals(text, failure[0].message);
    }

    @Test
    public void failingOrUnreachableServerRefreshesTheInterfaceAddress() throws Exception {
        // Port 0 asks the system for a free port; every path answers 503 with no body, since -1
        // means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        String failingRoot = "http://127.0.0.1:" + failing.getAddress().getPort() + "/router?";
        // In the first round the server answers 503; in the second it has been stopped, so the
        // connect fails and 9999 is reported.
        int[] expectedCodes = {503, 9999};
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                failing.stop(0);   // now nothing answers there
            }
            // The bad root is set again each round because the previous round's recovery restored
            // the working root.
            HttpRootUrlManager.getInstance().updateAppRootHttp(failingRoot);
            logInStudent(10 + i);
            Message failed = reply(10 + i);
            assertEquals(-1, failed.arg2);
            assertEquals("网络访问错误！", failed.obj);
            assertEquals(expectedCodes[i], failed.getData().getInt("responseCode"));
            // After the failure the root must switch back to the test server and be saved under
            // providerUrl.
            waitFor(() -> root.equals(HttpRootUrlManager.getInstance().getCurrentAppRootHttpUrl()));
            assertEquals(root, new PreferenceService(RuntimeEnvironment.getApplication()).getString("providerUrl", null));
            // A new login on the restored root succeeds; keys 20 and 21 keep these replies apart
            // from the failed ones at 10 and 11.
            logInStudent(20 + i);
            assertEquals("u1001", ((User) reply(20 + i).obj).getUserId());
        }
    }
}
