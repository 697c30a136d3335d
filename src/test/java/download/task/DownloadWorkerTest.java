package download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvivex.downloader.error.DownloadException;
import com.obvivex.model.ThreadInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import download.DownloadListener2;
import download.DownloadStoreFactory;
import download.config.DownloadConfig;
import download.listener.TaskStore;

/**
 * A download resumes where it stopped: the store (DownloadStoreFactory's, over DbHelper) keeps the
 * bytes done, and DownloadWorker asks the server for the rest only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadWorkerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Serves body once; a Range request gets 206 with the bytes from its start, unless status is given. */
	static ServerSocket serve(final byte[] body, final List<String> ranges) throws Exception {
		return serve(body, ranges, 0);
	}

	static ServerSocket serve(final byte[] body, final List<String> ranges, final int status) throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				int from = 0;
				for (String line; (line = in.readLine()) != null && !line.isEmpty();) {
					if (line.toLowerCase().startsWith("range: bytes=")) {
						ranges.add(line.substring(13));
						from = Integer.parseInt(line.substring(13, line.indexOf('-')));
					}
				}
				if (status != 0) {
					from = 0;
				}
				OutputStream out = s.getOutputStream();
				out.write(((status != 0 ? "HTTP/1.1 " + status + " X" : from > 0 ? "HTTP/1.1 206 Partial Content" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
						+ (body.length - from) + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(body, from, body.length - from);
				out.flush();
			} catch (Exception ignored) {
			}
		}).start();
		return server;
	}

	final StringBuilder events = new StringBuilder();
	final List<String> removed = new ArrayList<>();
	final List<String> ranges = new ArrayList<>();
	final byte[] body = new byte[20000];
	TaskStore store;
	File target;

	/** Runs a worker for app1 after 5000 of the bytes are on disk and in the store. */
	private void resume(int status) throws Exception {
		for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
		target = new File(tmp.getRoot(), "app.apk");
		FileOutputStream part = new FileOutputStream(target);
		part.write(body, 0, 5000);
		part.close();

		ServerSocket server = serve(body, ranges, status);
		String url = new java.net.URL("http", server.getInetAddress().getHostAddress(), server.getLocalPort(), "/app.apk")
				.toString();
		store = DownloadStoreFactory.create(RuntimeEnvironment.getApplication());
		ThreadInfo done = new ThreadInfo();
		done.setId(0);
		done.setTag("app1");
		done.setUri(url);
		done.setStart(0);
		done.setEnd(-1);
		done.setFinished(1000);
		store.save(done);
		assertTrue(store.exists("app1", 0));
		store.updateProgress("app1", 0, 5000);
		assertEquals(5000, store.getThreads("app1").get(0).getFinished());
		run(server, url);
	}

	/** Runs a worker for app1's download from url (served by server) into target, to its end. */
	private void run(ServerSocket server, String url) throws Exception {
		DownloadListener2 listener = new DownloadListener2() {
			public void onStarted() { events.append("started "); }
			public void onPaused() { events.append("paused "); }
			public void onCanceled() { events.append("canceled "); }
			public void onCompleted() { events.append("completed"); }
			public void onProgress(int percent) { }
			public void onFailed(DownloadException error) { events.append("failed ").append(error.getMessage()); }
		};
		DownloadTask2 task = new DownloadTask2.Builder().setUrl(url).setFile(target).setAppId("app1").build();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		DownloadWorker worker = new DownloadWorker(task, listener, pool, store, "app1",
				new DownloadConfig().setup(), removed::add);
		worker.start();
		pool.shutdown();
		assertTrue(pool.awaitTermination(30, TimeUnit.SECONDS));
		server.close();
	}

	@Test
	public void downloadResumesFromStoredProgress() throws Exception {
		resume(0);
		assertEquals("started completed", events.toString());
		assertEquals(Arrays.asList("5000-"), ranges);
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
		assertEquals("the finished download's records are dropped", 0, store.getThreads("app1").size());
		assertEquals(Arrays.asList("app1"), removed);
	}

	@Test
	public void serverIgnoringTheRangeRestartsAndAFailureKeepsTheProgress() throws Exception {
		resume(200);
		assertEquals("started completed", events.toString());
		assertArrayEquals("the whole file, not the first part twice", body, Files.readAllBytes(target.toPath()));

		events.setLength(0);
		resume(503);
		assertEquals("started failed http status 503", events.toString());
		assertEquals("what was done stays for the next try", 5000, store.getThreads("app1").get(0).getFinished());
		assertEquals(Arrays.asList("app1", "app1"), removed);
	}

	@Test
	public void aNewDownloadOverALongerOldFileLeavesOnlyTheNewFile() throws Exception {
		for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
		target = new File(tmp.getRoot(), "app.apk");
		FileOutputStream old = new FileOutputStream(target);
		old.write(new byte[30000]); // an earlier, larger version of the app
		old.close();
		ServerSocket server = serve(body, ranges);
		String url = new java.net.URL("http", server.getInetAddress().getHostAddress(), server.getLocalPort(), "/app.apk")
				.toString();
		store = DownloadStoreFactory.create(RuntimeEnvironment.getApplication());
		run(server, url);
		assertEquals("started completed", events.toString());
		assertTrue("a fresh download asks for the whole file", ranges.isEmpty());
		assertArrayEquals("the new file, without the old one's tail", body, Files.readAllBytes(target.toPath()));
	}
}
