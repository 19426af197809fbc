package com.IxneNix.qasasulanbiyaurdump3.Activities;

class RunMainTask implements Runnable {
    final MainActivity2 activity;

    RunMainTask(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void run() {
        this.activity.updateProgress();
    }
}
