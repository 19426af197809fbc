/*
 * Switches the audio player between playing and paused. When nothing is playing, it either resumes
 * a paused track or starts one fresh. A fresh start picks its topic from two default preferences:
 * the saved topic position and the chapter that position belongs to. The saved position is used
 * only when it belongs to the chapter now shown; otherwise playback starts at topic 0 and both
 * keys are rewritten for this chapter. When audio is playing, the tap pauses it and also counts
 * toward an ad refresh.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.IxneNix.qasasulanbiyaurdump3.R;

import java.io.IOException;

class PlayClickListener implements View.OnClickListener {
    final MainActivity2 activity2;

    PlayClickListener(MainActivity2 audioPlayerActivity) {
        this.activity2 = audioPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity2.mediaPlayer.isPlaying()) {
            // paused separates a player that can simply resume from one that still needs a data
            // source set and prepared.
            if (activity2.paused) {
                activity2.mediaPlayer.start();
                // Progress updates start again because they stopped while the player was paused.
                activity2.updateProgress();
                activity2.playButton.setImageResource(R.drawable.pause_pressed);
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity2);
                SharedPreferences.Editor editor = prefs.edit();
                int chapter_pos = prefs.getInt("Topic_cur_pos", 0);
                int pref_chap_id = prefs.getInt("current_chap", 0);

                // A saved position of 0 is treated like nothing saved, so the first topic starts
                // and both keys are written fresh.
                if (chapter_pos == 0) {
                    try {
                        activity2.currentTopic = 0;
                        editor.putInt("Topic_cur_pos", activity2.currentTopic);
                        editor.putInt("current_chap", Integer.parseInt(activity2.chapterId));// where chapterId is the newly updated chapter(selected chapter from main activity) and current_chap is the previously selected chapter
                        editor.apply();
                        // The topic list is refreshed because currentTopic and the saved keys have
                        // just changed.
                        activity2.topicAdapter.notifyDataSetChanged();
                        activity2.updateProgress();

                        // The file name is the server's audio_file value; for example "12" plays
                        // ".../files/.qa/12.mp3" under external storage.
                        String filename = activity2.topics.get(activity2.currentTopic).getAudioName();
                        activity2.mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + filename + ".mp3");
                        // prepare runs synchronously on the click thread and must finish before
                        // start. A missing file raises IOException, which ends in the toast below.
                        activity2.mediaPlayer.prepare();
                        activity2.mediaPlayer.start();
                        activity2.playButton.setImageResource(R.drawable.pause_pressed);


                    } catch (IOException e) {
                        e.printStackTrace();
                        activity2.showToast("Audio not found");
                    }

                } else {

                    // Integer.parseInt throws NumberFormatException for a non-numeric chapterId,
                    // and the IOException catch below does not take that exception.
                    int chap_id_update = Integer.parseInt(activity2.chapterId);

                    // Example: saved position 3 for chapter 5, with chapter 5 shown, plays topic 3
                    // from its beginning, because only the topic index is saved and no playback
                    // offset. With chapter 6 shown, playback resets to topic 0 and chapter 6 is
                    // saved.
                    try {
                        // now compare both
                        if (chap_id_update == pref_chap_id) {
                            // same chapter

                            activity2.currentTopic = chapter_pos;
                            // The same-chapter path leaves the preferences and the adapter as they
                            // are, because they already describe this topic.
                            activity2.updateProgress();

                            String filename = activity2.topics.get(activity2.currentTopic).getAudioName();
                            activity2.mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + filename + ".mp3");
                            activity2.mediaPlayer.prepare();
                            activity2.mediaPlayer.start();
                            activity2.playButton.setImageResource(R.drawable.pause_pressed);

                        } else {
                            // different Chapter
                            activity2.currentTopic = 0;
                            editor.putInt("Topic_cur_pos", activity2.currentTopic);
                            editor.putInt("current_chap", Integer.parseInt(activity2.chapterId));// where chapterId is the newly updated chapter(selected chapter from main activity) and current_chap is the previously selected chapter
                            editor.apply();
                            activity2.topicAdapter.notifyDataSetChanged();
                            activity2.updateProgress();

                            String filename = activity2.topics.get(activity2.currentTopic).getAudioName();
                            activity2.mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/" + filename + ".mp3");
                            activity2.mediaPlayer.prepare();
                            activity2.mediaPlayer.start();
                            activity2.playButton.setImageResource(R.drawable.pause_pressed);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        activity2.showToast("Audio not found");
                    }
                }
            }

        } else {
            // Example: starting at 0, pause taps raise the count to 1, then to 2. The third pause
            // refreshes the ads and resets the count to 1, so later refreshes come on every second
            // pause.
            if (activity2.adLoadCount % 2 == 0 && activity2.adLoadCount > 0) {
                activity2.refreshAds();
                activity2.adLoadCount = 1;
            } else {
                activity2.adLoadCount++;
            }
            activity2.pausePlayback();
            activity2.playButton.setImageResource(R.drawable.play_btn_pressed);
        }
    }
}
