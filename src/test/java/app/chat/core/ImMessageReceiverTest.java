package app.chat.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.TidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.TransmissionType;
import com.drarezo.im.network.ImResponse;

import app.sdk.im.locator.ManagerLocator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A message push from the server, handed to ImMessageReceiver, reaches the MessageListener that was
 * registered through MIMClient.listener(...): once as the batch (received) and once per message
 * (receive). The managers behind the encrypted WCDB store are replaced with empty ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMessageReceiverTest {

	private static final Class<?>[] MANAGERS = {MessageManager.class, TidManager.class, SidManager.class,
			LogManager.class, SettingManager.class, SessionManager.class};

	private final java.util.Map<Class<?>, Object> saved = new java.util.HashMap<>();
	private final List<String> batch = new ArrayList<>();
	private final List<String> single = new ArrayList<>();
	private final MessageListener listener = new MessageListener() {
		@Override
		public void received(List<IMMessage> messages) {
			for (IMMessage m : messages) batch.add(m.getMid());
		}

		@Override
		public void receive(IMMessage message) {
			single.add(message.getMid());
		}
	};

	/** A manager that does nothing; the sid manager hands the raw sid back. */
	private static Object empty(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			if (method.getName().equals("createUniqueSid")) return args[0];
			Class<?> r = method.getReturnType();
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == long.class) return 0L;
			return null;
		});
	}

	@Before
	public void setUp() {
		for (Class<?> type : MANAGERS) {
			Object previous = ManagerLocator.MANAGERS.put(type, empty(type));
			if (previous != null) saved.put(type, previous);
		}
		MIMClient.listener(listener).register();
	}

	@After
	public void tearDown() {
		ListenerHub.get().unregister(listener);
		for (Class<?> type : MANAGERS) ManagerLocator.MANAGERS.remove(type);
		ManagerLocator.MANAGERS.putAll(saved);
	}

	/** Like empty, but records each call's method name and arguments. */
	private static Object recording(Class<?> type, List<String> calls) {
		Object plain = empty(type);
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			calls.add(method.getName() + (args == null ? "" : java.util.Arrays.deepToString(args)));
			return method.invoke(plain, args);
		});
	}

	private static String notice(String mid, int subType, String body, long timestamp) {
		return "{\"type\":3,\"subType\":" + subType + ",\"mid\":\"" + mid + "\",\"sId\":\"s1\",\"fId\":\"bob\","
				+ "\"toId\":\"alice\",\"scene\":\"p2p\",\"body\":" + new com.google.gson.JsonPrimitive(body)
				+ ",\"timestamp\":" + timestamp + "}";
	}

	private static String chat(String mid, long timestamp) {
		return "{\"type\":1,\"subType\":1,\"mid\":\"" + mid + "\",\"sId\":\"s1\",\"fId\":\"bob\",\"toId\":\"g1\","
				+ "\"scene\":\"group\",\"body\":\"hi\",\"timestamp\":" + timestamp + "}";
	}

	private static void push(ImMessageReceiver receiver, String... msgs) throws Exception {
		String json = "{\"cid\":\"msg\",\"sq\":1,\"data\":{\"msgs\":[" + String.join(",", msgs) + "],\"tids\":[]}}";
		receiver.handleResponse(new ImResponse(TransmissionType.JSON, json));
	}

	@Test
	public void pushedChatMessagesReachListenerInTimeOrder() throws Exception {
		push(new ImMessageReceiver(), chat("late", 1700000200L), chat("early", 1700000100L));
		assertEquals(List.of("early", "late"), batch);
		assertEquals(List.of("early", "late"), single);
	}

	@Test
	public void repeatedAndSessionlessMessagesAreNotDelivered() throws Exception {
		ImMessageReceiver receiver = new ImMessageReceiver();
		String noSession = chat("nosid", 1700000300L).replace("\"sId\":\"s1\",", "");
		push(receiver, chat("m1", 1700000100L), noSession);
		push(receiver, chat("m1", 1700000100L));
		assertEquals(List.of("m1"), batch);
		assertEquals(List.of("m1"), single);
	}

	@Test
	public void aRecallWithoutMidsLeavesTheNextNoticesHandled() throws Exception {
		List<String> calls = new ArrayList<>();
		ManagerLocator.MANAGERS.put(MessageManager.class, recording(MessageManager.class, calls));
		// a recall notice naming one mid instead of a mids array, then the notice that s9 was read on another device
		push(new ImMessageReceiver(), notice("n1", 2, "{\"mid\":\"m4\"}", 1700000100L),
				notice("n2", 3, "{\"sids\":[\"s9\"]}", 1700000200L));
		assertTrue("s9 is marked read: " + calls, calls.contains("hasReadBySids[[s9]]"));
	}
}
