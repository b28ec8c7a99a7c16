/*
 * Regex helpers that tolerate null input. A null input is matched as an empty string, and no match
 * gives "" or an empty list rather than null.
 */
package com.lorneto.terrarium.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

    public static String getFirstMatch(String input, String regex, int group) {
        // Flags 0 means default matching, with no case folding or multiline mode.
        return getFirstMatch(input, regex, group, 0);
    }

    public static String getFirstMatch(String input, String regex, int group, int flags) {
        Matcher matcher = Pattern.compile(regex, flags).matcher(input == null ? "" : input);
        // A group that exists but took no part in the match returns null here, not "".
        return matcher.find() ? matcher.group(group) : "";
    }

    public static ArrayList<String> getAllMatches(String input, String regex, int group, int flags) {
        ArrayList<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex, flags).matcher(input == null ? "" : input);
        // Collects the group from each successive non-overlapping match in order; for example,
        // "a1b2" with "(\d)" and group 1 gives [1, 2].
        while (matcher.find())
            matches.add(matcher.group(group));
        return matches;
    }
}
