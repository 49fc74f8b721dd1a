package com.obsatix.cityharvest.Connection;

import android.content.Context;
import android.os.AsyncTask;

import com.obsatix.cityharvest.Parser.ParserHelper;
import com.obsatix.cityharvest.Utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * POSTs an XML string to actionURL and parses the reply for processID with no search string.
 * Creating an instance starts it. context is used only for the connectivity check and is not
 * stored.
 */
public class XMLAsyncTask extends AsyncTask<String, String, Object> {
	private JsonCallback callback;
	private String xmlString;
	private String errorString = "";
	private int processID;
	private Context context;
	private String actionURL = "";

	public XMLAsyncTask(Context context, String xmlString, String actionURL, JsonCallback callback, int processId) {
		this.xmlString = xmlString;
		this.callback = callback;
		this.processID = processId;
		this.actionURL = actionURL;
		
		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (callback != null)
				callback.jsonError("Connection Error", processId);
		}
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(Object result) {
		// A request that fails with an exception sets errorString, so it reaches jsonError instead.
		if (errorString.equals("")) {
			callback.jsonCallback(result, processID, 0);		
		} else {
			callback.jsonError(errorString, processID);
		}
	}

	@Override
	protected Object doInBackground(String... args) {
		Object jsonObject = null;
		BufferedReader in = null;
		try {
			HttpPost httppost = new HttpPost(actionURL);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			xmlString.toString();

			// The body is encoded as UTF-8. setContentType then replaces the whole header, so it
			// reads "text/xml" with no charset.
			StringEntity se = new StringEntity(xmlString, HTTP.UTF_8);
			se.setContentType("text/xml");
			

			httppost.setEntity(se);

			// Same 60 s connect and 60 s read limits as DownloadAsyncTask. A null xmlString fails
			// above and is reported as an error too.
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity resEntity = httpresponse.getEntity();
			String responseString = EntityUtils.toString(resEntity);
			ParserHelper parser = new ParserHelper();
			jsonObject = parser.parseData(responseString, processID, "");
			
		} catch (IOException e) {
			errorString = "Connection Error";
			return null;
		} catch (Exception e) {
			errorString = e.toString();
			return null;
		} finally {
			if (in != null) {
				try {
					System.gc();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject;
	}

	@Override
	protected void onProgressUpdate(String... values) {

	}
}
