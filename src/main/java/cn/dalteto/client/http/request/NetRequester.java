/*
 * Posts a gzip-compressed protobuf payload and returns the raw response body, leaving
 * decompression to the caller, such as ResponseParser. post compresses with GzipCompressor, sends
 * the request from buildPost with ten-second connect and read timeouts, keeps the body only on
 * HTTP 200, and logs sizes and elapsed time. Errors are printed, not thrown, so failures surface
 * as a null return.
 */
package cn.dalteto.client.http.request;

import android.util.Log;

import cn.dalteto.client.http.agent.UserAgent;
import cn.dalteto.client.http.codec.GzipCompressor;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NetRequester
{
	public static final String TAG = NetRequester.class.getSimpleName();

	private static String emptyString = "";
	private static int connectTimeout = 10000;
	private static int socketTimeout = 10000;

	private static String charsetName = "ISO-8859-1";
	private static String contentTypeHeader = "Content-Type";
	private static String contentTypeValue = "application/protobuf";
	private static String contentEncodingHeader = "Content-Encoding";
	private static String gzipEncoding = "gzip";

	/**
	 * post bytes to server; & get response data
	 *
	 * @param data 请求数据
	 * @param url  服务器url地址
	 */
	public static byte[] post(String url, UserAgent userAgent, byte[] data)
	{
		// Remains null unless a 200 response is read.
		byte[] resultsByte = null;

		// A null payload skips the request entirely and returns null.
		if (data != null) {
			byte[] reqData = null;
			byte[] comData = null;
			try {
				reqData = data;
				int requestSize = Math.round(reqData.length);
				comData = GzipCompressor.compress(reqData);
				int compressSize = Math.round(comData.length);
				Log.d(TAG, "Request:[" + requestSize + "]: Compress:[" + compressSize + "] ");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Timing starts after compression, so the logged time covers only the HTTP exchange.
			long begTime = System.currentTimeMillis();
			DefaultHttpClient client = null;
			try {
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
				HttpConnectionParams.setSoTimeout(httpParams, NetRequester.socketTimeout);
				client = new DefaultHttpClient(httpParams);
				HttpResponse resHttpResponse = client.execute(buildPost(url, userAgent, comData));

				int httpCode = resHttpResponse.getStatusLine().getStatusCode();
				Log.d(TAG, String.valueOf(httpCode));
				// Other status codes leave resultsByte null, which is what post returns.
				if (httpCode == HttpStatus.SC_OK) {
					resultsByte = EntityUtils.toByteArray(resHttpResponse.getEntity());
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					// Shutdown in finally frees the connection even after an exception.
					client.getConnectionManager().shutdown();
				}
			}
			byte[] body = null;
			int bodySize = 0;
			if (resultsByte != null) {
				// Integer division reports the size in whole KiB, rounded down: 3000 bytes / 1024
				// gives 2.
				bodySize = Math.round(resultsByte.length / 1024);
				body = resultsByte;
			}
			long endTime = System.currentTimeMillis();
			Log.d(TAG, "reponse:[" + bodySize + "]:time:[" + (endTime - begTime) + "] " + body);
		}
		return resultsByte;
	}

	private static HttpPost buildPost(String url, UserAgent userAgent, byte[] data)
	{
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.addHeader("Accept-Charset", charsetName);
		httpRequest.addHeader(contentTypeHeader, contentTypeValue);
		httpRequest.addHeader(contentEncodingHeader, gzipEncoding);
		// userAgent must not be null; this call runs inside post's try block, so a null agent is
		// caught there and post returns null.
		httpRequest.addHeader("User-Agent", userAgent.toString());
		httpRequest.setEntity(new ByteArrayEntity(data));
		return httpRequest;
	}
}
