/*
 * Runs one form-encoded POST off the main thread and hands a single string to a listener on the
 * main thread. The constructor keeps what getData returns and reads the server base URL.
 * setOnTaskFinishedEvent has to be called before execute, because onPostExecute calls the listener
 * directly. doInBackground checks connectivity, builds the body from the non-null fields, sends it
 * to the base URL joined with the action, then returns either the body or an error word.
 */
package com.rentaria.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one request to the audit server in the background. text1 names the action, which is
 * appended to the server_url setting; text2 to text10, where set, go as form fields of those
 * names. The listener gets the body on HTTP 200, or one of the words "network_not_avilable" (no
 * connected network), "bindingError" (HTTP 4xx) and "mainError" (any other status or an I/O
 * failure).
 */
public class FetchData extends AsyncTask<Void, Void, String> {

    public interface OnTaskExecutionFinished {
        void OnTaskFihishedEvent(String result);
    }

    Activity activity;
    PostAPiObject request;
    String serverUrl;
    OnTaskExecutionFinished onTaskFinishedEvent;

    public FetchData(Activity activity, PostAPiObject request) {
        this.activity = activity;
        this.request = request.getData();
        this.serverUrl = activity.getString(R.string.server_url);
    }

    public void setOnTaskFinishedEvent(OnTaskExecutionFinished onTaskFinishedEvent) {
        this.onTaskFinishedEvent = onTaskFinishedEvent;
    }

    @Override
    protected String doInBackground(Void... params) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A missing or disconnected active network ends the task before any body is built or any
        // connection is opened.
        if (network == null || !network.isConnected()) {
            return "network_not_avilable";
        }
        String[] fields = {request.text2, request.text3, request.text4, request.text5, request.text6,
                request.text7, request.text8, request.text9, request.text10};
        try {
            StringBuilder body = new StringBuilder();
            // Index i maps back to field number i + 2, so only the set fields are sent and each
            // keeps its own name. For example, with text2 = a and text4 = b the body is
            // "text2=a&text4=b", and no text3 is sent. A separator goes in only once the body
            // already holds a pair.
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] != null) {
                    body.append(body.length() > 0 ? "&" : "").append("text").append(i + 2).append('=')
                            .append(URLEncoder.encode(fields[i], "UTF-8"));
                }
            }
            // server_url serves as a plain prefix; no separator is added before the action.
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + request.text1).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in chunks of 4096 bytes until read returns -1. It then decodes
                // the whole body as UTF-8 in one step, so multi-byte characters split across
                // chunks come out whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                in.close();
                return answer.toString("UTF-8");
            }
            // Every status other than 200 ends here: 400 to 499 give bindingError, and 3xx, 5xx or
            // anything else give mainError.
            return status >= 400 && status < 500 ? "bindingError" : "mainError";
        } catch (IOException e) {
            return "mainError";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        onTaskFinishedEvent.OnTaskFihishedEvent(result);
    }
}
