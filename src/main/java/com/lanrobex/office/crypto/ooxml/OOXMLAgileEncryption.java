package com.lanrobex.office.crypto.ooxml;

import android.util.Base64;

import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The XML descriptor of agile encryption (the part of the EncryptionInfo stream after its 8-byte
 * version header): the key data that encrypts the package and the password key encryptor.
 */
public class OOXMLAgileEncryption {

	/** Parameters of the package encryption (keyData). */
	public static class KeyData {
		public int saltSize;
		public int blockSize;
		public int keyBits;
		public int hashSize;
		public String cipherAlgorithm;
		public String cipherChaining;
		public String hashAlgorithm;
		public byte[] salt;
	}

	/** The password key encryptor (p:encryptedKey). */
	public static class EncryptedKey extends KeyData {
		public int spinCount;
		public byte[] encryptedVerifierHashInput;
		public byte[] encryptedVerifierHashValue;
		public byte[] encryptedKeyValue;
	}

	public KeyData keyData;
	public EncryptedKey encryptedKey;

	/** Reads the descriptor from its XML bytes; anything missing throws. */
	public static OOXMLAgileEncryption parse(byte[] xml, int offset, int length) throws UnsupportedCryptographyException {
		final OOXMLAgileEncryption result = new OOXMLAgileEncryption();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			DefaultHandler2 handler = new DefaultHandler2() {
				@Override
				public void startDTD(String name, String publicId, String systemId) throws SAXException {
					throw new SAXException("DOCTYPE not allowed");
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts) {
					String name = localName != null && localName.length() > 0 ? localName : qName;
					int colon = name.indexOf(':');
					if (colon >= 0) {
						name = name.substring(colon + 1);
					}
					if (name.equals("keyData")) {
						result.keyData = new KeyData();
						readKeyData(result.keyData, atts);
					} else if (name.equals("encryptedKey") && result.encryptedKey == null) {
						EncryptedKey key = new EncryptedKey();
						readKeyData(key, atts);
						key.spinCount = intValue(atts, "spinCount");
						key.encryptedVerifierHashInput = base64(atts, "encryptedVerifierHashInput");
						key.encryptedVerifierHashValue = base64(atts, "encryptedVerifierHashValue");
						key.encryptedKeyValue = base64(atts, "encryptedKeyValue");
						result.encryptedKey = key;
					}
				}
			};
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			parser.parse(new ByteArrayInputStream(xml, offset, length), handler);
		} catch (Exception e) {
			throw new UnsupportedCryptographyException(e);
		}
		if (result.keyData == null || result.encryptedKey == null) {
			throw new UnsupportedCryptographyException("no password key encryptor");
		}
		return result;
	}

	static void readKeyData(KeyData data, Attributes atts) {
		data.saltSize = intValue(atts, "saltSize");
		data.blockSize = intValue(atts, "blockSize");
		data.keyBits = intValue(atts, "keyBits");
		data.hashSize = intValue(atts, "hashSize");
		data.cipherAlgorithm = atts.getValue("cipherAlgorithm");
		data.cipherChaining = atts.getValue("cipherChaining");
		data.hashAlgorithm = atts.getValue("hashAlgorithm");
		data.salt = base64(atts, "saltValue");
	}

	static int intValue(Attributes atts, String name) {
		String v = atts.getValue(name);
		return v != null ? Integer.parseInt(v.trim()) : 0;
	}

	static byte[] base64(Attributes atts, String name) {
		String v = atts.getValue(name);
		return v != null ? Base64.decode(v, Base64.DEFAULT) : null;
	}
}
