/*
 * Hosts the chapter list screen of an audio book. onCreate inflates the layout into the inherited
 * drawer, loads chapters and pending audio zip names from DatabaseHelper into a ListView backed by
 * ChapterAdapter, wires the menu, scroll and item listeners, and requests banner and interstitial
 * ads. onResume rebinds the menu icon, posts a position restore and shows the interstitial once it
 * has loaded. The back key first closes an open right drawer and otherwise cycles the ad and exit
 * overlays through toggleExitLayout. downloadChapter indexes chapterFiles with selectedIndex, so
 * that list must be filled first.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import app.adapter.ChapterAdapter;
import app.database.DatabaseHelper;
import app.download.Downloader;
import app.model.ChapterInfo;
import app.network.HttpHelper;

import java.util.ArrayList;

public class MainActivity extends BaseDrawerActivity {
    public boolean flag;
    public String imageUrl;
    public ListView chaptersList;
    public int chapterIndex;
    public int firstVisible = 0;
    public int scrollOffset = 0;
    public RelativeLayout mainLayout;
    public View dropMenu;
    /**
     * Index into chapterFiles that downloadChapter uses; it starts at 0, the first pending zip.
     */
    public int selectedIndex = 0;
    public String selectedName;
    public Integer currentChapter;
    public int savedPosition;
    public String selectedChapterId;
    public String chapterFileName;
    public boolean wholeBookSelected;
    public int bookChoice;

    AdView adView;
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    LinearLayout adViewLayout;

    SharedPreferences sharedPrefs;
    SharedPreferences.Editor sharedPrefsEditor;

    String[] chapterTitles;
    String[] chapterSizes;
    String audioTitle;

    /**
     * Returns true only when the platform reports an active network that is connected;
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * offline.
     */
    final boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected())
            return false;

        return true;
    }

    /**
     * Base address for chapter audio; downloadChapter appends a zip name from chapterFiles to it.
     */
    static String audioBaseUrl = "http://www.audio-files.example/admin/qasas_ul_ambiya/audio/";
    ArrayList<String> downloadedChapters;
    ArrayList<String> favoriteChapters;
    ArrayList<String> chapterFiles;

    Downloader downloader;

    @SuppressLint("InlinedApi")
    final void showNetworkError() {
        // The activity is wrapped in a Holo light dialog theme. The dialog is not cancelable, so
        // it can only be left through its Try Again button.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        // Setting title
        alertDialogBuilder.setTitle("Network Connection Error");

        // Setting text message
        alertDialogBuilder
                .setMessage("Please check your Internet connection then try again.")
                .setCancelable(false)
                .setPositiveButton("Try Again", new DismissClickListener(this));

        // Create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // Showing alert message
        alertDialog.show();
    }

    final void loadInterstitialAd () {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        // Requires interstitialAd to exist already; onCreate creates it and sets its listener
        // before calling this.
        interstitialAd.loadAd(adRequest);
    }

    public HttpHelper httpHelper;
    public void showToast(String message)
    {
        // Uses the application context and centers the toast with zero offsets.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private int backPressCount = 0;
    private int clickCount = 0;
    public void toggleExitLayout()
    {
        // Back handling has two steps: if the ad overlay is showing, this press only hides it, and
        // otherwise the exit panel is toggled.
        adViewLayout =  (LinearLayout) findViewById(R.id.adviewlayout);

        if(adViewLayout.getVisibility()==View.VISIBLE)
        {
            adViewLayout.setVisibility(View.GONE);
        }
        else
        {
            LinearLayout backPressLayout = (LinearLayout) findViewById(R.id.backpress_linear);

            // The back-press layout flips between shown and gone on each call; it is made
            // clickable so touches on it are consumed instead of reaching the views beneath.
            if (backPressLayout.getVisibility() == View.GONE) {
                backPressLayout.setVisibility(View.VISIBLE);
                backPressLayout.setClickable(true);
            } else {
                backPressLayout.setVisibility(View.GONE);
            }

            LinearLayout layoutExit = (LinearLayout) findViewById(R.id.layout_exit);

            // The slide-up animation and both button listeners are applied on every call,
            // including the one that hides the panel.
            Animation link = AnimationUtils.loadAnimation(this, R.anim.slide_up);

            layoutExit.startAnimation(link);

            Button exit_btn = (Button) findViewById(R.id.exit_btn);
            Button cancel_btn = (Button) findViewById(R.id.cancel_btn);

            exit_btn.setOnClickListener(new ExitClickListener(this));

            // Cancel's listener is given this same back-press layout instance.
            cancel_btn.setOnClickListener(new HideLayoutClickListener(this, backPressLayout));
        }
    }

    public DatabaseHelper dbHelper;

    @Override
    public void onBackPressed() {
        // An open right-side drawer takes the back press first, and toggleExitLayout runs only
        // when it is closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        else
            toggleExitLayout();
    }

    public void downloadChapter(){

        // The chapter number is the zip name with its extension removed, e.g. "12.zip" gives 12. A
        // name that is not a whole number after removal throws NumberFormatException, and
        // selectedIndex must lie inside chapterFiles.
        currentChapter = Integer.valueOf(chapterFiles.get(selectedIndex).replaceAll(".zip", ""));
        downloader.setDialogMessage("please wait chapter " + currentChapter + " is downloading");
        downloader.startDownload(audioBaseUrl +chapterFiles.get(selectedIndex), false);

        // Completion is reported to MainDownloadListener, which is handed this activity.
        downloader.setCallback(new MainDownloadListener(this));
    }

    void shareText(String text) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", "");
        // The shared body is the given text placed between a fixed title line and a closing line.
        shareIntent.putExtra("android.intent.extra.TEXT", "Qasas ul Anbiya Audio Book\n" + text + "\nSampleStudio");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    ChapterAdapter chaptersAdapter;
    ArrayList<ChapterInfo> chapters;
    private ImageView menuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and inserted at index 0 of the inherited drawerLayout, so it is
        // drawn beneath the drawer's other children.
        View contentView = inflater.inflate(R.layout.activity_main, null, false);
        drawerLayout.addView(contentView, 0);

        mainLayout = (RelativeLayout)findViewById(R.id.mainlayout);

        downloader = new Downloader(this);

        httpHelper = new HttpHelper(this);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        dbHelper = new DatabaseHelper(this);
        chapters = new ArrayList<ChapterInfo>();
        chapterFiles = new ArrayList<String>();
        // Replaces the empty list created just above. The chapter count sizes chapterTitles and
        // chapterSizes, and this same list backs the adapter.
        chapters = dbHelper.getChapters();
        downloadedChapters = new ArrayList<String>();

        invisibleImage=(ImageView)findViewById(R.id.invible);
        backPressLayout = (LinearLayout)findViewById(R.id.backpress_linear);
        System.out.print("main_order"+imageUrl);
        Picasso.get().load(imageUrl).into(invisibleImage);
        favoriteChapters = new ArrayList<String>();
        chapterTitles = new String[chapters.size()];
        chapterSizes = new String[chapters.size()];
            // Replaces the earlier empty list with the pending audio zip names that
            // downloadChapter indexes with selectedIndex.
            chapterFiles = dbHelper.getPendingAudioZips();

        System.out.println("size ac="+chapters.size());

        chaptersList = (ListView) findViewById(R.id.list);
        chaptersAdapter = new ChapterAdapter(getApplicationContext(), R.layout.chapters_list_adapter, chapters);
        chaptersList.setAdapter(chaptersAdapter);

        dropMenu = findViewById(R.id.drop);

        final View overlayLayout = findViewById(R.id.topbar);

        View view = findViewById(R.id.drop);
        // The four menu rows are looked up inside the drop view, not across the whole window.
        LinearLayout inviteFriendsMenu = (LinearLayout) view.findViewById(R.id.invitefriends);
        LinearLayout rateUsMenu = (LinearLayout) view.findViewById(R.id.rateus);
        LinearLayout moreMenu = (LinearLayout) view.findViewById(R.id.moreapp);
        LinearLayout facebookLikeMenu = (LinearLayout) view.findViewById(R.id.facebooklike);

        moreMenu.setOnClickListener(new MoreAppsClickListener(this));

        rateUsMenu.setOnClickListener(new RateUsClickListener(this));

        inviteFriendsMenu.setOnClickListener(new RateAppClickListener(this));

        facebookLikeMenu.setOnClickListener(new FacebookLikeClickListener(this));

        mainLayout.setOnClickListener(new NoOpClickListener(this));

        // This scroll listener lasts only until onResume, which installs ScrollTracker in its
        // place because a ListView keeps a single scroll listener.
        chaptersList.setOnScrollListener(new MainScrollListener(this));

        chaptersList.setOnItemClickListener(new ChapterItemClickListener(this));

        adView = (AdView) findViewById(R.id.adView);
        bannerAdView = (AdView) findViewById(R.id.adview_banner);

        // Each banner view gets its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(bannerAdRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // The ad listener is attached before the first load so it receives that load's events.
        interstitialAd.setAdListener(new MainAdListener(this));

        loadInterstitialAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        menuIcon.setOnClickListener(new DrawerToggleListener(this));

        // Posting queues the restore to run on the UI thread after this callback returns, instead
        // of running it immediately.
        chaptersList.post(new RestorePositionRunnable(this));

        chaptersList.setOnScrollListener(new ScrollTracker(this));

        // The interstitial is shown only if it has finished loading by the time the activity
        // resumes; otherwise nothing is shown here.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    private ImageView invisibleImage;
    private LinearLayout backPressLayout;
}
