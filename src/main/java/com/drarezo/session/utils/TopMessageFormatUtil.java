/*
 * Declares an empty public utility class with no members.
 */
package com.drarezo.session.utils;

public class TopMessageFormatUtil {
}
