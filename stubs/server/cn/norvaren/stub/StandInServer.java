// Stand-in: a local HTTP server on 127.0.0.1:80 that plays the servers the app talks to (test scope only).
// The app's host names reach it through stubs/hosts (-Djdk.net.hosts.file); its data lives in stubs/.
package cn.norvaren.stub;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StandInServer
{
	public static final String STORE = "http://apk.appstore.example";
	public static final int PAGE_SIZE = 3;
	public static final File DIR = new File("stubs");

	private static HttpServer server;

	public static synchronized void start() throws IOException
	{
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		// endpoints
		server.createContext("/api/account.php", ForumEndpoint::account);
		server.createContext("/client/lastversion", ForumEndpoint::lastVersion);
		server.createContext("/client/avatar.png", ex -> ForumEndpoint.file(ex, "avatar.png"));
		server.createContext("/downloadclient", ex -> ForumEndpoint.file(ex, "appmarket.apk"));
		server.createContext("/api/widget.php", StandInServer::widget);
		server.createContext("/icons/", ex -> file(ex, "icons"));
		server.createContext("/apks/", ex -> file(ex, "apks"));
		server.createContext("/stat/", UploadEndpoint.STATS);
		server.createContext("/crash", UploadEndpoint.CRASH);
		Thread starter = new Thread(server::start); // the dispatcher thread takes its daemon flag from here
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** App store: gzip'd protobuf "Action" {1 Action, 2 Args, 3 Page} in, gzip'd "ApkList" {1 Total, 2 Apk*} out. */
	static void widget(HttpExchange ex) throws IOException
	{
		String action = null, args = null;
		int page = 1;
		CodedInputStream in = CodedInputStream.newInstance(gunzip(ex.getRequestBody()));
		for (int tag; (tag = in.readTag()) != 0;) {
			switch (tag >>> 3) {
			case 1: action = in.readString(); break;
			case 2: args = in.readString(); break;
			case 3: page = in.readInt32(); break;
			default: in.skipField(tag);
			}
		}
		if (!"getApksByFolderId".equals(action)) {
			send(ex, 400, new byte[0]);
			return;
		}
		List<String[]> apps = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(DIR, "catalog.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (!line.startsWith("#") && f.length == 6 && f[0].equals(args))
				apps.add(f);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeInt32(1, apps.size());
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < apps.size() && i < page * PAGE_SIZE; i++) {
			String[] f = apps.get(i);
			ByteArrayOutputStream apkBytes = new ByteArrayOutputStream();
			CodedOutputStream apk = CodedOutputStream.newInstance(apkBytes);
			apk.writeString(1, f[1]);
			apk.writeString(2, f[2]);
			apk.writeString(3, f[3]);
			apk.writeInt32(4, Integer.parseInt(f[4]));
			apk.writeInt32(5, Integer.parseInt(f[0]));
			apk.writeString(7, STORE + "/apks/" + f[2] + ".apk");
			apk.writeString(8, STORE + "/icons/" + f[2] + ".png");
			apk.writeInt32(9, Integer.parseInt(f[5]));
			apk.flush();
			out.writeBytes(2, ByteString.copyFrom(apkBytes.toByteArray()));
		}
		out.flush();
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(gz);
		gzip.write(bytes.toByteArray());
		gzip.close();
		send(ex, 200, gz.toByteArray());
	}

	/** GET /icons/<package>.png and /apks/<package>.apk from stubs/files/; 404 when missing. */
	static void file(HttpExchange ex, String folder) throws IOException
	{
		String name = ex.getRequestURI().getPath().substring(folder.length() + 2);
		File f = new File(new File(DIR, "files/" + folder), name);
		if (!f.isFile())
			send(ex, 404, new byte[0]);
		else
			send(ex, 200, Files.readAllBytes(f.toPath()));
	}

	static byte[] gunzip(InputStream body) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream in = new GZIPInputStream(body);
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, byte[] body) throws IOException
	{
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
