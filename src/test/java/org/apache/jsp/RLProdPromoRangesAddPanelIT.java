/*
 * Drives the Add Range panel in an HtmlUnit browser. Each test opens the wizard or notebook view,
 * types a range start and a discount into form f1 in the CONTENTS frame, and presses OK or Cancel.
 * It then reads back the rendered range table and the arrays that getData returns. Alerts are
 * collected in order into one list, so a test can compare the whole sequence of validation
 * messages.
 */
package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.StringWebResponse;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTableCell;
import org.htmlunit.html.HtmlTableRow;
import org.htmlunit.util.WebConnectionWrapper;
import org.junit.After;
import org.junit.Test;

/**
 * The Add Range panel in a browser, inside the stand-in for the tools frames, against the
 * container that mvn verify starts.
 */
public class RLProdPromoRangesAddPanelIT {

  private static final String SERVER = "http://localhost:" + System.getProperty("it.port", "8080");
  /**
   * Serializes ranges and discounts as one JSON array of two arrays; for example, [[0,5],[0,10]]
   * means starts 0 and 5 with discounts 0 and 10.
   */
  private static final String SAVED = "JSON.stringify([getData('RLDiscountRanges'), getData('RLDiscountValues')])";

  /**
   * JUnit creates a new instance for each test, so each test gets its own browser and alert list.
   */
  private final WebClient browser = new WebClient();
  private final List<String> alerts = new ArrayList<>();

  {
    // Runs before any test code, so alerts from the first page onward are captured.
    browser.setAlertHandler(new CollectingAlertHandler(alerts));
  }

  @After
  public void close() {
    browser.close();
  }

  /**
   * RLRangeType selects percent or value ranges and the currency is fixed to USD; tests pass an
   * empty calcodeId for the wizard and an id for the notebook.
   */
  private HtmlPage open(String view, String rangeType, String calcodeId) throws Exception {
    return browser.getPage(SERVER + "/" + view + "?RLRangeType=" + rangeType
        + "&RLDiscCurr=USD&langId=-1&storeId=10001&calcodeId=" + calcodeId);
  }

  private static HtmlPage panel(HtmlPage view) {
    return (HtmlPage) view.getFrameByName("CONTENTS").getEnclosedPage();
  }

  /** Fills in the panel and presses OK or Cancel; returns the top page that is shown then. */
  private HtmlPage press(HtmlPage view, String rangeFrom, String discount, String button) throws Exception {
    HtmlForm form = panel(view).getFormByName("f1");
    form.getInputByName("rangefrom").type(rangeFrom);
    form.getInputByName("discount").type(discount);
    // The buttons are looked up in the top view, not in the panel frame.
    view.getElementById(button).click();
    // Waits up to 2000 ms because saving and navigating run in JavaScript; the top page is then
    // read again, since OK and Cancel load a new view.
    browser.waitForBackgroundJavaScript(2000);
    return (HtmlPage) browser.getCurrentWindow().getTopWindow().getEnclosedPage();
  }

  private static List<String> rows(HtmlPage view) {
    // Rows carry alternating classes list_row1 and list_row2; the cell texts of each row are
    // joined, for example "5 | and up | 10".
    return panel(view).<HtmlTableRow>getByXPath("//tr[@class='list_row1' or @class='list_row2']").stream()
        .map(row -> row.getCells().stream().map(HtmlTableCell::asNormalizedText)
            .collect(Collectors.joining(" | ")))
        .collect(Collectors.toList());
  }

  private static Object saved(HtmlPage view) {
    // Evaluated in the top view, so getData must be reachable there.
    return view.executeJavaScript(SAVED).getJavaScriptResult();
  }

