package network.diagnosis.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.http.HttpHandler;
import app.http.HttpResult;

/** Network diagnosis on a device without a network: it says so, and ends before any lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetDiagnoTaskTest {

	@Test
	public void withoutNetworkTheDiagnosisEndsEarly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		final StringBuilder updates = new StringBuilder();
		final String[] all = new String[1];
		NetDiagnoTask task = new NetDiagnoTask(context, "mail.example.com", new NetDiagnoListener() {
			public void onNetDiagnoUpdated(String log) {
				updates.append(log);
			}

			public void onNetDiagnoFinished(String allLog) {
				all[0] = allLog;
			}
		});
		task.start(new String[0]);
		for (int i = 0; i < 200 && all[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("the listener hears the end", all[0]);
		assertEquals("every line reached the listener", all[0], updates.toString());
		assertTrue(all[0], all[0].contains("应用名称: " + context.getPackageName()));
		assertTrue(all[0], all[0].contains("诊断域名: mail.example.com"));
		assertTrue(all[0], all[0].contains("当前是否联网: 未联网"));
		assertTrue(all[0], all[0].endsWith("当前网络不可用，诊断结束\n"));
		assertEquals("no lookup without a network", false, all[0].contains("DNS"));
	}

	/** A send to the user server and, right after it, one to the management server: each reaches its own, with its own data. */
	@Test
	public void twoSendsInARowReachTheirOwnServers() throws Exception {
		final Map<String, String> reached = new ConcurrentHashMap<>();
		final CountDownLatch both = new CountDownLatch(2);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			reached.merge(exchange.getRequestURI().getPath(), new String(body, StandardCharsets.UTF_8), (a, b) -> a + ", " + b);
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
			exchange.close();
			both.countDown();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			HttpHandler handler = new HttpHandler(new DefaultHttpClient(), base + "/user", base + "/mam");
			handler.sendToUser("to user".getBytes(StandardCharsets.UTF_8));
			handler.sendToMam("to mam".getBytes(StandardCharsets.UTF_8));
			HttpResult result = handler.getResponse();
			assertNotNull("a result once the request has ended", result);
			assertEquals(1, result.code);
			assertTrue("both requests arrive", both.await(30, TimeUnit.SECONDS));
			assertEquals("to user", reached.get("/user"));
			assertEquals("to mam", reached.get("/mam"));
		} finally {
			server.stop(0);
		}
	}
}
