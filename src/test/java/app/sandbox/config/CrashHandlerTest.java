package app.sandbox.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvivex.npns.Service;
import com.obvivex.npns.util.NpnsCrashHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Sandbox crash logs: each crash is written to its own file, only the newest files are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

	private Thread.UncaughtExceptionHandler saved;
	private final List<Throwable> forwarded = new ArrayList<>();
	private File crashDir;

	@Before
	public void setUp() {
		saved = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.add(e));
		crashDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(saved);
	}

	@Test
	public void crashIsWrittenAndOnlyNewestTenCrashFilesKept() throws Exception {
		assertTrue(crashDir.mkdirs());
		for (int i = 1; i <= 11; i++) {
			Files.write(new File(crashDir, String.format("crash_20000101_0000%02d_000.log", i)).toPath(),
					new byte[0]);
		}
		File other = new File(crashDir, "notes.txt");
		Files.write(other.toPath(), new byte[0]);
		RuntimeException boom = new RuntimeException("boom-in-sandbox");

		new CrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), boom);

		String[] kept = crashDir.list((d, n) -> n.startsWith("crash_"));
		Arrays.sort(kept);
		assertEquals(CrashHandler.MAX_CRASH_FILES, kept.length);
		// The two oldest went; the new log (named by today's time) is the newest.
		assertEquals("crash_20000101_000003_000.log", kept[0]);
		String log = new String(Files.readAllBytes(new File(crashDir, kept[9]).toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("THREAD=" + Thread.currentThread().getName()));
		assertTrue(log.contains("boom-in-sandbox"));
		assertTrue(other.exists());
		assertSame(boom, forwarded.get(0));
	}

	/** When the crash folder cannot be made, nothing is written but the crash still goes to the old handler. */
	@Test
	public void crashStillForwardedWhenCrashFolderCannotBeMade() throws Exception {
		crashDir.getParentFile().mkdirs();
		Files.write(crashDir.toPath(), new byte[0]); // a file where the folder should be
		RuntimeException boom = new RuntimeException("x");

		new CrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), boom);

		assertFalse(crashDir.isDirectory());
		assertArrayEquals(new Object[] {boom}, forwarded.toArray());
	}

	/** The push service's crash log keeps the exception even before its engine is set up. */
	@Test
	public void npnsCrashLogHasStackTraceWithoutEngine() {
		Service.mEngineAdapter = null;
		NpnsCrashHandler.getInstance().uncaughtException(Thread.currentThread(),
				new RuntimeException("boom-in-push"));

		assertTrue(ShadowLog.getLogsForTag("NPNS.NpnsCrashHandler").get(0).msg.contains("boom-in-push"));
	}
}
