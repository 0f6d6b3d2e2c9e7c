package com.ibm.commerce.tools.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Localized string tables of the tools pages.
 */
public class ResourceDirectory {

  /**
   * Loads the resource bundle with the given name for the locale and returns all of its entries.
   */
  public static Hashtable<String, Object> lookup(String name, Locale locale) {
    // Throws MissingResourceException when no bundle of that name exists for the locale or its
    // fallbacks.
    ResourceBundle bundle = ResourceBundle.getBundle(name, locale);
    Hashtable<String, Object> entries = new Hashtable<>();
    // keySet includes keys of parent bundles, so fallback entries are copied too.
    for (String key : bundle.keySet()) {
      entries.put(key, bundle.getObject(key));
    }
    return entries;
  }
}
