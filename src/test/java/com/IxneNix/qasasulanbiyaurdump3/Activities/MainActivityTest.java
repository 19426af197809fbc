/*
 * Robolectric tests of the chapter list, MainActivity, and of the download paths it starts.
 * Chapters are stored through DatabaseHelper, the activity is built and rows are tapped. A
 * downloaded chapter opens MainActivity2, while a pending one raises a Download Required dialog
 * whose option 0 fetches only this chapter and option 1 the whole book. Downloads run against a
 * PublisherServer or a local HttpServer. The tests check the extracted mp3 files in the device
 * folder, the audio status in the database and the intents started. Later tests cover refused
 * zips, cancel, the restored scroll position and the database rules the downloads rest on.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.database.DatabaseHelper;
import app.download.ZipUtils;
import app.model.ChapterInfo;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    private PublisherServer server;
    private Path qa;

    @Before
    public void setUp() throws IOException {
        // Folder where downloads land and where temp.zip and the extracted mp3 files are checked.
        qa = TestSupport.deviceStorage();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Stores chapters 1..count as SplashActivity does, with audio zip "<id>.zip". */
    private void storeChapters(int count) {
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            ChapterInfo chapter = new ChapterInfo();
            chapter.setId(id);
            chapter.setChapterName("Chapter " + id);
            chapter.setAudioZip(id + ".zip");
            chapters.add(chapter);
        }
        db.saveChapters(chapters);
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View row(MainActivity main, int position) {
        // Rows come straight from the adapter, so they reflect the database and preference state
        // at the time of the call.
        ListView list = main.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list);
        list.performItemClick(row(main, position), position, position);
        // Idling runs whatever the click posts to the main looper, such as the dialog or the
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int speaker(View row) {
        // Resource id behind the row's speaker icon: speaker_on for downloaded chapters,
        // speaker_off for pending ones.
        return shadowOf(((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a chapter still to download, picks an option of the dialog and presses OK. */
    private MainActivity download(int position, int option) {
        MainActivity main = open();
        tap(main, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Required", shadowOf(dialog).getTitle());
        // Option 0 is this chapter only and option 1 the whole book, as the two download tests use
        // them.
        shadowOf(dialog).clickOnItem(option);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theListShowsEveryChapterWithItsSpeakerAndTheCurrentRowHighlighted() {
        storeChapters(3);
        // Marks chapter 2, the row at position 1, as downloaded; the call takes the status first,
        // then the chapter id.
        db.updateAudioStatus(1, 2);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("chap_cur_pos", 1).apply();

        MainActivity main = open();

        assertEquals(3, ((ListView) main.findViewById(R.id.list)).getCount());
        assertEquals(R.drawable.speaker_off, speaker(row(main, 0)));
        assertEquals(R.drawable.speaker_on, speaker(row(main, 1)));
        // Row 1 matches chap_cur_pos and carries the highlight value, while other rows are opaque
        // white.
        assertEquals(0xFFFDD43A, ((ColorDrawable) row(main, 1).findViewById(R.id.llayout).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(main, 2).findViewById(R.id.llayout).getBackground()).getColor());
    }

    @Test
    public void aTapOnADownloadedChapterStoresItsPositionAndOpensThePlayer() {
        storeChapters(3);
        db.updateAudioStatus(1, 3);
        MainActivity main = open();

        tap(main, 2);

        // Position 2 holds chapter 3. The tap stores the position in "my pref" and in the default
        // preferences, and the player receives the id and name as strings.
        assertEquals(2, app.getSharedPreferences("my pref", 0).getInt("saved_pos", -1));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("chap_cur_pos", -1));
        assertEquals(0xFFFDD43A, ((ColorDrawable) row(main, 2).findViewById(R.id.llayout).getBackground()).getColor());
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals("3", player.getStringExtra("chapterid"));
        assertEquals("Chapter 3", player.getStringExtra("chaptername"));
    }

    @Test
    public void thisChapterOnlyDownloadsExtractsAndMarksTheChapterThenOpensThePlayer() throws Exception {
        server = TestSupport.serve(TestSupport.sampleData());
        storeChapters(3);

        MainActivity main = download(1, 0);
        // Dialog 0 is the Download Required choice and dialog 1 the progress dialog, which can be
        // cancelled with its negative button.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("Cancel", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Once extraction ends, the player is started for chapter 2, the list is restarted and the
        // current list instance finishes.
        Intent player = TestSupport.nextStarted();
        assertEquals("2", player.getStringExtra("chapterid"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Each topic file of chapter 2 is extracted at the size held in the sample data, temp.zip
        // is removed, and only chapter 2 is marked downloaded.
        for (String mp3 : new String[]{"201.mp3", "202.mp3", "203.mp3"}) {
            assertEquals(417, Files.size(qa.resolve(mp3)));
        }
        assertFalse(Files.exists(qa.resolve("temp.zip")));
        assertEquals("1", db.getChapters().get(1).getAudioStatus());
        assertEquals("0", db.getChapters().get(0).getAudioStatus());
    }

    @Test
    public void theWholeBookDownloadsEveryPendingChapterThenReopensTheList() throws Exception {
        server = TestSupport.serve(TestSupport.sampleData());
        storeChapters(3);
        // Chapter 1 is already downloaded, so the whole-book option fetches only chapters 2 and 3.
        // Afterwards no zip is pending and a rebuilt list shows every speaker on.
        db.updateAudioStatus(1, 1);

        download(2, 1);
        Intent list = TestSupport.nextStarted();

        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(db.getPendingAudioZips().isEmpty());
        assertTrue(Files.exists(qa.resolve("203.mp3")) && Files.exists(qa.resolve("302.mp3")));
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, list).setup().get();
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.speaker_on, speaker(row(reopened, i)));
        }
    }

    @Test
    public void aTapOfflineShowsTheNetworkErrorAndDownloadsNothing() {
        storeChapters(1);
        MainActivity main = open();
        // The network goes away after the list is built, so only the tap meets it.
        TestSupport.goOffline();

        tap(main, 0);

        assertEquals("Network Connection Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        // Only the error dialog was shown: there was no Download Required choice and no activity
        // was started.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadToastsAndLeavesTheChapterPending() throws Exception {
        Path book = TestSupport.sampleData();
        // The chapter table is cut to its header line before serving. The download is then
        // expected to fail with the connection toast and leave the chapter pending.
        Files.writeString(book.resolve("chapters.tsv"), "id\tchapter_name\taudio_zip\n");
        server = TestSupport.serve(book);
        storeChapters(1);

        download(0, 0);
        // The failure toast does not appear within the idled main-looper work, so the test polls
        // until a toast is shown.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Something wrong! Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db.getChapters().get(0).getAudioStatus());
    }

    @Test
    public void zipsThatAreNoZipsOrReachOutsideTheFolderAreRefused() throws Exception {
        // A zip whose only entry, ../x, resolves to the parent of whatever target folder it is
        // unzipped into.
        ByteArrayOutputStream evil = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(evil)) {
            zip.putNextEntry(new ZipEntry("../x"));
            zip.write(1);
        }
        File evilZip = File.createTempFile("evil", ".zip");
        Files.write(evilZip.toPath(), evil.toByteArray());
        File target = Files.createTempDirectory("out").toFile();
        try {
            // unzip must throw IOException and write nothing next to the target folder.
            ZipUtils.unzip(evilZip, target);
            fail("ZipUtils wrote outside its folder");
        } catch (IOException expected) {
            assertFalse(new File(target.getParentFile(), "x").exists());
        }

        HttpServer zips = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        zips.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("/1.zip") ? "no zip".getBytes() : evil.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        zips.start();
        try {
            storeChapters(2);
            for (int position = 0; position < 2; position++) {
                // Toasts are cleared each round, so the wait sees this round's failure and not the
                // previous one.
                ShadowToast.reset();
                download(position, 0);
                TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("Something wrong! Please check your internet connection", ShadowToast.getTextOfLatestToast());
            }
            // Neither download wrote outside the folder or marked a chapter, so both zips stay
            // pending.
            assertFalse(Files.exists(qa.getParent().resolve("x")));
            assertEquals(2, db.getPendingAudioZips().size());
        } finally {
            zips.stop(0);
        }
    }

    @Test
    public void cancelStopsTheDownloadRemovesThePartialZipAndReopensTheList() throws Exception {
        // The latch holds the server's response open until the cancel has been checked.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        slow.createContext("/", exchange -> {
            // The response announces 100000 bytes but sends only 4096 and then blocks, so the
            // download is partway through the file when cancelled.
            exchange.sendResponseHeaders(200, 100000);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[4096]);
            body.flush();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        // A cached pool lets the blocked handler keep its own thread.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        try {
            storeChapters(1);
            download(0, 0);
            // Waits until part of the download has reached temp.zip.
            TestSupport.waitFor(() -> qa.resolve("temp.zip").toFile().length() > 0);

            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // Cancel restarts the list. Once the server is released, the partial file is deleted
            // and the chapter stays pending.
            progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
            release.countDown();
            TestSupport.waitFor(() -> !Files.exists(qa.resolve("temp.zip")));
            assertEquals("0", db.getChapters().get(0).getAudioStatus());
        } finally {
            // Counting down again does nothing after success, and it frees the handler if an
            // assertion failed first.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void onResumeTheListScrollsBackToTheSavedPosition() {
        // Forty rows, so that position 25 can be the first visible one.
        storeChapters(40);
        app.getSharedPreferences("my pref", 0).edit().putInt("saved_pos", 25).apply();

        MainActivity main = open();

        assertEquals(25, ((ListView) main.findViewById(R.id.list)).getFirstVisiblePosition());
    }

    @Test
    public void theDatabaseRulesThatTheDownloadsRestOn() {
        storeChapters(3);
        db.updateAudioStatus(1, 2);
        // Updating a chapter id that does not exist changes zero rows.
        assertEquals(0, db.updateAudioStatus(1, 99));
        // Pending zips belong to chapters not marked downloaded, here 1.zip and 3.zip.
        assertEquals("[1.zip, 3.zip]", db.getPendingAudioZips().toString());

        ChapterInfo duplicate = new ChapterInfo();
        duplicate.setId(3);
        ChapterInfo after = new ChapterInfo();
        after.setId(4);
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(duplicate);
        chapters.add(after);
        // Saving a list with the existing id 3 and the new id 4 adds only one row, so a repeated
        // id does not duplicate a chapter.
        db.saveChapters(chapters);
        assertEquals(4, db.getChapters().size());
    }
}
