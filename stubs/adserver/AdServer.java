// Stand-in for the in-house ad server (ads.example/SEGAds): answers the four InHouseAds/*.php requests of
// com.quareto.adslibrary and the image URLs it hands out, from the apps in apps.tsv beside this file.
// It listens on loopback; the app's https URLs stay as they are and reach it as an HTTPS proxy
// (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>): each CONNECT is tunnelled to an HTTPS server
// whose certificate for ads.example the JDK's keytool makes once a run. The client must trust it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class AdServer {
	private static final String SERVICES = "/SEGAds/webservices/InHouseAds/";
	private static final char[] PASSWORD = "adserver".toCharArray();
	private static Path keyStore;
	private final HttpsServer server;
	private final ServerSocket proxy;
	private final SSLContext sslContext;
	private final ExecutorService tunnels = Executors.newCachedThreadPool();
	private final List<String[]> apps = new ArrayList<String[]>();
	private final List<String> analytics = new ArrayList<String>();
	private final AtomicInteger nextAnalyticsId = new AtomicInteger();
	private volatile int failStatus;
	private volatile String failBody;

	/** Binds the proxy to 127.0.0.1:port (0: a free port) and reads apps.tsv (from the classpath, else stubs/adserver/). */
	public AdServer(int port) throws IOException {
		InputStream in = AdServer.class.getResourceAsStream("apps.tsv");
		if (in == null) {
			in = Files.newInputStream(Paths.get("stubs/adserver/apps.tsv"));
		}
		try (InputStream data = in) {
			for (String line : new String(data.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.isBlank() && !line.startsWith("#")) {
					apps.add(line.trim().split("\t"));
				}
			}
		}
		sslContext = sslContext();
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.createContext("/", this::handle);
		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public void start() {
		server.start();
		tunnels.execute(this::acceptTunnels);
	}

	public void stop() {
		server.stop(0);
		try {
			proxy.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		tunnels.shutdown();
	}

	/** The proxy's port. */
	public int port() {
		return proxy.getLocalPort();
	}

	/** Sockets that trust this server's certificate, for the app's side (HttpsURLConnection.setDefaultSSLSocketFactory). */
	public SSLSocketFactory trustingSocketFactory() {
		return sslContext.getSocketFactory();
	}

	/** The analytics hits so far, in order, each as "InterstitialAnalytics.php?Id=..&Ad_Id=..&Package_Name=.." or "MoreAppsAnalytics.php?...". */
	public List<String> analytics() {
		synchronized (analytics) {
			return new ArrayList<String>(analytics);
		}
	}

	/** From now on every request gets this status and body (e.g. 500 and "", or 200 and "{}"); status 0 answers normally again. */
	public void failWith(int status, String body) {
		failBody = body;
		failStatus = status;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (failStatus != 0) {
			send(exchange, failStatus, "text/html", failBody.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals(SERVICES + "Interstitial.php")) {
			send(exchange, 200, "application/json", appsJson(false));
		} else if (path.equals(SERVICES + "MoreApps.php")) {
			send(exchange, 200, "application/json", appsJson(true));
		} else if (path.startsWith(SERVICES) && name.endsWith("Analytics.php")) {
			synchronized (analytics) {
				analytics.add(name + "?" + query);
			}
			String answer = name.startsWith("Interstitial") ? String.valueOf(nextAnalyticsId.incrementAndGet()) : "OK";
			send(exchange, 200, "text/html", answer.getBytes(StandardCharsets.UTF_8));
		} else {
			for (String[] app : apps) {
				for (int column = 4; column <= 5; column++) {
					if (URI.create(app[column]).getPath().equals(path)) {
						send(exchange, 200, "image/png", png(Integer.parseInt(app[6], 16), column == 4 ? 48 : 96));
						return;
					}
				}
			}
			send(exchange, 404, "text/html", "Not Found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private void acceptTunnels() {
		while (!proxy.isClosed()) {
			try {
				Socket client = proxy.accept();
				tunnels.execute(() -> tunnel(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Answers the client's CONNECT, then copies bytes both ways between it and the HTTPS server until either closes. */
	private void tunnel(Socket client) {
		try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
			InputStream in = from.getInputStream();
			StringBuilder head = new StringBuilder();
			for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1;) {
				head.append((char) b);
			}
			OutputStream out = from.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			tunnels.execute(() -> {
				try (Socket back = from) {
					to.getInputStream().transferTo(back.getOutputStream());
				} catch (IOException e) {
					// the other direction closed first
				}
			});
			in.transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the client or the server closed the tunnel
		}
	}

	/** A key pair and certificate for ads.example (made by the JDK's keytool, once a run), as both key and trust material. */
	private static synchronized SSLContext sslContext() throws IOException {
		try {
			if (keyStore == null) {
				Path file = Files.createTempDirectory("adserver").resolve("adserver.p12");
				Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-alias", "ads.example", "-keyalg", "RSA", "-dname", "CN=ads.example",
						"-ext", "SAN=dns:ads.example", "-validity", "3650", "-storetype", "PKCS12",
						"-keystore", file.toString(), "-storepass", new String(PASSWORD)).inheritIO().start();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool could not make the certificate");
				}
				keyStore = file;
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(keyStore)) {
				store.load(in, PASSWORD);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** {"data":[{"Id":..,"Package_Name":"..","URL":"..", then App_Icon and App_Name (more apps) or Ad_Image (interstitial)},..]} */
	private byte[] appsJson(boolean moreApps) {
		StringBuilder json = new StringBuilder();
		for (String[] app : apps) {
			json.append(json.length() == 0 ? "" : ",").append("{\"Id\":").append(app[0]).append(",\"Package_Name\":")
					.append(quote(app[2])).append(",\"URL\":").append(quote(app[3]))
					.append(moreApps ? ",\"App_Icon\":" + quote(app[4]) + ",\"App_Name\":" + quote(app[1])
							: ",\"Ad_Image\":" + quote(app[5])).append('}');
		}
		return ("{\"data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static byte[] png(int rgb, int size) throws IOException {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=UTF-8"));
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		server.start();
		System.out.println("In-house ad server stand-in listening on 127.0.0.1:" + server.port()
				+ " (use it as HTTPS proxy: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port()
				+ " -Djavax.net.ssl.trustStore=" + keyStore + " -Djavax.net.ssl.trustStorePassword=" + new String(PASSWORD) + ")");
	}
}
