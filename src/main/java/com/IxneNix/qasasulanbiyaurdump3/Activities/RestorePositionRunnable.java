/*
 * Scrolls the chapter list back to the position saved under "saved_pos", or to the top when
 * nothing was saved. It also sets the activity's preference and editor fields as it runs.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

class RestorePositionRunnable implements Runnable {
    final MainActivity activity;

    RestorePositionRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // The file name here is "my pref" with a space, a different store from the "mypref" file
        // used by SplashActivity.
        activity.sharedPrefs = activity.getSharedPreferences("my pref",
                MainActivity.MODE_PRIVATE);
        activity.sharedPrefsEditor = activity.sharedPrefs.edit();
        int temp = activity.sharedPrefs
                .getInt("saved_pos", 0);
        activity.chaptersList.setSelection(temp);
        System.out.println("pos_sresume_main==" + temp);

    }
}
