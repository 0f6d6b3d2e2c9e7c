package com.ibm.commerce.command;

import java.util.Locale;

/**
 * The context of one tools request: its language, store and locale. CommandContextFilter builds it
 * and the pages read it from the request attribute "CommandContext".
 */
public class CommandContext {

  private final Integer languageId;
  private final Integer storeId;
  private final Locale locale;

  /**
   * Any argument may be null; the filter passes a null store id whenever the request has no
   * storeId parameter.
   */
  public CommandContext(Integer languageId, Integer storeId, Locale locale) {
    this.languageId = languageId;
    this.storeId = storeId;
    this.locale = locale;
  }

  public Integer getLanguageId() {
    return languageId;
  }

  public Integer getStoreId() {
    return storeId;
  }

  public Locale getLocale() {
    return locale;
  }
}
