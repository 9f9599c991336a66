// Stand-in for the weather API (OpenWeatherMap's "weather" and "forecast" calls, not reachable
// here): a plain HTTP server on loopback whose answers are computed from the request's place and
// units. Whoever uses it starts it and points the "api_weather_base_url" remote-config value at
// baseUrl().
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
        server.createContext("/forecast", exchange -> answer(exchange, forecast(query(exchange))));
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

    /** Warmer towards the equator: 30 °C at latitude 0, falling 0.5 °C a degree. */
    private static double celsius(double lat) {
        return 30 - Math.abs(lat) / 2;
    }

    private static String entry(double lat, double lon, String units, long time) {
        double temp = celsius(lat);
        if ("imperial".equals(units)) {
            temp = temp * 9 / 5 + 32;
        }
        long now = System.currentTimeMillis() / 1000;
        return String.format(Locale.US,
                "\"coord\":{\"lat\":%s,\"lon\":%s},\"dt\":%d,\"main\":{\"temp\":\"%.1f\",\"humidity\":\"50\"},"
                        + "\"weather\":[{\"id\":800,\"icon\":\"01d\",\"description\":\"clear sky\"}],"
                        + "\"sys\":{\"sunrise\":\"%d\",\"sunset\":\"%d\"},\"wind\":{\"speed\":\"3\"},\"name\":\"%.2f,%.2f\"",
                lat, lon, time, temp, now - 6 * 3600, now + 6 * 3600, lat, lon);
    }

    private static String weather(Map<String, String> params) {
        double lat = Double.parseDouble(params.get("lat"));
        double lon = Double.parseDouble(params.get("lon"));
        return "{" + entry(lat, lon, params.get("units"), System.currentTimeMillis() / 1000) + "}";
    }

    private static String forecast(Map<String, String> params) {
        double lat = Double.parseDouble(params.get("lat"));
        double lon = Double.parseDouble(params.get("lon"));
        StringBuilder list = new StringBuilder();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 8; i++) {
            list.append(i > 1 ? "," : "").append("{").append(entry(lat, lon, params.get("units"), now + i * 3 * 3600)).append("}");
        }
        return "{\"cnt\":8,\"list\":[" + list + "]}";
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
