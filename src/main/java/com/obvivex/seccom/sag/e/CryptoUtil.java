/*
 * Wraps JCE primitives for hybrid encryption: randomKey makes a 32-byte AES key, aesEncrypt
 * encrypts data with it in CBC mode, and rsaEncrypt encrypts that key under an X.509-encoded RSA
 * public key. md5Key derives the CBC IV from the AES key itself, so aesEncrypt needs no separate
 * IV argument.
 */
package com.obvivex.seccom.sag.e;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class CryptoUtil {

    public static byte []randomKey() {
        byte[] nonce = new byte[32];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

    public static byte[] aesEncrypt(byte[] clearText, byte[] key) throws
                    NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
                    InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // PKCS5 padding rounds up to a multiple of 16, so 100 bytes of clearText give 112 bytes; a
        // 32-byte key selects AES-256.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(md5Key(key));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

        return cipher.doFinal(clearText);
    }

    public static byte[] rsaEncrypt(byte[] clearText, byte[] publicKey) throws
                    NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
                    BadPaddingException, IllegalBlockSizeException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        PublicKey pkey = keyFactory.generatePublic(keySpec);

        //首先设置密钥
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pkey);

        // PKCS#1 output is as long as the key's modulus, e.g. 256 bytes for a 2048-bit key, and
        // the input must be at least 11 bytes shorter than that.
        return cipher.doFinal(clearText);
    }

    // The IV is the middle 16 hex characters of the MD5 digest of the key.
    public static byte[] md5Key(byte[] nonce) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] md5Bytes = messageDigest.digest(nonce);

        String macTxt = new String(Hex.encodeHex(md5Bytes));
        // Hex encoding yields 32 characters; the bytes of those characters, not their decoded
        // values, give the 16-byte length AES-CBC requires.
        String macTxt16 = macTxt.substring(8, macTxt.length() - 8);

        return macTxt16.getBytes();
    }
}
