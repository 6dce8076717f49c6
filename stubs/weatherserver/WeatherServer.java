/*
 * Stand-in for the weather service behind the weather widgets (8094, 8095): a small HTTP server on
 * 127.0.0.1, on a port it picks, that answers GET /forecast?city=NAME&u=c|f from the daily
 * observations it is given. It is not the real service; tests start and stop it.
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class WeatherServer {
    /** One day's observation in a city, in Celsius. */
    private static class Observation {
        int temp, low, high;
        String condition;
    }

    private final HttpServer server;
    private final Map<String, TreeMap<LocalDate, Observation>> cities = new HashMap<>();

    public WeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/forecast", this::forecast);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "weather-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The address to give the weather widgets' "server_url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Records a day's weather in a city (date as yyyy-MM-dd, temperatures in Celsius). */
    public synchronized void observe(String city, String date, int temp, int low, int high, String condition) {
        Observation o = new Observation();
        o.temp = temp;
        o.low = low;
        o.high = high;
        o.condition = condition;
        cities.computeIfAbsent(city.toLowerCase(Locale.ROOT), k -> new TreeMap<>()).put(LocalDate.parse(date), o);
    }

    public void stop() {
        server.stop(0);
    }

    private void forecast(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String city = query.getOrDefault("city", "");
        boolean fahrenheit = "f".equals(query.get("u"));
        String body;
        int status = 200;
        synchronized (this) {
            TreeMap<LocalDate, Observation> days = cities.get(city.toLowerCase(Locale.ROOT));
            if (days == null) {
                status = 404;
                body = "{\"error\":\"unknown city\"}";
            } else {
                LocalDate today = LocalDate.now(ZoneOffset.UTC);
                LocalDate current = days.floorKey(today) != null ? days.floorKey(today) : days.firstKey();
                Observation now = days.get(current);
                StringBuilder json = new StringBuilder();
                json.append("{\"city\":\"").append(city).append("\",\"unit\":\"").append(fahrenheit ? "f" : "c")
                        .append("\",\"temp\":").append(unit(now.temp, fahrenheit))
                        .append(",\"condition\":\"").append(now.condition)
                        .append("\",\"high\":").append(unit(now.high, fahrenheit))
                        .append(",\"low\":").append(unit(now.low, fahrenheit))
                        .append(",\"updated\":\"").append(current).append("\",\"forecast\":[");
                int n = 0;
                for (Map.Entry<LocalDate, Observation> e : days.tailMap(current, false).entrySet()) {
                    if (n++ == 5) {
                        break;
                    }
                    json.append(n > 1 ? "," : "").append("{\"day\":\"")
                            .append(e.getKey().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
                            .append("\",\"condition\":\"").append(e.getValue().condition)
                            .append("\",\"high\":").append(unit(e.getValue().high, fahrenheit))
                            .append(",\"low\":").append(unit(e.getValue().low, fahrenheit)).append('}');
                }
                body = json.append("]}").toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static long unit(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 9 / 5.0 + 32) : celsius;
    }
}