  @Test
  public void addsPercentRangesSortedAndPaired() throws Exception {
    HtmlPage view = open("WizardView", "ItemLevelPercentDiscount", "");
    assertTrue(panel(view).asNormalizedText().contains("No discount ranges have been defined yet."));

    view = press(view, "5", "10", "ok");
    assertTrue(view.getUrl().toString().contains("/WizardView?XMLFile=RLPromotion.RLProdPromoWizard"));
    // A first start of 5 also produces an implicit range from 0 to 4 with discount 0.
    assertEquals(List.of("0 | 4 | 0", "5 | and up | 10"), rows(view));

    view = press(view, "10", "20", "ok");
    // Adding 10 closes the open range at 9.
    assertEquals(List.of("0 | 4 | 0", "5 | 9 | 10", "10 | and up | 20"), rows(view));
    assertEquals("[[0,5,10],[0,10,20]]", saved(view));

    view = press(view, "2", "5", "ok");
    // A start of 2 is inserted in sorted position, and its discount moves with it.
    assertEquals("[[0,2,5,10],[0,5,10,20]]", saved(view));
  }

  @Test
  public void savesValueDiscountAsCurrency() throws Exception {
    HtmlPage view = press(open("WizardView", "ItemLevelValueDiscount", ""), "3", "2.50", "ok");
    assertEquals(List.of("0 | 2 | 0.00 USD", "3 | and up | 2.50 USD"), rows(view));
    // Shown with two decimals and the currency, but saved as the number 2.5.
    assertEquals("[[0,3],[0,2.5]]", saved(view));
  }

  @Test
  public void rejectsInvalidEntriesWithoutSaving() throws Exception {
    HtmlPage view = press(open("WizardView", "ItemLevelPercentDiscount", ""), "5", "10", "ok");
    press(view, "abc", "10", "ok");
    press(view, "5", "10", "ok");
    press(view, "7", "150", "ok");
    assertEquals(List.of("The range start must be a number of zero or more.",
        "A range with this start already exists.",
        "The discount must be a whole percentage from 0 to 100."), alerts);
    // Only the first valid entry was saved.
    assertEquals("[[0,5],[0,10]]", saved(view));

    view = press(open("WizardView", "ItemLevelValueDiscount", ""), "3", "x", "ok");
    // Index 3 is the fourth alert, which comes from the value-discount page.
    assertEquals("The discount must be an amount of zero or more.", alerts.get(3));
    assertEquals("[[],[]]", saved(view));
  }

  @Test
  public void rejectsInvalidDiscountBeforeVersion11() throws Exception {
    // The flag the page writes when the promotion component is below version 1.1.
    new WebConnectionWrapper(browser) {
      @Override
      public WebResponse getResponse(WebRequest request) throws IOException {
        WebResponse response = super.getResponse(request);
        String page = response.getContentAsString();
        return page.contains("var cep=true")
            ? new StringWebResponse(page.replace("var cep=true", "var cep=false"), request.getUrl()) : response;
      }
    };
    // Even with cep=false, an invalid percentage and a negative amount are rejected with the same
    // messages.
    press(open("WizardView", "ItemLevelPercentDiscount", ""), "5", "150", "ok");
    HtmlPage view = press(open("WizardView", "ProductLevelValueDiscount", ""), "5", "-1", "ok");
    assertEquals(List.of("The discount must be a whole percentage from 0 to 100.",
        "The discount must be an amount of zero or more."), alerts);
    assertEquals("[[],[]]", saved(view));
  }

  @Test
  public void cancelReturnsWithoutSavingAndNotebookKeepsCalCodeId() throws Exception {
    HtmlPage view = press(open("WizardView", "ItemLevelPercentDiscount", ""), "5", "10", "cancel");
    assertTrue(view.getUrl().toString().contains("/WizardView?XMLFile=RLPromotion.RLProdPromoWizard"));
    assertEquals("[[],[]]", saved(view));

    // The notebook returns to its ranges page with calcodeId=7 appended.
    view = press(open("NotebookView", "ItemLevelPercentDiscount", "7"), "5", "10", "ok");
    assertTrue(view.getUrl().toString().endsWith("/NotebookView?XMLFile=RLPromotion.RLProdPromoNotebook"
        + "&startingPage=RLProdPromoWizardRanges&calcodeId=7"));
    assertEquals("[[0,5],[0,10]]", saved(view));
    // Cancel keeps both the calcodeId and the range saved before.
    view = press(view, "8", "20", "cancel");
    assertTrue(view.getUrl().toString().endsWith("&calcodeId=7"));
    assertEquals("[[0,5],[0,10]]", saved(view));
  }
}
