/* Stand-in for the directory server at Tools.getRemoteHost(): keeps the groups added to it in memory
   and answers ?call=add and ?call=show on /api/. */
package directory;

import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.util.*;

public class DirectoryServer {
    private final List<String[]> groups = new ArrayList<>(); // {title, link}; a group's id is its index + 1
    private final HttpServer server;
    public final String url;

    public DirectoryServer(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        server.createContext("/api/", exchange -> {
            byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop() { server.stop(0); }

    synchronized String answer(String query) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "utf-8"));
        }
        String title = params.getOrDefault("title", ""), link = params.getOrDefault("link", "");
        if ("add".equals(params.get("call"))) {
            for (String[] group : groups)
                if (group[1].equals(link)) return "{\"code\":409,\"message\":\"Group already listed\"}";
            groups.add(new String[]{title, link});
            return "{\"code\":200}";
        }
        String lastId = params.get("last_id");
        int from = lastId != null ? Integer.parseInt(lastId) - 2
                : groups.size() - 1 - Integer.parseInt(params.getOrDefault("offset", "0"));
        StringJoiner data = new StringJoiner(",");
        for (int i = from; i >= 0 && i > from - 10; i--)
            data.add("{\"id\":\"" + (i + 1) + "\",\"title\":" + quote(groups.get(i)[0]) + ",\"invite_url\":" + quote(groups.get(i)[1]) + "}");
        return "{\"code\":200,\"domain\":" + quote(url) + ",\"data\":[" + data + "]}";
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray())
            out.append(c < ' ' || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : c);
        return out.append('"').toString();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new DirectoryServer(Integer.parseInt(args[0])).url);
    }
}
