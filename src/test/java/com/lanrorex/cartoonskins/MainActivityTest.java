package com.lanrorex.cartoonskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanrorex.cartoonskins.activities.MainActivity;
import com.lanrorex.cartoonskins.ads.AdmobController;
import com.lanrorex.cartoonskins.data.Favorite;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;
import com.lanrorex.cartoonskins.fragments.FavouritesFragment;
import com.lanrorex.cartoonskins.fragments.HowToUseFragment;
import com.lanrorex.cartoonskins.fragments.MinecraftSkinViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Host.start();
    }

    @After
    public void tearDown() throws Exception {
        Host.loseNetwork(activity);
    }

    /**
     * Reads the toolbar title that the activity keeps in its title field.
     */
    private String title() {
        return activity.title.getText().toString();
    }

    /**
     * The fragment shown now is whichever one fills the R.id.frame container, so this gives null
     * if none has been added.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startShowsTheSkinsScreenWithOneTabPerCategory() {
        assertEquals("Skins", title());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<MinecraftSkinCategory> categories = Host.db().getCategories().getAll();
        // The catalogue holds two categories. The loop then checks that tab i carries the English
        // title of category i, in database order.
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).en_title, tabs.getTabAt(i).getText());
        }
    }

    /**
     * The first favourite is written straight into the database. The second is added through the
     * like button on the first page of the first tab, which must be skins.get(0). Host.skinIds
     * gives a set, so only membership is compared, not order.
     */
    @Test
    public void favouritesScreenPagesExactlyTheFavouritesAndOnesMarkedSince() {
        List<MinecraftSkin> skins = Host.db().getSkins().getAll();
        Favorite favorite = new Favorite();
        favorite.skin_id = skins.get(2).id;
        Host.db().getFavorites().insert(favorite);

        Host.navigate(activity, R.id.nav_favorites);
        assertEquals("Favourites", title());
        assertTrue(screen() instanceof FavouritesFragment);
        assertEquals(new HashSet<>(Arrays.asList(skins.get(2).id)), Host.skinIds(screen()));

        // Leaving the favourites screen and coming back checks that it reads the table again
        // rather than keeping its first list.
        Host.navigate(activity, R.id.nav_home);
        Host.firstPage(activity).btn_like.performClick();
        Host.navigate(activity, R.id.nav_favorites);
        assertEquals(new HashSet<>(Arrays.asList(skins.get(0).id, skins.get(2).id)), Host.skinIds(screen()));
    }

    @Test
    public void howToUseShowsItsTextUnderItsTitle() {
        Host.navigate(activity, R.id.nav_how_to_use);
        assertEquals("How to use", title());
        assertTrue(screen() instanceof HowToUseFragment);
        // The help text must be the first child of the fragment's root view.
        TextView text = (TextView) ((ViewGroup) screen().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.how_to_use_text), text.getText().toString());
    }

    @Test
    public void rateUsOpensTheStorePageAndShareSendsItsLink() {
        Host.navigate(activity, R.id.nav_rate_us);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanrorex.cartoonskins", rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. Only the end of its text, the store path with the package id, is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanrorex.cartoonskins"));
    }

    @Test
    public void backClosesAnOpenDrawerAndKeepsTheActivity() {
        activity.drawer_layout.openDrawer(GravityCompat.START);
        // The drawer state is checked only after Host.frames has run following each open or back
        // press.
        Host.frames(activity);
        assertTrue(activity.drawer_layout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        Host.frames(activity);
        assertFalse(activity.drawer_layout.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must only close the drawer. The activity must not be
        // finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheDialogsButtonClosesTheApp() throws Exception {
        AlertDialog dialog = Host.loseNetwork(activity);
        assertEquals(activity.getString(R.string.enable_internet_connection), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * After a recreate, the shown dialogs are counted only by the no-connection message, so the
     * consent dialog is not counted. More than one match would mean the old instance still polls
     * as well.
     */
    @Test
    public void aRecreatedActivityLeavesOnePollerThatShowsOneDialog() throws Exception {
        activity.recreate();
        Host.idle();
        Host.loseNetwork(activity);
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (activity.getString(R.string.enable_internet_connection).equals(shadowOf((AlertDialog) dialog).getMessage())) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void consentIsAskedFirstKeptForTheNextStartAndAskedAgainOnChangeMind() throws Exception {
        // On a first start the consent dialog is up and no ad has been requested yet, so the log
        // is empty.
        AlertDialog consent = Host.latestDialog();
        assertTrue(consent.isShowing());
        assertEquals("", Host.adsLog());
        // The negative button is the non-personalized choice. The banner is requested only after
        // that answer.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(Host.adsLog().contains("banner request, non-personalized"));

        MainActivity second = Host.start();
        assertEquals(consent, Host.latestDialog());
        // The second start reuses the kept status without a new dialog, so the log holds two
        // non-personalized banner requests, one per start. Splitting on the phrase gives one more
        // piece than there are occurrences, here 3 - 1 = 2.
        assertEquals(2, Host.adsLog().split("banner request, non-personalized").length - 1);

        // Changing one's mind brings up a fresh consent dialog. Its positive button asks for
        // personalized banners.
        AdmobController.changeMind(second, second);
        Host.idle();
        assertNotSame(consent, Host.latestDialog());
        Host.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(Host.adsLog().contains("banner request, personalized"));
    }

    @Test
    public void interstitialIsLoadedAndShownOnTheSecondDownload() {
        Host.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(Host.adsLog().contains("banner request, personalized"));
        MinecraftSkinViewFragment page = Host.firstPage(activity);

        // The first download requests no interstitial. Only the second one both requests the
        // interstitial, under the ads_interstitial_id unit, and shows it.
        Host.download(page).dismiss();
        assertFalse(Host.adsLog().contains("interstitial"));
        Host.download(page);
        assertTrue(Host.adsLog().contains("interstitial " + activity.getString(R.string.ads_interstitial_id) + " request, personalized"));
        assertTrue(Host.adsLog().contains("interstitial " + activity.getString(R.string.ads_interstitial_id) + " shown"));
    }
}
