/*
 * Performs HTTP GETs through one shared instance. get adds a Referer to the default headers,
 * getWithHeaders reads the whole body as UTF-8 text, and getRedirectLocation reports where a
 * request leads. Both public fetchers go through open, which applies the headers and the redirect
 * setting. Both also turn any exception into a logged error and "", so callers cannot tell a
 * failure from an empty answer.
 */
package com.lorneto.terrarium.helper.http;

import com.lorneto.terrarium.Constants;
import com.lorneto.terrarium.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class HttpHelper {

    private static final HttpHelper instance = new HttpHelper();

    public static HttpHelper getInstance() {
        return instance;
    }

    public String get(String url, String referer) {
        // The map is new on each call, so adding the Referer does not affect other requests.
        HashMap<String, String> headers = Constants.getDefaultHeaders();
        headers.put("Referer", referer);
        return getWithHeaders(url, headers);
    }

    public String getWithHeaders(String url, Map<String, String> headers) {
        // The \A delimiter makes next() return the whole stream as one token. An empty body has no
        // token, which is why hasNext is checked.
        try (Scanner scanner = new Scanner(open(url, true, headers).getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    public String getRedirectLocation(String url, boolean followRedirects, Map<String, String>... headers) {
        try {
            HttpURLConnection connection = open(url, followRedirects, headers);
            String location = connection.getHeaderField("Location");
            return location == null ? connection.getURL().toString() : new URL(new URL(url), location).toString();
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    private HttpURLConnection open(String url, boolean followRedirects, Map<String, String>... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        // Maps are applied in order, so a later map overrides an earlier one for the same header
        // name.
        for (Map<String, String> map : headers)
            for (Map.Entry<String, String> header : map.entrySet())
                connection.setRequestProperty(header.getKey(), header.getValue());
        return connection;
    }
}
