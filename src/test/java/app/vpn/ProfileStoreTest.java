package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.vpn.VpnTypeEnums;

import app.vpn.profile.IpsecVpnProfile;
import app.vpn.profile.SslVpnProfile;
import app.vpn.profile.VpnProfileBase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saved VPN profiles: read back from the app's files, with the password decrypted by the app's raw key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		ProfileStore.sInstance = null;
		AesRawKey.rawKey = null;
	}

	private VpnProfileBase profile(VpnTypeEnums type, String id) throws Exception {
		VpnProfileBase p = VpnProfileBase.create(type, context);
		Field f = VpnProfileBase.class.getDeclaredField("id");
		f.setAccessible(true);
		f.set(p, id);
		return p;
	}

	private byte[] encrypt(String password) throws Exception {
		byte[] key = context.getString(R.string.obvivex_crypto_raw_key).getBytes();
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(password.getBytes("UTF-8"));
	}

	/** Writes the files in the layout ProfileStore reads: (type, profile, encrypted password)*. */
	private void save(String activeId, Object... triples) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("active_profile_id", 0))) {
			out.writeObject(activeId);
		}
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("profiles", 0))) {
			for (Object o : triples) {
				out.writeObject(o);
			}
		}
	}

	@Test
	public void savedProfileLoadsAsActiveWithDecryptedPassword() throws Exception {
		save("vpn-2",
				VpnTypeEnums.PPTP, profile(VpnTypeEnums.PPTP, "vpn-1"), encrypt("first"),
				VpnTypeEnums.L2TP, profile(VpnTypeEnums.L2TP, "vpn-2"), encrypt("s3cret-pw"));

		ProfileStore store = ProfileStore.getInstance(context);

		assertEquals(2, store.profiles.size());
		VpnProfileBase active = store.getActiveProfile();
		assertTrue(active instanceof IpsecVpnProfile);
		assertEquals("vpn-2", active.getId());
		assertEquals("s3cret-pw", active.getPassword());
		assertTrue(store.profiles.get(0) instanceof SslVpnProfile);
		assertEquals("first", store.profiles.get(0).getPassword());
	}

	/** A saved object of another class than its type calls for is not taken as a profile. */
	@Test
	public void profileOfWrongClassForItsTypeIsSkipped() throws Exception {
		save("vpn-2",
				VpnTypeEnums.PPTP, profile(VpnTypeEnums.PPTP, "vpn-1"), encrypt("first"),
				VpnTypeEnums.L3VPN, profile(VpnTypeEnums.L2TP, "vpn-2"), encrypt("second"));

		ProfileStore store = ProfileStore.getInstance(context);

		assertEquals(1, store.profiles.size());
		assertEquals("vpn-1", store.profiles.get(0).getId());
		assertNull(store.getActiveProfile());
	}

	/** The app's files as ProfileStore opens them, with a record of which were left open. */
	private static final class OpenFiles extends ContextWrapper {
		final List<String> open = new ArrayList<>();

		OpenFiles(Context base) {
			super(base);
		}

		@Override
		public FileInputStream openFileInput(final String name) throws FileNotFoundException {
			open.add(name);
			return new FileInputStream(getFileStreamPath(name)) {
				@Override
				public void close() throws IOException {
					open.remove(name);
					super.close();
				}
			};
		}
	}

	/** An empty active-profile file (as a write cut short leaves it) is read as no profiles and is closed. */
	@Test
	public void emptyActiveProfileFileIsClosed() throws Exception {
		context.openFileOutput("active_profile_id", 0).close();
		OpenFiles files = new OpenFiles(context);

		ProfileStore store = ProfileStore.getInstance(files);

		assertTrue(store.profiles.isEmpty());
		assertEquals("files left open", new ArrayList<String>(), files.open);
	}

	/** An empty profiles file beside a saved active id is read as no profiles and is closed. */
	@Test
	public void emptyProfilesFileIsClosed() throws Exception {
		save("vpn-1");
		context.openFileOutput("profiles", 0).close();
		OpenFiles files = new OpenFiles(context);

		ProfileStore store = ProfileStore.getInstance(files);

		assertTrue(store.profiles.isEmpty());
		assertEquals("files left open", new ArrayList<String>(), files.open);
	}
}
