/*
 * Robolectric tests of the audio player screen, MainActivity2, opened the way a tap on a
 * downloaded chapter opens it. setUp stores chapter 7 with topics 70 to 72, marks the chapter
 * downloaded and writes a one-byte mp3 for each topic into the device folder, while
 * ShadowMediaPlayer reports 100 s per track. The tests click the play, step and topic views and
 * advance the main looper clock. They then check the shadow player's data source, the progress
 * labels, the button icon and the preferences the screen writes. Topic_cur_pos and current_chap in
 * the default preferences decide which topic is highlighted and played first.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DatabaseHelper;
import app.model.ChapterInfo;
import app.model.ItemInfo;
import app.model.TextItem;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private Path qa;
    private PublisherServer server;
    /**
     * Kept so a test can drive the player through pause, stop and destroy.
     */
    private ActivityController<MainActivity2> screen;
    private MainActivity2 player;

    /** Chapter 7 with topics 70, 71 and 72, downloaded: their mp3 files lie in the .qa folder. */
    @Before
    public void setUp() throws IOException {
        // Folder where the screen looks for topic files named <audio name>.mp3.
        qa = TestSupport.deviceStorage();
        Files.createDirectories(qa);
        ChapterInfo chapter = new ChapterInfo();
        chapter.setId(7);
        chapter.setChapterName("Hazrat Nuh");
        chapter.setAudioZip("7.zip");
        ArrayList<TextItem> topics = new ArrayList<>();
        for (String id : new String[]{"70", "71", "72"}) {
            TextItem topic = new TextItem();
            topic.setTopicId(id);
            topic.setChapterId("7");
            topic.setTitle("Topic " + id);
            // The audio name equals the topic id, so topic 70 plays 70.mp3.
            topic.setAudioName(id);
            topics.add(topic);
            Files.write(qa.resolve(id + ".mp3"), new byte[]{1});
        }
        chapter.setTopics(topics);
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(chapter);
        DatabaseHelper db = new DatabaseHelper(app);
        db.saveChapters(chapters);
        db.saveTopics(chapters);
        // Marks chapter 7 as downloaded, so a tap on its row opens the player rather than a
        // download dialog.
        db.updateAudioStatus(1, 7);
        // The audio device: each track lasts 100 s; a missing file throws as a device would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Opens the player as a tap on the downloaded chapter in MainActivity does. */
    private MainActivity2 open() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Going through MainActivity gives the player exactly the intent and extras the list
        // sends; that intent is popped from main and handed to the new controller.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chapters = main.findViewById(R.id.list);
        // Row 0 is chapter 7, the only stored chapter.
        chapters.performItemClick(chapters.getAdapter().getView(0, null, chapters), 0, 0);
        screen = Robolectric.buildActivity(MainActivity2.class, shadowOf(main).getNextStartedActivity()).setup();
        player = screen.get();
        return player;
    }

    /**
     * Makes a topic unplayable: the file is deleted and the shadow player throws IOException when
     * that path is set as its source, so the screen's not-found paths run.
     */
    private void missing(String id) throws IOException {
        Files.delete(qa.resolve(id + ".mp3"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(qa.resolve(id + ".mp3").toString()), new IOException("no file"));
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private void tapTopic(int position) {
        ListView topics = player.findViewById(R.id.list);
        topics.performItemClick(topics.getAdapter().getView(position, null, topics), position, position);
    }

    /**
     * Advances the main looper clock, which also moves the shadow player's playback position and
     * runs posted progress updates.
     */
    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertPlaying(String file) {
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(qa.resolve(file).toString()), shadowOf(player.mediaPlayer).getDataSource());
    }

    /**
     * Builds a fresh row on each call, so the result reflects the preferences at that moment. It
     * compares the title background with the same ARGB value MainActivityTest expects on the
     * current chapter row.
     */
    private boolean highlighted(int position) {
        ListView topics = player.findViewById(R.id.list);
        View name = topics.getAdapter().getView(position, null, topics).findViewById(R.id.Topic_name);
        return ((ColorDrawable) name.getBackground()).getColor() == 0xFFFDD43A;
    }

    /**
     * Resource id the play button's drawable was created from, used to tell the play and pause
     * icons apart.
     */
    private int icon() {
        return shadowOf(((ImageView) player.findViewById(R.id.playbutton)).getDrawable()).getCreatedFromResId();
    }

    private String label(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheChapterAndItsTopicsHighlightingTheSavedTopicOfThisChapterOnly() {
        // Saved position 1 belongs to chapter 7 here, so row 1 is highlighted.
        prefs.edit().putInt("Topic_cur_pos", 1).putInt("current_chap", 7).apply();
        open();
        assertEquals("Hazrat Nuh", label(R.id.textView3));
        assertEquals(3, ((ListView) player.findViewById(R.id.list)).getCount());
        assertTrue(highlighted(1));
        assertFalse(highlighted(0));

        // Once current_chap names another chapter, the same saved position no longer highlights
        // any row in this list.
        prefs.edit().putInt("current_chap", 8).apply();
        assertFalse(highlighted(1));
    }

    @Test
    public void playStartsTheSavedTopicOfThisChapterElseTheFirstAndTheBarFollows() {
        prefs.edit().putInt("Topic_cur_pos", 1).putInt("current_chap", 7).apply();
        open();
        click(R.id.playbutton);
        assertPlaying("71.mp3");
        assertEquals(R.drawable.pause_pressed, icon());
        // 65000 ms into a 100000 ms track gives 01:05 elapsed and 01:40 total, and the seek bar's
        // progress is counted in milliseconds.
        idle(65000);
        assertEquals("01:05", label(R.id.currntPos));
        assertEquals("01:40", label(R.id.totaldur));
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.seek)).getProgress());

        // A saved position from chapter 8 is ignored: play starts at topic 0 and rewrites both
        // preferences to position 0 and chapter 7.
        prefs.edit().putInt("Topic_cur_pos", 2).putInt("current_chap", 8).apply();
        open();
        click(R.id.playbutton);
        assertPlaying("70.mp3");
        assertEquals(0, prefs.getInt("Topic_cur_pos", -1));
        assertEquals(7, prefs.getInt("current_chap", -1));
    }

    @Test
    public void playWhilePlayingPausesAndPlayAgainResumesTheSameTrack() {
        open();
        click(R.id.playbutton);
        // After 10 s of play the pause freezes the label, so 5 more idle seconds still read 00:10.
        // Resuming adds 2 s to reach 00:12, so the same track continues from where it stopped.
        idle(10000);
        click(R.id.playbutton);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn_pressed, icon());
        idle(5000);
        assertEquals("00:10", label(R.id.currntPos));

        click(R.id.playbutton);
        assertPlaying("70.mp3");
        idle(2000);
        assertEquals("00:12", label(R.id.currntPos));
    }

    @Test
    public void aTapOnATopicPlaysItStoresItsPositionAndTheProgressFollowsIt() {
        open();
        // Play and then pause, so the tap meets a paused player.
        click(R.id.playbutton);
        click(R.id.playbutton);

        tapTopic(2);

        assertPlaying("72.mp3");
        assertEquals(R.drawable.pause_pressed, icon());
        // A topic tap writes the position to two stores, saved_pos_topic in the "my pref" file and
        // Topic_cur_pos in the default preferences, and also stores the chapter id.
        assertEquals(2, app.getSharedPreferences("my pref", 0).getInt("saved_pos_topic", -1));
        assertEquals(2, prefs.getInt("Topic_cur_pos", -1));
        assertEquals(7, prefs.getInt("current_chap", -1));
        assertTrue(highlighted(2));
        idle(3000);
        assertEquals("00:03", label(R.id.currntPos));
        // The next play click pauses, which shows the tap left the screen in its playing state.
        click(R.id.playbutton);
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void theStepButtonsMoveAsWiredAndToastAtTheEnds() throws IOException {
        open();
        tapTopic(0);
        // The buttons step opposite to their names: previousbtn moves from topic 0 to 1 to 2 and
        // nextbtn moves back down. At each end a toast is shown and the current track keeps
        // playing.
        click(R.id.previousbtn);
        assertPlaying("71.mp3");
        click(R.id.previousbtn);
        assertPlaying("72.mp3");
        click(R.id.previousbtn);
        assertEquals("No more audio, it's Last topic", ShadowToast.getTextOfLatestToast());
        click(R.id.nextbtn);
        click(R.id.nextbtn);
        assertPlaying("70.mp3");
        click(R.id.nextbtn);
        assertEquals("No more audio, Go forward", ShadowToast.getTextOfLatestToast());

        // With 71.mp3 gone, a step from topic 0 shows a toast and leaves the player on 70.mp3 with
        // currentTopic at 0.
        missing("71");
        click(R.id.previousbtn);
        assertEquals("Audio not found", ShadowToast.getTextOfLatestToast());
        assertPlaying("70.mp3");
        assertEquals(0, player.currentTopic);
    }

    @Test
    public void aCompletedTrackGoesOnToTheNextTopicWithAFileThenStopsAfterTheLast() throws IOException {
        // Records each data source the shadow player opens, to prove that completion sets the next
        // file only once.
        List<DataSource> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(100000, 0);
        });
        open();
        tapTopic(0);
        // Idling the full 100 s completes 70.mp3, and playback goes on with 71.mp3, opened exactly
        // once.
        idle(100000);
        assertPlaying("71.mp3");
        assertEquals(1, Collections.frequency(opened, DataSource.toDataSource(qa.resolve("71.mp3").toString())));

        // With 71.mp3 missing, completion of topic 0 skips it, plays 72.mp3 and saves position 2.
        missing("71");
        tapTopic(0);
        idle(100000);
        assertPlaying("72.mp3");
        assertEquals(2, prefs.getInt("Topic_cur_pos", -1));

        // When the last topic completes, the screen shows a toast and the play icon.
        idle(100000);
        assertEquals("No more audio", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play_btn_pressed, icon());
    }

    @Test
    public void leavingTheScreenStopsTheProgressUpdates() {
        open();
        click(R.id.playbutton);
        idle(3000);
        // Pause, stop and destroy must cancel the posted progress updates, so five more idle
        // seconds leave the label at 00:03.
        screen.pause().stop().destroy();
        idle(5000);
        assertEquals("00:03", label(R.id.currntPos));
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() {
        open();
        click(R.id.playbutton);
        idle(1000);
        SeekBar seek = player.findViewById(R.id.seek);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();

        // The listener's start and stop callbacks are called by hand around setProgress, as a drag
        // would call them. The seek must happen by stop tracking, and idling runs whatever the
        // seek posts.
        listener.onStartTrackingTouch(seek);
        seek.setProgress(42000);
        listener.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(42000, player.mediaPlayer.getCurrentPosition());
    }

    /**
     * Each round clicks play twice, starting and then pausing, so times counts pauses.
     */
    private void pause(int times) {
        for (int i = 0; i < times; i++) {
            click(R.id.playbutton);
            click(R.id.playbutton);
        }
    }

    @Test
    public void everySecondPauseFromTheThirdShowsTheNextStoredBanner() throws Exception {
        // The sample data is served so the banner images can load.
        server = TestSupport.serve(TestSupport.sampleData());
        ArrayList<ItemInfo> banners = new ArrayList<>();
        for (String[] b : new String[][]{{"Quran Audio", "quran", "banner1"}, {"Hadith Book", "hadith", "banner2"}}) {
            ItemInfo banner = new ItemInfo();
            banner.setTitle(b[0]);
            banner.setLink("https://play.example/" + b[1]);
            banner.setImageUrl("http://www.appserver.example/images/" + b[2] + ".png");
            banners.add(banner);
        }
        new DatabaseHelper(app).saveAds(banners);
        SharedPreferences mypref = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // interad is the index of the next banner and size the number of stored banners, both kept
        // in the "mypref" file.
        mypref.edit().putInt("interad", 0).putInt("size", 2).apply();
        open();
        View panel = player.findViewById(R.id.adviewlayout);

        // Pauses one and two show nothing; the third shows banner 0 and moves interad to 1.
        pause(2);
        assertEquals(View.GONE, panel.getVisibility());
        pause(1);
        // The banner image loads asynchronously, so the test waits for the condition instead of
        // idling a fixed time.
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE
                && ((ImageView) player.findViewById(R.id.advancedimageveiw)).getDrawable() != null);
        assertEquals("Quran Audio", label(R.id.titletext));
        assertNotNull(((ImageView) player.findViewById(R.id.adimage)).getDrawable());
        assertEquals(1, mypref.getInt("interad", -1));
        idle(600);
        // Tapping the banner image opens its link and hides the panel.
        click(R.id.adimage);
        Intent link = shadowOf(player).getNextStartedActivity();
        assertEquals("https://play.example/quran", link.getDataString());
        assertEquals(View.GONE, panel.getVisibility());

        // Pauses four and five follow: the fifth shows banner 1, and interad wraps from 1 back to
        // 0 because two banners are stored.
        pause(2);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Hadith Book", label(R.id.titletext));
        assertEquals(0, mypref.getInt("interad", -1));
        // Closing with the cross hides the panel only after 600 ms have passed.
        click(R.id.crossadview);
        idle(600);
        assertEquals(View.GONE, panel.getVisibility());

        // With size 0 the index is reset to 0 and no panel appears, so an empty banner table shows
        // nothing.
        mypref.edit().putInt("interad", 1).putInt("size", 0).apply();
        pause(2);
        assertEquals(0, mypref.getInt("interad", -1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenTheAdPanelThenLeavesAndResetsThePlayer() {
        open();
        click(R.id.playbutton);
        // The drawer is opened and the ad panel forced visible, so three back presses remove them
        // in order. The first closes the drawer and the second hides the panel. The third finishes
        // the activity and stops playback.
        player.drawerLayout.openDrawer(Gravity.RIGHT);
        TestSupport.settle(player.drawerLayout);
        assertTrue(player.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        player.findViewById(R.id.adviewlayout).setVisibility(View.VISIBLE);

        player.onBackPressed();
        TestSupport.settle(player.drawerLayout);
        assertFalse(player.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertEquals(View.VISIBLE, player.findViewById(R.id.adviewlayout).getVisibility());
        player.onBackPressed();
        assertEquals(View.GONE, player.findViewById(R.id.adviewlayout).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertFalse(player.mediaPlayer.isPlaying());
    }
}
