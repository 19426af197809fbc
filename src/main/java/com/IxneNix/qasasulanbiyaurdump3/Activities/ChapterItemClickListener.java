/*
 * Handles a tap on a chapter row in MainActivity. It stores the tapped position in two preference
 * files and refreshes the adapter. It then finds the chapter whose id matches the row's id text.
 * If that chapter's audio status is "0" and the network is up, it shows a dialog for this chapter
 * or the whole book, with BookChoiceListener, DownloadClickListener and CancelClickListener all
 * reading back through this listener's activity. Otherwise it opens MainActivity2 for that
 * chapter.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.IxneNix.qasasulanbiyaurdump3.R;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    ChapterItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes into the "my pref" file as saved_pos. It also goes into the default
        // preferences as chap_cur_pos below, so both keys hold the same number.
        activity.savedPosition = position;
        System.out.println("poss==" + activity.savedPosition);
        activity.sharedPrefs = activity.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        activity.sharedPrefsEditor = activity.sharedPrefs.edit();
        activity.sharedPrefsEditor.putInt("saved_pos", activity.savedPosition);
        activity.sharedPrefsEditor.apply();

        // The row's R.id.id text must equal some chapter's getId() as a string. If no chapter
        // matches, the click does nothing further.
        TextView id1 = (TextView) view.findViewById(R.id.id);
        activity.selectedChapterId = id1.getText().toString();

        SharedPreferences.Editor prefEditor =
                PreferenceManager.getDefaultSharedPreferences(activity).edit();
        activity.chapterIndex = position;
        System.out.println("here_is_id=" + activity.selectedChapterId);
        prefEditor.putInt("chap_cur_pos", activity.chapterIndex);
        prefEditor.apply();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(activity);
        // This reads back the value just written, so it is the tapped position, e.g. 3 after
        // tapping the fourth row.
        int chap_cur_pos = prefs.getInt("chap_cur_pos", 0);
        System.out.println("xhap_pos=" + chap_cur_pos);
        // Redraws the list after chapterIndex and the saved positions have been updated.
        activity.chaptersAdapter.notifyDataSetChanged();

        for (int i = 0; i < activity.chapters.size(); i++) {
            // Index i is used for both chapters and dbHelper.getChapters(), so both
            // lists must share one order.
            if (activity.selectedChapterId.equals("" + activity.chapters.get(i).getId())) {

                // chapterFileName is kept on the activity because DownloadClickListener later
                // appends it to MainActivity.audioBaseUrl.
                activity.chapterFileName =
                        activity.dbHelper.getChapters().get(i).getAudioZip();

                // getAudioStatus() carries the download status. "0" means the audio still has to be
                // downloaded.
                String status = activity.dbHelper.getChapters().get(i).getAudioStatus();
                System.out.println("Status=" + status);
                String statuss = activity.dbHelper.getChapters().get(i).getAudioStatus();
                System.out.println("Statusfianl=" + statuss);

                // Any status other than "0" counts as already downloaded and opens the chapter
                // directly. For example, status "1", which DownloadCallback writes after a
                // download, takes the else branch.
                if (status.equals("0")) {
                    if (activity.isNetworkAvailable()) {
                        // Option 0 is this chapter only and option 1 is the whole book.
                        // BookChoiceListener turns any nonzero choice into wholeBookSelected =
                        // true, and the list starts checked at activity.bookChoice.
                        String[] options = new String[]{"This Chapter Only", "Compelet Book"};
                        android.app.AlertDialog.Builder alertDialog =
                                new android.app.AlertDialog.Builder(
                                        new ContextThemeWrapper(activity,
                                                android.R.style.Theme_Holo_Light_Dialog));
                        alertDialog.setTitle("Download Required");
                        alertDialog.setSingleChoiceItems(
                                options, activity.bookChoice, new BookChoiceListener(this));
                        // The loop index i is handed on so that DownloadCallback can find this
                        // same chapter again after the download.
                        alertDialog.setPositiveButton(
                                "OK", new DownloadClickListener(this, i));
                        alertDialog.setNegativeButton(
                                "Cancel", new CancelClickListener(this));
                        alertDialog.create().show();
                    } else {
                        // With no network, only the error is shown and no dialog opens.
                        activity.showNetworkError();
                    }
                } else {
                    // The id is sent as a string, the same form that selectedChapterId was
                    // compared in.
                    Intent intent = new Intent(activity, MainActivity2.class);
                    intent.putExtra("chapterid",   "" + activity.chapters.get(i).getId());
                    intent.putExtra("chaptername", activity.chapters.get(i).getChapterName());
                    activity.startActivity(intent);
                }
                // Only the first chapter whose id matches is handled.
                break;
            }
        }
    }
}
