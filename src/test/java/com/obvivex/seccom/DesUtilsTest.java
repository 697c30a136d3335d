package com.obvivex.seccom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.security.crypto.AesCrypto;

/** Triple-DES of the secure channel's stored values: round trip, key padding, wrong key refused. */
public class DesUtilsTest {

	@Test
	public void encryptDecryptRoundTrip() {
		String secret = DesUtils.encrypt("gateway-token ü", "short key");
		assertNotEquals("gateway-token ü", secret);
		assertEquals("gateway-token ü", DesUtils.decrypt(secret, "short key"));
		// keys are cut to 24 bytes: what follows does not count
		String k = "0123456789abcdef01234567";
		assertEquals("x", DesUtils.decrypt(DesUtils.encrypt("x", k + "tail"), k));
	}

	@Test
	public void wrongKeyOrDamagedTextGivesNull() {
		String secret = DesUtils.encrypt("some longer plain text value", "right");
		assertNull(DesUtils.decrypt(secret, "wrong"));
		assertNull(DesUtils.decrypt("not base64 %%", "right"));
	}

	/** The passcode kept for client apps (AES, app.security.crypto): what a password encrypted, it decrypts again. */
	@Test
	public void passcodeEncryptedWithAPasswordDecryptsWithIt() {
		String stored = AesCrypto.encryptString("alice-pw", "123456WS01UDID");
		assertNotEquals("123456WS01UDID", stored);
		assertEquals("123456WS01UDID", AesCrypto.decryptString("alice-pw", stored));
	}
}
