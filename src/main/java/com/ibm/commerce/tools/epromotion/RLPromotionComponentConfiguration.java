/*
 * Reads the promotion component's version from a properties resource on the class path and hands
 * it out through an immutable object. The private constructor leaves the static loader as the only
 * way to get an instance, so each call to it reads the file again.
 */
package com.ibm.commerce.tools.epromotion;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of the promotion component, read from RLPromotion/RLPromotionComponentConfiguration.properties
 * on the web application's class path.
 */
public class RLPromotionComponentConfiguration {

  private static final String SETTINGS = "/RLPromotion/RLPromotionComponentConfiguration.properties";

  private final String version;

  private RLPromotionComponentConfiguration(String version) {
    this.version = version;
  }

  public static RLPromotionComponentConfiguration retrieveFromWcs() throws IOException {
    Properties settings = new Properties();
    try (InputStream in = RLPromotionComponentConfiguration.class.getResourceAsStream(SETTINGS)) {
      settings.load(in);
    }
    // A file without a version key yields a null version.
    return new RLPromotionComponentConfiguration(settings.getProperty("version"));
  }

  public String getVersion() {
    return version;
  }
}
