package picksserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's app picks server (the code names none): a plain HTTP server on
 * 127.0.0.1, on a port it picks, serving the picks config it builds from a folder. Each icon
 * apps/PACKAGE.png or games/PACKAGE.png is an app or game pick of that package, titled by the
 * package's last part, whose store page is market://details?id=PACKAGE.
 * GET /config the config, /icon/apps|games/PACKAGE.png an icon. Threads are daemons, so it ends
 * with the process.
 */
public class PicksServer {
    private final File mDir;
    private final HttpServer mServer;

    public PicksServer(File dir) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "picks-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The config's address, for the setting pref_app_picks_config_url. */
    public String configUrl() {
        return url() + "/config";
    }

    private String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        if (path.length == 2 && path[1].equals("config")) {
            body = ("{\"picks\":" + picks("apps") + ",\"games\":{\"picks\":" + picks("games") + "}}").getBytes("UTF-8");
        } else if (path.length == 4 && path[1].equals("icon") && (path[2].equals("apps") || path[2].equals("games"))) {
            for (File icon : icons(path[2])) {
                if (icon.getName().equals(path[3])) {
                    body = Files.readAllBytes(icon.toPath());
                }
            }
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private File[] icons(String kind) {
        File[] files = new File(mDir, kind).listFiles((dir, name) -> name.endsWith(".png"));
        files = files != null ? files : new File[0];
        Arrays.sort(files);
        return files;
    }

    private String picks(String kind) {
        StringBuilder json = new StringBuilder("[");
        for (File icon : icons(kind)) {
            String pkg = icon.getName().substring(0, icon.getName().length() - 4);
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"pkg_name\":\"").append(pkg)
                    .append("\",\"title\":\"").append(pkg.substring(pkg.lastIndexOf('.') + 1))
                    .append("\",\"summary\":\"\",\"icon\":\"").append(url()).append("/icon/").append(kind).append('/').append(icon.getName())
                    .append("\",\"market_url\":\"market://details?id=").append(pkg).append("\"}");
        }
        return json.append(']').toString();
    }
}
