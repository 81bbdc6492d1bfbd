/*
 * Sends a byte payload to a URL as a gzip-compressed protobuf POST and returns the server's reply
 * after un-gzipping it. post turns the RequestSource into a User-Agent string and delegates to
 * postBytes. postBytes compresses with GzipUtil, sends the request built by buildPost under
 * ten-second connect and read timeouts, keeps the body only for HTTP 200, and then decompresses
 * it. Failures are logged or printed rather than thrown, so callers see null instead of an
 * exception.
 */
package app.net;

import android.util.Log;

import app.request.RequestSource;
import app.codec.GzipUtil;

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

public class NetClient
{
	public static final String TAG = NetClient.class.getSimpleName();

	/**
	 * Both timeouts are in milliseconds, so 10000 means ten seconds.
	 */
	private static int connectTimeout = 10000;
	private static int socketTimeout = 10000;

	private static String charsetName = "ISO-8859-1";
	private static String contentTypeHeader = "Content-Type";
	private static String contentTypeValue = "application/protobuf";
	private static String contentEncodingHeader = "Content-Encoding";
	private static String gzipEncoding = "gzip";

	/**
	 * reqSrc must be non-null, since its toString supplies the User-Agent value.
	 */
	public static byte[] post(String url, RequestSource reqSrc, byte[] data) {
		return postBytes(url, reqSrc.toString(), data);
	}

	/**
	 * post bytes to server; & get response data
	 *
	 * @param data 请求数据
	 * @param url  服务器url地址
	 */
	public static byte[] postBytes(String url, String userAgent, byte[] data)
	{
		byte[] resultsByte = null;

		if (data != null) {
			byte[] comData = null;
			try {
				comData = GzipUtil.compress(data);
				Log.d(TAG, "Request:[" + data.length + "]: Compress:[" + comData.length + "] ");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			long beginTime = System.currentTimeMillis();
			DefaultHttpClient client = null;
			try {
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
				HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
				client = new DefaultHttpClient(httpParams);
				HttpResponse response = client.execute(buildPost(url, userAgent, comData));

				int httpCode = response.getStatusLine().getStatusCode();
				Log.d(TAG, String.valueOf(httpCode));
				// Any non-200 status leaves resultsByte null, which later makes the method return
				// null.
				if (httpCode == HttpStatus.SC_OK) {
					resultsByte = EntityUtils.toByteArray(response.getEntity());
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
					// Shutting down the connection manager releases the connection whether or not
					// execute succeeded.
					client.getConnectionManager().shutdown();
				}
			}
			long endTime = System.currentTimeMillis();
			byte[] result = null;
			try {
				// For a null body, decompress returns null and reading resultsByte.length in the
				// log throws NullPointerException, which the catch below turns into a null result.
				result = GzipUtil.decompress(resultsByte);
				Log.d(TAG,
						"Reponse:[" + resultsByte.length + "][" + resultsByte + "]: unCompress:[" + result.length + "] Time:"
								+ (endTime - beginTime));
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} catch (NullPointerException e) {
				Log.e(TAG, "java.lang.NullPointerException");
			}
			return result;
		} else
			return null;
	}

	private static HttpPost buildPost(String url, String userAgent, byte[] data)
	{
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.addHeader("Accept-Charset", charsetName);
		httpRequest.addHeader(contentTypeHeader, contentTypeValue);
		httpRequest.addHeader(contentEncodingHeader, gzipEncoding);
		// The User-Agent header is only sent when a value is supplied.
		if (userAgent != null) {
			httpRequest.addHeader("User-Agent", userAgent);
		}
		httpRequest.setEntity(new ByteArrayEntity(data));
		return httpRequest;
	}
}
