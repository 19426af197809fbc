package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.model.ChapterInfo;
import app.network.HttpHelper;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private PublisherServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void storeOneChapter() {
        ChapterInfo chapter = new ChapterInfo();
        chapter.setId(9);
        chapter.setChapterName("Stored");
        chapter.setAudioZip("9.zip");
        chapter.setTopics(new ArrayList<>());
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(chapter);
        db.saveChapters(chapters);
    }

    @Test
    public void firstStartOnlineStoresTheBookAndBannersAndOpensMainWithTheExitAds() throws Exception {
        Path book = TestSupport.sampleData();
        Files.writeString(book.resolve("banners.tsv"), "id\ttitle\tlink\timage_url\n"
                + "5\tOnly banner\thttps://play.example/only\thttp://www.appserver.example/images/banner2.png\n");
        server = TestSupport.serve(book);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Connecting server", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
        Intent main = TestSupport.nextStarted();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("More Books", main.getStringExtra("Title"));
        assertEquals(1, ((ArrayList<?>) main.getSerializableExtra("Array2")).size());
        assertTrue(splash.isFinishing());
        assertEquals(3, db.getChapters().size());
        assertEquals("طوفان", db.getTopicsByChapter("2").get(1).getTitle());
        assertEquals("Only banner", db.getAds(1).get(0).getTitle());
        assertEquals("https://play.example/only", db.getAds(1).get(0).getLink());
        SharedPreferences pref = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        assertEquals(0, pref.getInt("interad", -1));
        assertEquals(1, pref.getInt("size", -1));
        ImageView tempAd = splash.findViewById(R.id.temparoryad);
        TestSupport.waitFor(() -> tempAd.getDrawable() != null);
    }

    @Test
    public void startWithStoredChaptersOnlineSkipsTheIndex() throws Exception {
        server = TestSupport.serve(TestSupport.sampleData());
        storeOneChapter();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = TestSupport.nextStarted();

        assertEquals("More Books", main.getStringExtra("Title"));
        assertEquals(1, db.getChapters().size());
        assertEquals(3, app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("size", -1));
    }

    @Test
    public void startWithStoredChaptersOfflineOpensMainAfterTwoSeconds() {
        storeOneChapter();
        TestSupport.goOffline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getExtras());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nothingStoredOfflineShowsTheErrorDialogWithTryAgainAndExit() {
        TestSupport.goOffline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network Connection Error", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getIntent(), shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) exitDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exitDialog.isShowing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aTapOnTheSplashOpensThePublishersPage() {
        TestSupport.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.splash).performClick();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/samplepublisher", page.getDataString());
    }

    @Test
    public void anIndexFaultStoresNothingAndOffersTryAgainWhileABannerFaultStillEndsInMain() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        broken.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery() != null
                    ? "[{\"id\":4,\"chapter_name\":\"Parsed\",\"audio_zip\":\"4.zip\",\"Topics\":[]},{\"id\":5}]"
                    : "<html>Internal error</html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() != null ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestSupport.waitFor(() -> "Network Connection Error".contentEquals(
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
            assertEquals(0, db.getChapters().size());
            assertNull(shadowOf(splash).peekNextStartedActivity());

            storeOneChapter();
            SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent main = TestSupport.nextStarted();

            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(second.isFinishing());
            assertEquals(0, db.getAds(1).size());
            assertEquals(0, app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("size", -1));
        } finally {
            broken.stop(0);
        }

        TestSupport.goOffline();
        assertEquals("Network Connection !Error!",
                new HttpHelper(app).fetch("http://www.appserver.example/admin/qasas_ul_ambiya/qasas_process.php?action=Index", 1));
    }
}
