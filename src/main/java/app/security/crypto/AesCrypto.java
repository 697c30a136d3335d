package app.security.crypto;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AesCrypto {
	public static final String HEX_DIGITS = "0123456789ABCDEF"; 

	/**
	 * 生成制定长度密钥
	 * @param seed 生成密钥的随机源数组
	 * @return byte[] 密钥
	 */
	public static byte[] deriveKey(byte[] seed) {
		try {
			// 128-bit key (16 bytes) from the seed's SHA-256 digest: the same seed always gives the same key
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * AES加密
	 * @param key        AES加密秘钥(按前16字节秘钥)
	 * @param clear clear需要加密的明文
	 * @return 返回二进制的加密结果
	 */
	public static byte[] encryptBytes(byte[] key, byte[] clear) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");  
			
			// Instantiate the cipher 
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            
			byte[] encrypted = cipher.doFinal(clear); 
			byte[] result = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * AES加密
	 * @param password   AES加密秘钥(按前16字节秘钥)
	 * @param clear clear需要加密的明文
	 * @return 返回16进制的加密结果
	 */
	public static String encryptString(String password, String clear) {
		return bytesToHex(encryptBytes(deriveKey(password.getBytes()), 
				clear.getBytes()));
	}

	/**
	 * AES解密
	 * @param key         AES解密秘钥(按前16字节秘钥)
	 * @param encrypted   要解密的byte[]
	 */
	public static byte[] decryptBytes(byte[] key, byte[] encrypted) {
		try {
			 SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");  
			 
			// Instantiate the cipher 
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			int ivLength = cipher.getBlockSize();
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(encrypted, 0, ivLength));

			byte[] original = cipher.doFinal(encrypted, ivLength, encrypted.length - ivLength);
			return original;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * AES解密
	 * @param password     AES解密秘钥(按前16字节秘钥)
	 * @param encryptedText  需要解密的16进制加密数据
	 */
	public static String decryptString(String password, String encryptedText) {
		return new String(decryptBytes(deriveKey(password.getBytes()), 
				hexToBytes(encryptedText)));
	}
	
	/**
	 * byte[]转16进制String.
	 * @param which The byte[] to convert.
	 */
	public static String bytesToHex(byte[] which) {
		if (which == null) {
			return "";
		}

		StringBuffer hex = new StringBuffer(which.length * 2);

		for (int i = 0; i < which.length; i++) {
			appendHexByte(hex, which[i]);
		}
		return hex.toString();
	}

	/**
	 * 16进制String转byte[].
	 * @param encrypted The String to convert.
	 */
	public static byte[] hexToBytes(String encrypted) {
		int result_length = encrypted.length() / 2;
		byte[] result = new byte[result_length];

		for (int i = 0; i < result_length; i++) {
			result[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2),
					16).byteValue();
		}
		return result;
	}
	
	public static String stringToHex(String from){
		return bytesToHex(from.getBytes());
	}
	
	public static String hexToString(String to){
		return new String(hexToBytes(to));
	}

	public static void appendHexByte(StringBuffer hex, byte b) {
		hex.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f));
		hex.append("0123456789ABCDEF".charAt(b & 0x0f));
	}

	/**
	 * 原样抛出异常，不做包装
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
