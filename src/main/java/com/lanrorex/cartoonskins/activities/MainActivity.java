/*
 * Hosts the drawer navigation, the content fragments, the ads and the connectivity check. A
 * subclass binds the views and then calls onInit, which sets up the toolbar and drawer, shows the
 * main fragment, starts the ad-consent check and starts connectivity polling. When consent
 * resolves, onReady loads the banner and may request a full-screen ad, which adLoaded shows.
 * Picking a drawer item only records the target fragment in current; the swap into the frame
 * happens when the drawer finishes closing.
 */
package com.lanrorex.cartoonskins.activities;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.lanrorex.cartoonskins.InternetAccessChecker_;
import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.ads.AdmobController;
import com.lanrorex.cartoonskins.ads.AdmobEventListener;
import com.lanrorex.cartoonskins.ads.AdsReadyListener;
import com.lanrorex.cartoonskins.fragments.FavouritesFragment;
import com.lanrorex.cartoonskins.fragments.FavouritesFragment_;
import com.lanrorex.cartoonskins.fragments.HowToUseFragment_;
import com.lanrorex.cartoonskins.fragments.MainFragment;
import com.lanrorex.cartoonskins.fragments.MainFragment_;
import com.lanrorex.cartoonskins.utils.Utils;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        AdsReadyListener, DrawerLayout.DrawerListener, AdmobEventListener {

    /**
     * showSplash requests an ad only when count exceeds this value, so with 1 an ad is requested
     * on every third call.
     */
    private static final int CLICKS_TO_SHOW_SPLASH_AD = 1;

    public Toolbar toolbar;

    public NavigationView nav_view;

    public TextView title;

    public AdView adView;

    public DrawerLayout drawer_layout;

    private float default_elevation;
    private Fragment current;

    /**
     * Consent result from onReady, reused for each later splash request.
     */
    private boolean personalized;

    private InterstitialAd splash;

    private MainFragment mMainFragment;
    private FavouritesFragment mFavouritesFragment;

    private InternetAccessChecker_ internetAccessChecker;

    @Override
    public void onReady(boolean personalized) {
        this.personalized = personalized;
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdmobController.loadBanner(adView, personalized);
        showSplash();
    }

    public void showSplash() {
        // count starts at 0: the first call makes it 1 and the second makes it 2. The third call
        // finds 2 > 1, requests the ad and resets count to 0.
        if (count > CLICKS_TO_SHOW_SPLASH_AD) {
            splash = AdmobController.loadSplash(this, this, personalized);
            count = 0;
        } else {
            count++;
        }
    }

    public void onInit() {
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // Saved so the favourites screen can restore the toolbar's original elevation after home
        // has set it to 0.
        default_elevation = Objects.requireNonNull(getSupportActionBar()).getElevation();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Replace the toggle's navigation icon with the app's own drawable
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                // This is posted, so it runs after onInit returns and therefore after
                // toggle.syncState() below has set the toggle's own icon; as a result this icon is
                // the one left showing.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_drawer, null);
                toolbar.setNavigationIcon(drawable);
            }
        });

        drawer_layout.addDrawerListener(toggle);
        drawer_layout.addDrawerListener(this);
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(this);
        // Also stores the main fragment as current, so closing the drawer before any selection
        // shows it again.
        setFragment(this.current = getFragment(false));

        AdmobController.checkConsent(this, this);
        // start() returns at once. Polling runs in a background task until onDestroy stops it.
        internetAccessChecker = InternetAccessChecker_.getInstance_(this);
        internetAccessChecker.start();
    }

    /**
     * Counter for showSplash; reset to 0 each time an ad request starts.
     */
    int count = 0;

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling loop, which otherwise would keep running against this activity after it
        // is destroyed.
        internetAccessChecker.stop();
    }

    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Utils.share(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only records the choice and closes the drawer; onDrawerClosed does the swap. Rate us
        // leaves current unchanged, so closing shows the already selected screen again. How to use
        // builds a new fragment each time and keeps whatever elevation was last set.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            current = getFragment(false);
            Objects.requireNonNull(getSupportActionBar()).setElevation(0);
        } else if (id == R.id.nav_favorites) {
            current = getFragment(true);
            Objects.requireNonNull(getSupportActionBar()).setElevation(default_elevation);
        } else if (id == R.id.nav_how_to_use) {
            current = HowToUseFragment_.builder().build();
            setTitle(getString(R.string.how_to_use));
        } else if (id == R.id.nav_rate_us) {
            Utils.rate(this);
        }
        drawer_layout.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the custom toolbar TextView, because onInit turns off the action bar's own
        // title display.
        this.title.setText(title);
    }

    private void setFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fades in the new fragment and fades out the old one; the fragment manager applies the
        // commit asynchronously.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Creates each of the two fragments once and reuses it. It also sets the matching title, so
     * every caller changes the toolbar text as well.
     */
    private Fragment getFragment(boolean favourites) {
        if (!favourites) {
            if (mMainFragment == null)
                mMainFragment = MainFragment_.builder().build();
            setTitle(getString(R.string.skins));
            return mMainFragment;
        } else {
            if (mFavouritesFragment == null)
                mFavouritesFragment = FavouritesFragment_.builder().build();
            setTitle(getString(R.string.favourites_skins));
            return mFavouritesFragment;
        }
    }

    @Override
    public void adLoaded() {
        // Shows the interstitial that showSplash kept in splash.
        splash.show();
    }

    @Override
    public void adStartLoad() {

    }

    @Override
    public void adClosed() {

    }

    @Override
    public void adClicked() {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Performs the swap chosen in onNavigationItemSelected; when the drawer closes without a
        // selection, it replaces current with itself.
        if (current != null)
            setFragment(current);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }
}
