/*
 * Converts Objective-C style specifiers to Java ones before formatting: %@ becomes %s and %i
 * becomes %d, including positional forms, so "%1$@ has %2$i" turns into "%1$s has %2$d".
 */
package com.lorvara.utils;

import android.content.Context;

public class FormatSpecifierUtils {

    /**
     * Returns null for a null context, a missing resource or arguments that do not fit the
     * converted pattern, because every exception is swallowed.
     */
    public static String format(Context context, int resId, Object... args) {
        if (context == null) return null;
        try {
            return format(context.getString(resId), args);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Unlike the Context overload, format errors here propagate to the caller as exceptions.
     */
    public static String format(String str, Object... args) {
        if (str == null) return null;
        return  String.format(
                str.replaceAll("%(\\d+)\\$@", "%$1\\$s")
                        .replaceAll("%(\\d+)\\$i", "%$1\\$d")
                        .replace("%@","%s")
                        .replace("%i","%d"),
                args
        );
    }

    public static String convertSpecifiers(String str) {
        if (str == null) return null;
        return str
                .replaceAll("%(\\d+)\\$@", "%$1\\$s")
                .replaceAll("%(\\d+)\\$i", "%$1\\$d")
                .replace("%@","%s")
                .replace("%i","%d");
    }
}
