// Stand-in for chillax.ws, its redirects to Google Video, and TMDB's API: an HTTP proxy on 127.0.0.1 that answers
// from the request and a small catalogue. Run: java stubs/Sites.java PORT
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.regex.*;

public class Sites {

    // TMDB id, IMDb id, the site's video id, the qualities that the site has
    static final String[][] TITLES = {{"550", "tt0137523", "m550", "360 720 1080"}, {"1399", "tt0944947", "s1399", "480 720"}};
    static final List<String> QUALITIES = Arrays.asList("360", "480", "720", "1080"), ITAGS = Arrays.asList("18", "59", "22", "37");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String site = exchange.getRequestHeaders().getFirst("Host") + uri.getPath(), query = uri.getRawQuery(), res = param(query, "res"), body = null;
                String[] movie = find(0, uri.getPath().replace("/3/movie/", "")), title = find(1, param(query, "imdb")), video = find(2, param(query, "id"));
                List<String> has = Arrays.asList(video == null ? new String[0] : video[3].split(" "));
                // Any catalogued movie id is answered regardless of the api_key parameter, unlike
                // TMDB, which rejects a missing or invalid key. The body also holds only imdb_id,
                // where TMDB returns the full movie record.
                if (site.startsWith("api.themoviedb.org/3/movie/") && movie != null)
                    body = "{\"imdb_id\":\"" + movie[1] + "\"}";
                else if (site.equals("chillax.ws/"))
                    body = "<script>" + (title == null ? "" : "var videoId = '" + title[2] + "';") + "</script>";
                else if (site.endsWith("Link")) {
                    body = "";
                    for (String quality : has)
                        body += ",{\"file\":\"\\/stream?" + query + "&res=" + quality + "&\",\"label\":\"" + quality + "p\"}";
                    body = "[" + body.replaceFirst(",", "") + "]";
                } else if (site.equals("chillax.ws/stream") && has.contains(res))
                    exchange.getResponseHeaders().add("Location", "https://r1.googlevideo.com/videoplayback?" + query.replaceAll("&res=.*", "&itag=" + ITAGS.get(QUALITIES.indexOf(res))));
                exchange.sendResponseHeaders(exchange.getResponseHeaders().containsKey("Location") ? 302 : body == null ? 404 : 200, body == null ? -1 : body.length());
                if (body != null)
                    exchange.getResponseBody().write(body.getBytes());
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static String[] find(int column, String value) {
        for (String[] title : TITLES)
            if (title[column].equals(value))
                return title;
        return null;
    }

    static String param(String query, String name) {
        Matcher matcher = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
        return matcher.find() ? matcher.group(2) : "";
    }
}
