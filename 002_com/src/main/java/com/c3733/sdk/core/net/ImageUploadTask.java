/*
 * Thread that posts form fields and image files to a fixed upload URL as one multipart/form-data
 * request. run writes each non-null parameter as a text part, then each non-null file as an image
 * part copied in 1 KB chunks, then the closing boundary. It then reads the whole response body
 * only to log it. Any exception is logged and swallowed, and the connection is disconnected in the
 * finally block.
 */
package com.c3733.sdk.core.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Logger;

public final class ImageUploadTask extends Thread {
    private Map<String, String> params;
    private List<File> files;
    private boolean deleteAfterUpload;

    public ImageUploadTask(Map<String, String> params, List<File> files, boolean deleteAfterUpload) {
        this.params = params;
        this.files = files;
        // uploaded files are deleted only when the caller asks for it
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public final void run() {
        // The timestamp makes the boundary differ between runs; the boundary text must not occur
        // inside values or file bytes, or the server would split parts in the wrong place.
        final String BOUNDARY = "-----------------------" + System.currentTimeMillis();

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (new URL("https://image.sdk.example/upload")).openConnection();
            // A non-positive configured connect timeout falls back to 5000 ms; reading may take up
            // to 30 s.
            connection.setConnectTimeout(AuthState.getInstance().connectTimeout > 0 ? AuthState.getInstance().connectTimeout : 5000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", AppConfig.getInstance().getUserAgent());
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            OutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                StringBuffer buffer = new StringBuffer();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    // A key mapped to null sends no part at all.
                    if (v == null) {
                        continue;
                    }
                    // Each part opens with CRLF, two dashes and the boundary; that leading CRLF
                    // also ends the previous part's body, so no trailing CRLF is written after a
                    // value.
                    buffer.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    buffer.append("Content-Disposition: form-data; name=\"" + k + "\"\r\n\r\n");
                    buffer.append(v);
                }
                // All text parts go out in one write, encoded with the platform default charset by
                // getBytes().
                String params = buffer.toString();
                Logger.debug(params);
                out.write(params.getBytes());
            }
            if (files != null) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    String fileName = file.getName();
                    StringBuffer buffer = new StringBuffer();
                    // Every file uses the same field name image, with its own file name in the
                    // filename attribute.
                    buffer.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    buffer.append("Content-Disposition: form-data; name=\"image\"; filename=\""
                            + fileName + "\"\r\n").append("Content-Type:image/*\r\n\r\n");
                    out.write(buffer.toString().getBytes());
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    try {
                        byte[] bufferOut = new byte[1024 * 1];
                        int bytes = 0;
                        while ((bytes = in.read(bufferOut)) != -1) {
                            out.write(bufferOut, 0, bytes);
                        }
                    } finally {
                        // Closing in finally releases the file even when writing to the connection
                        // fails midway.
                        in.close();
                    }
                    // Deletion runs right after the file's bytes are copied into the request body,
                    // before any response is read.
                    if (deleteAfterUpload) {
                        Logger.debug("delete file:", file.getAbsolutePath());
                        file.delete();
                    }
                }
            }
            // The closing delimiter adds two dashes after the boundary to end the multipart body.
            String BOUNDARY_END = "\r\n--" + BOUNDARY + "--\r\n";
            out.write(BOUNDARY_END.getBytes());
            out.flush();
            out.close();

            StringBuffer buffer = new StringBuffer();
            // getInputStream sends the request and waits for the reply; an HTTP error status makes
            // it throw, which lands in the catch below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            while ((result = reader.readLine()) != null) {
                buffer.append(result).append("\n");
            }
            Logger.debug(buffer.toString());
            reader.close();
        } catch (Exception e) {
            // upload failures are only logged
            Logger.debug("upload failed:", String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
