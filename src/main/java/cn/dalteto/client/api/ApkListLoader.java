/*
 * Requests one page of APK entries for a folder from the store's widget endpoint and decodes the
 * reply through the inherited parse.
 */
package cn.dalteto.client.api;

import cn.dalteto.client.http.agent.DefaultUserAgent;
import cn.dalteto.client.http.request.NetRequester;
import cn.dalteto.proto.MessageFactory;
import cn.dalteto.proto.PageResult;
import cn.dalteto.proto.RequestBuilder;

public class ApkListLoader extends ResponseParser
{
	private static ApkListLoader instance = null;

	public static ApkListLoader getInstance()
	{
		// Created on the first call; later calls reuse the same loader.
		if (instance == null)
			instance = new ApkListLoader();
		return instance;
	}

	public PageResult fetchApks(int folderId, int page)
	{
		RequestBuilder builder = MessageFactory.newBuilder();
		builder.setAction("getApksByFolderId");
		// The folder id travels as its decimal text, so 12 becomes "12".
		builder.setArgs(String.valueOf(folderId));
		builder.setPage(page);
		return parse(NetRequester.post("http://apk.appstore.example/api/widget.php", new DefaultUserAgent(), builder.build()
				.toByteArray()));
	}
}
