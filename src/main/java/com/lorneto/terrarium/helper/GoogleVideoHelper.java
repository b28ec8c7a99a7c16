/*
 * Recognises Google Video stream URLs and maps their itag parameter to a quality label.
 */
package com.lorneto.terrarium.helper;

import com.lorneto.terrarium.utils.Regex;

public class GoogleVideoHelper {

    public static boolean isGoogleVideoLink(String url) {
        // Only the host is checked. A URL without an http(s) scheme yields "", so the result is
        // false.
        return Regex.getFirstMatch(url, "^https?://([^/:?#]+)", 1).endsWith("googlevideo.com");
    }

    public static String getQuality(String url) {
        // A missing or unlisted itag falls to "HQ"; for example, itag=22 gives 720p.
        switch (Regex.getFirstMatch(url, "[?&]itag=(\\d+)", 1)) {
            case "18": return "360p";
            case "59": return "480p";
            case "22": return "720p";
            case "37": return "1080p";
            default: return "HQ";
        }
    }
}
