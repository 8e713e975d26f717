/*
 * Stand-in for Amazon Seller Central and the other sites the tools walk (www.amazon.com, catalog.amazon.com, the
 * USPS and DHL tracking pages), which can't be reached here. One HTTPS server on 127.0.0.1 answers every host by its Host header and path, with
 * only the ids, names, classes and texts that the project's code looks up. Its data is the plain text in
 * stubs/sellercentral; changes live in memory, and each one is printed as a line.
 */
package sellercentral;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Constructor files are read into public maps, and only the listing rows are stored as loaded
 * arrays, so edits change them in place. start then binds the HTTPS server with this object as the
 * one handler. handle merges the query and the posted form into one map, with body fields
 * replacing query fields of the same name, and runs route while holding this object's lock, so
 * requests change the maps one at a time. Sign-in sets a cookie whose session id is fixed for the
 * life of the instance, and route sends a request without that cookie to sign-in. The only
 * exceptions are the sign-in, search, product and carrier paths. Handlers write their HTML with
 * page and answer through send or a 303 redirect.
 */
public class SellerCentral implements HttpHandler {

	/**
	 * Manage Inventory here pages every 2 listings and search results every 3 ASINs, far fewer
	 * rows per page than the real pages show, so a few data rows are enough to need a Next link.
	 */
	public static final int LISTINGS_PAGE_SIZE = 2;
	public static final int RESULTS_PAGE_SIZE = 3;
	/**
	 * Here a requested report is always ready a fixed 3 seconds later, whereas a real Seller
	 * Central report takes as long as Amazon needs to build it.
	 */
	public static final long REPORT_SECONDS = 3;

	/* sku -> sku, asin, price, quantity, fulfilment, shipping template, title */
	public final Map<String, String[]> listings = new LinkedHashMap<>();
	/* seller id -> the seller's ASINs; parent ASIN -> its children */
	public final Map<String, List<String>> sellers = new LinkedHashMap<>();
	public final Map<String, List<String>> children = new LinkedHashMap<>();
	/* order id -> order id, purchase date, return date, banner (yes/no), state (pending, authorized, closed) */
	public final Map<String, String[]> returns = new LinkedHashMap<>();
	/* order id -> order id, kind, submitted, case history, state (open, represented); orders and tracking likewise */
	public final Map<String, String[]> claims = new LinkedHashMap<>();
	public final Map<String, String[]> orders = new LinkedHashMap<>();
	public final Map<String, String> tracking = new HashMap<>();
	/* What was done to the claims: "message <order id>: <text>", "refund <order id> <amount>", "represent <order id>: <text>" */
	public final List<String> actions = new ArrayList<>();
	/* Seconds that the report's download link waits before the download starts */
	public long downloadSeconds = 0;
	private final List<String> templates = new ArrayList<>();
	private final String email;
	private final String password;
	private final String session = UUID.randomUUID().toString();
	private long reportRequested = 0;
	private HttpsServer server;

	public SellerCentral(File data) throws IOException {
		String[] account = rows(new File(data, "account.tsv")).get(0);
		email = account[0];
		password = account[1];
		for (String[] listing : rows(new File(data, "listings.tsv"))) {
			listings.put(listing[0], listing);
		}
		for (String[] template : rows(new File(data, "templates.txt"))) {
			templates.add(template[0]);
		}
		for (String[] seller : rows(new File(data, "sellers.tsv"))) {
			sellers.put(seller[0], List.of(seller[1].split(" ")));
		}
		for (String[] parent : rows(new File(data, "children.tsv"))) {
			children.put(parent[0], List.of(parent[1].split(" ")));
		}
		for (String[] request : rows(new File(data, "returns.tsv"))) {
			returns.put(request[0], new String[] {request[0], request[1], request[2], request[3], "pending"});
		}
		for (String[] claim : rows(new File(data, "claims.tsv"))) {
			claims.put(claim[0], new String[] {claim[0], claim[1], claim[2], claim[3], "open"});
		}
		for (String[] order : rows(new File(data, "orders.tsv"))) {
			orders.put(order[0], order);
		}
		for (String[] status : rows(new File(data, "tracking.tsv"))) {
			tracking.put(status[0], status[1]);
		}
	}

