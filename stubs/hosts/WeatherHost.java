// Stand-in for the weather API (OpenWeatherMap's "weather" call, not reachable here): a plain
// HTTP server on loopback whose answers are computed from the request's place and units. Whoever
// uses it starts it and points the "api_weather_base_url" remote-config value at baseUrl().
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherHost {
    private final HttpServer server;

    public WeatherHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", exchange -> answer(exchange, weather(query(exchange))));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** One condition of each of the API's groups: id, icon (without its d/n), description. */
    private static final String[][] CONDITIONS = {
            {"211", "11", "thunderstorm"}, {"301", "09", "drizzle"}, {"501", "10", "moderate rain"},
            {"601", "13", "snow"}, {"701", "50", "mist"}, {"800", "01", "clear sky"},
            {"803", "04", "broken clouds"}};

    /** Warmer towards the equator: 30 °C at latitude 0, falling 0.5 °C a degree. */
    private static double temperature(double lat, String units) {
        double celsius = 30 - Math.abs(lat) / 2;
        if ("metric".equals(units)) {
            return celsius;
        }
        return "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
    }

    /**
     * The condition follows the whole degrees of latitude; the sun rises 6 h before and sets 6 h
     * after the solar noon of the place's longitude that lies nearest to now.
     */
    private static String weather(Map<String, String> params) {
        double lat = Double.parseDouble(params.get("lat"));
        double lon = Double.parseDouble(params.get("lon"));
        String[] condition = CONDITIONS[Math.floorMod((int) Math.floor(lat), CONDITIONS.length)];
        long now = System.currentTimeMillis() / 1000;
        long noon = now - Math.floorMod(now, 86400) + 43200 - Math.round(lon * 240);
        noon += 86400 * Math.round((now - noon) / 86400.0);
        boolean night = Math.abs(now - noon) >= 6 * 3600;
        return String.format(Locale.US,
                "{\"coord\":{\"lat\":%s,\"lon\":%s},\"dt\":%d,\"main\":{\"temp\":\"%.1f\",\"humidity\":\"50\"},"
                        + "\"weather\":[{\"id\":%s,\"icon\":\"%s%s\",\"description\":\"%s\"}],"
                        + "\"sys\":{\"sunrise\":\"%d\",\"sunset\":\"%d\"},\"wind\":{\"speed\":\"3\"},\"name\":\"%.2f,%.2f\"}",
                lat, lon, now, temperature(lat, params.get("units")), condition[0], condition[1], night ? "n" : "d",
                condition[2], noon - 6 * 3600, noon + 6 * 3600, lat, lon);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
