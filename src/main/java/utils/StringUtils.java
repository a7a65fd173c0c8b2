/*
 * Null and emptiness checks plus fixed-decimal formatting of numeric strings.
 */
package utils;

import java.util.Locale;

public class StringUtils {
    private StringUtils(){

    }
    public static boolean isNotEmpty(String value) {
        // Trims first, so "  " counts as empty here but passes isNotNullOrEmpty, which checks only
        // length.
        if (value != null && value.trim().length() != 0) {
            return true;
        }
        return false;
    }
    public static boolean isNullOrEmpty1(String value) {
        return !isNotEmpty(value);
    }

    public static boolean isNotNullOrEmpty(String string) {
        if (string != null && string.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String returnValue2AfterPoint(String floatVal) {
        String result = null;
        // Throws NumberFormatException for text that is not a number; the result uses the default
        // locale, so "3.14159" may come back as "3.14" or "3,14".
        float floatvalue = Float.parseFloat(floatVal);


        result = String.format(Locale.getDefault(), "%.02f",floatvalue);

        return result;
    }

    public static String returnValue1AfterPoint(String floatVal) {
        String result = null;
        float floatvalue = Float.parseFloat(floatVal);


        result = String.format(Locale.getDefault(), "%.1f",floatvalue);

        return result;
    }
}
