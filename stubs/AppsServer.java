// Stand-in for the apps service at apps.example, which can't be had here: on 127.0.0.1:8923 it answers
// GET /getWebapps.php?projectid=..&pageno=N with page N of the catalogue in stubs/apps.tsv (id, name, url, imageurl).
// The app reaches it as its HTTP proxy: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8923.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class AppsServer {
	static final int PER_PAGE = 3;

	public static void main(String[] args) throws Exception {
		List<String> apps = Files.readAllLines(Paths.get("stubs/apps.tsv"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8923), 0);
		server.createContext("/getWebapps.php", exchange -> {
			int page = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*pageno=(\\d+).*", "$1"));
			StringBuilder posts = new StringBuilder();
			for (int i = (page - 1) * PER_PAGE; i < Math.min(page * PER_PAGE, apps.size()); i++)
				posts.append(posts.length() == 0 ? "" : ",").append(String.format("{\"id\":\"%s\",\"name\":\"%s\",\"url\":\"%s\",\"imageurl\":\"%s\"}", (Object[]) apps.get(i).split("\t")));
			byte[] body = ("{\"posts\":[" + posts + "]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
