package com.zalrerix.typ036.util;

/**
 * Text helpers.
 */
public class StringUtil {

    /** The serial in a data point value such as "sn:TYP036SN0001": the text after the last ':'. */
    public static String parseSn(String value) {
        if (value == null) {
            return null;
        }
        return value.substring(value.lastIndexOf(':') + 1).trim();
    }
}
