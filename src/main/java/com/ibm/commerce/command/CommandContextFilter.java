package com.ibm.commerce.command;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Puts a CommandContext into the request attribute "CommandContext" for every request that names
 * its language with the langId parameter. A request without langId gets no context.
 */
public class CommandContextFilter implements Filter {

  public void init(FilterConfig filterConfig) {
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    String langId = request.getParameter("langId");
    if (langId != null) {
      String storeId = request.getParameter("storeId");
      // Integer.valueOf throws NumberFormatException for an empty or non-numeric langId or
      // storeId, so such a request fails before the chain runs.
      request.setAttribute("CommandContext", new CommandContext(Integer.valueOf(langId),
          storeId == null ? null : Integer.valueOf(storeId), request.getLocale()));
    }
    // The chain runs even when no context was set.
    chain.doFilter(request, response);
  }

  public void destroy() {
  }
}
