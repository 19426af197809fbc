/*
 * Performs blocking HTTP GET or POST requests with Apache HttpClient and returns the response body
 * as a string. fetch checks connectivity first, then delegates to fetchWithParams without
 * parameters. Caught failures are returned as strings containing "!Error!" rather than thrown, so
 * callers must inspect the text. Each call builds and shuts down its own client, and the last
 * successful body is also kept in the static lastResponse.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	/**
	 * Shared by all instances and overwritten by each successful fetchWithParams.
	 */
	static String lastResponse;
	private Context context;
	public HttpHelper(Context ctx) {
		this.context = ctx;
	}

	// call whichever method you need to fetch data from server
	public String fetch(String url, int method) { //1:get , 2:post

		// When offline, returns this fixed text instead of attempting a request.
		return isNetworkAvailable() ? fetchWithParams(url, method, null)
				: "Network Connection !Error!";

	}

	// call whichever method you need to fetch data from server
	public String fetchWithParams(String url, int method,
			List<NameValuePair> nvps) {

		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpParams httpParameters = httpclient.getParams();
			// Applies to both connecting and waiting between reads, 15 seconds each.
			int timeoutInMilliSec = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutInMilliSec);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutInMilliSec);
			HttpUriRequest request = null;
			HttpResponse httpresponse = null;
			if (method == 2) {

				HttpPost httppost = new HttpPost(url);
				// POST sends the parameters as a form-encoded body; when nvps is null, no body is
				// set.
				if (nvps != null)
					httppost.setEntity(new UrlEncodedFormEntity(nvps));
				request = httppost;
				httpresponse = httpclient.execute(request);

			} else if (method == 1) {

				if (nvps != null) {
					// GET parameters are UTF-8 form-encoded into the query string, for example
					// a=1&b=2, and appended after "?".
					String paramsStr = URLEncodedUtils.format(nvps, "utf-8");
					url += "?" + paramsStr;

				}
				HttpGet httpget = new HttpGet(url);
				request = httpget;
				httpresponse = httpclient.execute(request);

			}

			lastResponse = EntityUtils.toString(httpresponse.getEntity());

		}

		catch (UnsupportedEncodingException e) {
			// All four caught types are IOException subtypes, so the specific catches must come
			// before the IOException catch to keep their own prefixes.
			return "unsuporrtedEncoding !Error! " + e.toString();
		} catch (ClientProtocolException e) {
			return "ClientProtocol !Error! " + e.toString();
		} catch (SocketTimeoutException e) {
			return "SocketTimeout !Error! " + e.toString();
		} catch (IOException e) {
			return "I/O !Error! " + e.toString();
		} finally {
			// Each call has its own client: its connections are released whether the call
			// succeeded or failed.
			httpclient.getConnectionManager().shutdown();
		}
		return lastResponse;
	}

	// This function is used to check Internet connectivity
	public boolean isNetworkAvailable() {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ActiveNWInfo = connManager.getActiveNetworkInfo();

		return ActiveNWInfo != null && ActiveNWInfo.isConnected();
	}
}
