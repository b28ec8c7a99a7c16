/*
 * Builds the default request headers as a new map each call, holding only a browser-style
 * User-Agent that callers may add to.
 */
package com.lorneto.terrarium;

import java.util.HashMap;

public class Constants {

    public static HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Firefox/120.0");
        return headers;
    }
}
