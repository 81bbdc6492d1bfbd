/*
 * Returns the raw text of two fixed system files, reading each whole file through one shared
 * helper.
 */
package cn.norvaren.client.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SystemFileReader {
	private static  String buildPropPath = "/system/build.prop";
	private static  String procVersionPath = "/proc/version";
	/*
	 * 读取 /system/build.prop 的内容，文件不存在时返回空字符串
	 * */
	public static String readBuildProp() {
		return readFile(new File(buildPropPath));

	}

	/*
	 * 读取 /proc/version 的内容，文件不存在时返回空字符串
	 * */
	public static String readProcVersion() {
		return readFile(new File(procVersionPath));
	}


	/**
	 * Reads in 1024-byte chunks until read returns -1, decoding each chunk with the default
	 * charset. A missing file gives an empty string. An I/O error during the read is printed, and
	 * the text read so far is returned.
	 */
	private static String readFile(File file) {
		StringBuilder sb = new StringBuilder();
		if (file.exists()) {
			try {
				FileInputStream is = new FileInputStream(file);
				byte[] buf = new byte[1024];
				int count;
				while ((count = is.read(buf)) > -1) {
					String str = new String(buf, 0, count);
					sb.append(str);
				}
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return sb.toString();
	}
}
