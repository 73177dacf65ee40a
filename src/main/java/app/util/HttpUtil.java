/*
 * Sends HTTP requests either asynchronously through one shared AsyncHttpClient or synchronously
 * through a new DefaultHttpClient, both built from the nested RequestParams holder. A caller fills
 * RequestParams with form fields, files, headers or a ready-made entity, then passes it to request
 * or requestSync, which read those maps to build the call. A GET puts the fields in the query
 * string. A POST sends the entity when one is set, and the fields otherwise. The shared client is
 * set up once in the static block, so every asynchronous call uses the same timeout and socket
 * factory.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * 请求参数类
	 */
	public static class RequestParams {
		private Map<String, File> files = new HashMap<String, File>();// 上传的文件集合
		private Map<String, String> params = new HashMap<String, String>();// 请求的键值对集合
		private Map<String, String> headers = new HashMap<String, String>();// 请求的头信息

		/**
		 * When set, the entity replaces the form fields as the POST body in both paths, and the
		 * async path then sends no files either.
		 */
		private HttpEntity entity;
		private String contentType;

		public void addFile(String key, File file) {
			files.put(key, file);
		}

		public void addHeader(String key, String value) {
			headers.put(key, value);
		}

		public void addParam(String key, String value) {
			params.put(key, value);
		}

		public String getContentType() {
			return contentType;
		}

		// 获取请求实体
		public org.apache.http.HttpEntity getEntity() {
			return entity;
		}

		// 获取拼接后的头信息
		public org.apache.http.Header[] getHeaders() {
			// Returns null rather than an empty array when no header was added, which is why
			// requestSync checks for null before setting headers.
			if (headers.size() == 0) {
				return null;
			}
			org.apache.http.Header[] hs = new org.apache.http.Header[headers.size()];
			int i = 0;
			// Builds a new array on each call, in HashMap iteration order rather than insertion
			// order.
			for (String key : headers.keySet()) {
				hs[i] = new BasicHeader(key, headers.get(key));
				i++;
			}
			return hs;
		}

		public Map<String, String> getParams() {
			return params;
		}

		public void setEntity(HttpEntity entity,String contentType) {
			this.entity = entity;
			this.contentType = contentType;
			// The content type is also stored as a header, so an entity request carries
			// Content-Type in the headers array and in the async post's contentType argument.
			this.addHeader("Content-Type", contentType);
		}
	}

	/** RequestParams under the name the auto-login uses, with its add(key, value) form. */
	public static class FormParams extends RequestParams {
		public void add(String key, String value) {
			addParam(key, value);
		}
	}

	private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
	/**
	 * Timeout in milliseconds: 1000 * 20 = 20000, or 20 seconds.
	 */
	private static int timeout = 1000 * 20;

	static {
		client.setTimeout(timeout);
		client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
	}

	/**
	 * Returns at once and delivers the outcome to responseHandler. With null params, the request
	 * goes out with no headers, no fields and a null content type.
	 */
	public static void request(Context c, String method, String url, RequestParams params, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
		org.apache.http.Header[] headers = null;
		com.loopj.android.http.RequestParams ps = null;
		HttpEntity entity = null;

		String contentType = null;
		if (params != null) {
			headers = params.getHeaders();
			entity = params.getEntity();
			contentType = params.getContentType();
			ps = new com.loopj.android.http.RequestParams(params.getParams());
			// Only files that exist and have a length above zero are attached. Missing or empty
			// files are skipped silently, and a FileNotFoundException from put is printed and that
			// file is dropped.
			for(Map.Entry<String, File> px : params.files.entrySet()){
				try {
					if (px.getValue().exists() && px.getValue().length()>0){
						ps.put(px.getKey(), px.getValue());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		}
		if ("GET".equals(method)) {
			client.get(c, url, headers, ps, responseHandler);
		} else {
			// Any method other than GET, such as PUT, is sent as a POST here.
			if(entity != null){
				client.post(c, url, headers, entity,contentType, responseHandler);
			}
			else{
				client.post(c, url, headers, ps, contentType, responseHandler);
			}
		}
	}

	public static String requestSync(String method, String url, RequestParams params) throws IOException {
		// A new client is made for each call, and the finally block shuts down its connection
		// manager.
		HttpClient myClient = new DefaultHttpClient();
		try {
		HttpResponse response = null;
		List<NameValuePair> paramlist = new LinkedList<NameValuePair>();

		if (params != null) {
			for (String key : params.getParams().keySet()) {
				paramlist.add(new BasicNameValuePair(key, params.getParams().get(key)));
			}
        }

        if ("GET".equals(method)) {
			// Fields are form-encoded in UTF-8 in HashMap order, so a=1 and b="x y" become
			// a=1&b=x+y. With no fields, the URL still ends in '?'.
			String paramsStr = URLEncodedUtils.format(paramlist, "UTF-8");
			HttpGet get = new HttpGet(url + "?" + paramsStr);
			if (params != null && params.getHeaders() != null) {
				get.setHeaders(params.getHeaders());
			}
			response = myClient.execute(get);
		} else if ("POST".equals(method)) {
			HttpPost post = new HttpPost(url);
            if (params != null && params.getHeaders() != null) {
				post.setHeaders(params.getHeaders());
			}
            if (params != null && params.getEntity() != null) {
                post.setEntity(params.getEntity());
            }
            else{
                post.setEntity(new UrlEncodedFormEntity(paramlist, "utf-8"));
            }
			response = myClient.execute(post);
		}

		// The status code is only logged, and the body is decoded and returned for any code.
		int resultCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), "utf-8");
		Log.i("HttpClient", "resCode = " + resultCode);
		Log.i("HttpClient", "result = " + result);
		return result;
		} finally {
			myClient.getConnectionManager().shutdown();
		}
	}
}
