/*
 * Stand-in for PhantomJS, which Mr A-Z's carrier lookups start through PhantomJSDriver and which can't be had here.
 * Started as "phantomjs --webdriver=PORT ...", it starts the chromedriver beside it and passes the WebDriver protocol
 * through to it on PORT, naming the browser chrome in the new-session request (ChromeDriver refuses phantomjs), so
 * the pages open in the real browser.
 */
package phantomjs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class PhantomJS {

	/* Arguments: the chromedriver to start, then PhantomJS's own */
	public static void main(String[] args) throws Exception {
		// Without --webdriver this still serves WebDriver on a random port, where PhantomJS would
		// instead run the script it is given.
		int port = 0;
		for (String arg : args) {
			if (arg.startsWith("--webdriver=")) {
				port = Integer.parseInt(arg.substring(arg.lastIndexOf(':') < 0 ? 12 : arg.lastIndexOf(':') + 1));
			}
		}
		int chromedriverPort;
		try (ServerSocket free = new ServerSocket(0)) {
			chromedriverPort = free.getLocalPort();
		}
		Process chromedriver = new ProcessBuilder(new File(args[0]).getPath(), "--port=" + chromedriverPort).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(chromedriver::destroy));
		while (!listening(chromedriverPort)) {
			Thread.sleep(100);
		}
		String target = "http://127.0.0.1:" + chromedriverPort;
		HttpClient client = HttpClient.newHttpClient();
		// This binds to loopback even when --webdriver names another address; PhantomJS binds to
		// the address given.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> pass(exchange, client, target));
		server.start();
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/* Sends the request on to chromedriver and its answer back */
	private static void pass(HttpExchange exchange, HttpClient client, String target) {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			if (exchange.getRequestURI().getPath().equals("/session")) {
				body = body.replace("\"phantomjs\"", "\"chrome\"");
			}
			HttpResponse<byte[]> answer = client.send(HttpRequest.newBuilder(URI.create(target + exchange.getRequestURI()))
					.method(exchange.getRequestMethod(), body.isEmpty() ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
					.header("Content-Type", "application/json; charset=utf-8").build(), HttpResponse.BodyHandlers.ofByteArray());
			exchange.getResponseHeaders().add("Content-Type", answer.headers().firstValue("Content-Type").orElse("application/json; charset=utf-8"));
			exchange.sendResponseHeaders(answer.statusCode(), answer.body().length == 0 ? -1 : answer.body().length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer.body());
			}
		} catch (Exception e) {
			System.err.println("phantomjs stand-in: no answer from chromedriver: " + e);
			exchange.close();
		}
	}
}
