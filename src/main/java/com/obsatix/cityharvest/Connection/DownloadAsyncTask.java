/*
 * Fetches a url with an HTTP GET on a background thread, parses the body through ParserHelper
 * using the process id and an optional search string, and hands the parsed object to a
 * JsonCallback on the UI thread. Building the task starts it: each constructor checks connectivity
 * and either calls execute() or reports jsonError at once. onPreExecute shows an optional progress
 * dialog, doInBackground does the network and parse work, and onPostExecute reports the result and
 * closes the dialog. errorString is the flag passed from the background step to the result step.
 */
package com.obsatix.cityharvest.Connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obsatix.cityharvest.Parser.ParserHelper;
import com.obsatix.cityharvest.Utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadAsyncTask extends AsyncTask<String, String, Object> {
	private JsonCallback callback;
	private String errorString = "";
	private View view;
	private Object object;
	private int processID;
	private String url;
	private Context context;
	private ProgressDialog progressDialog;
	private String searchStr = "";
	private boolean showDialog;

	/**
	 * Every field that onPreExecute reads is set before execute(), because execute() runs
	 * onPreExecute straight away on the calling thread. Call this from the UI thread, and never
	 * call execute() again on the same object. With no connection, jsonError arrives before the
	 * constructor returns.
	 */
	public DownloadAsyncTask(Context context, String url, int processId,
			JsonCallback callback, boolean showDialog) {
		this.context = context;
		this.processID = processId;
		this.callback = callback;
		this.url = url;
		this.showDialog = showDialog;
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);

		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog) {
				progressDialog.dismiss();
			}
			if (callback != null)
				callback.jsonError("Connection Error", processId);
		}
	}

	/**
	 * Same flow, but searchStr is passed on to the parser. setCancelable(false) is not applied
	 * here, so this dialog stays cancelable by the user.
	 */
	public DownloadAsyncTask(Context context, String url, int processId,
			JsonCallback callback, boolean showDialog, String searchStr) {
		this.context = context;
		this.processID = processId;
		this.callback = callback;
		this.searchStr = searchStr;
		this.url = url;
		this.showDialog = showDialog;
		progressDialog = new ProgressDialog(this.context);

		if (Utility.isConnectionAvailable(context)) {
			execute();
		} else {
			if (progressDialog != null && showDialog) {
				progressDialog.dismiss();
			}
			if (callback != null)
				callback.jsonError("Connection Error", processId);
		}
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog.setMessage("Please Wait....");
			progressDialog.show();
		}
		// The task is not cancelled here, so doInBackground still runs and onPostExecute still
		// reports. The callback can get this error and then a result.
		if (!isOnline()) {
			callback.jsonError("NO INTERNET CONNECTION", processID);
			if (progressDialog != null && showDialog) {
				progressDialog.dismiss();
			}
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Success passes flag 0, and the dialog is dismissed after the callback whether or not it
		// was shown.
		if (errorString.equals("")) {
			callback.jsonCallback(result, processID, 0);
			if (progressDialog != null)
				progressDialog.dismiss();
		} else {
			callback.jsonError(errorString, processID);
		}
	}

	@Override
	protected void onCancelled() {
		// A request cancelled when its screen stops closes its dialog too, while the screen's
		// window is still there.
		if (showDialog && progressDialog.getWindow().getDecorView().isAttachedToWindow())
			progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(String... args) {
		Object jsonObject = null;
		BufferedReader in = null;
		try {
			HttpGet request = new HttpGet(url);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			// Each line gets the platform separator back, so on a device using \n the lines "a"
			// and "b" become "a\nb\n".
			String newLine = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + newLine);
			}
			in.close();
			String responseString = sb.toString();
			ParserHelper parser = new ParserHelper();
			jsonObject = parser.parseData(responseString, processID, searchStr);
		} catch (IOException e) {
			errorString = "";
			return null;
		} catch (Exception e) {
			errorString = "";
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
}
