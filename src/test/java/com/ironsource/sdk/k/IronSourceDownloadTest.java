/*
 * Runs a local HTTP server and drives the d downloader against it. It checks where downloaded
 * files land, how failures reach the listener or a handler, and how the instance is released
 * between tests. The release latch holds /slow.txt requests so a download can be seen in progress,
 * reported opens on the first listener callback, and results keeps every callback argument in
 * order.
 */
package com.ironsource.sdk.k;

import backend.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import myobfuscated.DownloadTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

@RunWith(AppStart.Runner.class)
public class IronSourceDownloadTest {

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    private HttpServer server;
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch reported = new CountDownLatch(1);
    private final List<Object> results = new ArrayList<>();
    /**
     * Records the file or the exception, whichever arrives, then opens reported; tests read
     * results only after awaiting it.
     */
    private final com.ironsource.sdk.h.c listener = new com.ironsource.sdk.h.c() {
        @Override
        public void onFileDownloaded(File file) {
            results.add(file);
            reported.countDown();
        }

        @Override
        public void onFileDownloadFailed(Exception error) {
            results.add(error);
            reported.countDown();
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, and url reads the actual port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/slow.txt")) {
                    // Holds this response until a test counts release down, or for at most 10
                    // seconds.
                    release.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            byte[] body = "file body".getBytes(StandardCharsets.UTF_8);
            // Only /missing.txt gets 404. Every other path, held or not, gets 200 with the same
            // nine-byte body.
            exchange.sendResponseHeaders(path.equals("/missing.txt") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Ends any held request before the server stops.
        release.countDown();
        server.stop(0);
        // The last test asserts that a() leaves d.e null and that downloader() then returns a new
        // object, so calling it here keeps one test's instance out of the next.
        if (d.e != null) {
            d.e.a();
        }
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private d downloader() {
        return d.a(cache.getRoot().getPath(), null, new JSONObject());
    }

    @Test
    public void downloadsIntoTheWipedTempFolderAndReportsTheFile() throws Exception {
        // temp/old.txt exists before the downloader is built, and the assertion after construction
        // expects it to be gone.
        File old = new File(cache.newFolder("temp"), "old.txt");
        assertTrue(old.createNewFile());
        d downloader = downloader();
        assertFalse(old.exists());

        downloader.a(listener, url("data.zip"));

        assertTrue(reported.await(10, TimeUnit.SECONDS));
        File file = (File) results.get(0);
        // Expected location is the cache root, then temp, then the last URL segment.
        assertEquals(new File(cache.getRoot(), "temp/data.zip"), file);
        assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailingUrlReachesTheListenerAsAFailure() throws Exception {
        downloader().a(listener, url("missing.txt"));

        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertTrue(results.get(0) instanceof Exception);
        // After the 404, no file may remain under temp.
        assertFalse(new File(cache.getRoot(), "temp/missing.txt").exists());
    }

    @Test
    public void fiveArgumentFormReturnsAnUnstartedThreadUsingTheGivenTimeout() throws Exception {
        List<Message> messages = new ArrayList<>();
        // Message.obtain copies each message, because the looper recycles the original after the
        // callback returns.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));

        // This form returns a thread that has not started, so the test starts and joins it itself.
        Thread thread = downloader().a(listener, url("slow.txt"), 0, 1, handler);
        assertEquals(Thread.State.NEW, thread.getState());
        thread.start();
        thread.join(10000);
        // Idling the main looper delivers what the thread sent to handler.
        shadowOf(Looper.getMainLooper()).idle();

        // The held response outlasts the given timeout, so the failure arrives through handler as
        // a SocketTimeoutException and the listener hears nothing.
        assertEquals(DownloadTask.DOWNLOAD_FAILED, messages.get(0).what);
        assertTrue(messages.get(0).obj instanceof SocketTimeoutException);
        assertTrue(results.isEmpty());
    }

    @Test
    public void bTellsWhetherTheDownloadRuns() throws Exception {
        d downloader = downloader();
        assertFalse(downloader.b());
        downloader.a(listener, url("slow.txt"));
        // True while the server still holds /slow.txt.
        assertTrue(downloader.b());

        release.countDown();
        // Joining the thread in field d makes sure b() is checked only after the download has
        // ended.
        downloader.d.join(10000);
        assertFalse(downloader.b());
        assertTrue(reported.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aReleasesTheSingletonAndDropsLaterResults() throws Exception {
        d downloader = downloader();
        downloader.a(listener, url("slow.txt"));
        // Taken before a() so its field can be checked afterwards.
        c handler = downloader.a_3;
        downloader.a();
        assertNull(d.e);
        assertNull(handler.a);

        release.countDown();
        downloader.d.join(10000);
        CountDownLatch handled = new CountDownLatch(1);
        // Waits until handler has run a posted task before checking that the late result reached
        // no listener.
        handler.post(handled::countDown);
        assertTrue(handled.await(10, TimeUnit.SECONDS));
        assertTrue(results.isEmpty());

        // After the release, downloader() must give a new instance, not the old one.
        d next = downloader();
        assertNotNull(next);
        assertNotSame(downloader, next);
    }
}
