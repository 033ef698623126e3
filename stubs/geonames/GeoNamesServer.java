// Stand-in for the GeoNames web service (api.geonames.org, not reachable here): answers searchJSON
// from places.tsv beside this file. Run: java stubs/geonames/GeoNamesServer.java [port] [places.tsv]
package geonames;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GeoNamesServer {
    private static final String[] COLUMNS = {"geonameId", "name", "toponymName", "countryName", "countryCode",
            "adminName1", "lat", "lng", "population", "fcode"};

    private final List<Map<String, String>> places = new ArrayList<>();

    private GeoNamesServer(Path placesFile) throws IOException {
        for (String line : Files.readAllLines(placesFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> place = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                place.put(COLUMNS[i], cells[i]);
            }
            places.add(place);
        }
        // Rows come out by population, largest first, whereas GeoNames orders searchJSON results
        // by relevance unless told otherwise.
        places.sort(Comparator.comparingLong((Map<String, String> p) -> Long.parseLong(p.get("population"))).reversed());
    }

    /** Serves searchJSON on address (port 0 picks a free port) until the server is stopped. */
    public static HttpServer start(InetSocketAddress address, Path placesFile) throws IOException {
        GeoNamesServer service = new GeoNamesServer(placesFile);
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/searchJSON", service::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path placesFile = Paths.get(args.length > 1 ? args[1] : "stubs/geonames/places.tsv");
        HttpServer server = start(new InetSocketAddress("127.0.0.1", port), placesFile);
        System.out.println("GeoNames stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String q = query.getOrDefault("q", "").trim();
        String body;
        // Any non-empty username is accepted, whereas GeoNames refuses a username it does not
        // know.
        if (query.getOrDefault("username", "").isEmpty()) {
            body = error("a username is required", 10);
        } else if (q.isEmpty()) {
            body = error("a query (q) is required", 14);
        } else {
            body = search(q.toLowerCase(Locale.ROOT), maxRows(query.get("maxRows")));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Only q, username and maxRows are read, and q matches as a case-insensitive substring of
     * three fields; startRow, country, featureClass and the other GeoNames filters are ignored.
     */
    private String search(String q, int maxRows) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> place : places) {
            if (place.get("name").toLowerCase(Locale.ROOT).contains(q)
                    || place.get("toponymName").toLowerCase(Locale.ROOT).contains(q)
                    || place.get("countryName").toLowerCase(Locale.ROOT).contains(q)) {
                found.add(place);
            }
        }
        StringBuilder json = new StringBuilder("{\"totalResultsCount\":").append(found.size()).append(",\"geonames\":[");
        for (int i = 0; i < Math.min(maxRows, found.size()); i++) {
            Map<String, String> place = found.get(i);
            json.append(i == 0 ? "{" : ",{");
            json.append("\"geonameId\":").append(place.get("geonameId"));
            json.append(",\"population\":").append(place.get("population"));
            for (String key : new String[]{"name", "toponymName", "countryName", "countryCode", "adminName1", "lat", "lng", "fcode"}) {
                json.append(",\"").append(key).append("\":\"").append(escape(place.get(key))).append('"');
            }
            // fcl and fclName are the same fixed values on every row, whereas GeoNames gives each
            // place its own feature class.
            json.append(",\"fcl\":\"P\",\"fclName\":\"city, village,...\"}");
        }
        return json.append("]}").toString();
    }

    private static int maxRows(String value) {
        try {
            return Math.max(1, Math.min(1000, Integer.parseInt(value)));
        } catch (NumberFormatException | NullPointerException e) {
            return 100;
        }
    }

    private static String error(String message, int value) {
        return "{\"status\":{\"message\":\"" + escape(message) + "\",\"value\":" + value + "}}";
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
