/*
 * Requests the Add Range page over plain HTTP and checks what the server writes: the no-cache
 * headers, the localized labels, the cep flag, the calCodeId script variable and a stylesheet that
 * can be fetched. A request without langId must produce only the page header.
 */
package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The server side of the Add Range page, over HTTP against the container that mvn verify starts.
 */
public class RLProdPromoRangesAddPageIT {

  /**
   * The port comes from the it.port system property and falls back to 8080.
   */
  private static final String SERVER = "http://localhost:" + System.getProperty("it.port", "8080");
  private static final HttpClient CLIENT = HttpClient.newHttpClient();

  /**
   * Sends a GET for a path under the server root and reads the whole body as a string; the default
   * client follows no redirects, so a redirect shows up as its own status.
   */
  private static HttpResponse<String> get(String path) throws Exception {
    return CLIENT.send(HttpRequest.newBuilder(URI.create(SERVER + path)).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void wizardPageWritesLabelsLanguageAndVersionFlag() throws Exception {
    HttpResponse<String> response = get("/RLProdPromoRanges_Add.jsp?langId=-1&storeId=10001");
    assertEquals(200, response.statusCode());
    // Lowercased so that the case of the charset name does not matter, while Cache-Control below
    // must match exactly.
    assertEquals("text/html;charset=utf-8", response.headers().firstValue("Content-Type").get().toLowerCase());
    assertEquals("no-cache", response.headers().firstValue("Pragma").get().toLowerCase());
    assertEquals("no-cache", response.headers().firstValue("Cache-Control").get());
    assertTrue(response.headers().firstValue("Expires").isPresent());

    String body = response.body();
    assertTrue(body.contains("<TITLE>Add a Discount Range</TITLE>"));
    assertTrue(body.contains("The range start must be a number of zero or more."));
    // Strips the two expected occurrences of null in the calCodeId script, so any other null
    // anywhere in the page fails the test.
    assertFalse(body.replace("calCodeId = null", "").replace("calCodeId == null", "").contains("null"));
    // The panel test rewrites exactly this text to var cep=false, so its spelling must stay in
    // step with that test.
    assertTrue(body.contains("var cep=true"));
    assertTrue(body.contains("addedRange = parent.strToInteger(trim(document.f1.rangefrom.value),\"-1\")"));
    assertTrue(body.contains("var calCodeId = null;"));
    assertFalse(body.contains("calCodeId = \""));

    // Takes the href of the first stylesheet link and fetches it too, so a link to a path the
    // server cannot serve fails here.
    Matcher stylesheet = Pattern.compile("<LINK rel='stylesheet' href='([^']+)'").matcher(body);
    assertTrue(stylesheet.find());
    assertEquals(200, get(stylesheet.group(1)).statusCode());

    // An empty calcodeId must render the same page, byte for byte, as no calcodeId at all.
    assertEquals(body, get("/RLProdPromoRanges_Add.jsp?langId=-1&storeId=10001&calcodeId=").body());
  }

  @Test
  public void notebookPageSetsEscapedCalCodeId() throws Exception {
    assertTrue(get("/RLProdPromoRanges_Add.jsp?langId=-1&storeId=10001&calcodeId=12").body()
        .contains("calCodeId = \"12\";"));
    // The query decodes to 1"2\3' and must appear as 1\"2\\3\' inside the quotes, which is what
    // UIUtil.toJavaScript produces for that value.
    assertTrue(get("/RLProdPromoRanges_Add.jsp?langId=-1&storeId=10001&calcodeId=1%222%5C3%27").body()
        .contains("calCodeId = \"1\\\"2\\\\3\\'\";"));
  }

  @Test
  public void withoutLanguageOnlyTheHeaderIsWritten() throws Exception {
    // Without langId, CommandContextFilter sets no CommandContext; the page must still answer 200
    // but write only its licence header and no HTML element.
    HttpResponse<String> response = get("/RLProdPromoRanges_Add.jsp?storeId=10001");
    assertEquals(200, response.statusCode());
    assertTrue(response.body().contains("Licensed Materials"));
    assertFalse(response.body().contains("<HTML>"));
  }
}
