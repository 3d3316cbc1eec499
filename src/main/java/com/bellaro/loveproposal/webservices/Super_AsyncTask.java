/*
 * Runs one HTTP request off the main thread and hands the body text to a callback on the main
 * thread. With an input map it POSTs the pairs URL-encoded. Without one it writes no body, so the
 * connection's default GET is used. Json_AsnycTask also uses the static helpers: serverUrl points
 * requests at a configured host, readResponse reads success or error bodies, and showProgress and
 * dismissProgress put a blocking dialog around the request.
 */
package com.bellaro.loveproposal.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the input form-encoded (UTF-8), or requests the bare URL when there is no input, and
 * hands the response body to the callback on the main thread. A failed request hands on "".
 */
public class Super_AsyncTask extends AsyncTask<Void, Void, String> {
    Context con;
    HashMap<String, String> input;
    String url;
    boolean needProgressDialog;
    SuperApiManager.ApiCallBackManager callBackManager;
    ProgressDialog dialog;

    /**
     * Leaves input null, which makes doInBackground send a plain GET.
     */
    public Super_AsyncTask(Context con, String url, boolean needProgressDialog, SuperApiManager.ApiCallBackManager callBackManager) {
        this.con = con;
        this.url = url;
        this.needProgressDialog = needProgressDialog;
        this.callBackManager = callBackManager;
    }

    public Super_AsyncTask(Context con, HashMap<String, String> input, String url, boolean needProgressDialog, SuperApiManager.ApiCallBackManager callBackManager) {
        this(con, url, needProgressDialog, callBackManager);
        this.input = input;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (needProgressDialog) {
            dialog = showProgress(con);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            // Even an empty map takes this branch and posts an empty body.
            if (input != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(formData(input).getBytes("UTF-8"));
                out.close();
            }
            // Reading the response is what sends a GET and waits for the status.
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissProgress(dialog);
        callBackManager.onResult(result);
    }

    /**
     * Pairs are joined with '&', with each key and value URL-encoded, so name "A B" and x "1&2"
     * give name=A+B&x=1%262 in whatever order the HashMap yields.
     */
    private static String formData(HashMap<String, String> input) throws IOException {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : input.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return data.toString();
    }

    /*-------------------------- Shared with Json_AsnycTask ---------------------*/

    /**
     * The Java system property "loveproposal.server" (e.g. http://127.0.0.1:8080/), when set,
     * replaces scheme, host and port of the URL; its path and query stay.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("loveproposal.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        try {
            URL from = new URL(url);
            URL to = new URL(server);
            // Keeps getFile(), the path plus query, so a URL ending in /api/login?x=1 with the
            // server from the example above keeps /api/login?x=1 after that server's scheme, host
            // and port. A server without a port gives -1, which means the scheme's default port.
            return new URL(to.getProtocol(), to.getHost(), to.getPort(), from.getFile()).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return url;
        }
    }

    // The body as UTF-8 text; for an error status, the error body when there is one.
    static String readResponse(HttpURLConnection connection) throws IOException {
        // Status 400 and above reads the error stream, which can be null when the server sent no
        // body.
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        // The raw bytes are collected first and decoded once, so a UTF-8 character split across
        // two reads stays whole.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }

    static ProgressDialog showProgress(Context con) {
        ProgressDialog dialog = new ProgressDialog(con);
        dialog.setMessage("Please wait...");
        // Not cancelable: back presses and outside taps leave it up until dismissProgress runs.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    // The screen may be gone by now, so dismissing must not fail.
    static void dismissProgress(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------- Json_AsnycTask callback ---------------------*/
    public interface WebServiceCallBackManager {
        /**
         * Receives the response body ("" when the request failed).
         */
        void onResult(String responseString);
    }
}
