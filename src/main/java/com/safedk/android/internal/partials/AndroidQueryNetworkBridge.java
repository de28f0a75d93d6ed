/*
 * Network and WebView wrappers for the "com.androidquery" scope. Each logs, calls the real
 * URLConnection or WebView method, and passes URLs, streams, headers or page content to
 * CreativeInfoManager and related helpers. For HTTP input streams whose wrapped result is an f,
 * the connection and stream are recorded together in NetworkBridge.a. WebView content is reported
 * before the real load call runs. I/O errors from the real calls are rethrown to the caller.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class AndroidQueryNetworkBridge {

	public static InputStream urlConnectionGetInputStream(
			URLConnection targetInstance) throws IOException {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

		String url = targetInstance.getURL().toString();
		Logger.d("SafeDKNetwork",
				"urlConnectionGetInputStream : " + url);
		// Headers are read before getInputStream; on a URLConnection this makes the connection
		// happen implicitly if it has not already.
		Map<String, List<String>> headerFields = targetInstance
				.getHeaderFields();
		InputStream inputStream = null;
		try {
			inputStream = targetInstance.getInputStream();
		} catch (Throwable e) {
			Logger.d("SafeDKNetwork",
					"Exception in urlConnectionGetInputStream : "
							+ e.getMessage());
			// The failure is logged and rethrown unchanged, so callers see the same IOException as
			// without the wrapper, and nothing is reported.
			throw e;
		}
		// The caller receives this returned stream, not the raw one from the connection.
		InputStream retInputStream = CreativeInfoManager.a("com.androidquery", url, inputStream,
				headerFields);

		// Only an HttpURLConnection whose wrapped stream is an f is tracked; other connection
		// types are returned without being recorded.
		if (targetInstance instanceof HttpURLConnection
				&& retInputStream instanceof f) {
			Logger.d("SafeDKNetwork",
					"following HttpURLConnection:" + targetInstance
							+ " and stream: " + retInputStream);
			f sis = (f) retInputStream;
			HttpURLConnection huc = (HttpURLConnection) targetInstance;
			// Remember which stream belongs to this connection
			NetworkBridge.a.put(huc, sis);
			sis.a(huc);
		}
		return retInputStream;
	}

	public static OutputStream urlConnectionGetOutputStream(
			URLConnection targetInstance) throws IOException {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

		// The real stream is obtained first, so a failing getOutputStream throws before any
		// logging or reporting.
		OutputStream outputStream = targetInstance.getOutputStream();
		String urlString = targetInstance.getURL().toString();
		Logger.d("SafeDKNetwork",
				"urlConnectionGetOutputStream url=" + urlString);
		return CreativeInfoManager.a("com.androidquery", urlString,
				outputStream);

	}

	public static int httpUrlConnectionGetResponseCode(
			HttpURLConnection targetInstance) throws IOException {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

		int ret = targetInstance.getResponseCode();

		// Only 2xx codes are reported: 204 passes this check, while 304 or 404 return without
		// reporting. The code is returned unchanged in every case.
		if (ret >= 200 && ret < 300) {
			// this is a successful response

			String urlString = targetInstance.getURL().toString();
			Logger.d("SafeDKNetwork",
					"httpUrlConnectionGetResponseCode url=" + urlString);
			CreativeInfoManager.a("com.androidquery", urlString,
					targetInstance.getInputStream(),
					targetInstance.getHeaderFields());
		}

		return ret;
	}

	public static void webviewLoadUrl(WebView targetInstance, String url) {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

		Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url
				+ ", WebView address : "
				+ targetInstance.toString());

		// Every load is logged to NetworkBridge before the resource and script handling below and
		// the real loadUrl.
		NetworkBridge.logWebviewLoadURLRequest("com.androidquery", targetInstance, url);

		AdNetworkDiscovery adNetworkDiscovery = CreativeInfoManager.f("com.androidquery");
		// Skipped when the scope has no discovery entry, so the URL is then not reported as a
		// loaded resource.
		if ((adNetworkDiscovery != null)
				&& (adNetworkDiscovery.d().b(
						AdNetworkConfiguration.USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION))) {
			// The network's configuration treats the loaded URL as a loaded resource
			CreativeInfoManager.a(url, "com.androidquery", targetInstance, "com.androidquery");

		}

		SafeDKWebAppInterface.a("com.androidquery", targetInstance, url);

		// The real load comes last, after all reporting.
		targetInstance.loadUrl(url);
	}

	public static void webviewLoadDataWithBaseURL(WebView targetInstance,
			String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

		Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: "
				+ baseUrl + ", WebView address : " + targetInstance.toString());

		// baseUrl and data are reported; mimeType, encoding and historyUrl only pass through to
		// the WebView.
		CreativeInfoManager.a(baseUrl, data, targetInstance, "com.androidquery");

		SafeDKWebAppInterface.a("com.androidquery", targetInstance, data);

		targetInstance.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
				historyUrl);
	}

	public static void webviewLoadData(WebView targetInstance, String data,
			String mimeType, String encoding) {
		Logger.d("AndroidQueryNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AndroidQueryNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

		// The whole data string is written to the debug log, so long markup produces long log
		// lines.
		Logger.d("SafeDKNetwork",
				"webviewLoadData invoked, WebView address : "
						+ targetInstance.toString() + ", data=" + data);
		CreativeInfoManager.a("com.androidquery", data, targetInstance, "com.androidquery");

		SafeDKWebAppInterface.a("com.androidquery", targetInstance, data);

		targetInstance.loadData(data, mimeType, encoding);

	}
}
