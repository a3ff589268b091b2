/*
 * Fetches the body of one URL off the main thread and passes it, decoded as UTF-8, to a listener
 * on the main thread. doInBackground reads the stream into memory in 4 KB chunks and disconnects
 * in finally. Any exception is printed and becomes a null result. onPostExecute forwards that
 * result unchanged, so a listener must treat null as a failed request.
 */
package com.quarazo.user.tharindianidhi_new.network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonRequestTask extends AsyncTask<Void, Void, String> {

    public interface ResponseListener {
        void onResponse(String response);
    }

    private String url;
    private ResponseListener listener;

    public JsonRequestTask(Context context, String url, ResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting gives up after 30 seconds and each read after 60 seconds; either timeout
            // ends in a null response.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // HttpURLConnection throws here for an error status such as 404, so error bodies are
            // never returned.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The listener must not be null; as an AsyncTask, each instance can be executed only once.
        listener.onResponse(response);
    }
}
