/*
 * Sends a GET request and hands back the response body stream. It returns null when the status is
 * not 200 or when any exception is thrown, so null is the only failure signal callers get.
 */
package cn.norvaren.client.update.http;

import android.util.Log;

import cn.norvaren.client.update.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpUtils {
	public static final String TAG = HttpUtils.class.getSimpleName();
	
	public static InputStream openStream(String url) {
		InputStream in = null;
		try {
			Logger.verbose(TAG, "url=" + url);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// The connection must be set up within 30000 ms, and SO_TIMEOUT limits each wait for
			// socket data to 20000 ms.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
			
			HttpGet request = new HttpGet(url);
			HttpResponse response = httpClient.execute(request);
			if (null != response) {
				int code = response.getStatusLine().getStatusCode();
				// Any other status, for example 404 or 500, leaves in as null without reading the
				// entity.
				if (HttpStatus.SC_OK == code) {
					HttpEntity entity = response.getEntity();
					in = entity.getContent();
				}
			}
		} catch (ClientProtocolException e) {
			// Each exception type is logged with the url and the exception message, then falls
			// through to return null.
			Log.e(TAG, "(\ufffd\ufffd\ufffd\u00f3\ufffd\u02b1 ClientProtocolException:url=" + url + "\n" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "(\ufffd\ufffd\ufffd\u00f3\ufffd\u02b1 IOException=" + url + "\n" + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "(\ufffd\ufffd\ufffd\u00f3\ufffd\u02b1)_\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3:url=" + url + "\n" + e.getMessage());
		}
		return in;
	}
}
