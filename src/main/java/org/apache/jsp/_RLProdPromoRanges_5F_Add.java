/*
 * Renders a dialog page that adds one discount range to a promotion's tiered discount table, and
 * writes the browser script that checks, stores and lists those ranges. _jspService reads the
 * CommandContext from the request, the component version from configuration and a locale-specific
 * string table, then writes HTML and JavaScript with the language id, localized messages, the
 * version flag and the calcodeId parameter spliced in. In the browser, the script reads the shared
 * ranges and values arrays with top.getData. It appends the new entry, sorts it into place and
 * writes both arrays back with top.saveData. It then sends the parent frame back to the wizard or
 * the notebook, depending on whether a calcodeId was given. Any throwable is passed to the page
 * context's error handling, and the finally block releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.RLPromotionComponentConfiguration;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet for this page; all work happens in _jspService, and the class keeps no per-request state
 * in fields.
 */
public class _RLProdPromoRanges_5F_Add extends HttpJspBase 
                              {


      static final String fHeader = "";


  //
  // Set once _jspx_init() has run
  //
  private static boolean _jspx_inited = false;

 /**
  * Has an empty body; _jspService calls it once, under the instance lock, before it sets
  * _jspx_inited.
  */
 public final void _jspx_init() throws JspException 
  {  
  }

  //
  // Serves the page, preceded by any necessary initialization.
  //
  public  void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException 
  {

    // These locals start as null so that the catch and finally blocks can tell how far setup got
    // before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
     
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    // Holds tag handlers to be released in the finally block; each entry is popped and its
    // release() is called.
    Stack _jspx_endTagStack = new Stack();
	
    try {
      // The flag is tested again inside the synchronized block so that two first requests that
      // both see false still run _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      } 

      // The default factory supplies the page context here, and the finally block gives that page
      // context back to it.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-character output buffer, and auto-flush
      // when that buffer fills.
      pageContext=_jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
			

      // Every write below goes through this buffered JspWriter; _jspx_out keeps the same
      // reference.
      out = pageContext.getOut();
      _jspx_out = out;

      // Writes fixed header markup: HTML comment blocks followed by the document type and XML
      // declaration lines.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* 5724-A18\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<?xml version=\"1.0\"?>\r\n");

			
      			      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* 5724-A18\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
    
      out.write("\r\n");
       
      out.write("\r\n");
 
      out.write("\r\n");

      out.write("\r\n");
 

      out.write("\r\n");
 
      out.write("\r\n");
 
      out.write("\r\n");
 
      out.write("\r\n");
 
      out.write("\r\n");
 
      out.write("\r\n");
 
      out.write("\r\n");
 

out.write("\r\n\r\n");
out.write("<!--\r\n//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//* Licensed Materials - Property of IBM\r\n");
out.write("//*\r\n");
out.write("//* 5724-A18\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright IBM Corp. 2000, 2002\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write("//*\r\n");
out.write("//*--------------------------------------------------------------------->\r\n\r\n");
   
      out.write("\r\n");

      out.write("\r\n");

// Sets the page's content type to UTF-8 after the ISO-8859-1 value given before the page context
// was created.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n\r\n");

// prevent caching
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
// A date header of 0 is the epoch, a time in the past, so the browser treats the page as already
// expired.
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n\r\n");
   
      out.write("\r\n");
      out.write("\r\n\r\n");
    
// When the attribute is missing, the response holds only the header markup written above.
CommandContext jCmdContext = (CommandContext) request.getAttribute("CommandContext");

// without a command context nothing is rendered
if (jCmdContext != null) {

    // get languageId    
        String languageId = jCmdContext.getLanguageId().toString();
	
	jCmdContext.getStoreId(); 
	// The locale selects both the message table and the stylesheet below.
	Locale jLocale = jCmdContext.getLocale();
	
	// check the CEP version
	boolean atLeastV11 = false;
	// The configured version string decides whether the script also accepts the CategoryLevel
	// discount types.
	RLPromotionComponentConfiguration cepConfig = RLPromotionComponentConfiguration.retrieveFromWcs();
			
	// String.compareTo compares the two strings character by character; for example "1.2" against
	// "1.1" is positive, so the flag becomes true, while "1.0" gives a negative value and leaves
	// it false.
	if(cepConfig.getVersion().compareTo("1.1") >= 0)
	{
		atLeastV11 = true;
	}
        
        // Each remoteStrings.get below looks up a message by key in this table; the results go
        // into titles, labels and alert texts.
        Hashtable remoteStrings = ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);
        // Head markup placed in the page: no-cache and expiry META tags, plus a stylesheet link
        // for the locale from UIUtil.getCSSFile.
        String cssText = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>"
                                 + "<META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>"
                                 + "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";
      out.write("\r\n");
      out.write("\r\n\r\n");

    // A non-empty calcodeId means the dialog was opened from the notebook for an existing
    // promotion; without one, Cancel and Save return to the wizard.
    String calCodeId = request.getParameter("calcodeId");
	
  
      out.write("\r\n\r\n<HTML>\r\n<TITLE>");
      // The title is printed as it comes from the table; strings placed inside script literals
      // further down go through UIUtil.toJavaScript first.
      out.print(remoteStrings.get("RLAddRangeWindowTitle"));
      out.write("</TITLE>\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n<HEAD>\r\n");
      out.print(cssText);
      out.write(" \r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<script>\r\nvar cep=");
      // Prints true or false as a bare JavaScript literal, so the script variable cep is a
      // boolean.
      out.print(atLeastV11 );
      // Script globals read from the top frame: the currency (fCurr), the discount type, and the
      // parallel ranges and values arrays, where index i in one pairs with index i in the other.
      out.write("\r\nvar calCodeId = null;\r\nvar fCurr=top.getData(\"RLDiscCurr\");\r\nvar newRange= new Array();\r\nvar whichDiscountType = top.getData(\"RLRangeType\");\r\nvar ranges=top.getData(\"RLDiscountRanges\");\r\nvar values=top.getData(\"RLDiscountValues\");\r\n</script>\r\n\r\n");
// The script's calCodeId stays null unless the request parameter is present and non-empty.
if (calCodeId != null && !calCodeId.equals("")){
      out.write("\r\n<script language=JavaScript>\r\n\tcalCodeId = \"");
      // The value is placed between double quotes in a script literal, so it passes through
      // UIUtil.toJavaScript.
      out.print(UIUtil.toJavaScript(calCodeId));
      out.write("\";\r\n</script>\r\n");
} 
      // Opens the body with focus on the range-from field and defines discountType(), which writes
      // the localized "by unit" suffix only for the item, product and (when cep) category types,
      // so order-level labels get no suffix. It then defines cancelAction(), which returns to the
      // notebook when calCodeId is set and otherwise to the wizard, and starts savePanelData(),
      // which saves only after validatePanelData() passes.
      out.write("\r\n\r\n</HEAD>\r\n<BODY CLASS=\"content\" ONLOAD=\"document.f1.rangefrom.focus();\">\r\n<SCRIPT>\r\n//global var to get the selected currency\r\n\r\nfunction discountType()\r\n{\r\n\tif(cep)\r\n\t{\r\n\t  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) {\r\n\t  // var whichDiscountType = parent.parent.get(\"");
      // This text lands inside a JavaScript line comment in the output, so the browser ignores it.
      out.print("rlPromotionType");
      out.write("\");\r\n\t  document.write('");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("byUnit")));
      out.write("');\r\n\t  }    \r\n\t }\r\n\t else\r\n\t {\r\n\t \t if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")) {\r\n\t  \t// var whichDiscountType = parent.parent.get(\"");
      out.print("rlPromotionType");
      out.write("\");\r\n\t \t document.write('");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("byUnit")));
      // Quantity-based types parse range-from as an integer; the language id printed next is
      // passed as the locale argument.
      out.write("');\r\n\t  \t}    \r\n\t }\r\n}\r\n\r\n\r\nfunction cancelAction()\r\n{\r\n\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLProdPromoWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLProdPromoNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n\r\n}\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{     \r\n var addedRange=0;\r\n var addedValue=0;\r\n if(validatePanelData())\r\n {\r\n  if(cep)\r\n  {\r\n\t  if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") ||(whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  addedRange = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
      out.print(languageId);
      // Any other type reads range-from as an amount in the currency fCurr.
      out.write("\");\t\r\n\t\t}\r\n\t  else\r\n\t  {\r\n\t  // could be order level\r\n\t  addedRange = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      // Percent types read the discount as a plain number; the value types just below read it as a
      // currency amount.
      out.write("\");\r\n\t  }\r\n\t\r\n\t  if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t  \t//percent discount\r\n\t  \taddedValue=parent.strToNumber(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\");\r\n\t  \r\n\t  }\r\n\t  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")  || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  \t//currency discount\r\n\t  \taddedValue = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      // Same parsing as the cep branch above, but without the CategoryLevel types, which are only
      // accepted when cep is true.
      out.write("\");\r\n\t  }\r\n  }\r\n  else // !cep\r\n  {  \r\n  \t if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  addedRange = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
      out.print(languageId);
      out.write("\");\t\r\n\t\t}\r\n\t  else\r\n\t  {\r\n\t  // could be order level\r\n\t  addedRange = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n\t\r\n\t  if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\")\r\n\t  {\r\n\t  \t//percent discount\r\n\t  \taddedValue=parent.strToNumber(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\");\r\n\t  \r\n\t  }\r\n\t  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  \t//currency discount\r\n\t  \taddedValue = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      // After parsing, if no range exists yet and the new one starts above 0, a 0/0 pair is stored
      // first; for example, adding 5 with a 10 discount to empty arrays gives ranges [0,5] and
      // values [0,10]. Each outer pass of the sort swaps any later smaller range into position i
      // and makes the same swap in values, so the pairs stay aligned. For example, ranges
      // [0,20,10] become [0,10,20]. Both arrays are then saved and the parent frame returns to
      // where Cancel would go.
      out.write("\");\r\n\t  }\r\n   }\r\n  \r\n  if((ranges.length==0)&&(eval(addedRange)>0))\r\n   {\r\n    ranges[0]=0;\r\n    values[0]=0;\r\n  }\r\n  \r\n   ranges[ranges.length]=addedRange;\r\n   values[values.length]=addedValue;\r\n   \r\n   //sorting\r\n  for(var i=0;i<ranges.length-1;i++)\r\n     for(var j=i+1;j<ranges.length;j++)\r\n      if(eval(ranges[i])>eval(ranges[j]))\r\n      {\r\n      var temp=ranges[j];\r\n      ranges[j]=ranges[i];\r\n      ranges[i]=temp;\r\n        \r\n      temp=values[j];\r\n      values[j]=values[i];\r\n      values[i]=temp;\r\n      } \r\n  \r\n\ttop.saveData(ranges,\"RLDiscountRanges\");\r\n\ttop.saveData(values,\"RLDiscountValues\");\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLProdPromoWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLProdPromoNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n if(cep)\r\n {\r\n\t  if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")  || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t\treturn parent.numberToStr(range.toString(),\"");
      out.print(languageId);
      // Quantities are shown with 0 decimal places; other types use the currency format for fCurr.
      out.write("\",0);\r\n\t\t   // This is the quantity\r\n\t\t}\r\n\t  else {\r\n\t  // this may be a value\r\n\t  return parent.numberToCurrency(range.toString(),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n  }\r\n  else\r\n  {\r\n  \tif((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t\treturn parent.numberToStr(range.toString(),\"");
      out.print(languageId);
      out.write("\",0);\r\n\t\t   // This is the quantity\r\n\t\t}\r\n\t  else {\r\n\t  // this may be a value\r\n\t  return parent.numberToCurrency(range.toString(),fCurr,\"");
      out.print(languageId);
      // showFormatDiscount shows percent discounts as whole numbers and every other type as a
      // currency amount; the cep branch also counts CategoryLevelPercentDiscount as a percent
      // type.
      out.write("\");\r\n\t  }\r\n  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n if(cep)\r\n {\r\n\t if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t      return parent.numberToStr(d.toString(),\"");
      out.print(languageId);
      out.write("\",0);\r\n\t else\r\n\t      return parent.numberToCurrency(d.toString(),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n }\r\n else\r\n {\r\n \t if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\")\r\n\t      return parent.numberToStr(d.toString(),\"");
      out.print(languageId);
      out.write("\",0);\r\n\t else\r\n\t      return parent.numberToCurrency(d.toString(),fCurr,\"");
      out.print(languageId);
      // isValidPercentage accepts only integers from 0 to 100 inclusive, so 100 passes and 101, -1
      // or 12.5 fail. validatePanelData first rebuilds newRange from the stored arrays, because
      // the duplicate check further down needs it. For order-level types, range-from must then be
      // a valid currency amount.
      out.write("\");\r\n }\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\r\n  // check for value of 'range from', the value of range from should be larger than\r\n  // the value of range to in the previous range (row)\r\n  newRange = formatRanges(ranges,values);\r\n  if(cep)\r\n  {\r\n\t  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n\t  {\r\n\t  \t//this is a $ value range\r\n\t  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t  \t{\r\n\t        // range from must be a currency value\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      // A range-from below zero is rejected with the same "not a number" message used for a bad
      // format.
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t     \t\r\n\t     \tif(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")<0)\r\n\t     \t{\r\n\t        // range from must >=0\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      // Rejects a parsed range-from whose string form is longer than 14 characters; this matches
      // the maxLength of 14 on the input field.
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeTooLong").toString()));
      // Quantity types need an integer range-from that is not negative and is at most 14
      // characters long; a type that is neither order-level nor quantity-based skips all
      // range-from checks.
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t\t   // If this is the quantity range\r\n\t\r\n\t     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\"))\r\n\t     {\r\n\t        // range from must be a integer\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")< 0)\r\n\t     {\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId );
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeTooLong").toString()));
      // Repeats the range-from checks without the CategoryLevel types.
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n   }\r\n   else //!cep\r\n   {\r\n   \t\tif ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n\t  {\r\n\t  \t//this is a $ value range\r\n\t  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t  \t{\r\n\t        // range from must be a currency value\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t     \t\r\n\t     \tif(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")<0)\r\n\t     \t{\r\n\t        // range from must >=0\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeTooLong").toString()));
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t\t   // If this is the quantity range\r\n\t\r\n\t     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\"))\r\n\t     {\r\n\t        // range from must be a integer\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")< 0)\r\n\t     {\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeTooLong").toString()));
      // Rejects a range-from equal to one already stored; the input is parsed with strToNumber and
      // parseFloat and compared against the rangeFrom of each existing row.
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t } // end of !(cep) \r\n\t \r\n  for(var i=0;i<newRange.length;i++)\r\n  {\r\n  \r\n  \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")))\r\n  \t==newRange[i].rangeFrom){\r\n  \t\tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("rangeFromSame").toString()));
      // Percent types must pass isValidPercentage. Value types must be a valid, non-negative
      // currency amount that is at most 14 characters long, and each failure selects the discount
      // field.
      out.write("');\r\n  \t\tdocument.f1.rangefrom.select();\r\n\t  return false;\r\n  \t}\r\n  }\r\n  \r\n  if(cep)\r\n  {\r\n\t  // check in cell \"discount\"\r\n\t  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t    if ( !isValidPercentage(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\")) \r\n\t      {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("percentageInvalid").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t     }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t    {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("discountNotNumber").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    \t\r\n\t    }\r\n\t    \r\n\t    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\") <0)\r\n\t    {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("discountNotNumber").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    \t\r\n\t    }\r\n\t    \r\n\t   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("currencyTooLong").toString()));
      // Same discount checks as the cep branch, limited to the item and product types.
      out.write("');\r\n\t   \tdocument.f1.discount.focus();\r\n\t   \tdocument.f1.discount.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t      \r\n\t  }\r\n   }\r\n   else\r\n   {\r\n\t  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\")\r\n\t  {\r\n\t    if ( !isValidPercentage(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\")) \r\n\t      {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("percentageInvalid").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t     }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t    {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("discountNotNumber").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    \t\r\n\t    }\r\n\t    \r\n\t    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\")< 0)\r\n\t     {\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("discountNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.discount.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(remoteStrings.get("currencyTooLong").toString()));
      // formatRanges turns the parallel arrays into row objects holding rangeFrom, rangeTo and
      // discount; every rangeTo starts at the marker value printed next.
      out.write("');\r\n\t   \tdocument.f1.discount.focus();\r\n\t   \tdocument.f1.discount.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t}\r\n  return true;\r\n}   \r\n\r\n//format the ranges in the frame, convert to from and to object \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n    aRange.rangeTo = ");
      // This marker stays as the rangeTo of the last row, and the table code below tests for it to
      // show the "and up" text.
      out.print("999999999999999.99999");
      // Each rangeTo except the last is set to the next rangeFrom minus 1; for example, ranges
      // [0,10,50] give rows 0–9, 10–49 and 50 with the marker.
      out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n</SCRIPT>\r\n<H1>");
      out.print(remoteStrings.get("RLAddRangeWindowTitle"));
      out.write("</H1>\r\n\r\n\t   <P>");
      out.print(remoteStrings.get("rangeToMsg"));
      // Form f1 holds the range-from field, which is capped at 14 characters to match the length
      // checks, and a script-written label for the discount field.
      out.write("</P>\r\n\t\r\n<FORM NAME=\"f1\">\r\n \t");
      out.print(remoteStrings.get("prodPromoRangeFrom"));
      // The discount label comes from the discount type: a percent caption, or a rate caption
      // followed by the currency in parentheses.
      out.write("<SCRIPT LANGUAGE=\"JavaScript\">discountType()</script>\r\n<BR>\t\r\n\t\t  \t\r\n<INPUT TYPE='TEXTFIELD' NAME='rangefrom' VALUE=\"\" LENGTH=10 maxLength=14><BR><BR>\r\n        \r\n<SCRIPT Language=\"JavaScript\">\r\nif(cep)\r\n{\r\n\tif(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t{\r\n\t\t    // label should represent the percentage value for discount\r\n\t\t\tdocument.write(\"");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountInPercent")));
      out.write("\");\r\n\t}\r\n\telse if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t{\r\n\t   \t \tdocument.write(\"");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountRate")));
      out.write("\"+\"(\"+fCurr+\")\");\r\n\t}\r\n}\r\nelse\r\n{\r\n\tif(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\")\r\n\t{\r\n\t\t    // label should represent the percentage value for discount\r\n\t\t\tdocument.write(\"");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountInPercent")));
      out.write("\");\r\n\t}\r\n\telse if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\"))\r\n\t{\r\n\t   \t \tdocument.write(\"");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountRate")));
      // After the entry form comes the list of current ranges, a table whose header cells carry
      // the ids t1 to t3 that each data cell refers to.
      out.write("\"+\"(\"+fCurr+\")\");\r\n\t}\r\n}\r\n</SCRIPT>\r\n<BR>\t \r\n<INPUT TYPE='TEXTFIELD' NAME='discount' VALUE=\"\" LENGTH=10><BR><BR>\r\n</FORM>\r\n<P>");
      out.print(remoteStrings.get("currentRange"));
      out.write("</P> \r\n<FORM NAME=\"rangeForm\">\r\n<table class=\"list\" width = \"60%\" summary=");
      out.print(remoteStrings.get("discountRangeTblMsg"));
      out.write(">\r\n<TR class=\"list_roles\"> \r\n   <TH WIDTH=\"20%\" id=\"t1\">\r\n       <TABLE class=\"list_role_off\">\r\n          <TR>\r\n   \t\t<TD class=\"list_header\">");
      out.print(remoteStrings.get("prodPromoRangeFrom"));
      out.write("\r\n   \t\t\t<SCRIPT LANGUAGE=\"JavaScript\">discountType()</script>\r\n    \t\t</TD>\r\n    \t </TR>\r\n       </TABLE>\r\n   </TH>\r\n   <TH WIDTH=\"20%\" id=\"t2\">\r\n       <TABLE class=\"list_role_off\">\r\n          <TR>\r\n   \t\t<TD class=\"list_header\">");
      out.print(remoteStrings.get("prodPromoRangeTo"));
      // This header script has no cep test, so the CategoryLevel types always get a discount
      // column here.
      out.write("\r\n   \t\t\t<SCRIPT LANGUAGE=\"JavaScript\">discountType()</script>\r\n    \t\t</TD>\r\n    \t </TR>\r\n       </TABLE>\r\n   </TH>   \r\n    \r\n   <SCRIPT LANGUAGE=\"JavaScript\">\r\n  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n   {\r\n      document.write('<TH WIDTH=\"20%\" id=\"t3\"> <TABLE class=\"list_role_off\"> <TR><TD class=\"list_header\">'+'");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountInPercent")));
      out.write("');\r\n      document.write('</TD></TR></TABLE></TH>')\r\n   }\r\n   else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n   {\r\n      document.write('<TH WIDTH=\"20%\" id=\"t3\"> <TABLE class=\"list_role_off\"> <TR><TD class=\"list_header\">'+'");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountRate")));
      // Rows whose rangeTo is 0 or below are not shown; for example, ranges [0,1] give a first row
      // of 0–0, which is skipped, leaving only the row for 1. Shown rows alternate between the
      // list_row1 and list_row2 classes.
      out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n      document.write('</TD></TR></TABLE></TH>')\r\n   }\r\n       \r\n   </script>\r\n</TR>\r\n\r\n<script>\r\n  newRange = formatRanges(ranges,values);\r\n\r\n   if(newRange.length>0) {\r\n    var classId = \"list_row1\";\r\n   \r\n    for (var i=0; i < newRange.length; i++)  \r\n      if(eval(newRange[i].rangeTo)>0)     \r\n      {\t\r\n      \r\n         document.writeln('<TR CLASS='+classId+'>');\r\n         document.writeln('<TD CLASS=\"list_info1\" headers=\"t1\">'  + showFormatRange(newRange[i].rangeFrom)+ '</TD>');\r\n         if(newRange[i].rangeTo==");
      // A row whose rangeTo still holds the marker shows the localized "and up" text instead of a
      // number.
      out.print("999999999999999.99999");
      out.write(" ) \r\n              document.writeln('<TD CLASS=\"list_info1\" headers=\"t2\">' + '");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("andUp")));
      // When there are no ranges at all, a localized message follows the empty table; in every
      // case the script then calls parent.setContentFrameLoaded(true).
      out.write("' + '</TD>');\r\n         else\t \r\n              document.writeln('<TD CLASS=\"list_info1\" headers=\"t2\">' + showFormatRange(newRange[i].rangeTo) + '</TD>');\r\n         document.writeln('<TD CLASS=\"list_info1\" headers=\"t3\">' + showFormatDiscount(newRange[i].discount) + '</TD>');\r\n         document.writeln('</TR>');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n         \r\n      }\r\n   }\r\n   \r\n   document.writeln('</TABLE>');\r\n   document.writeln('</FORM>');\r\n   \r\n   if(newRange.length==0)\r\n   \tdocument.write('<P>");
      out.print(UIUtil.toJavaScript((String)remoteStrings.get("discountNoRanges")));
      out.write("</P>');\r\n\r\n   parent.setContentFrameLoaded(true);\r\n</script>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
}
    
    } catch( Throwable t ) {
      // Discards whatever output is still buffered before the error is handled.
      if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
      // The page context handles the throwable, and no exception propagates out of this catch
      // block from this point.
      if( pageContext != null ) pageContext.handlePageException(t);
    } finally {
      // Releases every tag handler still on the stack, whether the request succeeded or failed.
      while( !_jspx_endTagStack.empty() )
      ((Tag)_jspx_endTagStack.pop()).release();
	
      // The factory is still null if the failure came before it was fetched, and then no page
      // context is released.
      if( _jspxFactory != null ) 
	_jspxFactory.releasePageContext(pageContext);
    
    }
	  
  }
}
