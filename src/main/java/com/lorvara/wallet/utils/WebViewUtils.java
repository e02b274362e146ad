/*
 * Static WebView helpers: one runs a script and shows any string result as a long toast, and the
 * other picks a MIME type by looking for extension substrings in a URI.
 */
package com.lorvara.wallet.utils;

import android.net.Uri;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lorvara.utils.LocoUtils;

import java.io.IOException;
import java.io.StringReader;

public class WebViewUtils {
    /**
     * Load JavaScript code to WebView
     *
     * @param webView The webView
     * @param script  JavaScript script
     */
    public static void loadJavascript(WebView webView, String script) {
        // evaluateJavascript hands the callback the script's result encoded as JSON. A script that
        // returns the string Done yields "\"Done\"", which is shown as the toast Done. Null,
        // numbers and objects show nothing.
        webView.evaluateJavascript(script, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String jsonString) {
                final JsonReader reader = new JsonReader(new StringReader(jsonString));
                // Lenient mode lets the reader accept a bare top-level value such as a single
                // string.
                reader.setLenient(true);
                try {
                    // Only a top-level string token goes on to the toast.
                    if (reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING) {
                        String msg = reader.nextString();
                        if (msg != null) {
                            LocoUtils.showLongToast(msg);
                        }
                    }
                } catch (IOException e) {
                    Log.e("WebViewUtils", "IOException", e);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        });
    }

    /**
     * The checks run in order and the first one found anywhere in the full URI string wins. For
     * example, report.xlsx?v=1 contains ".xls" and gives application/vnd.ms-excel. A host such as
     * a.docs.test contains ".doc" and gives application/msword before later checks are reached.
     * ".docx", ".pptx" and ".xlsx" are already caught by their shorter forms.
     */
    public static String getMimeType(Uri uri) {
        String mimeType = "";

        if (uri.toString().contains(".doc") || uri.toString().contains(".docx")) {
            // Word document
            mimeType = "application/msword";
        } else if (uri.toString().contains(".pdf")) {
            // PDF file
            mimeType = "application/pdf";
        } else if (uri.toString().contains(".ppt") || uri.toString().contains(".pptx")) {
            // Powerpoint file
            mimeType = "application/vnd.ms-powerpoint";
        } else if (uri.toString().contains(".xls") || uri.toString().contains(".xlsx")) {
            // Excel file
            mimeType = "application/vnd.ms-excel";
        } else if (uri.toString().contains(".zip")) {
            // ZIP archive
            mimeType = "application/zip";
        } else if (uri.toString().contains(".rar")) {
            // RAR archive
            mimeType = "application/x-rar-compressed";
        } else if (uri.toString().contains(".rtf")) {
            // RTF file
            mimeType = "application/rtf";
        } else if (uri.toString().contains(".wav")) {
            // WAV audio file
            mimeType = "audio/x-wav";
        } else if (uri.toString().contains(".mp3")) {
            // MP3 audio file
            mimeType = "audio/mpeg";
        } else if (uri.toString().contains(".gif")) {
            // GIF file
            mimeType = "image/gif";
        } else if (uri.toString().contains(".jpg")
                || uri.toString().contains(".jpeg")) {
            // JPG file
            mimeType = "image/jpeg";
        } else if (uri.toString().contains(".png")) {
            // PNG file
            mimeType = "image/png";
        } else if (uri.toString().contains(".txt")) {
            // Text file
            mimeType = "text/plain";
        } else if (uri.toString().contains(".3gp")
                || uri.toString().contains(".mpg")
                || uri.toString().contains(".mpeg")
                || uri.toString().contains(".mpe")
                || uri.toString().contains(".mp4")
                || uri.toString().contains(".avi")) {
            // Video files
            mimeType = "video/*";
        }

        // Returns an empty string when no extension substring matched.
        return mimeType;
    }
}
