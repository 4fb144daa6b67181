/*
 * Stand-in for the app's PHP backend, which can't be had here. It serves view_all_category.php
 * from categories.tsv and view_all_dose.php from doses.tsv, read anew at each request, on
 * 127.0.0.1:8089 (app_url in strings.xml). Each file's first line names its columns.
 * Run it from the project's root: java stubs/Backend.java
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class Backend {

    static final Map<String, String> PAGES = Map.of(
            "/view_all_category.php", "stubs/categories.tsv",
            "/view_all_dose.php", "stubs/doses.tsv");

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            String file = PAGES.get(exchange.getRequestURI().getPath());
            byte[] body = file == null ? new byte[0] : answer(Files.readAllLines(Paths.get(file))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:8089/");
    }

    /** {"success":"1","user":[...]} with a JSON object a row, or {"success":"0"} with no rows. */
    static String answer(List<String> lines) {
        String[] columns = lines.get(0).split("\t");
        StringBuilder user = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            user.append(user.length() == 0 ? "{" : ",{");
            for (int i = 0; i < columns.length; i++) {
                user.append(i == 0 ? "" : ",").append(quote(columns[i])).append(':').append(quote(i < values.length ? values[i] : ""));
            }
            user.append('}');
        }
        return user.length() == 0 ? "{\"success\":\"0\"}" : "{\"success\":\"1\",\"user\":[" + user + "]}";
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
