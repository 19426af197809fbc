package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.file.Paths;

import publisher.PublisherServer;

/**
 * The app's start (see README): the server stand-in on the sample book, SplashActivity under
 * Robolectric, then the chapters that MainActivity lists. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PublisherServer server = TestSupport.serve(Paths.get("stubs/data"));
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent main = TestSupport.nextStarted();
            Robolectric.setupContentProvider(PicassoProvider.class);
            ListView list = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.list);
            System.out.println("\nMainActivity lists " + list.getCount() + " chapters:");
            for (int i = 0; i < list.getCount(); i++) {
                android.view.View row = list.getAdapter().getView(i, null, list);
                ImageView speaker = row.findViewById(R.id.ivImage);
                boolean on = Shadows.shadowOf(speaker.getDrawable()).getCreatedFromResId() == R.drawable.speaker_on;
                System.out.println(((TextView) row.findViewById(R.id.id)).getText() + "\t"
                        + ((TextView) row.findViewById(R.id.chaptername)).getText() + "\t"
                        + ((TextView) row.findViewById(R.id.audio)).getText() + "\tspeaker " + (on ? "on" : "off"));
            }
        } finally {
            server.stop();
        }
    }
}
