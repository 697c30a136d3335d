package com.melletix.k9.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melletix.k9.mail.store.RemoteStore;

import org.junit.Test;

/** The URIs that mail accounts keep their incoming and outgoing server settings in. */
public class ServerUriTest {

	private static void assertSame(ServerSettings a, ServerSettings b) {
		assertEquals(a.type, b.type);
		assertEquals(a.host, b.host);
		assertEquals(a.port, b.port);
		assertEquals(a.connectionSecurity, b.connectionSecurity);
		assertEquals(a.authenticationType, b.authenticationType);
		assertEquals(a.username, b.username);
		assertEquals(a.password, b.password);
	}

	@Test
	public void storeAndTransportSettingsRoundTrip() {
		ServerSettings imap = new ServerSettings(ServerSettings.Type.IMAP, "mail.example.com", null, 993,
				ConnectionSecurity.SSL_TLS_REQUIRED, AuthType.PLAIN, "user@example.com", "p:w%d @/x", null);
		String uri = RemoteStore.createStoreUri(imap);
		assertEquals(true, uri.startsWith("imap+ssl+://"));
		assertSame(imap, RemoteStore.decodeStoreUri(uri));

		ServerSettings smtp = new ServerSettings(ServerSettings.Type.SMTP, "smtp.example.com", null, 587,
				ConnectionSecurity.STARTTLS_REQUIRED, AuthType.CRAM_MD5, "u", "secret", null);
		uri = Transport.createTransportUri(smtp);
		assertEquals(true, uri.startsWith("smtp+tls+://"));
		assertSame(smtp, Transport.decodeTransportUri(uri));
	}

	@Test
	public void missingPortAndPasswordTakeTheDefaults() {
		ServerSettings pop = RemoteStore.decodeStoreUri("pop3+ssl+://PLAIN:bob:@pop.example.com");
		assertEquals(ServerSettings.Type.POP3, pop.type);
		assertEquals("SSL/TLS takes the TLS port", 995, pop.port);
		assertEquals("bob", pop.username);
		assertNull(pop.password);
		assertEquals(143, RemoteStore.decodeStoreUri("imap://PLAIN:bob:pw@imap.example.com").port);

		ServerSettings noPort = new ServerSettings(ServerSettings.Type.SMTP, "smtp.example.com", null, -1,
				ConnectionSecurity.SSL_TLS_REQUIRED, AuthType.PLAIN, "u", null, null);
		assertEquals(465, Transport.decodeTransportUri(Transport.createTransportUri(noPort)).port);
	}

	@Test
	public void unknownSchemesAreRefused() {
		try {
			RemoteStore.decodeStoreUri("imap+foo+://PLAIN:a:b@h");
			fail("unsupported security suffix");
		} catch (IllegalArgumentException expected) {
		}
		try {
			Transport.decodeTransportUri("ftp://h");
			fail("not a transport");
		} catch (IllegalArgumentException expected) {
		}
	}
}
