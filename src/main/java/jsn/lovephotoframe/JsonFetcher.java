/*
 * Downloads a URL and parses the whole body as one JSON object. On any failure, whether in
 * connecting, reading or parsing, it prints the stack trace and returns null instead of throwing.
 */
package jsn.lovephotoframe;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets a JSON object over HTTP.
 */
public class JsonFetcher {
    /**
     * The parsed object, or null when the request or the parsing fails.
     */
    public JSONObject fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, so an unresponsive server ends in the null result
            // rather than an endless wait.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4 KB chunks until end of stream and decodes all bytes at once as UTF-8, so
                // a multibyte character split across two chunks still decodes correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                // Runs whether the body was read fully or reading failed, before the catch below
                // sees any exception.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
