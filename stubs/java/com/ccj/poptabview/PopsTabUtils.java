// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: helpers for
// result loaders.
package com.ccj.poptabview;

public class PopsTabUtils {

    /** The text built so far without its trailing comma: "A,B," gives "A,B", "" stays "". */
    public static String builderToString(StringBuilder builder) {
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
