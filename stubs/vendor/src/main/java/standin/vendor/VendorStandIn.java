/*
 * Stand-in for the table vendor's web service, written from its callers (TaxControl.downloadTable,
 * isTableCurrent, getTaxQuery and Connect.getPage). It listens over HTTPS on this machine's loopback
 * address only and answers:
 *   /download/latest.php[?level2=1]  the level 1 table us.dat of the table folder, or us2.dat for
 *                                    level2=1 when that file is there; only to the user and password
 *                                    it was started with (Basic), otherwise 401 with a Basic challenge.
 *   /version.php[?level2=1]          the version of the table /download/latest.php would serve: the
 *                                    first DOS string of the file (2-byte little-endian length, then
 *                                    that many one-byte chars).
 *   /taxes.php?work_addr=..&home_addr=..[&nexus=..]
 *                                    {"status":"ok","value":[...]} with the taxes of the work address,
 *                                    then those of the home address not already named, then those of
 *                                    the nexus address (a further place where the employer does
 *                                    business, whose taxes apply too) not already named; or
 *                                    {"status":"error","value":"Unknown address ..."}.
 * The address file has one address a line, then the tax names that apply there, all separated by
 * '|'; blank lines and lines starting with '#' are skipped:
 *   1 Main St, Miami, FL 33101|FIT|Miami
 * Start: java -cp stubs/vendor/target/classes standin.vendor.VendorStandIn
 *            <port> <table folder> <user> <password> <address file> [keystore]
 * The keystore (PKCS12, password "standin", names www.tablevendor.example, tablevendor.example and
 * localhost) is made with the JDK's keytool when missing; by default target/vendor-keystore.p12.
 * Clients trust it with -Djavax.net.ssl.trustStore=<keystore> -Djavax.net.ssl.trustStorePassword=standin
 * and reach it through -Djdk.net.hosts.file=stubs/vendor/hosts.
 */
package standin.vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorStandIn
{
	public static final String KEYSTORE_PASSWORD = "standin";

	private final File folder;
	private final String credentials;
	private final File addresses;

	private VendorStandIn(File folder, String user, String password, File addresses)
	{
		this.folder = folder;
		this.credentials = user + ":" + password;
		this.addresses = addresses;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 5)
		{
			System.err.println("usage: VendorStandIn <port> <table folder> <user> <password> <address file> [keystore]");
			System.exit(2);
		}
		File keystore = args.length > 5 ? new File(args[5]) : defaultKeystore();
		HttpsServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3],
				new File(args[4]), keystore);
		System.out.println("Vendor stand-in listening on port " + server.getAddress().getPort()
				+ ", keystore " + keystore);
	}

	/** target/vendor-keystore.p12 beside the classes folder. */
	static File defaultKeystore() throws Exception
	{
		File classes = new File(VendorStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return new File(classes.getParentFile(), "vendor-keystore.p12");
	}

	/** Makes the keystore if missing, then starts the server on the loopback address. */
	public static HttpsServer start(int port, File folder, String user, String password, File addresses,
			File keystore) throws Exception
	{
		if (!keystore.isFile())
			makeKeystore(keystore);
		char[] pass = KEYSTORE_PASSWORD.toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore))
		{
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		VendorStandIn vendor = new VendorStandIn(folder, user, password, addresses);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/download/latest.php", vendor::download);
		server.createContext("/version.php", vendor::version);
		server.createContext("/taxes.php", vendor::taxes);
		server.start();
		return server;
	}

	static void makeKeystore(File keystore) throws Exception
	{
		File dir = keystore.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keystore.getAbsolutePath(),
				"-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD,
				"-alias", "vendor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=www.tablevendor.example",
				"-ext", "SAN=dns:www.tablevendor.example,dns:tablevendor.example,dns:localhost")
				.inheritIO().start();
		if (p.waitFor() != 0)
			throw new IOException("keytool failed making " + keystore);
	}

	private static Map<String, String> query(HttpExchange ex)
	{
		Map<String, String> map = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null)
			return map;
		for (String pair : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** The table /download/latest.php serves for this request. */
	private File table(HttpExchange ex)
	{
		File level2 = new File(folder, "us2.dat");
		if ("1".equals(query(ex).get("level2")) && level2.isFile())
			return level2;
		return new File(folder, "us.dat");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	private static void sendText(HttpExchange ex, int status, String text) throws IOException
	{
		send(ex, status, "text/plain", text.getBytes(StandardCharsets.ISO_8859_1));
	}

	private void download(HttpExchange ex) throws IOException
	{
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic ")
				|| !credentials.equals(new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8)))
		{
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Tax tables\"");
			sendText(ex, 401, "Authentication failed\n");
			return;
		}
		File table = table(ex);
		if (!table.isFile())
		{
			sendText(ex, 404, "No table\n");
			return;
		}
		send(ex, 200, "application/octet-stream", Files.readAllBytes(table.toPath()));
	}

	private void version(HttpExchange ex) throws IOException
	{
		File table = table(ex);
		if (!table.isFile())
		{
			sendText(ex, 404, "No table\n");
			return;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(table)))
		{
			int len = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
			byte[] chars = new byte[len];
			in.readFully(chars);
			sendText(ex, 200, new String(chars, StandardCharsets.ISO_8859_1));
		}
	}

	private void taxes(HttpExchange ex) throws IOException
	{
		Map<String, List<String>> book = new HashMap<>();
		for (String line : Files.readAllLines(addresses.toPath(), StandardCharsets.UTF_8))
		{
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|");
			List<String> names = new ArrayList<>();
			for (int i = 1; i < fields.length; i++)
				names.add(fields[i].trim());
			book.put(fields[0].trim(), names);
		}

		Map<String, String> q = query(ex);
		List<String> asked = new ArrayList<>();
		asked.add(q.getOrDefault("work_addr", ""));
		asked.add(q.getOrDefault("home_addr", ""));
		if (!q.getOrDefault("nexus", "").isEmpty())
			asked.add(q.get("nexus"));

		Set<String> names = new LinkedHashSet<>();
		String json = null;
		for (String address : asked)
		{
			List<String> found = book.get(address.trim());
			if (found == null)
			{
				json = "{\"status\":\"error\",\"value\":" + quote("Unknown address " + address) + "}";
				break;
			}
			names.addAll(found);
		}
		if (json == null)
		{
			StringBuilder list = new StringBuilder();
			for (String name : names)
				list.append(list.length() == 0 ? "" : ",").append(quote(name));
			json = "{\"status\":\"ok\",\"value\":[" + list + "]}";
		}
		send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static String quote(String s)
	{
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
