// Stands in for the app's back end, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1:8765, the address of the string resource api_base_url. It
// answers each ApiClient call from its own sample data and serves database.zip, built by executing
// database.sql (beside this file) with SQLite. Runs inside the Robolectric JVM (start() from a test).
package backend;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    public static final int PORT = 8765;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    // The running server is kept in the system properties, so a start from another Robolectric
    // sandbox (another class loader) can stop it before binding the port again.
    private static final String KEY = "backend.server";

    private final HttpServer server;
    // 0 is the version of a database built from database.sql as it stands (no user_version set)
    private volatile int databaseVersion;
    private volatile String archiveEntry = "database.db";
    private volatile byte[] archive;
    private volatile String status = "true";
    private volatile String failingPath;
    /** The paths asked for, in order (e.g. "database", "database.zip"). */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private BackendServer() throws Exception {
        archive = buildArchive();
        HttpServer bound = null;
        // another run on this machine may hold the port for a while
        for (int i = 0; bound == null; i++) {
            try {
                bound = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server = bound;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a fresh server (version 0, every call answering), stopping one that runs. */
    public static synchronized BackendServer start() throws Exception {
        Object old = System.getProperties().get(KEY);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        BackendServer backend = new BackendServer();
        System.getProperties().put(KEY, backend.server);
        return backend;
    }

    public void stop() {
        server.stop(0);
        System.getProperties().remove(KEY);
    }

    /** Offers a database of this version (the served archive carries it as its user_version). */
    public void setDatabaseVersion(int version) throws Exception {
        databaseVersion = version;
        archive = buildArchive();
    }

    /** Names the archive's one entry (e.g. "../outside.db" for an entry outside the folder). */
    public void setArchiveEntry(String name) throws Exception {
        archiveEntry = name;
        archive = buildArchive();
    }

    /** The status every JSON answer carries ("true" unless a run changes it). */
    public void setStatus(String status) {
        this.status = status;
    }

    /** Makes the call at this path (e.g. "database") answer 500; null lets every call answer. */
    public void setFailingPath(String path) {
        failingPath = path;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        byte[] body;
        String type = "application/json";
        if (path.equals(failingPath)) {
            body = "{\"status\":\"false\",\"message\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
            send(exchange, 500, type, body);
            return;
        }
        switch (path) {
            case "database":
                body = json("[{\"database_url\":\"" + BASE + "database.zip\",\"database_version\":" + databaseVersion + "}]",
                        ",\"more_apps\":" + MORE_APPS);
                break;
            // the app reads nothing from these three answers
            case "settings":
            case "app":
            case "status":
                body = json("[]", "");
                break;
            case "database.zip":
                sendArchive(exchange);
                return;
            default:
                if (path.startsWith("image/")) {
                    type = "image/png";
                    body = png(path.hashCode());
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
        }
        send(exchange, 200, type, body);
    }

    private byte[] json(String data, String more) {
        return ("{\"status\":\"" + status + "\",\"data\":" + data + more + "}").getBytes(StandardCharsets.UTF_8);
    }

    // Answers a Range request ("bytes=N-", a resumed download) with the rest of the archive.
    private void sendArchive(HttpExchange exchange) throws java.io.IOException {
        byte[] zip = archive;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (from >= zip.length) {
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] rest = java.util.Arrays.copyOfRange(zip, from, zip.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
        }
        send(exchange, from > 0 ? 206 : 200, "application/zip", rest);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A plain one-colour square, its colour taken from the image's path.
    private static byte[] png(int seed) throws java.io.IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // database.sql executed into a temporary SQLite file, its user_version set to the served
    // version, zipped under archiveEntry.
    private byte[] buildArchive() throws Exception {
        File db = File.createTempFile("backend", ".db");
        db.delete();
        SQLiteDatabase sqlite = buildDatabase(db);
        sqlite.setVersion(databaseVersion);
        sqlite.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(archiveEntry));
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
        }
        db.delete();
        return bytes.toByteArray();
    }

    /** Executes database.sql into the file (tests use it for the app's downloaded database); returns it open. */
    public static SQLiteDatabase buildDatabase(File file) throws Exception {
        file.getParentFile().mkdirs();
        SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(file, null);
        String sql = new String(Files.readAllBytes(sqlFile()), StandardCharsets.UTF_8);
        // statements end with a semicolon at the end of a line; "--" lines are comments
        for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
            if (!statement.trim().isEmpty()) {
                sqlite.execSQL(statement);
            }
        }
        return sqlite;
    }

    private static java.nio.file.Path sqlFile() {
        java.nio.file.Path here = Paths.get("stubs/backend/database.sql");
        return Files.exists(here) ? here : Paths.get(System.getProperty("basedir", "."), "stubs/backend/database.sql");
    }

    private static final String MORE_APPS = "["
            + "{\"id\":\"1\",\"serial\":\"1\",\"name\":\"Bangla Dictionary\",\"category\":\"Education\",\"image\":\"" + BASE
            + "image/1.png\",\"package_name\":\"da.bangla.dictionary\",\"description\":\"Words and meanings, offline.\",\"type\":\"2\"},"
            + "{\"id\":\"2\",\"serial\":\"2\",\"name\":\"English Grammar\",\"category\":\"Education\",\"image\":\"" + BASE
            + "image/2.png\",\"package_name\":\"da.english.grammar\",\"description\":\"Rules with examples.\",\"type\":\"2\"},"
            + "{\"id\":\"3\",\"serial\":\"3\",\"name\":\"Our Website\",\"category\":\"Web\",\"image\":\"" + BASE
            + "image/3.png\",\"package_name\":\"" + BASE + "\",\"description\":\"More lessons online.\",\"type\":\"3\"}]";
}
