// Stand-in for the original JSP runtime's checked exception, declared by a page's _jspx_init();
// no registry serves a jar that holds it.
package org.apache.jasper.runtime;

public class JspException extends Exception {
}
