/*
 * Compresses and decompresses byte arrays with gzip in memory, returning null or zero-length input
 * as is; ResponseParser uses it to unpack responses.
 */
package cn.dalteto.client.http.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor
{
	private static String charsetName = "iso-8859-1";

	/**
	 * byte[]数组压缩
	 *
	 * @param data byte[]数据
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException {
		if (data == null || data.length == 0) {
			return data;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// The trailer is only written on close, so toByteArray must come after it.
		gzip.close();
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		if (data == null || data.length == 0) {
			return data;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		GZIPInputStream gunzip = new GZIPInputStream(bis);
		byte[] buf = new byte[1024];
		int len = 0;
		try {
			// Loops in 1024-byte chunks until the stream signals its end with -1.
			while ((len = gunzip.read(buf)) >= 0) {
				bos.write(buf, 0, len);
			}
		} finally {
			gunzip.close();
		}
		return bos.toByteArray();
	}
}
