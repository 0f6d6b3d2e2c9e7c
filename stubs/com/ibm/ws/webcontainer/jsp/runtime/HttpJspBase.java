// Stand-in for the original web container's base class of compiled JSP pages, which no registry
// serves. It holds only what the pages here use: the container's service call goes to _jspService.
package com.ibm.ws.webcontainer.jsp.runtime;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class HttpJspBase extends HttpServlet {

  public abstract void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException;

  protected void service(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    _jspService(request, response);
  }
}
