/*
 * Robolectric tests of the drawer, the drop menus and the back-press exit panel that MainActivity
 * and MainActivity2 share through BaseDrawerActivity. Before each test both screens are built, the
 * player from a chapter intent. Each test then drives clicks or back presses and inspects what was
 * started through two helpers. Both helpers pop the next started intent and check its action, so
 * every check must follow the click that started that intent, in the same order.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.PopupMenu;

import com.IxneNix.qasasulanbiyaurdump3.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndMenusTest {
    /**
     * Store page link that the shared text must contain, unlike the market: links that the rate
     * items open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.IxneNix.qasasulanbiyaurdump3";
    private static final String FACEBOOK = "https://www.facebook.com/samplepublisher";
    private MainActivity main;
    private MainActivity2 player;

    @Before
    public void openBothScreens() {
        // Picasso's content provider is registered before the activities are built, as the screens
        // load images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player is opened with the chapter id and name as string extras, the form
        // MainActivityTest shows MainActivity sending.
        Intent chapter = new Intent(main, MainActivity2.class).putExtra("chapterid", "1").putExtra("chaptername", "Adam");
        player = Robolectric.buildActivity(MainActivity2.class, chapter).setup().get();
    }

    /**
     * Pops the oldest started intent not yet checked, asserts it is a view intent and returns its
     * data URI as a string.
     */
    private static String viewed(BaseDrawerActivity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Unwraps a chooser: the started intent must be ACTION_CHOOSER and its EXTRA_INTENT an
     * ACTION_SEND, whose text is returned.
     */
    private static String shared(BaseDrawerActivity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theMenuIconOpensTheRightDrawerOnBothScreens() {
        for (BaseDrawerActivity screen : new BaseDrawerActivity[]{main, player}) {
            screen.findViewById(R.id.menu_icon).performClick();
            // Opening the drawer is animated, so the layout is settled before isDrawerOpen is
            // asked.
            TestSupport.settle(screen.drawerLayout);
            assertTrue(screen.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        }
    }

    @Test
    public void theDrawersItemsOpenTheirPagesThenCloseTheDrawer() {
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.naviga)).getMenu();
        // The fourth item, shareapp, has no page: with three pages, i = 3 fails i < pages.length
        // and the share branch checks the chooser instead.
        int[] items = {R.id.rate_app, R.id.moreapp, R.id.like_on_fb, R.id.shareapp};
        String[] pages = {"market://details?id=com.IxneNix.qasasulanbiyaurdump3", "market://search?q=Sample+Publisher", FACEBOOK};
        for (int i = 0; i < items.length; i++) {
            main.drawerLayout.openDrawer(Gravity.RIGHT);
            TestSupport.settle(main.drawerLayout);
            // The handler must report the item as handled and close the drawer, which is checked
            // after settling again.
            assertTrue(main.onNavigationItemSelected(drawerMenu.findItem(items[i])));
            TestSupport.settle(main.drawerLayout);
            assertFalse(main.drawerLayout.isDrawerOpen(Gravity.RIGHT));
            if (i < pages.length) {
                assertEquals(pages[i], viewed(main));
            } else {
                assertTrue(shared(main).contains(STORE));
            }
        }

        // The PopupMenu only supplies an empty Menu to fill; the player's options menu must then
        // hold four items.
        Menu options = new PopupMenu(player, player.topicList).getMenu();
        player.onCreateOptionsMenu(options);
        assertEquals(4, options.size());
        assertEquals("Share app", options.findItem(R.id.shareapp).getTitle().toString());
    }

    @Test
    public void theDropMenusOfBothScreensShareRateAndOpenThePublishersPages() {
        for (BaseDrawerActivity screen : new BaseDrawerActivity[]{main, player}) {
            // The list screen uses the drop view and the player uses Topic_drop, and the same item
            // ids are looked up inside each.
            View drop = screen.findViewById(screen == main ? R.id.drop : R.id.Topic_drop);
            drop.findViewById(R.id.invitefriends).performClick();
            String text = shared(screen);
            // The shared text begins with the book title line, followed directly by the store
            // link.
            assertTrue(text.startsWith("Qasas ul Anbiya Audio Book\n" + STORE));
            drop.findViewById(R.id.rateus).performClick();
            assertEquals("market://details?id=com.IxneNix.qasasulanbiyaurdump3", viewed(screen));
            drop.findViewById(R.id.moreapp).performClick();
            assertEquals("market://search?q=Sample+Publisher", viewed(screen));
            drop.findViewById(R.id.facebooklike).performClick();
            assertEquals(FACEBOOK, viewed(screen));
        }
    }

    @Test
    public void backOnTheListSlidesUpTheExitPanelWhoseButtonsCancelOrExit() {
        View panel = main.findViewById(R.id.backpress_linear);
        // The first back press shows the exit panel and slides layout_exit in with a
        // TranslateAnimation, and a second back press hides it again.
        main.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(main.findViewById(R.id.layout_exit).getAnimation() instanceof TranslateAnimation);
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());

        // Cancel only hides the panel and leaves the activity running, while exit finishes it.
        main.onBackPressed();
        main.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        main.findViewById(R.id.exit_btn).performClick();
        assertTrue(main.isFinishing());
    }
}
