package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.IxneNix.qasasulanbiyaurdump3.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.model.ChapterInfo;
import app.model.TextItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void theThreeScreensOpenAndShowTheirRows() {
        ChapterInfo chapter = new ChapterInfo();
        chapter.setId(7);
        chapter.setChapterName("Hazrat Nuh");
        chapter.setAudioZip("7.zip");
        ArrayList<TextItem> topics = new ArrayList<>();
        for (String[] t : new String[][]{{"70", "Kashti"}, {"71", "Toofan"}}) {
            TextItem topic = new TextItem();
            topic.setTopicId(t[0]);
            topic.setChapterId("7");
            topic.setTitle(t[1]);
            topic.setAudioName(t[0]);
            topics.add(topic);
        }
        chapter.setTopics(topics);
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(chapter);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.saveChapters(chapters);
        db.saveTopics(chapters);

        Robolectric.buildActivity(SplashActivity.class).setup();

        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chapterList = main.findViewById(R.id.list);
        assertEquals(1, chapterList.getCount());
        assertEquals("Hazrat Nuh", ((TextView) chapterList.getAdapter().getView(0, null, chapterList).findViewById(R.id.chaptername)).getText().toString());

        Intent intent = new Intent(main, MainActivity2.class)
                .putExtra("chapterid", "7").putExtra("chaptername", "Hazrat Nuh");
        MainActivity2 player = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        ListView topicList = player.findViewById(R.id.list);
        assertEquals(2, topicList.getCount());
        assertEquals("Toofan", ((TextView) topicList.getAdapter().getView(1, null, topicList).findViewById(R.id.Topic_name)).getText().toString());
        assertEquals("Hazrat Nuh", ((TextView) player.findViewById(R.id.textView3)).getText().toString());

        layOutAsAPhone(main);
        assertTrue(chapterList.getHeight() > 0);
        layOutAsAPhone(player);
        assertTrue(topicList.getHeight() > 0);
        assertTrue(player.findViewById(R.id.track_audio).getHeight() > 0);
    }

    /** Measures and lays the screen out at 480 x 800, as a phone would. */
    private static void layOutAsAPhone(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }
}
