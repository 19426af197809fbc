/*
 * Runs the startup sequence that leads to MainActivity. onCreate sets up the HTTP helper, the
 * database and the preferences, then loadData chooses a path. With chapters already stored, it
 * fetches banner ads; with none stored, it downloads the chapter index first. Without a network,
 * it either opens MainActivity after a delay or shows a retry dialog. The tasks chain through
 * their onPostExecute callbacks: ChapterLoadTask saves chapters and topics and starts
 * BannerLoadTask, which saves banners and starts ExitAdsTask, which opens MainActivity with the
 * parsed exit-ad items and finishes.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.database.DatabaseHelper;
import app.model.ChapterInfo;
import app.model.ItemInfo;
import app.model.ItemList;
import app.model.ItemRecord;
import app.model.TextItem;
import app.network.HttpHelper;

public class SplashActivity extends Activity implements
        android.view.View.OnClickListener {

    /**
     * Returns a JSON array of chapters, each with a nested Topics array, which ChapterLoadTask
     * parses.
     */
    public static String indexUrl = "http://www.appserver.example/admin/qasas_ul_ambiya/qasas_process.php?action=Index";
    /**
     * Static, and set to the Title of the last group ExitAdsTask parses. It keeps its earlier
     * value, null on first launch, when that request fails before any group is read.
     */
    private static String bookTitle;
    /**
     * Both ad URLs point at the same endpoint; the posted parameters tell the requests apart,
     * action=exit_ads here and data=interstitialthree for banners.
     */
    private static String exitAdsUrl = "http://www.appserver.example/admin/our_other_apps/our_other_apps_process.php";
    private static String interstitialAdsUrl = "http://www.appserver.example/admin/our_other_apps/our_other_apps_process.php";


    /**
     * Used both for the isNetworkAvailable checks that pick the startup path and for the HTTP
     * fetches in the tasks.
     */
    public HttpHelper networkClient;
    /**
     * The same "mypref" store that BaseDrawerActivity opens. BannerLoadTask writes interad and
     * size into it.
     */
    SharedPreferences pref;
    public String lastTitle = null;
    /**
     * loadData treats a non-empty chapter table here as content already downloaded and skips the
     * index request.
     */
    public DatabaseHelper dataStore;
    public Handler handler;
    /**
     * Receives the first banner image through Glide in BannerLoadTask.
     */
    private ImageView tempAdView;
    private View splashView;

    /**
     * Loaded from the database in loadData or appended to by ChapterLoadTask, then saved in
     * ChapterLoadTask.onPostExecute.
     */
    ArrayList<ChapterInfo> chapters;
    ArrayList<TextItem> topics;
    ArrayList<ItemList> adGroups;
    /**
     * Items of the last ad group parsed, passed to MainActivity as the Array2 extra.
     */
    ArrayList<ItemRecord> adItems;

    /**
     * The dialog cannot be cancelled, so the user must pick Try Again or Exit. The Holo light
     * dialog theme is applied through a ContextThemeWrapper.
     */
    @SuppressLint("InlinedApi")
    final void showNetworkError() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Network Connection Error");
        builder.setMessage("Please check your Internet connection then try again.")
                .setCancelable(false)
                .setPositiveButton("Try Again", new RetryClickListener(this))
                .setNegativeButton("Exit", new ExitClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Chooses the startup path from whether chapters are stored and whether the network is up.
     * Example: stored chapters and no network open MainActivity after 2 seconds with no ads; no
     * stored chapters and no network show the retry dialog.
     */
    public void loadData() {
        try {
            chapters = dataStore.getChapters();
            if (chapters.size() != 0) {
                // go to main activity
                if (networkClient.isNetworkAvailable()) {
                    BannerLoadTask bannerTask = new BannerLoadTask();
                    bannerTask.execute();
                } else {
                    // A new Handler on the calling thread delays the switch, so the splash stays
                    // on screen for two seconds.
                    new Handler().postDelayed(new OpenMainRunnable(this), 2000);
                    return;
                }

            } else {
                // load from server
                if (networkClient.isNetworkAvailable()) {
                    ChapterLoadTask loadTask = new ChapterLoadTask();
                    loadTask.execute();
                } else {
                    // runOnUiThread runs the task at once when already on the UI thread, as it is
                    // when called from onCreate.
                    runOnUiThread(new ShowErrorRunnable(this));
                    return;
                }
            }
        } catch (Exception e) {
            // Errors such as a failed database read are only logged, and the splash screen stays
            // up with no further step.
            e.printStackTrace();
        }

    }


    /**
     * Downloads the chapter index and appends the parsed chapters to the shared chapters list. The
     * Boolean result is true only when the whole index was downloaded and parsed.
     */
    @SuppressLint("StaticFieldLeak")
    class ChapterLoadTask extends AsyncTask<Object, Object, Boolean> {

        /**
         * Created in onPreExecute and cancelled in onPostExecute, both on the UI thread.
         */
        ProgressDialog progressDialog;


        /**
         * When the download or parse failed, nothing is saved and the error dialog offers Try
         * Again, so a later start downloads the whole index again.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog closes before either outcome, so it does not sit over the error dialog or
            // the next task's dialog.
            progressDialog.cancel();
            if (!result) {
                showNetworkError();
                return;
            }
            dataStore.saveChapters(chapters);
            // Topics are saved from the same chapter list, which holds them as each chapter's
            // topics.
            dataStore.saveTopics(chapters);
            // Banner loading follows only a successful index download, joining the chain that
            // loadData starts directly when chapters are already stored.
            BannerLoadTask besLoadTask = new BannerLoadTask();
            besLoadTask.execute();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            System.out.println("in background");

            try {
                ChapterInfo chapterTemp;
                TextItem topicTemp;
                try {
                    System.out.println("url_is_in_background=" + indexUrl);
                    String jsonResp = networkClient.fetch(indexUrl, 1);
                    System.out.println("json string in thread=" + jsonResp);

                    // A response that is not a JSON array throws JSONException, which is caught
                    // below so the task returns false.
                    JSONArray jsonarray = new JSONArray(jsonResp);
                    JSONObject jsonObject;
                    System.out.println("json array size=" + jsonarray.length());
                    // Example: a response with two chapters of three topics each adds two
                    // ChapterInfo objects, each holding a list of three TextItems.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonObject = jsonarray.getJSONObject(i);
                        chapterTemp = new ChapterInfo();
                        chapterTemp.setId(jsonObject.getInt("id"));
                        chapterTemp.setChapterName(jsonObject
                                .getString("chapter_name"));
                        chapterTemp.setAudioZip(jsonObject
                                .getString("audio_zip"));


                        // The get-and-cast requires Topics to be a real JSON array. A string
                        // holding JSON would throw ClassCastException, which also ends in false.
                        JSONArray topicsarray = (JSONArray) jsonObject.get("Topics");
                        ArrayList<TextItem> topicslist = new ArrayList<>();

                        System.out.println("topic array size=" + topicsarray.length());
                        for (int j = 0; j < topicsarray.length(); j++) {
                            JSONObject topicobject = topicsarray.getJSONObject(j);
                            topicTemp = new TextItem();
                            topicTemp.setTopicId(topicobject.getString("id"));
                            // Topic and chapter ids are kept as strings here, unlike the chapter's
                            // own id, which is read as an int.
                            topicTemp.setChapterId(topicobject.getString("cid"));
                            topicTemp.setTitle(topicobject.getString("topic_name"));
                            topicTemp.setAudioName(topicobject.getString("audio_file"));

                            topicslist.add(topicTemp);
                            System.out.println("list topics" + topicslist);


                        }
                        chapterTemp.setTopics(topicslist);
                        // Chapters are added as they are parsed, so a failure partway leaves the
                        // earlier chapters in the list even though the task returns false.
                        chapters.add(chapterTemp);
                        System.out.println("list" + chapters);
                    }
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setMessage("Loading, please wait");
            progressDialog.setTitle("Connecting server");
            progressDialog.show();
            // Once this is set, Back cannot hide the dialog while the index downloads.
            progressDialog.setCancelable(false);

        }

    }

    /**
     * Fetches the exit-ad groups, keeps the title and items of the last group, and then opens
     * MainActivity with them. onPostExecute runs even when parsing fails, so MainActivity opens
     * either way.
     */
    @SuppressLint("StaticFieldLeak")
    private class ExitAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ItemList adRow;
            ItemRecord adItem;
            JSONArray adsArray;
            try {
                // The posted form parameters select the exit_ads action and the islamic type, and
                // pass this app's package name.
                ArrayList pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("action", "exit_ads"));
                pairs.add(new BasicNameValuePair("type", "islamic"));
                pairs.add(new BasicNameValuePair("pkg", getPackageName()));

                String jsonResponse = networkClient.fetchWithParams(
                        exitAdsUrl,
                        2, pairs);
                // adGroups is replaced, not added to, on each run.
                adGroups = new ArrayList<>();
                JSONArray rootArray = new JSONArray(jsonResponse);
                JSONObject rootObject;
                JSONObject adObject;
                for (int i = 0; i < rootArray.length(); i++) {

                    rootObject = rootArray.getJSONObject(i);
                    adRow = new ItemList();
                    // Each group overwrites bookTitle and adItems, so after the loop they hold the
                    // last group's values. Example: groups A then B leave B's title and B's items.
                    bookTitle = rootObject.getString("Title");
                    // Ads arrives as a string that holds JSON and is parsed a second time, unlike
                    // Topics in ChapterLoadTask.
                    adsArray = new JSONArray(rootObject.getString("Ads"));
                    adItems = new ArrayList<>();
                    for (int j = 0; j < adsArray.length(); j++) {

                        adObject = adsArray.getJSONObject(j);
                        adItem = new ItemRecord();

                        // ItemRecord setters hold the ad fields: id goes to arabic, title to
                        // audioUrl, pkg_name to translation, icon to transliteration, type to
                        // reference and language to footnote. Code that reads Array2 must use the
                        // same mapping.
                        adItem.setArabic(adObject.getString("id"));
                        adItem.setAudioUrl(adObject.getString("title"));
                        adItem.setTranslation(adObject.getString("pkg_name"));
                        adItem.setTransliteration(adObject.getString("icon"));
                        adItem.setReference(adObject.getString("type"));
                        adItem.setFootnote(adObject.getString("language"));
                        adItems.add(adItem);

                    }
                    adRow.setItems(adItems);
                    adGroups.add(adRow);
                }


            } catch (Exception e) {

            }

            // Any failure is swallowed above. onPostExecute still runs, with adItems empty, partly
            // filled or null.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("Title", bookTitle);
            intent.putExtra("Array2", adItems);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return to it.
            finish();

        }

    }


    /**
     * Fetches the banner list, saves it to the database, records its count in preferences and
     * shows the first banner image, then starts ExitAdsTask.
     */
    private class BannerLoadTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * Filled in the background and read in onPostExecute. A failed request leaves it empty,
         * and the empty list is still saved with size 0.
         */
        ArrayList<ItemInfo> banners = new ArrayList<ItemInfo>();

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("in background");
            try {
                ArrayList nameValuePairforinter = new ArrayList<>();
                nameValuePairforinter.add(new BasicNameValuePair(
                        "data", "interstitialthree"));
                nameValuePairforinter.add(new BasicNameValuePair("pkg",
                        getPackageName()));
                nameValuePairforinter.add(new BasicNameValuePair("lang",
                        "urdu"));
                nameValuePairforinter.add(new BasicNameValuePair("company",
                        "SamplePublisher"));
                nameValuePairforinter.add(new BasicNameValuePair("content",
                        "islamic"));
                System.out.println("url is in background=" + interstitialAdsUrl);
                String result_inter = networkClient.fetchWithParams(
                        interstitialAdsUrl, 2,
                        nameValuePairforinter);
                // Each element must carry id, title, link and image_url. A missing key stops the
                // loop and keeps the banners parsed so far.
                JSONArray jsonarray = new JSONArray(result_inter);
                System.out.println("galee==>" + jsonarray.length());
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonObject = jsonarray.getJSONObject(j);
                    ItemInfo info = new ItemInfo();
                    info.setId(jsonObject.getInt("id"));
                    info.setTitle(jsonObject.getString("title"));
                    info.setLink(jsonObject.getString("link"));
                    info.setImageUrl(jsonObject.getString("image_url"));
                    banners.add(info);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SplashActivity.this);
            super.onPreExecute();
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dataStore.saveAds(banners);
            SharedPreferences.Editor editor = pref.edit();
            // interad is reset to 0 on each start, and size holds the number of banners just
            // saved, which is 0 when the request failed.
            editor.putInt("interad", 0);
            editor.putInt("size", banners.size());
            editor.apply();
            // Only the first banner's image is loaded.
            if (!banners.isEmpty()) {
                // thumbnail(0.1f) shows a copy at a tenth of the size while the full image loads.
                Glide.with(getBaseContext())
                        .load(banners.get(0).getImageUrl())
                        .thumbnail(0.1f)
                        .into(tempAdView);
            }
            progressDialog.cancel();
            // ExitAdsTask starts only after the banners are handled, so MainActivity opens last in
            // the chain.
            new ExitAdsTask().execute();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        splashView = findViewById(R.id.splash);
        MobileAds.initialize(
                this,
                "ca-app-pub-0000000000000000~0000000000");

        // Taps on the splash view go to onClick below, which opens a social page.
        splashView.setOnClickListener(this);
        networkClient = new HttpHelper(this);
        dataStore = new DatabaseHelper(this);
        chapters = new ArrayList<>();
        topics = new ArrayList<>();
        networkClient = new HttpHelper(this);
        pref = getSharedPreferences("mypref", MODE_PRIVATE);
        tempAdView = (ImageView) findViewById(R.id.temparoryad);
        // loadData must come last because it and the tasks it starts use the network client,
        // database, lists, preferences and image view set above.
        loadData();
    }


    @Override
    public void onClick(View view) {
        // Only clicks on the splash view are handled, and onCreate registers this listener on that
        // view alone.
        if (view == splashView)

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/samplepublisher")));
    }
}
