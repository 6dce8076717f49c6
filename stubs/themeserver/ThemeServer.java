package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the maker's theme server (the code names none): a plain HTTP server on 127.0.0.1,
 * on a port it picks, serving the theme config it builds from a folder. Each sub-folder NAME is a
 * theme of package "com.alroto.launcher.NAME" (appfilter.xml, icon PNGs, wallpaper.jpg,
 * preview.png); the sub-folder "wallpapers" holds wallpaper images.
 * GET /config the config, /zip/.NAME.zip the theme zipped as ".NAME/...", /preview/NAME its
 * preview.png, /wallpaper/FILE a wallpaper. Threads are daemons, so it ends with the process.
 */
public class ThemeServer {
    private final File mDir;
    private final HttpServer mServer;

    public ThemeServer(File dir) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "theme-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** e.g. "http://127.0.0.1:40123" */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The config's address, for the setting pref_theme_config_url. */
    public String configUrl() {
        return url() + "/config";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        if (path.length == 2 && path[1].equals("config")) {
            body = config().getBytes("UTF-8");
        } else if (path.length == 3 && path[1].equals("zip") && path[2].startsWith(".") && path[2].endsWith(".zip")) {
            File theme = theme(path[2].substring(1, path[2].length() - 4));
            body = theme != null ? zip(theme) : null;
        } else if (path.length == 3 && path[1].equals("preview") && theme(path[2]) != null) {
            body = read(new File(theme(path[2]), "preview.png"));
        } else if (path.length == 3 && path[1].equals("wallpaper")) {
            body = read(child(new File(mDir, "wallpapers"), path[2]));
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private String config() {
        StringBuilder themes = new StringBuilder();
        for (File theme : sorted(mDir)) {
            if (!theme.isDirectory() || theme.getName().equals("wallpapers")) {
                continue;
            }
            String name = theme.getName();
            themes.append(themes.length() > 0 ? "," : "")
                    .append("{\"package_name\":\"com.alroto.launcher.").append(name)
                    .append("\",\"theme_name_en\":\"").append(name)
                    .append("\",\"theme_name_cn\":\"").append(name)
                    .append("\",\"theme_preview\":\"").append(url()).append("/preview/").append(name)
                    .append("\",\"apk_url\":\"").append(url()).append("/zip/.").append(name).append(".zip")
                    .append("\",\"new_hot_tag\":1,\"min_version\":0}");
        }
        StringBuilder wallpapers = new StringBuilder();
        for (File image : sorted(new File(mDir, "wallpapers"))) {
            String name = image.getName();
            String address = url() + "/wallpaper/" + name;
            wallpapers.append(wallpapers.length() > 0 ? "," : "")
                    .append("{\"name\":\"").append(name.replaceAll("\\.[^.]*$", ""))
                    .append("\",\"url\":\"").append(address).append("\",\"thumb_url\":\"").append(address).append("\"}");
        }
        return "{\"themes\":[" + themes + "],\"wallpapers\":[" + wallpapers + "]}";
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files != null ? files : new File[0];
        Arrays.sort(files);
        return files;
    }

    /** The theme folder of that name, or null; no name can reach outside the folder. */
    private File theme(String name) {
        File theme = child(mDir, name);
        return theme != null && theme.isDirectory() && !name.equals("wallpapers") ? theme : null;
    }

    private static File child(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().equals(name)) {
                return files[i];
            }
        }
        return null;
    }

    private static byte[] read(File file) throws IOException {
        return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] zip(File theme) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : sorted(theme)) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry("." + theme.getName() + "/" + file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }
}
