/*
 * Sends an UploadRequest as a multipart/form-data POST and reports whether the server accepted it.
 * send opens the connection and builds the boundary bytes. It then writes the text fields, the
 * file parts and the closing boundary, in that order, through a StreamCopier over the request
 * stream. setForm must come before send, or no parts are written. Success is judged from the body
 * that readResponse collects and from the status code.
 */
package com.obvivex.emmsdk.component.upload;

import android.content.Context;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.logging2.Logger;
import app.logging2.TimeoutConfig;
import app.log.upload.FilePair;
import app.log.upload.PropertyFile;
import app.log.upload.StreamCopier;
import app.log.upload.UploadRequest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

@NBSInstrumented
public final class HttpUploader {
    /**
     * Boundary delimiters are encoded as US-ASCII, while the part headers use the platform default
     * charset through getBytes().
     */
    public static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
    public String boundary;
    public UploadRequest form = null;
    public byte[] boundaryStart;
    public byte[] boundaryEnd;
    public StreamCopier outputWriter;
    public HttpURLConnection connection;
    public Context context;

    public HttpUploader(Context context) {
        this.context = context;
    }

    /**
     * Each entry becomes one part, with its source as the field name and its target as the value.
     * Nothing is written when the form is null or has no entries.
     */
    private void writeTextParts() {
        if (this.form == null || this.form.getEntries().isEmpty())
            return;
        for (FilePair filePair : this.form.getEntries()) {
            this.outputWriter.write(this.boundaryStart);
            String entry = "Content-Disposition: form-data; name=\"" + filePair.getSource() + "\"\r\n\r\n"
                    + filePair.getTarget();
            this.outputWriter.write(entry.getBytes());
        }
    }

    /**
     * Each header is built from the properties set in FileUploadTask.addFile and is followed by
     * the streamed file content. The finally block closes the input even when copying fails, and
     * the IOException reaches send.
     */
    private void writeFileParts() throws IOException {
        if (this.form == null) {
            return;
        }
        for (PropertyFile propertyFile : this.form.getFiles()) {
            this.outputWriter.write(this.boundaryStart);
            String fileHeader = "Content-Disposition: form-data; name=\"" + propertyFile
                    .getProperty("httpParamName")
                    + "\"; filename=\"" + propertyFile.getProperty("httpRemoteFileName")
                    + "\"\r\n" +
                    "Content-Type: " + propertyFile.getProperty("httpContentType") + "\r\n\r\n";
            this.outputWriter.write(fileHeader.getBytes());

            InputStream inputStream = new FileInputStream(propertyFile.getFilePath());
            try {
                this.outputWriter.copy(inputStream);
            } finally {
                inputStream.close();
            }
        }
    }

    public final void setForm(UploadRequest form) {
        this.form = form;
    }

    public final boolean send(String url) throws IOException {
        // With this boundary, boundaryStart is CRLF, two dashes, the boundary and CRLF. Its
        // leading CRLF ends the previous part's body, and boundaryEnd adds two trailing dashes to
        // close the message.
        this.boundary = "-------AndroidUploadService";
        this.boundaryStart = ("\r\n--" + this.boundary + "\r\n").getBytes(ASCII_CHARSET);
        this.boundaryEnd = ("\r\n--" + this.boundary + "--\r\n").getBytes(ASCII_CHARSET);
        URL httpUrl = new URL(url);
        if (httpUrl.getProtocol().equals("https")) {
            this.connection = (HttpsURLConnection) NBSInstrumentation.openConnection(httpUrl.openConnection());
        } else {
            this.connection = (HttpURLConnection) NBSInstrumentation.openConnection(httpUrl.openConnection());
        }
        this.connection.setDoInput(true);
        this.connection.setDoOutput(true);
        this.connection.setConnectTimeout(TimeoutConfig.timeoutMillis);
        // Reads wait up to 60000 ms, that is 60 seconds.
        this.connection.setReadTimeout(60000);
        this.connection.setUseCaches(false);
        this.connection.setRequestMethod("POST");
        this.connection.setRequestProperty("connection", "Keep-Alive");
        this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);

        // Getting the output stream connects, so every request property must be set above this
        // line.
        this.outputWriter = new StreamCopier(this.connection.getOutputStream());
        writeTextParts();
        writeFileParts();
        // With no form the body stays empty and gets no closing boundary.
        if (this.form != null) {
            this.outputWriter.write(this.boundaryEnd);
        }
        // An empty response from a failed read gives false, and a body such as 10 also contains 1,
        // so it counts as success when the status is below 400.
        String response = readResponse(this.connection);
        // The server signals success with a response body containing "1"
        return !"".equals(response) && response.contains("1")
                && this.connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST;
    }

    /**
     * Joins body lines without separators, so a body of a, newline, b yields ab. Any exception is
     * logged, and whatever text was read so far, or an empty string, is returned.
     */
    public static String readResponse(HttpURLConnection conn) {
        String data = "";
        try {
            Log.e("HttpUpload", "错误码为" + conn.getResponseCode());
            int ResponseCode = conn.getResponseCode();
            InputStream inputStream;
            // Status 400 and above is read from the error stream.
            if (ResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                inputStream = conn.getErrorStream();
            } else {
                inputStream = conn.getInputStream();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String tempResult;
            try {
                while ((tempResult = bufferedReader.readLine()) != null) {
                    data += tempResult;
                }
            } finally {
                bufferedReader.close();
            }
            Logger.logInfo("HttpUpload", "------上传结果----------" + data);
        } catch (Exception e) {
            Logger.logError("HttpUpload", "get upload result error:" + e.toString());
        }
        return data;
    }
}
