/*
 * Builds a multipart/form-data body for Volley. A subclass overrides getParams() for text fields
 * and getByteData() for files, and getBody() writes each entry as one part between delimiters,
 * then the closing delimiter. The response is handed to the listener as the raw NetworkResponse,
 * with cache headers read from it.
 */
package com.garnetix.egcashback.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/** A Volley request that posts getParams() and the files of getByteData() as multipart/form-data. */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String LINE_END = "\r\n";
    /**
     * The same value must appear in the content type and in every delimiter of the body, so it is
     * fixed once per request, from its creation time, in a final field.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /** The files to send, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null means no file parts, and getBody skips the file loop in that case.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Volley's Request.getParams() returns null unless overridden, hence the null check.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dos.writeBytes("--" + boundary + LINE_END);
                    // A text part is the delimiter, this header, a blank line, the value bytes and
                    // a CRLF. For example, name "a" with value "x" gives --B CRLF, the header,
                    // CRLF CRLF, x, CRLF.
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                    // Values are encoded with getParamsEncoding(), which is UTF-8 in Volley unless
                    // overridden.
                    dos.write(entry.getValue().getBytes(getParamsEncoding()));
                    dos.writeBytes(LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    dos.writeBytes("--" + boundary + LINE_END);
                    // File parts carry a filename but no Content-Type header, and the CRLF written
                    // next ends their header block.
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                    dos.writeBytes(LINE_END);
                    dos.write(part.content);
                    dos.writeBytes(LINE_END);
                }
            }
            // The closing "--boundary--" line is written even when both maps are null, which gives
            // a body of that single line.
            dos.writeBytes("--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // An IOException, such as one from an unknown encoding name, is only printed, and the
            // bytes written so far are still returned.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The raw response is passed through as a success, so callers parse the bytes themselves,
        // and the cache entry comes from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /** A file to send: its name and its bytes. */
    public static class DataPart {
        /**
         * getBody reads these fields directly, which the language allows because DataPart is
         * nested in the same class.
         */
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
