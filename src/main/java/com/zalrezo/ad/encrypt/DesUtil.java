/*
 * Encrypts with DES/ECB/PKCS5Padding under a key made from KEY's UTF-8 bytes and writes the result
 * as URL-safe Base64 with no padding or line breaks, so it can go straight into a query; decode
 * undoes encode.
 */
package com.zalrezo.ad.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	private static final String KEY = "zalrezoA";
	private static final String CHARSET = "UTF-8";
	/**
	 * Both directions must use these same flags. Padding fills 8-byte blocks, so an 8-character
	 * ASCII input gives 16 bytes, written as 22 characters with no trailing '='.
	 */
	private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP
			| Base64.NO_PADDING;

	private static Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes(CHARSET))));
		return cipher;
	}

	/**
	 * DES 加密，结果为 URL 安全的 Base64，可直接拼在地址中
	 */
	public static String encode(String str) throws Exception {
		byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(
				str.getBytes(CHARSET));
		return Base64.encodeToString(bytes, BASE64_FLAGS);
	}

	/**
	 * DES 解密 encode 的结果
	 */
	public static String decode(String str) throws Exception {
		byte[] bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(
				Base64.decode(str, BASE64_FLAGS));
		return new String(bytes, CHARSET);
	}
}
