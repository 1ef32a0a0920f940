/*
 * Hashes text with MD5 over its UTF-8 bytes and returns lowercase hex; both checked exceptions are
 * rethrown as unchecked ones.
 */
package com.selmevia.appbuilder.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * MD5 摘要
 */
public class DigestPass {

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制
	 */
	public String getDigestPassWord(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0 to 255, so byte -1 prints as ff
				// instead of the sign-extended ffffffff.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
