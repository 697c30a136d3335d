/*
 * Decrypts an agile-encrypted OOXML package stream. The constructor first checks the password
 * against the encrypted verifier hashes and recovers the package key in verifyPassword. It then
 * reads the 8-byte little-endian plaintext size that prefixes the stream and wraps the rest of the
 * stream in an AgileInputStream. That stream decrypts the data in 4096-byte segments,
 * re-initialising the cipher for each with an IV hashed from the key-data salt and the segment
 * index, and seeks by restarting at a segment boundary. getInputStream caps reads at the recorded
 * size.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.io.PositionLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OOXMLAgileDecrypter extends OOXMLDecrypter {

    /**
     * Block keys hashed with the spun password hash in gernerteFinalEncryptionKey; in order of use
     * they give separate keys for the verifier input, the verifier hash value and the encrypted
     * package key.
     */
    public static final byte[] BLOCK_KEY_VERIFIER_INPUT = new byte[] {
        (byte)0xfe, (byte)0xa7, (byte)0xd2, (byte)0x76, (byte)0x3b, (byte)0x4b, (byte)0x9e, (byte)0x79 };
    public static final byte[] BLOCK_KEY_VERIFIER_VALUE = new byte[] {
        (byte)0xd7, (byte)0xaa, (byte)0x0f, (byte)0x6d, (byte)0x30, (byte)0x61, (byte)0x34, (byte)0x4e };
    public static final byte[] BLOCK_KEY_VERIFIER_KEY = new byte[] {
        (byte)0x14, (byte)0x6e, (byte)0x0b, (byte)0xe7, (byte)0xab, (byte)0xac, (byte)0xd0, (byte)0xd6 };

    /**
     * Seekable stream that decrypts the bytes after the size header; position counts plaintext
     * bytes from the start of the first segment.
     */
    public static final class AgileInputStream extends PositionInputStream {
        /**
         * Length of one independently keyed segment; the input buffer has the same size, so one
         * read can straddle at most one segment boundary.
         */
        public static final int BLOCK_SIZE = 4096;
        public static final int BUFFER_SIZE = 4096;
        public final byte[] inputBuffer = new byte[BUFFER_SIZE];
        public final MessageDigest digest;
        public final SecretKeySpec key;
        public PositionInputStream in;
        public final byte[] salt;
        public Cipher cipher;
        public byte[] tmp = new byte[4];
        /**
         * outputBuffer from outputIndex to outputLength holds decrypted bytes not yet returned;
         * blockRemain counts ciphertext bytes left in the current segment; nextBlockIndex is one
         * past the segment the cipher is keyed for.
         */
        public byte[] outputBuffer;
        public int outputIndex, outputLength;
        public int nextBlockIndex;
        public int blockRemain;
        /**
         * Set once the underlying stream reaches end of input and the cipher has been finalised;
         * after that, read only drains outputBuffer.
         */
        public boolean finished;
        public int position;

        public AgileInputStream(PositionInputStream in, MessageDigest digest,
                Cipher cipher, SecretKeySpec key, byte[] salt) {
            this.in = in;
            this.digest = digest;
            this.cipher = cipher;
            this.key = key;
            this.salt = salt;
            this.nextBlockIndex = 0;
            this.blockRemain = 0;
            this.position = 0;
            // Segment 0 is keyed up front so the first read can feed bytes straight into the
            // cipher; any setup failure is reported as unsupported cryptography.
            try {
                initNextBlock();
                this.blockRemain = BLOCK_SIZE;
            }
            catch (Exception e) {
                throw new UnsupportedCryptographyException();
            }
        }

        /**
         * Writes the segment index as 4 little-endian bytes into the reused tmp array and
         * post-increments nextBlockIndex; generateIV hashes salt and index and fits the result to
         * the cipher block size, e.g. SHA-1's 20 bytes cut to AES's 16.
         */
        private void initNextBlock() throws InvalidKeyException, InvalidAlgorithmParameterException {
            LittleEndian.putInt(this.tmp, 0, this.nextBlockIndex++);
            byte[] iv = generateIV(this.digest, this.salt, this.tmp, this.cipher.getBlockSize());
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(iv));
        }

        @Override
        public void close() throws IOException {
            this.in.close();
        }

        @Override
        public long position() {
            return this.position;
        }

        @Override
        public int read() throws IOException {
            // After end of input, decrypted bytes still in the buffer are returned before -1.
            if (this.finished) {
                if (this.outputIndex == this.outputLength)
                    return -1;
                else {
                    this.position++;
                    return this.outputBuffer[this.outputIndex++] & 0xff;
                }
            }
            else if (this.outputIndex >= this.outputLength) {
                this.outputIndex = 0;
                this.outputLength = 0;
                // The cipher may hold back partial input, with update producing nothing, so
                // reading continues until some plaintext appears or the input ends.
                while (this.outputLength == 0) {
                    // Sizes outputBuffer for a full input buffer; it only ever grows.
                    int size = this.cipher.getOutputSize(this.inputBuffer.length);
                    if (this.outputBuffer == null || this.outputBuffer.length < size)
                        this.outputBuffer = new byte[size];
                    int len = this.in.read(this.inputBuffer);
                    if (len == -1) {
                        try {
                            // doFinal flushes whatever the cipher still holds; a failure surfaces
                            // as an IOException carrying only the message.
                            this.outputLength += this.cipher.doFinal(this.outputBuffer, 0);
                        }
                        catch (Exception e) {
                            throw new IOException(e.getMessage());
                        }
                        this.finished = true;
                        break;
                    }
                    else {
                        try {
                            // The whole read fits in the current segment, so it goes through the
                            // cipher as is.
                            if (len <= this.blockRemain) {
                                this.outputLength += this.cipher.update(this.inputBuffer, 0, len, this.outputBuffer, 0);
                                this.blockRemain -= len;
                            }
                            else {
                                // The read straddles a segment boundary: finish the current
                                // segment, re-key for the next, and feed the remainder. With
                                // blockRemain 1000, a 4096-byte read gives 1000 bytes to the old
                                // segment and 3096 to the new one, leaving blockRemain at 1000.
                                // With blockRemain 0, as after a seek, the whole read starts the
                                // new segment.
                                if (this.blockRemain > 0) {
                                    this.outputLength += this.cipher.update(this.inputBuffer, 0, this.blockRemain, this.outputBuffer, 0);
                                    this.outputLength += this.cipher.doFinal(this.outputBuffer, this.outputLength);
                                }
                                initNextBlock();
                                len -= this.blockRemain;
                                this.outputLength += this.cipher.update(this.inputBuffer, this.blockRemain, len, this.outputBuffer, this.outputLength);
                                this.blockRemain = BLOCK_SIZE - len;
                            }
                        }
                        catch (Exception e) {
                            throw new UnsupportedCryptographyException(e);
                        }
                    }
                }
                // Recurses once the buffer has data or the stream is finished, so the call returns
                // a byte or -1.
                return read();
            }
            this.position++;
            return this.outputBuffer[this.outputIndex++] & 0xff;
        }

		@Override
		public long size() throws IOException {
			// Subtracts the 8-byte size header, giving the ciphertext length, which can exceed the
			// plaintext size the decrypter records.
			return in.size() - 8; 
		}

		@Override
		public void position(long pos) throws IOException {
            // The bounds check is against the underlying length, header included.
            if (pos < 0 || pos > this.in.size())
                throw new IOException();

            int newBlock = (int)(pos / BLOCK_SIZE);
            // Fast path when the target lies in the segment the cipher is currently on. A forward
            // move decrypts and discards bytes. A backward move only rewinds outputIndex while the
            // bytes are still in outputBuffer; otherwise it falls through to a full re-seek.
            if (newBlock + 1 == this.nextBlockIndex) {
            	long delta = pos - this.position;
            	if (delta == 0) {
            		return;
            	}
            	else if (delta > 0) {
            		if (skip(delta) != delta)
            			throw new IOException();
	            	return;
            	}
            	else {
                	int newOutputIndex = (int)(this.outputIndex + delta);
                	if (newOutputIndex >= 0) {
                		this.outputIndex = newOutputIndex;
                		this.position = (int) pos;
                		return;
                	} 
            	}

            }
            // newBlock now holds the segment's starting byte offset, and the underlying seek adds
            // 8 for the header. blockRemain 0 forces the next read to re-key with nextBlockIndex
            // equal to the segment number, and skip decrypts forward to the target. Example: pos
            // 10000 gives segment 2, underlying position 8200, and 1808 skipped bytes.
            newBlock = newBlock * BLOCK_SIZE;
            long remain = pos - newBlock;
            this.in.position(newBlock + 8);
        	this.blockRemain = 0;
        	this.outputLength = 0;
        	this.outputIndex = 0;
        	this.finished = false;
        	this.nextBlockIndex = newBlock / BLOCK_SIZE;
        	this.position = newBlock;
        	if (skip(remain) != remain) {
				throw new IOException();
			}
		}

    }

    /**
     * size is the plaintext length read from the 8-byte header; pack is the shared decrypting
     * stream that starts just after that header.
     */
    public long size;
    public PositionInputStream pack;

    public OOXMLAgileDecrypter(OOXMLAgileEncryption encryption, String password,
            PositionInputStream stream, OOXMLDecrypterConstructionProgressListener progress)
        throws UnsupportedCryptographyException, PasswordInvalidException, IOException {
        // The password is checked before the stream is touched, so a wrong password fails without
        // reading the size header. The package key length comes from the key data's keyBits, not
        // from the encrypted key's.
        byte[] key = verifyPassword(password.getBytes("UTF-16LE"), encryption.encryptedKey, encryption.keyData.keyBits);
        setSize(stream);
        OOXMLAgileEncryption.KeyData keyData = encryption.keyData;
        Cipher cipher = getCipherAlgorithm(keyData.cipherAlgorithm, keyData.cipherChaining);
        MessageDigest digest = getHashAlgorithm(keyData.hashAlgorithm);
        // Rejects parameters whose declared block or hash size disagrees with the chosen cipher or
        // digest.
        if (keyData.blockSize != cipher.getBlockSize())
            throw new UnsupportedCryptographyException();
        if (keyData.hashSize != digest.getDigestLength())
            throw new UnsupportedCryptographyException();
        SecretKeySpec keyspec = new SecretKeySpec(key, keyData.cipherAlgorithm);
        // setSize left the stream at the first ciphertext byte, which AgileInputStream treats as
        // plaintext position 0.
        this.pack = new AgileInputStream(stream, digest, cipher, keyspec, keyData.salt);
    }

    @Override
    public int size() {
        return (int)this.size;
    }

    @Override
    public PositionInputStream getInputStream() throws IOException {
        // Each call wraps the same AgileInputStream, so the returned streams share its position
        // and cipher state; the wrapper limits reading to the recorded plaintext size.
        return new PositionLengthInputStream(this.pack, this.size);
    }

    /**
     * Maps the XML cipher and chaining names to an unpadded JCA transformation for AES or DES in
     * CBC or CFB mode. Any other combination passes the raw algorithm name to Cipher.getInstance,
     * so the provider's default mode and padding apply. Lookup failures become
     * UnsupportedCryptographyException.
     */
    public static Cipher getCipherAlgorithm(String algorithm, String chaining)
        throws UnsupportedCryptographyException {
        try {
            if ("ChainingModeCBC".equals(chaining)) {
                if ("AES".equals(algorithm))
                    return Cipher.getInstance("AES/CBC/NoPadding");
                if ("DES".equals(algorithm))
                    return Cipher.getInstance("DES/CBC/NoPadding");
            }
            else if ("ChainingModeCFB".equals(chaining)) {
                if ("AES".equals(algorithm))
                    return Cipher.getInstance("AES/CFB/NoPadding");
                if ("DES".equals(algorithm))
                    return Cipher.getInstance("DES/CFB/NoPadding");
            }
            return Cipher.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            throw new UnsupportedCryptographyException(e);
        }
        catch (NoSuchPaddingException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    /**
     * Translates the hyphen-less hash names to JCA names; an unknown name is tried as given.
     */
    public static MessageDigest getHashAlgorithm(String algorithm)
        throws UnsupportedCryptographyException {
        try {
            if ("SHA-1".equals(algorithm) || "SHA1".equals(algorithm))
                return MessageDigest.getInstance("SHA-1");
            if ("SHA256".equals(algorithm))
                return MessageDigest.getInstance("SHA-256");
            if ("SHA384".equals(algorithm))
                return MessageDigest.getInstance("SHA-384");
            if ("SHA512".equals(algorithm))
                return MessageDigest.getInstance("SHA-512");
            if ("MD5".equals(algorithm))
                return MessageDigest.getInstance("MD5");
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    /**
     * Reads the 8-byte little-endian header, leaving the stream just past it.
     */
    private void setSize(InputStream stream) throws IOException {
        this.size = LittleEndian.readLong(stream);
    }

    /**
     * Spins the password hash, uses it to decrypt and compare the verifier pair, and on a match
     * returns the decrypted package key. Each caught JCA exception becomes
     * UnsupportedCryptographyException; a verifier mismatch gives PasswordInvalidException.
     */
    private byte[] verifyPassword(byte[] passwordBytes,
            OOXMLAgileEncryption.EncryptedKey encryptedKey, int blockKey)
        throws UnsupportedCryptographyException, PasswordInvalidException {
        try {
            Cipher inputCipher = getCipherAlgorithm(encryptedKey.cipherAlgorithm, encryptedKey.cipherChaining);
            MessageDigest inputDigest = getHashAlgorithm(encryptedKey.hashAlgorithm);
            if (encryptedKey.blockSize != inputCipher.getBlockSize())
                throw new UnsupportedCryptographyException();
            if (encryptedKey.hashSize != inputDigest.getDigestLength())
                throw new UnsupportedCryptographyException();
            // The starting hash is H(salt || password bytes).
            inputDigest.update(encryptedKey.salt);
            inputDigest.update(passwordBytes);
            byte[] hash = inputDigest.digest();
            byte[] buffIntBytes = new byte[4];
            // Each of spinCount rounds replaces hash with H(le32(j) || hash); digest(hash, 0,
            // length) writes in place and resets the digest for the next round. A spinCount of 0
            // keeps the starting hash.
            for (int j = 0; j < encryptedKey.spinCount; j++) {
                LittleEndian.putInt(buffIntBytes, 0, j);
                inputDigest.update(buffIntBytes);
                inputDigest.update(hash);
                inputDigest.digest(hash, 0, hash.length);
            }

            // All three derivations use the same spun hash and salt-based IV but a different block
            // key; the two verifier keys take their length from the encrypted key's keyBits.
            byte[] key = gernerteFinalEncryptionKey(inputDigest, hash, BLOCK_KEY_VERIFIER_INPUT, encryptedKey.keyBits);
            // With null index bytes the IV is the salt itself, padded with 0x36 or cut to
            // blockSize.
            byte[] iv = generateIV(inputDigest, encryptedKey.salt, null, encryptedKey.blockSize);
            inputCipher.init(Cipher.DECRYPT_MODE, getCipherKey(encryptedKey.cipherAlgorithm, key), new IvParameterSpec(iv));
            byte[] inputHash = inputCipher.doFinal(encryptedKey.encryptedVerifierHashInput);

            key = gernerteFinalEncryptionKey(inputDigest, hash, BLOCK_KEY_VERIFIER_VALUE, encryptedKey.keyBits);
            iv = generateIV(inputDigest, encryptedKey.salt, null, encryptedKey.blockSize);
            inputCipher.init(Cipher.DECRYPT_MODE, getCipherKey(encryptedKey.cipherAlgorithm, key), new IvParameterSpec(iv));
            byte[] valueHash = inputCipher.doFinal(encryptedKey.encryptedVerifierHashValue);

            // The check passes when the hash of the decrypted verifier input matches the decrypted
            // verifier value.
            byte[] hashResult = inputDigest.digest(inputHash);
            // Block padding may extend the decrypted value, so only its leading digest-length
            // bytes are compared.
            if (valueHash.length < hashResult.length
                    || !Arrays.equals(hashResult, Arrays.copyOf(valueHash, hashResult.length)))
                throw new PasswordInvalidException();

            key = gernerteFinalEncryptionKey(inputDigest, hash, BLOCK_KEY_VERIFIER_KEY, blockKey);
            iv = generateIV(inputDigest, encryptedKey.salt, null, encryptedKey.blockSize);
            inputCipher.init(Cipher.DECRYPT_MODE, getCipherKey(encryptedKey.cipherAlgorithm, key), new IvParameterSpec(iv));
            // The returned bytes become the SecretKeySpec used for every data segment.
            return inputCipher.doFinal(encryptedKey.encryptedKeyValue);
        }
        catch (DigestException e) {
            throw new UnsupportedCryptographyException(e);
        }
        catch (InvalidKeyException e) {
            throw new UnsupportedCryptographyException(e);
        }
        catch (InvalidAlgorithmParameterException e) {
            throw new UnsupportedCryptographyException(e);
        }
        catch (IllegalBlockSizeException e) {
            throw new UnsupportedCryptographyException(e);
        }
        catch (BadPaddingException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    /**
     * Computes H(hash || blockKey) sized to keyBits/8. When that size is below the digest length
     * the digest is truncated, because digest(buf, off, len) throws for a len below the digest
     * length; otherwise the digest fills the front and the rest stays 0x36. Example: keyBits 128
     * with SHA-512 keeps 16 of 64 bytes, and keyBits 256 with SHA-1 gives 20 digest bytes plus 12
     * bytes of 0x36.
     */
    public static byte[] gernerteFinalEncryptionKey(MessageDigest inputDigest,
            byte[] hash, byte[] blockKey, int keyBits) throws DigestException {
        int size = keyBits >> 3;
        byte[] result = new byte[size];
        inputDigest.update(hash);
        inputDigest.update(blockKey);
        if (size < inputDigest.getDigestLength()) {
            byte[] digestBuff = inputDigest.digest();
            System.arraycopy(digestBuff, 0, result, 0, size);
        }
        else {
            Arrays.fill(result, (byte)0x36);
            inputDigest.digest(result, 0, size);
        }
        return result;
    }

    /**
     * Builds a size-byte IV from the salt, or from H(salt || indexBytes) when indexBytes is given,
     * copying at most size bytes and padding any shortfall with 0x36. Hashing leaves the digest
     * reset for its next use.
     */
    public static byte[] generateIV(MessageDigest inputDigest, byte[] salt,
            byte[] indexBytes, int size) {
        byte[] result = new byte[size];
        Arrays.fill(result, (byte)0x36);
        if (indexBytes != null) {
            inputDigest.update(salt);
            inputDigest.update(indexBytes);
            salt = inputDigest.digest();
        }
        System.arraycopy(salt, 0, result, 0, Math.min(salt.length, size));
        return result;
    }

    /**
     * Tags the key with the algorithm name for Cipher.init; AES and DES map to themselves and
     * other names pass through unchanged.
     */
    public static SecretKeySpec getCipherKey(String algorithm, byte[] key) {
        if ("AES".equals(algorithm))
            return new SecretKeySpec(key, "AES");
        if ("DES".equals(algorithm))
            return new SecretKeySpec(key, "DES");
        return new SecretKeySpec(key, algorithm);
    }

}
