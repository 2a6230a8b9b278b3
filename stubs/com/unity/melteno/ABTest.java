/*
 * Stand-in for the maker's library com.unity.melteno (no registry serves it): the A/B test group.
 * Campaigns name their group as "ab" and a number and their build as "build" and a number, in the
 * ad group or else the creative; the codes chosen are kept in UserPrefs.
 */
package com.unity.melteno;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABTest {
    private static final Pattern AB_CODE = Pattern.compile("ab(\\d+)");
    private static final Pattern BUILD_CODE = Pattern.compile("build(\\d+)");

    public static int parseABCode(String adgroup, String creative) {
        return parse(AB_CODE, adgroup, creative);
    }

    public static int parseBuildCode(String adgroup, String creative) {
        return parse(BUILD_CODE, adgroup, creative);
    }

    private static int parse(Pattern pattern, String adgroup, String creative) {
        for (String text : new String[]{adgroup, creative}) {
            if (text != null) {
                Matcher matcher = pattern.matcher(text);
                if (matcher.find()) {
                    return Integer.parseInt(matcher.group(1));
                }
            }
        }
        return 0;
    }

    public static void setABCode(int abCode, int buildCode) {
        UserPrefs.setLongForKey("ab_code", abCode);
        UserPrefs.setLongForKey("ab_build_code", buildCode);
    }
}
