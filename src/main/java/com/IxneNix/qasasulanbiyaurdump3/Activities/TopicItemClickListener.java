/*
 * Plays the tapped topic's audio in MainActivity2. It saves the position in "my pref" as
 * saved_pos_topic, which RestorePositionRunnable2 reads back. It also saves the position and the
 * current chapter id in the default preferences, then refreshes the adapter. Finally it builds the
 * mp3 path from the topic's audio name, restarts mediaPlayer on it and switches the play button to
 * its pause image. If the file can't be opened, a toast says the audio was not found.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.IxneNix.qasasulanbiyaurdump3.R;

import java.io.IOException;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity2 activity;

    TopicItemClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pendingIndex = position;
        System.out.println("poss==" + activity.pendingIndex);
        activity.savedPrefs = activity.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        activity.prefsEditor = activity.savedPrefs.edit();
        activity.prefsEditor.putInt("saved_pos_topic", activity.pendingIndex);
        activity.prefsEditor.apply();

        SharedPreferences.Editor prefEditor =
                PreferenceManager.getDefaultSharedPreferences(activity).edit();
        activity.currentTopic = position;
        prefEditor.putInt("Topic_cur_pos", activity.currentTopic);
        // chapterId must hold a plain integer, as the "chapterid" extra built from getId() does.
        // Otherwise parseInt throws NumberFormatException before any audio plays.
        prefEditor.putInt("current_chap", Integer.parseInt(activity.chapterId));
        prefEditor.apply();
        activity.topicAdapter.notifyDataSetChanged();

        String audioName = activity.topics.get(position).getAudioName();
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/com.IxneNix.qasasulanbiyaurdump3/files/.qa/"
                + audioName + ".mp3";

        try {
            activity.resetPlayerState();
            // reset() puts the player back to idle, which setDataSource requires, even while an
            // earlier topic is still playing.
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(path);
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
            activity.playButton.setImageResource(R.drawable.pause_pressed);
        } catch (IOException e) {
            e.printStackTrace();
            // The play button keeps its old image here, because setImageResource is only reached
            // after start().
            activity.showToast("Audio not found");
        }
    }
}
