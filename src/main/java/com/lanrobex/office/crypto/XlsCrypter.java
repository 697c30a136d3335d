/*
 * Applies RC4 to a byte stream in 1024-byte blocks, re-keying the RC4 state with the block number
 * at every block boundary. crypt carries tillEndOfBlock across calls, so a run can continue
 * mid-block. skip advances the keystream without touching caller data, and reset returns to block
 * 0.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.office.crypto.rc4.RC4Encryption;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;

public class XlsCrypter {
	public int block;
	public short tillEndOfBlock;
	public static final short BLOCK_SIZE = 0x400;
	public RC4Encryption rc4;
	public byte[] tempOneByteArray = new byte[1];

	public XlsCrypter(String password, RC4EncryptionHeader encryptionHeader,
			boolean encrypted) {
		this.rc4 = new RC4Encryption(password, encryptionHeader, !encrypted);
		reset();
	}

	public void crypt(byte[] bytes, int start, int length) {
		while (length > 0) {
			// Caps each RC4 call at the block end; for example, 1500 bytes from a block start go
			// through as 1024, then a re-key, then 476.
			int currLen = Math.min(length, tillEndOfBlock);
			rc4.crypt(bytes, start, currLen);
			start += currLen;
			length -= currLen;
			tillEndOfBlock -= currLen;
			if (tillEndOfBlock <= 0) {
				block++;
				initBlock();
			}
		}
	}

	public void initBlock() {
		this.rc4.initBlock(block);
		this.tillEndOfBlock = BLOCK_SIZE;
	}

	public void reset() {
		this.block = 0;
		initBlock();
	}

	/**
	 * Skip bytes for rc4 document encryption.
	 * 
	 * @param skips
	 *            How many bytes to skip
	 */
	public void skip(int skips) {
		while (skips > 0) {
			skips--;
			crypt(tempOneByteArray, 0, 1);
		}
	}
}
