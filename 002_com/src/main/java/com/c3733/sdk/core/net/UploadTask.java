/*
 * Uploads form fields and files as one multipart/form-data POST on its own thread, then reports
 * the outcome through UploadCallback. run() writes the body by hand: one part per non-null form
 * field, then one part per non-null file under fieldName, then the closing boundary. Only after
 * that does it read the whole response. The response is parsed as JSON, where code 1 leads to
 * onSuccess and a different code, bad JSON or a thrown exception leads to onFailure. The work
 * begins when the thread is started.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.StreamUtils;
import com.c3733.sdk.core.res.LocaleStrings;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadTask extends Thread {

    private Map<String, String> formFields;
    private String url;
    private String fieldName;
    private List<File> files;
    private boolean deleteAfterUpload;
    private UploadCallback callback;

    public UploadTask(String url, Map<String, String> formFields, String fieldName, List<File> files, boolean deleteAfterUpload, UploadCallback callback) {
        this.url = url;
        this.fieldName = fieldName;
        this.formFields = formFields;
        this.files = files;
        // The deleteAfterUpload argument is ignored; uploaded files are always kept.
        this.deleteAfterUpload = false;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpURLConnection httpUrlConnection = null;
        DataOutputStream out = null;
        BufferedReader responseStream = null;
        // Appending the current time makes the boundary differ from one upload to the next. It
        // must not occur inside any part's data, or the server would split the body there.
        String boundary = "-----------------------" + System.currentTimeMillis();

        try {
            URL requestUrl = new URL(this.url);
            httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
            int connectTimeout = AuthState.getInstance().connectTimeout;
            // A configured connect timeout is used only when positive; 0 or a negative value falls
            // back to 5000 ms. Reads wait up to 30 s.
            httpUrlConnection.setConnectTimeout(connectTimeout > 0 ? connectTimeout : 5000);
            httpUrlConnection.setReadTimeout(30000);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("User-Agent", "u.example");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunked streaming sends the body as it is written, in 1024-byte chunks. The whole
            // body never has to be buffered in memory to work out a Content-Length, which large
            // files depend on.
            httpUrlConnection.setChunkedStreamingMode(1024);
            out = new DataOutputStream(httpUrlConnection.getOutputStream());
            if (this.formFields != null) {
                StringBuffer buffer = new StringBuffer("");

                for (Map.Entry<String, String> entry : this.formFields.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value != null) {
                        // Each part opens with CRLF, two dashes and the boundary; before the first
                        // part the leading CRLF only forms a preamble. Entries whose value is null
                        // are skipped entirely, so no empty part is sent.
                        buffer.append("\r\n").append("--").append(boundary).append("\r\n");
                        buffer.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
                        buffer.append(value);
                    }
                }
                String formData = buffer.toString();
                Logger.log(formData);
                // All field parts are written as one block before any file part.
                out.write(formData.getBytes());
            }
            if (this.files != null) {
                for (File file : this.files) {
                    // Null entries in the file list are skipped; every other file becomes its own
                    // part under the same field name.
                    if (file != null) {
                        String fileName = file.getName();
                        StringBuffer header = new StringBuffer("");
                        header.append("\r\n").append("--").append(boundary).append("\r\n");
                        header.append("Content-Disposition: form-data; name=\"" + this.fieldName + "\"; filename=\"" + fileName + "\"\r\n");
                        // Every file is labelled with a video content type, whatever its real
                        // kind.
                        header.append("Content-Type:video/*\r\n\r\n");
                        out.write(header.toString().getBytes());
                        DataInputStream dis = new DataInputStream(new FileInputStream(file));
                        byte[] bufferOut = new byte[1024];

                        try {
                            int read;
                            // Copying 1024 bytes at a time keeps memory use flat for any file
                            // size. The inner finally closes the file even when a write to the
                            // connection fails.
                            while ((read = dis.read(bufferOut)) != -1) {
                                out.write(bufferOut, 0, read);
                            }
                        } finally {
                            dis.close();
                        }
                        if (this.deleteAfterUpload) {
                            Logger.log("delete file:", file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            }
            // The closing delimiter, the boundary followed by two dashes, ends the multipart body.
            // Without it the server cannot tell that the last part is complete.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes());
            out.flush();
            out.close();
            StringBuffer sbf = new StringBuffer();
            // getInputStream throws for error HTTP statuses, which sends those cases to the outer
            // catch and onFailure.
            responseStream = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));

            String line;
            while ((line = responseStream.readLine()) != null) {
                sbf.append(line).append("\n");
            }
            String response = sbf.toString();

            if (this.callback != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    // Only a numeric code of 1 counts as success, and the raw response text is
                    // passed on rather than the parsed object. For example {"code":0,"msg":"x"}
                    // yields onFailure("x"). A body lacking msg, lacking code or not JSON at all
                    // ends in the JSONException branch with the generic network error text.
                    if (result.getInt("code") == 1) {
                        this.callback.onSuccess(response);
                    } else {
                        String msg = result.getString("msg");
                        this.callback.onFailure(msg);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    this.callback.onFailure(LocaleStrings.networkRequestError);
                }
            }

            Logger.log(response);
            responseStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailure(LocaleStrings.networkRequestError);
            }
        } finally {
            // Cleanup runs on every path, and the connection is released after the streams.
            StreamUtils.closeAll(responseStream, out);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }

        }

    }

}
