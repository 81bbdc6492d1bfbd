// Stand-in: the stats server's and the crash server's upload endpoints (test scope only).
// Each gunzips what arrives, keeps it (User-Agent and body) in memory and in target/stand-in/<name>.log, and answers a gzip'd "ok".
package cn.norvaren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class UploadEndpoint implements HttpHandler
{
	public static final UploadEndpoint STATS = new UploadEndpoint("stats");
	public static final UploadEndpoint CRASH = new UploadEndpoint("crash");

	/** What arrived, in order: each entry is { User-Agent, body }. */
	public final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());
	private final String name;

	UploadEndpoint(String name)
	{
		this.name = name;
	}

	public void handle(HttpExchange ex) throws IOException
	{
		String[] entry = { ex.getRequestHeaders().getFirst("User-Agent"),
				new String(StandInServer.gunzip(ex.getRequestBody()), StandardCharsets.UTF_8) };
		received.add(entry);
		File log = new File("target/stand-in/" + name + ".log");
		log.getParentFile().mkdirs();
		try (Writer w = new FileWriter(log, StandardCharsets.UTF_8, true)) {
			w.write("User-Agent: " + entry[0] + "\n" + entry[1] + "\n\n");
		}
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(gz);
		gzip.write("ok".getBytes(StandardCharsets.UTF_8));
		gzip.close();
		StandInServer.send(ex, 200, gz.toByteArray());
	}
}
