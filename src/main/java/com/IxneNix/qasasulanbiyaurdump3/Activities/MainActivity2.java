/*
 * Plays the downloaded audio topics of one chapter and shows them in a list with seek, previous,
 * next and play controls, next to banner, interstitial and in-house image ads. onCreate reads the
 * chapter id and name from the launching intent and loads that chapter's topics from the database
 * helper. It then hands the views to small listener classes that call back into this activity, and
 * starts the ad loads. One MediaPlayer and the currentTopic index are shared by the track-change
 * methods, onCompletion and those listeners. Each successful track change saves "Topic_cur_pos"
 * and "current_chap" to the default preferences and refreshes the adapter. updateProgress keeps a
 * one-second update cycle going through progressHandler, which pausePlayback and onDestroy cancel.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.adapter.TopicAdapter;
import app.database.DatabaseHelper;
import app.model.ItemInfo;
import app.model.TextItem;
import app.network.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity2 extends BaseDrawerActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public String currentAudioName = null;
    public int pendingIndex = 0;
    SharedPreferences prefs;
    LinearLayout adViewLayout;
    ImageView adImage, advancedImageView, playButton;
    String chapterId, chapterName;
    TopicAdapter topicAdapter;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences savedPrefs;
    ArrayList<TextItem> topics, topicsByName;
    Boolean flag = false;
    ArrayList<ItemInfo> adItems = new ArrayList<>();
    /**
     * interAdStep mirrors the "interad" preference (0, 1 or 2) used by refreshAds, and adSize
     * comes from the "size" preference. currentTopic indexes topics and marks the track that is
     * playing or was last chosen.
     */
    int interAdStep = 0, adSize = 0, adShowCount, adLoadCount, currentTopic = 0;
    /**
     * paused is set by pausePlayback and cleared by resetPlayerState. seeking is true only while
     * the user's finger is on the seek bar, so SeekListener moves the player only for drags and
     * not for updateProgress's own setProgress calls.
     */
    boolean paused = false, seeking = false;
    MediaPlayer mediaPlayer;
    AdView bannerAd;
    InterstitialAd interstitialAd;

    public Handler handler;
    public View topicDropView;
    public ListView topicList;
    private HttpHelper helper;
    private TextView titleView, currentPosView, totalDurView;
    private ImageView nextButton, previousButton, menuIcon, crossAdView;
    private SeekBar seekBar = null;
    public DatabaseHelper topicRepository;
    /**
     * Created on the thread that builds the activity, so progressUpdater runs there too.
     * updateProgress is the only place in this class that posts it.
     */
    private final Handler progressHandler = new Handler();
    private final Runnable progressUpdater = new ProgressUpdateRunnable(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);
    private TextView adTitleView;
    private boolean isReady = false;

    /**
     * Keeps only the minutes within the hour and the seconds, each zero-padded to two digits. For
     * example, 125000 ms gives 2 minutes and 5 seconds, which prints as "02:05".
     */
    private String formatTime(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();

    }

    /**
     * Sends plain text made of a fixed title, the given url and a trailer, each on its own line.
     * Wrapping it in a chooser lets the user pick the receiving app every time.
     */
    void shareApp(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Qasas ul Anbiya Audio Book" + "\n" + url + "\n" + "SampleSoft");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * interstitialAd must already be built and given its unit id, which onCreate does before
     * calling this.
     */
    final void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    final void updateProgress() {
        // Cancels any pending tick first, so repeated calls, such as one per track pick, never
        // stack several one-second chains.
        progressHandler.removeCallbacks(progressUpdater);
        // Both getters return 0 unless the player is playing, so a stopped player shows an empty
        // bar and "00:00" for both times.
        seekBar.setProgress(getCurrentPosition());
        seekBar.setMax(getDuration());

        currentPosView.setText(formatTime(getCurrentPosition()));
        totalDurView.setText(formatTime(getDuration()));

        progressHandler.postDelayed(progressUpdater, 1000);
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Called by SeekListener only while the user is dragging.
     */
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    /**
     * The new position is saved before the file is opened. If opening fails, a toast says so and
     * the saved position still points at the new topic.
     */
    public void playPreviousTrack() {
        //Bismillah
        if (currentTopic > 0) {
            // The guard above keeps the index at 0 or more. The "else" branch only toasts, so the
            // index stays where it was.
            currentTopic--;
            String name = topics.get(currentTopic).getAudioName();

            // Position data goes to the default preferences, not the "mypref" file used for ads.
            // chapterId must parse as an int, or this throws NumberFormatException.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("Topic_cur_pos", currentTopic);
            editor.putInt("current_chap", Integer.parseInt(chapterId));
            editor.apply();
            topicAdapter.notifyDataSetChanged();

            // The path is the external storage root, then the app's files/.qa folder, then the
            // audio name plus ".mp3". For example, a name "t1" ends in ".../files/.qa/t1.mp3".
            String filepath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + name + ".mp3";

            try {
                // reset returns the player to idle whatever its previous state, which
                // setDataSource requires. prepare blocks until the file is ready, so start can
                // follow at once.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filepath);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("Audio not found");
            }
        } else {
            showToast("No more audio, Go forward");
        }
    }

    public void playNextTrack() {
        String error = "No more audio, it's Last topic";
        // With 4 topics and currentTopic 3, the check is 4 < 4, which fails, so only the
        // last-topic toast appears.
        if (currentTopic + 1 < topics.size()) {
            currentTopic++;
            String name = topics.get(currentTopic).getAudioName();

            // Checking that the file exists first means a missing download never resets the
            // player, so the current track keeps playing.
            File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + name + ".mp3");
            if (file.exists()) {
                String filepath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + name + ".mp3";

                // Unlike playPreviousTrack, the position is saved only after the file is known to
                // exist.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("Topic_cur_pos", currentTopic);
                editor.putInt("current_chap", Integer.parseInt(chapterId));
                editor.apply();
                topicAdapter.notifyDataSetChanged();

                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(filepath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning here skips the toast below, which is meant only for the two failure
                // paths.
                return;

            } else {
                // The current topic stays the one that is playing.
                currentTopic--;
                error = "Audio not found";
            }
        }
        showToast(error);
    }

    /**
     * The isPlaying check means a paused or reset player reports 0 instead of being queried for
     * its position.
     */
    public int getCurrentPosition() {
        if (mediaPlayer.isPlaying()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (mediaPlayer.isPlaying()) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Called once in onCreate, right after the MediaPlayer is created. It routes prepare,
     * completion and error events to this activity.
     */
    public void setupMediaPlayer() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(MainActivity2.this);
        mediaPlayer.setOnCompletionListener(MainActivity2.this);
        mediaPlayer.setOnErrorListener(MainActivity2.this);
    }

    /**
     * Clears the paused state before a picked topic plays, so the play button then pauses and
     * resumes the new track, and restarts the progress updates.
     */
    void resetPlayerState() {
        paused = false;
        updateProgress();
    }

    public void pausePlayback() {
        paused = true;
        // Stops the tick cycle before pausing, so the bar freezes instead of jumping to 0 on the
        // next tick.
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.pause();
    }

    // Rotates through the in-house ads, keeping the current step in preferences
    public void refreshAds() {
        adItems = new ArrayList<>();
        if (adItems.size() > 0) {
            adItems.clear();
        }

        // The ad list comes from getAds(1). The code below assumes it holds at least adSize
        // entries, since it indexes it by step.
        adItems = topicRepository.getAds(1);

        interAdStep = prefs.getInt("interad", 0);
        adSize = prefs.getInt("size", 0);

        System.out.println("ad_size==" + adSize);

        // Each branch saves the next step: 0 goes to 1, 1 goes to 2, 2 goes to 0, and anything
        // else goes to 0. If step+1 reaches adSize, the saved step is set back to 0 and nothing is
        // preloaded. For example, with adSize 2 and step 0, it saves 1 and preloads item 1. The
        // next call saves 2, sees 2 >= 2 and saves 0.
        if (interAdStep == 0 && interAdStep < adSize) {
            System.out.println("ccc==" + interAdStep);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("interad", 1);
            editor.apply();
            System.out.println("ccc==" + interAdStep);
            if (interAdStep + 1 >= adSize) {
                editor = prefs.edit();
                editor.putInt("interad", 0);
                editor.apply();
            } else {
                Glide.with(this).asBitmap()
                        .load(adItems.get(interAdStep + 1).getImageUrl())
                        .listener(new ImageLoadListener(MainActivity2.this))
                        .into(new BitmapImageTarget(MainActivity2.this));
            }
        } else if (interAdStep == 1 && interAdStep < adSize) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("interad", 2);
            editor.apply();
            System.out.println("sss==" + adItems.size());
            System.out.println("sss==" + adSize);

            if (interAdStep + 1 >= adSize) {
                editor = prefs.edit();
                editor.putInt("interad", 0);
                editor.apply();
            } else {
                Glide.with(this).asBitmap()
                        .load(adItems.get(interAdStep + 1).getImageUrl())
                        .listener(new ImageLoadListener2(MainActivity2.this))
                        .into(new BitmapImageTarget2(MainActivity2.this));
            }
        } else if (interAdStep == 2 && interAdStep < adSize) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
            if (interAdStep - 1 < adSize) {
                Glide.with(this).asBitmap()
                        .load(adItems.get(0).getImageUrl())
                        .listener(new ImageLoadListener3(MainActivity2.this))
                        .into(new BitmapImageTarget3(MainActivity2.this));
            }
        } else {
            System.out.println("jjjj");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
        }

        System.out.println("ccc==" + interAdStep);
        System.out.println("sss==" + adItems.size());

        // Shows the ad for the step read at the start, not the one just saved. Its title is set
        // right away, and its image is loaded through ShowViewTarget. A null image URL hides the
        // whole ad layout instead.
        if (interAdStep < adSize) {
            if ((adItems.get(interAdStep).getImageUrl()) != null) {
                String titleText = adItems.get(interAdStep).getTitle();
                adTitleView.setText(titleText);
                Glide.with(this).asBitmap()
                        .load(adItems.get(interAdStep).getImageUrl())
                        .listener(new ScaleInImageListener(MainActivity2.this))
                        .into(new ShowViewTarget(MainActivity2.this));
            } else {
                adViewLayout.setVisibility(View.GONE);
            }

        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
        }

        // The close and open handlers are set again on every call.
        crossAdView.setOnClickListener(new ScaleOutClickListener(MainActivity2.this));
        adImage.setOnClickListener(new OpenUrlClickListener(MainActivity2.this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the right-hand drawer, then hides a visible in-house ad. Only when
        // neither is showing does it leave the screen and reset the player.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else if (adViewLayout.getVisibility() == View.VISIBLE) {
            adViewLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            mediaPlayer.reset();
        }

        Log.d("CDA", "onBackPressed Called");
    }

    // Moves on to the following topics, playing those whose audio file is present
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is reset before the search, so it is idle if no later file is found.
        mp.reset();

        if (currentTopic < topics.size()) {
            if (currentTopic + 1 < topics.size()) {
                currentTopic++;
                // currentTopic moves forward together with i on each miss, so the name lookup
                // always matches i. If no later file exists, currentTopic ends equal to
                // topics.size() and nothing plays. For example, with 5 topics, current 2 and files
                // 3 and 4 missing, it ends at 5.
                for (int i = currentTopic; i < topics.size(); i++) {
                    String name = topics.get(currentTopic).getAudioName();

                    File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + name + ".mp3");
                    if (file.exists()) {
                        String filepath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + name + ".mp3";

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        editor.putInt("Topic_cur_pos", currentTopic);
                        editor.putInt("current_chap", Integer.parseInt(chapterId));
                        editor.apply();
                        topicAdapter.notifyDataSetChanged();

                        try {
                            mp.reset();
                            mp.setDataSource(filepath);
                            mp.prepare();
                            mp.start();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    } else {
                        currentTopic++;
                    }
                }
            } else {
                // At the last topic, the play button shows its pressed image and the player stays
                // reset.
                playButton.setImageResource(R.drawable.play_btn_pressed);
                showToast("No more audio");
            }
        } else {
            showToast("No more audio");
            refreshAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_main2, null, false);
        // The inflated content goes in at index 0 of the drawer layout provided by
        // BaseDrawerActivity, beneath any views it already holds.
        drawerLayout.addView(contentView, 0);

        menuIcon = (ImageView) findViewById(R.id.menu_icon);

        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        helper = new HttpHelper(MainActivity2.this);
        topicRepository = new DatabaseHelper(MainActivity2.this);

        // The "mypref" file holds only the ad rotation state used by refreshAds.
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        // Both extras come from the launching intent. chapterId must be numeric, because every
        // track change parses it with Integer.parseInt.
        chapterId = getIntent().getStringExtra("chapterid");
        chapterName = getIntent().getStringExtra("chaptername");
        topics = new ArrayList<>();
        // topics is the list the adapter, the track methods and onPrepared all index with
        // currentTopic.
        topics = topicRepository.getTopicsByChapter(chapterId);
        topicsByName = topicRepository.getTopicsByChapter(chapterName);

        titleView = (TextView) findViewById(R.id.textView3);
        titleView.setText("" + chapterName);
        // MARQUEE ellipsizing scrolls the title only while the view is selected and single-line,
        // so all three settings are needed. It repeats twice.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(2);
        titleView.setSelected(true);
        titleView.setSingleLine(true);
        topicDropView = findViewById(R.id.Topic_drop);
        View mediaLayout = findViewById(R.id.track_audio);

        //Start-Audio-Work

        playButton = (ImageView) mediaLayout.findViewById(R.id.playbutton);
        nextButton = (ImageView) mediaLayout.findViewById(R.id.nextbtn);
        previousButton = (ImageView) mediaLayout.findViewById(R.id.previousbtn);
        adViewLayout = (LinearLayout) findViewById(R.id.adviewlayout);
        crossAdView = (ImageView) findViewById(R.id.crossadview);
        adImage = (ImageView) findViewById(R.id.adimage);
        adImage.setEnabled(false);
        adTitleView = (TextView) findViewById(R.id.titletext);
        advancedImageView = (ImageView) findViewById(R.id.advancedimageveiw);


        currentPosView = (TextView) mediaLayout.findViewById(R.id.currntPos);
        totalDurView = (TextView) mediaLayout.findViewById(R.id.totaldur);
        seekBar = (SeekBar) mediaLayout.findViewById(R.id.seek);
        // The seek bar listener is set before any playback starts, so the first drag already goes
        // through SeekListener.
        seekBar.setOnSeekBarChangeListener(seekListener);

        setupMediaPlayer();

        //Start-Topic-List
        topicList = (ListView) findViewById(R.id.list);
        // The adapter is given the same topics list, so notifyDataSetChanged after an index change
        // redraws it without a new adapter.
        topicAdapter = new TopicAdapter(this.getApplicationContext(), R.layout.topics_adapter, topics);
        topicList.setAdapter(topicAdapter);

        LinearLayout inviteFriend = (LinearLayout) topicDropView.findViewById(R.id.invitefriends);
        LinearLayout rateUs = (LinearLayout) topicDropView.findViewById(R.id.rateus);
        LinearLayout moreApp = (LinearLayout) topicDropView.findViewById(R.id.moreapp);
        LinearLayout facebookLike = (LinearLayout) topicDropView.findViewById(R.id.facebooklike);

        moreApp.setOnClickListener(new MoreAppsClickListener(this));
        rateUs.setOnClickListener(new RateUsClickListener(this));
        inviteFriend.setOnClickListener(new ShareClickListener(this));
        facebookLike.setOnClickListener(new FacebookLikeClickListener(this));

        nextButton.setOnClickListener(new PreviousTrackClickListener(this));
        previousButton.setOnClickListener(new NextTrackClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        // This scroll listener only lasts until onResume replaces it with ChapterScrollListener.
        topicList.setOnScrollListener(new TopicScrollListener(this));
        topicList.setOnItemClickListener(new TopicItemClickListener(this));


        bannerAd = (AdView) findViewById(R.id.adView);

        //Add ads in BannerAd
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);


        // Creation, unit id and listener must all come before loadAdRequest, which loads into this
        // instance.
        interstitialAd = new InterstitialAd(MainActivity2.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new Activity2AdListener(this));

        loadAdRequest();

    }

    /**
     * Stops the progress updates and frees the player, whichever way the screen was left.
     */
    @Override
    protected void onDestroy() {
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Returning false marks the error as not handled, so MediaPlayer then calls onCompletion,
     * which moves on to the next available topic.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback when the player reports it is prepared, then builds a notification for
        // the current topic.
        mp.start();

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras.
        // Tapping it opens MainActivity with CLEAR_TOP.
        PendingIntent intent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder =
                new Notification.Builder(this);

        // The notification is ongoing, so the user cannot swipe it away. Its ticker and text are
        // the title at currentTopic.
        builder.setContentIntent(intent)
                .setSmallIcon(R.drawable.play)
                .setTicker(topics.get(currentTopic).getTitle())
                .setOngoing(true)
                .setContentTitle("Playing")
                .setContentText(topics.get(currentTopic).getTitle());
        builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu and scroll listeners are set on every resume, and this ChapterScrollListener
        // replaces the TopicScrollListener set in onCreate.
        menuIcon.setOnClickListener(new DrawerToggleListener2(this));
        topicList.setOnScrollListener(new ChapterScrollListener(this));

        // The interstitial is shown only if a load has already finished. Otherwise nothing happens
        // on this resume.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Posted to the list's queue, so the saved position is restored after onResume returns
        // instead of during it.
        topicList.post(new RestorePositionRunnable2(this));
    }
}