	/* The data file's rows, tab-separated, without blank and # lines */
	private static List<String[]> rows(File file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath())) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/* Listens on 127.0.0.1 at the port, with the key in the PKCS12 keystore (password "changeit") */
	public void start(int port, File keystore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this);
		server.start();
		System.out.println("Seller Central stand-in on https://127.0.0.1:" + port);
	}

	public void stop() {
		server.stop(0);
	}

	/* Usage: SellerCentral [data folder] [keystore]; the port from SELLER_CENTRAL_PORT, default 8443 */
	public static void main(String[] args) throws Exception {
		String port = System.getenv().getOrDefault("SELLER_CENTRAL_PORT", "8443");
		new SellerCentral(new File(args.length > 0 ? args[0] : "stubs/sellercentral"))
				.start(Integer.parseInt(port), new File(args.length > 1 ? args[1] : "target/shims/sellercentral.p12"));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
			form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String cookies = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
			synchronized (this) {
				route(exchange, host, path, form, cookies.contains("session=" + session));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, page("Error", e.toString()));
		}
	}

	private void route(HttpExchange exchange, String host, String path, Map<String, String> form, boolean signedIn) throws IOException {
		String url = "https://" + host + exchange.getRequestURI();
		if (path.equals("/ap/signin") || path.equals("/gp/sign-in.html")) {
			signIn(exchange, form);
		} else if (host.equals("www.amazon.com") && path.equals("/s")) {
			results(exchange, form);
		} else if (host.equals("www.amazon.com") && path.startsWith("/dp/")) {
			product(exchange, path.substring(4));
		} else if (host.equals("www.usps.com") || host.equals("webtrack.dhlglobalmail.com")) {
			track(exchange, host.contains("usps"), tracking.get(form.getOrDefault("trackingnumber", "")));
		} else if (!signedIn) {
			redirect(exchange, "https://sellercentral.amazon.com/ap/signin?return_to=" + encode(url));
		} else if (path.equals("/listing/reports/download")) {
			download(exchange, form);
		} else if (path.startsWith("/listing/reports")) {
			reports(exchange, form);
		} else if (path.startsWith("/hz/inventory")) {
			inventory(exchange, form.getOrDefault("tbla_myitable", ""));
		} else if (path.startsWith("/abis/product/DisplayEditProduct")) {
			editProduct(exchange, form);
		} else if (path.startsWith("/gp/returns/")) {
			returns(exchange, path, form);
		} else if (path.startsWith("/gp/guarantee-claims/") || path.startsWith("/gp/chargebacks/") || path.startsWith("/messaging/")) {
			claims(exchange, path, form);
		} else if (path.startsWith("/hz/orders/details")) {
			orderDetails(exchange, orders.get(form.get("orderId")));
		} else {
			send(exchange, 200, page("Seller Central", "<h1>Seller Central</h1>"));
		}
	}

	/* Sign-in: the form, or the check of what it posted; a signed-in browser goes back where it was sent from */
	private void signIn(HttpExchange exchange, Map<String, String> form) throws IOException {
		String returnTo = form.getOrDefault("return_to", form.getOrDefault("openid.return_to", "https://sellercentral.amazon.com/home"));
		if (email.equals(form.get("email")) && password.equals(form.get("password"))) {
			exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Domain=amazon.com; Path=/");
			System.out.println("signed in " + email);
			redirect(exchange, returnTo);
			return;
		}
		String error = form.containsKey("email") ? "<div class=\"a-alert-content\">Your password is incorrect</div>" : "";
		send(exchange, 200, page("Amazon Sign-In", error + "<form method=\"post\" action=\"/ap/signin\">"
				+ "<input type=\"hidden\" name=\"return_to\" value=\"" + escape(returnTo) + "\">"
				+ "<label>Email (phone for mobile accounts)</label> <input type=\"email\" id=\"ap_email\" name=\"email\"><br>"
				+ "<label>Password</label> <input type=\"password\" id=\"ap_password\" name=\"password\"><br>"
				+ "<input type=\"submit\" id=\"signInSubmit\" value=\"Sign-In\"></form>"));
	}

	/* Inventory report: requesting it, then its state until it is ready to download */
	private void reports(HttpExchange exchange, Map<String, String> form) throws IOException {
		if (form.containsKey("report-request-button")) {
			reportRequested = System.currentTimeMillis();
			System.out.println("report requested");
			redirect(exchange, "/listing/reports");
			return;
		}
		StringBuilder body = new StringBuilder("<form method=\"post\" action=\"/listing/reports\">"
				+ "<button name=\"report-request-button\" value=\"inventory\" type=\"submit\">Request report</button></form>");
		if (reportRequested > 0) {
			boolean ready = System.currentTimeMillis() - reportRequested >= REPORT_SECONDS * 1000;
			body.append("<div class=\"a-alert-content\">Your Inventory Report has been requested</div><table><tr><td>Inventory Report</td>")
					.append("<td id=\"report1-completed\">").append(ready ? "Ready" : "Not ready yet").append("</td>")
					.append(ready ? "<td><a href=\"/listing/reports/download?id=1\">Download</a></td>" : "").append("</tr></table>");
		}
		send(exchange, 200, page("Inventory Reports", body.toString()));
	}

	private void download(HttpExchange exchange, Map<String, String> form) throws IOException {
		// When downloadSeconds is above zero, the first request gets a meta-refresh page that
		// loads the same link with now=1 after that many seconds. The report itself comes only on
		// that second request, which makes a client wait for the download to start.
		if (downloadSeconds > 0 && !form.containsKey("now")) {
			send(exchange, 200, "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"" + downloadSeconds
					+ "; url=/listing/reports/download?id=1&now=1\"><title>Preparing download</title></head><body>Preparing your download</body></html>");
			return;
		}
		StringBuilder report = new StringBuilder("seller-sku\tasin1\tprice\tquantity\n");
		for (String[] listing : listings.values()) {
			report.append(listing[0]).append('\t').append(listing[1]).append('\t').append(listing[2]).append('\t').append(listing[3]).append('\n');
		}
		exchange.getResponseHeaders().add("Content-Type", "text/plain");
		exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"Inventory+Report+" + System.currentTimeMillis() + ".txt\"");
		System.out.println("report downloaded");
		send(exchange, 200, report.toString());
	}

	/* Manage Inventory: the listings whose title, SKU or ASIN holds the search term, a page at a time */
	private void inventory(HttpExchange exchange, String table) throws IOException {
		String term = setting(table, "search").trim().toLowerCase();
		int pageNumber = Integer.parseInt(setting(table, "pagination").isEmpty() ? "1" : setting(table, "pagination"));
		boolean merchant = table.contains("fulfilledBy:merchant");
		List<String[]> found = new ArrayList<>();
		List<String[]> shown = new ArrayList<>();
		for (String[] listing : listings.values()) {
			if ((listing[6] + " " + listing[0] + " " + listing[1]).toLowerCase().contains(term)) {
				found.add(listing);
				if (!merchant || listing[4].equals("MERCHANT")) {
					shown.add(listing);
				}
			}
		}
		int pages = Math.max(1, (shown.size() + LISTINGS_PAGE_SIZE - 1) / LISTINGS_PAGE_SIZE);
		String base = "/hz/inventory/?tbla_myitable=" + encode("search:" + term + ";");
		StringBuilder body = new StringBuilder("<input id=\"myitable-search\" type=\"text\" value=\"" + escape(term) + "\">");
		if (found.isEmpty()) {
			body.append("<p>You currently have no listings</p>");
		}
		body.append("<label><input type=\"radio\" name=\"fulfilledBy\" value=\"FulfilledByMerchant\" onclick=\"location.href='")
				.append(base).append(encode("pagination:" + pageNumber + ";fulfilledBy:merchant;")).append("'\"> Fulfilled by merchant</label><table>");
		for (String[] listing : shown.subList(Math.min(shown.size(), (pageNumber - 1) * LISTINGS_PAGE_SIZE), Math.min(shown.size(), pageNumber * LISTINGS_PAGE_SIZE))) {
			body.append("<tr data-delayed-dependency-data='{\"Sku\":\"").append(listing[0]).append("\",\"GlType\":\"gl_home\",\"Asin\":\"").append(listing[1])
					.append("\",\"ProductType\":\"HOME\",\"Price\":\"").append(listing[2]).append("\"}'><td>").append(listing[0]).append("</td><td>")
					.append(escape(listing[6])).append("</td><td>").append(listing[2]).append("</td><td>").append(listing[3]).append("</td></tr>");
		}
		body.append("</table><span class=\"mt-totalpagecount\">of ").append(pages).append("</span>");
		if (pageNumber < pages) {
			body.append(" <a href=\"").append(base).append(encode("pagination:" + (pageNumber + 1) + ";" + (merchant ? "fulfilledBy:merchant;" : ""))).append("#next\">Next</a>");
		}
		send(exchange, 200, page("Manage Inventory", body.toString()));
	}

	/* A "name:value;" setting of the inventory table's parameter */
	private static String setting(String table, String name) {
		int start = table.indexOf(name + ":");
		return start < 0 ? "" : table.substring(start + name.length() + 1, table.indexOf(';', start) < 0 ? table.length() : table.indexOf(';', start));
	}

	/* The edit page of a listing; submitting it stores the price, quantity and shipping template */
	private void editProduct(HttpExchange exchange, Map<String, String> form) throws IOException {
		String[] listing = listings.get(form.get("sku"));
		if (listing == null) {
			send(exchange, 404, page("Not Found", "No listing " + escape(form.get("sku"))));
		} else if (exchange.getRequestMethod().equals("POST")) {
			change(listing, 2, "price", form.get("standard_price"));
			change(listing, 3, "quantity", form.get("quantity"));
			change(listing, 5, "template", form.get("merchant_shipping_group_name"));
			redirect(exchange, "https://sellercentral.amazon.com/hz/inventory/?tbla_myitable=" + encode("search:" + listing[0] + ";"));
		} else {
			StringBuilder options = new StringBuilder("<option value=\"Migrated Template\">Migrated Template</option>");
			for (String template : templates) {
				options.append("<option value=\"").append(template).append(template.equals(listing[5]) ? "\" selected>" : "\">").append(template).append("</option>");
			}
			send(exchange, 200, page("Edit Product Info", "<form method=\"post\" action=\"/abis/product/DisplayEditProduct\">"
					+ "<input type=\"hidden\" name=\"sku\" value=\"" + listing[0] + "\"><h1>" + escape(listing[6]) + "</h1>"
					+ "<label>Your price</label> <input id=\"standard_price\" name=\"standard_price\" value=\"" + listing[2] + "\"><br>"
					+ "<label>Quantity</label> <input id=\"quantity\" name=\"quantity\" value=\"" + listing[3] + "\"><br>"
					+ "<label>Shipping template</label> <select id=\"merchant_shipping_group_name\" name=\"merchant_shipping_group_name\">" + options + "</select><br>"
					+ "<button id=\"main_submit_button\" type=\"submit\">Save and finish</button></form>"));
		}
	}

	private void change(String[] listing, int field, String name, String value) {
		if (value != null && !value.equals(listing[field])) {
			listing[field] = value;
			System.out.println(name + " " + listing[0] + " " + value);
		}
	}

	/* Search results of one seller's ASINs, a page at a time */
	private void results(HttpExchange exchange, Map<String, String> form) throws IOException {
		List<String> asins = sellers.getOrDefault(form.getOrDefault("me", ""), List.of());
		int pageNumber = Integer.parseInt(form.getOrDefault("page", "1"));
		StringBuilder body = new StringBuilder("<div class=\"s-result-list\">");
		for (String asin : asins.subList(Math.min(asins.size(), (pageNumber - 1) * RESULTS_PAGE_SIZE), Math.min(asins.size(), pageNumber * RESULTS_PAGE_SIZE))) {
			body.append("<div class=\"s-result-item\" data-asin=\"").append(asin).append("\"><a class=\"a-link-normal\" href=\"/dp/").append(asin).append("\">Product ").append(asin).append("</a></div>");
		}
		body.append("</div>");
		if (pageNumber * RESULTS_PAGE_SIZE < asins.size()) {
			body.append("<a id=\"pagnNextLink\" href=\"/s?me=").append(encode(form.get("me"))).append("&page=").append(pageNumber + 1).append("\">Next Page</a>");
		}
		send(exchange, 200, page("Amazon.com", body.toString()));
	}

	/* A product page; a parent's page holds its variations' ASINs */
	private void product(HttpExchange exchange, String asin) throws IOException {
		String variations = "";
		if (children.containsKey(asin)) {
			StringBuilder map = new StringBuilder();
			for (int i = 0; i < children.get(asin).size(); i++) {
				map.append(i == 0 ? "" : ",").append("\"").append(i).append("\":\"").append(children.get(asin).get(i)).append("\"");
			}
			variations = "<script>var dataToReturn = {\"dimToAsinMapData\":{" + map + "},\"selected_variation_values\":{}};</script>";
		}
		send(exchange, 200, page("Amazon.com: " + asin, "<h1>Product " + asin + "</h1>" + variations + "<a class=\"navFooterBackToTopText\" href=\"#\">Back to top</a>"));
	}

	/* Returns: the list of pending requests with the first one's summary, and authorizing or closing it */
	private void returns(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
		String[] request = returns.get(form.getOrDefault("orderId", ""));
		if (request != null && exchange.getRequestMethod().equals("POST")) {
			request[4] = path.contains("authorize") ? "authorized" : "closed";
			System.out.println("return " + request[0] + " " + request[4] + (form.containsKey("reason") ? " (" + form.get("reason") + ")" : ""));
			redirect(exchange, "/gp/returns/list?message=" + request[4]);
		} else if (request != null && path.contains("authorize")) {
			send(exchange, 200, page("Authorize Return", "<form method=\"post\"><input type=\"hidden\" name=\"orderId\" value=\"" + request[0] + "\">"
					+ "<button id=\"_myrAR_authorize_return_button\" type=\"submit\"><span>Authorize request</span></button></form>"));
		} else if (request != null && path.contains("close")) {
			StringBuilder reasons = new StringBuilder();
			for (String reason : new String[] {"Select a reason", "Item not returned", "Item returned damaged", "Wrong item returned", "Outside return window", "Return window has passed", "Other"}) {
				reasons.append("<option>").append(reason).append("</option>");
			}
			send(exchange, 200, page("Close Return", "<form method=\"post\"><input type=\"hidden\" name=\"orderId\" value=\"" + request[0] + "\">"
					+ "<select id=\"closeReturnReason\" name=\"reason\">" + reasons + "</select>"
					+ "<button id=\"_myrCR_close_return_button\" type=\"submit\"><span>Close request</span></button></form>"));
		} else {
			StringBuilder body = new StringBuilder("<select name=\"switchLanguage\"><option>English</option></select>");
			if (form.containsKey("message")) {
				body.append("<div id=\"pageMessages\">Return request ").append(escape(form.get("message"))).append("</div>");
			}
			StringBuilder rows = new StringBuilder();
			for (String[] pending : returns.values()) {
				if (pending[4].equals("pending")) {
					if (rows.length() == 0) {
						body.append(summary(pending));
					}
					rows.append("<tr><td class=\"returnCol1\">").append(pending[0]).append("</td></tr>");
				}
			}
			send(exchange, 200, page("Manage Returns", body + "<table>" + rows + "</table>"));
		}
	}

	/* The first pending request's summary; with an alert banner every item after it moves one down */
	private String summary(String[] request) {
		// Only the order id, the two dates and the banner come from the request's row. The buyer,
		// item, quantity and reason are the same text for every request, unlike the real page,
		// which shows the order's own details.
		String banner = request[3].equals("yes") ? "<div class=\"scui-alert-inner\">This buyer has asked for a return before</div>" : "";
		return banner + "<div id=\"summary\"><ul><li>Order ID: " + request[0] + "</li><li>Buyer: Stand-in Buyer</li><li>Item: Blue Mug</li>"
				+ "<li>Quantity: 1</li><li>Reason: No longer needed</li><li>Status: Pending</li>" + (banner.isEmpty() ? "" : "<li>Alert</li>")
				+ "<li><ul><li>Return details</li><li>RMA: none</li><li>Refund: none</li><li>Return requested: " + request[2] + "</li>"
				+ "<li>Order date: " + request[1] + "</li></ul></li><li><a href=\"/gp/returns/authorize?orderId=" + request[0]
				+ "\"><span><span>Authorize request</span></span></a> <a href=\"/gp/returns/close?orderId=" + request[0]
				+ "\"><span><span>Close request</span></span></a></li></ul></div>";
	}

	/* A-to-z claims and chargebacks, and the buyer-message, refund and represent-to-Amazon forms of a claim */
	private void claims(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
		String[] claim = claims.get(form.getOrDefault("orderID", ""));
		String action = path.contains("refund") ? "refund" : path.contains("represent") ? "represent" : "message";
		if (claim != null && exchange.getRequestMethod().equals("POST")) {
			actions.add(action + " " + claim[0] + (action.equals("refund") ? " " + form.get("amount") : ": " + form.get("message")));
			System.out.println(actions.get(actions.size() - 1));
			claim[4] = action.equals("represent") ? "represented" : claim[4];
			send(exchange, 200, page("Done", "<div id=\"pageMessages\">Your " + action + " was sent</div>"));
		} else if (claim != null && action.equals("refund")) {
			send(exchange, 200, page("Refund", "<form method=\"post\">Order total: <span id=\"order-total\">$" + orders.get(claim[0])[1] + "</span> "
					+ "<input id=\"refund-amount\" name=\"amount\"> <button id=\"refund-submit\" type=\"submit\">Refund</button></form>"));
		} else if (claim != null) {
			String id = action.equals("represent") ? "represent" : "message";
			send(exchange, 200, page(action.equals("represent") ? "Represent to Amazon" : "Contact Buyer", "<form method=\"post\"><textarea id=\"" + id
					+ "-text\" name=\"message\"></textarea> <button id=\"" + (action.equals("represent") ? "represent-submit" : "send-message") + "\" type=\"submit\">Send</button></form>"));
		} else {
			boolean chargebacks = path.startsWith("/gp/chargebacks/");
			StringBuilder body = new StringBuilder(chargebacks ? "<select name=\"getType\"><option>Action required</option></select>"
					: "<select id=\"sorting\"><option>Newest first</option></select>");
			for (String[] open : claims.values()) {
				if (open[4].equals("open") && chargebacks == open[1].equals("Chargeback")) {
					body.append(chargebacks ? chargeback(open) : claim(open));
				}
			}
			send(exchange, 200, page(chargebacks ? "Chargeback Claims" : "A-to-z Guarantee Claims", body.toString()));
		}
	}

	private String claim(String[] claim) {
		String[] order = orders.get(claim[0]);
		String link = "/gp/guarantee-claims/%s.html?orderID=" + claim[0];
		return "<div class=\"claim-row\"><span class=\"claim-order-id\">" + claim[0] + "</span> <span class=\"claim-type\">" + claim[1]
				+ "</span> <span class=\"claim-submitted\">Submitted " + claim[2] + "</span> <span class=\"claim-carrier\">" + order[2]
				+ "</span> <span class=\"claim-tracking\">" + order[3] + "</span> <a class=\"message-buyer\" target=\"_blank\" href=\"/messaging/compose?orderID="
				+ claim[0] + "\">Message buyer</a> <button class=\"refund-buyer\" onclick=\"location.href='" + String.format(link, "refund")
				+ "';\">Refund buyer</button> <button class=\"represent-to-amazon\" onclick=\"location.href='" + String.format(link, "represent")
				+ "';\">Represent to Amazon</button> <a class=\"show-details\" href=\"#\" onclick=\"this.nextElementSibling.style.display='block'; return false;\">"
				+ "Show details</a><div class=\"claim-details\" style=\"display:none\">Case history: " + claim[3] + "<br>Delivery: " + tracking.get(order[3]) + "</div></div>";
	}

	private String chargeback(String[] claim) {
		return "<div><a href=\"/hz/orders/details?orderId=" + claim[0] + "&orderID=" + claim[0] + "\">" + claim[0]
				+ "</a> <a href=\"/gp/chargebacks/represent.html?chargeback=" + claim[0] + "\">Represent to Amazon</a></div>";
	}

	/* An order's details: its shipping, refund link and package */
	private void orderDetails(HttpExchange exchange, String[] order) throws IOException {
		// Every order shows Standard shipping and a single shipped package, whatever its data row
		// holds. Only the id, total, carrier, tracking number and ship date come from the row.
		send(exchange, 200, page("Order Details", "<h1>Order " + order[0] + "</h1><span id=\"myo-order-details-order-shipping-speed\">Standard</span> "
				+ "<a href=\"/gp/orders/refund?orderID=" + order[0] + "\">Refund order</a><table><tr><td class=\"a-span6\">Order total: $" + order[1]
				+ "</td></tr><tr><td class=\"a-span6\">Carrier: " + order[2] + "</td></tr><tr><td class=\"a-span6\">" + order[3] + "</td></tr></table>"
				+ "<p>Package 1 - Shipped " + order[4] + " " + order[2] + "</p>"));
	}

	/* A carrier's tracking page; after a search, its status, except a DHL package that is not shipped yet */
	private void track(HttpExchange exchange, boolean usps, String status) throws IOException {
		// Each carrier gets only its search form, plus a status heading when the tracking number
		// is in tracking.tsv. A number that is not there gets no message at all, and a DHL package
		// in Pre-Shipment shows no status.
		String body = usps ? "<form action=\"/manage/track\"><input id=\"track-package--input\" name=\"trackingnumber\"></form>"
				: "<form action=\"/\"><input name=\"trackingnumber\"> <button type=\"submit\">Track</button></form>";
		if (status != null && usps) {
			body += "<h2 class=\"hide-fromsighted\">" + status + "</h2>";
		} else if (status != null && !status.equals("Pre-Shipment")) {
			body += "<div class=\"status-info\"><h2>" + status + "</h2></div>";
		}
		send(exchange, 200, page(usps ? "USPS Tracking" : "DHL eCommerce Tracking", body));
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> values = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] nameValue = pair.split("=", 2);
				values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static String escape(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().add("Location", location);
		exchange.sendResponseHeaders(303, -1);
		exchange.close();
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
			exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
		}
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
