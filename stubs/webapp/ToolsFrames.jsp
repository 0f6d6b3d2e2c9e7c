<%-- Stand-in for the tools framework's wizard and notebook views, a host program that is not
     rebuilt here. It answers WizardView and NotebookView, keeps the wizard's data in the browser's
     sessionStorage so that it outlives the panel's return to the view, gives the panel the number
     and dialog functions it calls on its parent, and shows the panel in a frame with OK and Cancel. --%><%@ page session="false" %>
<!DOCTYPE html>
<html>
<head>
<title>Tools frames stand-in</title>
<script>
var query = new URLSearchParams(location.search);
var contentFrameLoaded = false;

function getData(key) { return JSON.parse(sessionStorage.getItem(key)); }
function saveData(value, key) { sessionStorage.setItem(key, JSON.stringify(value)); }

// A URL that names the range type starts the wizard anew; the panel's return URLs keep what is saved.
if (query.has("RLRangeType")) {
  ["RLRangeType", "RLDiscCurr", "langId", "storeId"].forEach(function (key) { saveData(query.get(key), key); });
  saveData([], "RLDiscountRanges");
  saveData([], "RLDiscountValues");
}

// Plain numbers with a decimal point: the currency and language id arguments go unused.
function isValidInteger(s) { return /^-?\d+$/.test(s); }
function isValidCurrency(s) { return /^-?\d+(\.\d+)?$/.test(s); }
function strToInteger(s) { return parseInt(s, 10); }
function strToNumber(s) { return parseFloat(s); }
function currencyToNumber(s) { return parseFloat(s); }
function numberToStr(n, languageId, decimals) { return Number(n).toFixed(decimals); }
function numberToCurrency(n, currency) { return Number(n).toFixed(2) + " " + currency; }

function alertDialog(message) { alert(message); }
function setContentFrameLoaded(flag) { contentFrameLoaded = flag; }
</script>
</head>
<body>
<iframe name="CONTENTS" id="CONTENTS" width="100%" height="480"></iframe>
<p>
<button id="ok" onclick="if (contentFrameLoaded) frames.CONTENTS.savePanelData()">OK</button>
<button id="cancel" onclick="if (contentFrameLoaded) frames.CONTENTS.cancelAction()">Cancel</button>
</p>
<script>
var panel = "RLProdPromoRanges_Add.jsp?langId=" + encodeURIComponent(getData("langId"))
    + "&storeId=" + encodeURIComponent(getData("storeId"));
if (location.pathname.indexOf("NotebookView") >= 0) {
  panel += "&calcodeId=" + encodeURIComponent(query.get("calcodeId"));
}
document.getElementById("CONTENTS").src = panel;
</script>
</body>
</html>
