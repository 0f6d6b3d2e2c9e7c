package com.ibm.commerce.tools.util;

import java.util.Locale;

/**
 * Helpers for writing tools pages.
 */
public class UIUtil {

  /**
   * Returns the path of the stylesheet for the locale; one stylesheet serves every locale.
   */
  public static String getCSSFile(Locale locale) {
    return "/wcs/css/tools.css";
  }

  /**
   * Escapes a string for use inside a quoted JavaScript literal: backslashes, single and double
   * quotes and line breaks. A null string throws NullPointerException.
   */
  public static String toJavaScript(String s) {
    // The capacity is only a starting size; each escape adds a character.
    StringBuilder escaped = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '\\':
        case '\'':
        case '"':
          // Each becomes backslash-prefixed, so it's becomes it\'s and a\b becomes a\\b.
          escaped.append('\\').append(c);
          break;
        case '\n':
          escaped.append("\\n");
          break;
        case '\r':
          escaped.append("\\r");
          break;
        // Every other character, tabs included, is copied unchanged.
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
