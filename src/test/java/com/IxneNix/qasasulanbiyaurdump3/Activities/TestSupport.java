package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import publisher.PublisherServer;

/** What the tests share: the server stand-in, the network switch, the device's storage layout. */
final class TestSupport {
    private TestSupport() {
    }

    /** A copy of the sample book in stubs/data, for a test to serve and change. */
    static Path sampleData() throws IOException {
        Path source = Paths.get("stubs/data");
        Path copy = Files.createTempDirectory("book");
        try (Stream<Path> files = Files.walk(source)) {
            files.forEach(file -> {
                try {
                    Files.copy(file, copy.resolve(source.relativize(file).toString()));
                } catch (IOException e) {
                    if (!Files.isDirectory(file)) throw new UncheckedIOException(e);
                }
            });
        }
        return copy;
    }

    /** The stand-in on port 80 of 127.0.0.1, where the hosts file points the app's hosts. */
    static PublisherServer serve(Path data) throws IOException {
        return new PublisherServer(data, 80);
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, while background tasks and the server work, until done holds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a drawer's slide settle: nothing draws under Robolectric. */
    static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the app starts, and takes it. */
    static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Lays out external storage as on a device, where the app's files folder lies under it: the
     * players' path then reaches what Downloader extracts.
     */
    static Path deviceStorage() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Path storage = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        Path files = storage.resolve("Android/data/" + app.getPackageName() + "/files");
        Files.createDirectories(files.getParent());
        Files.createSymbolicLink(files, app.getExternalFilesDir(null).toPath());
        return files.resolve(".qa");
    }
}
