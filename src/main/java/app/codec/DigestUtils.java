/*
 * Hashes a file's contents by streaming them through a MessageDigest in 8 KiB chunks, then renders
 * the digest as lowercase hex.
 */
package app.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class DigestUtils {

	/**
	 * 计算指定文件的摘要
	 *
	 * @param file 要计算的文件
	 * @throws IOException
	 */
	public static String digest(File file) throws IOException {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		FileInputStream in = new FileInputStream(file);
		try {
			byte buffer[] = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return toHex(digest.digest());
	}

	private static String toHex(byte[] byteArray) {
		final StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Masking maps a signed byte like -1 to 255 (ff); values below 16 get a leading zero,
			// so 10 becomes 0a and every byte yields two characters.
			int digi = byteArray[i] & 0xFF;
			if (digi < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(digi));
		}
		return hexString.toString();
	}
}
