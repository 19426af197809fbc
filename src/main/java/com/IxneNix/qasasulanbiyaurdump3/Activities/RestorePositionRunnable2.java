/*
 * Scrolls MainActivity2's topicList to the position saved under saved_pos_topic in "my pref",
 * which TopicItemClickListener writes. It uses 0 when nothing is saved, and it also sets the
 * activity's savedPrefs and prefsEditor fields.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Context;

class RestorePositionRunnable2 implements Runnable {
    final MainActivity2 activity;
    RestorePositionRunnable2(MainActivity2 activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.savedPrefs = activity.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        activity.prefsEditor = activity.savedPrefs.edit();
        int topic = activity.savedPrefs.getInt("saved_pos_topic", 0);
        activity.topicList.setSelection(topic);
        System.out.println("pos_resume_topic==" + topic);
    }
}
