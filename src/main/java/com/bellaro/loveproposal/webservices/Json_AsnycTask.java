/*
 * Uploads form fields and local files in one multipart/form-data POST off the main thread.
 * doInBackground sends the request to the URL after Super_AsyncTask.serverUrl rewrites it. It
 * writes one part per input entry, streaming the two file keys from disk through writeFile, then
 * reads the reply with Super_AsyncTask.readResponse. onPreExecute may show the shared progress
 * dialog, and onPostExecute dismisses it before passing the body to the callback.
 */
package com.bellaro.loveproposal.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the input as multipart/form-data: the values of "file" and "thumb" are local file paths,
 * sent as files; the others go as fields. Hands the response body to the callback on the main
 * thread; a failed request hands on "".
 */
public class Json_AsnycTask extends AsyncTask<Void, Void, String> {
    Context con;
    HashMap<String, String> input;
    String url;
    boolean needProgressDialog;
    Super_AsyncTask.WebServiceCallBackManager callBackManager;
    ProgressDialog dialog;

    private static final String LINE_END = "\r\n";

    public Json_AsnycTask(Context con, HashMap<String, String> input, String url, boolean needProgressDialog, Super_AsyncTask.WebServiceCallBackManager callBackManager) {
        this.con = con;
        this.input = input;
        this.url = url;
        this.needProgressDialog = needProgressDialog;
        this.callBackManager = callBackManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (needProgressDialog) {
            dialog = Super_AsyncTask.showProgress(con);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // The boundary must not occur inside any part; a time-based value makes a clash unlikely.
        String boundary = "----LoveProposal" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Super_AsyncTask.serverUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = connection.getOutputStream();
            // Parts follow the HashMap's iteration order, which is unspecified.
            for (Map.Entry<String, String> entry : input.entrySet()) {
                // Every part opens with the delimiter line, after the previous part's trailing
                // CRLF.
                out.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
                if (entry.getKey().equals("file") || entry.getKey().equals("thumb")) {
                    writeFile(out, entry.getKey(), new File(entry.getValue()));
                } else {
                    // Field header, blank line, the raw value and CRLF; the value is sent as UTF-8
                    // with no escaping.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            // The closing delimiter adds two trailing dashes and ends the body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.close();
            return Super_AsyncTask.readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // One file part; its content type is guessed from the file name's extension.
    private static void writeFile(OutputStream out, String name, File file) throws IOException {
        // For a name such as photo.jpg this gives image/jpeg.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                + "Content-Type: " + type + LINE_END + LINE_END).getBytes("UTF-8"));
        // Copies the file in 4 KB chunks, so a large file is never held in memory.
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        // The CRLF after the file bytes closes the part before the next delimiter.
        out.write(LINE_END.getBytes("UTF-8"));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // dismissProgress accepts a null dialog, so this works when no dialog was shown.
        Super_AsyncTask.dismissProgress(dialog);
        callBackManager.onResult(result);
    }
}
