/*
 * A stand-in for the ad servers, not the real service: the pull servers that
 * name the host to use (root.php, ad.php) and the ad API (ImgAd, AdLog), on
 * 127.0.0.1, for the tests.
 */
package com.zalrezo.ad.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.ad.encrypt.DesUtil;
import com.zalrezo.ad.mode.ImageInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class AdServer {
	private final ObjectMapper mapper = new ObjectMapper();
	private final ImageInfo[] ads;
	private final HttpServer server;
	private volatile String imageAdImei;
	private final List<Map<String, Object>> logs = Collections
			.synchronizedList(new ArrayList<Map<String, Object>>());

	public AdServer(ImageInfo... ads) throws IOException {
		this.ads = ads;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String hostPort() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public String url(String path) {
		return "http://" + hostPort() + path;
	}

	public String getImageAdImei() {
		return imageAdImei;
	}

	public List<Map<String, Object>> getLogs() {
		return logs;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/root.php") || path.endsWith("/ad.php")) {
				send(exchange, "text/plain", hostPort());
			} else if (path.equals("/api/ImgAd")) {
				imageAdImei = (String) request(exchange).get("imei");
				sendData(exchange, DesUtil.encode(mapper.writeValueAsString(ads)));
			} else if (path.equals("/api/AdLog")) {
				logs.add(request(exchange));
				sendData(exchange, logs.size());
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> request(HttpExchange exchange) throws Exception {
		String query = exchange.getRequestURI().getRawQuery();
		String data = query.substring(query.indexOf("Data=") + "Data=".length());
		return mapper.readValue(DesUtil.decode(data), Map.class);
	}

	private void sendData(HttpExchange exchange, Object data) throws IOException {
		send(exchange, "application/json",
				mapper.writeValueAsString(Collections.singletonMap("data", data)));
	}

	private void send(HttpExchange exchange, String type, String body)
			throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
