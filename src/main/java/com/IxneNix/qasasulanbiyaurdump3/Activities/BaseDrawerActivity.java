/*
 * Shows a navigation drawer on the right side of the shared base layout and handles taps on its
 * menu. onCreate inflates the layout, attaches a drawer toggle and registers this activity as the
 * navigation view's item listener. Each selected item opens a store page, a social page or a share
 * chooser, and then the drawer closes. Back first closes an open right drawer before normal Back
 * handling runs.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.IxneNix.qasasulanbiyaurdump3.R;

public class BaseDrawerActivity extends FragmentActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Protected so subclasses can open or close the drawer; it is only set in onCreate and is null
     * before then.
     */
    protected DrawerLayout drawerLayout;
    /**
     * Opened on the "mypref" file, the same store SplashActivity writes through its pref field.
     */
    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_base);

        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Registering the toggle as the drawer listener keeps it in step with the drawer, and
        // syncState matches its indicator to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.naviga);
        // Sends each tap in the navigation menu to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // An id that matches no case still reaches the code that closes the drawer.
        switch (id) {

            case R.id.rate_app:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    // No app store on this device to open the link with.
                }
                break;

            case R.id.moreapp:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("market://search?q=Sample+Publisher"));
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    // No app store on this device to open the link with.
                }
                break;
            case R.id.like_on_fb:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/samplepublisher")));
                break;

            case R.id.shareapp:

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The shared text holds the app title, a store link built from the package
                    // name and a byline, each on its own line.
                    String shareSubText = "Qasas ul Anbiya Audio Book"+"\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + " By SamplePublisher";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubText);
                    // createChooser makes the system show the app picker each time instead of
                    // using a default share target.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));

                } catch (Exception e) {
                }

                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed on the right side, the same side that onBackPressed checks.
        drawer.closeDrawer(Gravity.RIGHT);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }



}
