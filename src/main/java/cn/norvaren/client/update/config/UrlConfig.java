/*
 * Holds two mutable static URLs: a latest-version check and a client download.
 */
package cn.norvaren.client.update.config;

public class UrlConfig {
	public static String lastVersionUrl = "http://bbs.forum.example/client/lastversion";
	public static String downloadUrl = "http://bbs.forum.example/downloadclient";
}
