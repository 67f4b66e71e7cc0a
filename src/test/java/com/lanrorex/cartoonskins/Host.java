package com.lanrorex.cartoonskins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.lanrorex.cartoonskins.activities.MainActivity;
import com.lanrorex.cartoonskins.data.database.MainDatabase;
import com.lanrorex.cartoonskins.fragments.CategoryFragment;
import com.lanrorex.cartoonskins.fragments.MainFragment;
import com.lanrorex.cartoonskins.fragments.MinecraftSkinViewFragment;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app in Robolectric as a phone's launcher does, and ends its connectivity poller.
 */
final class Host {

    @SuppressWarnings("unchecked")
    static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Robolectric does not install the manifest's content providers, as a phone does before the app starts.
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        idle();
        return (MainActivity) activity;
    }

    static MainDatabase db() {
        return MyApplication.getInstance().getMainDatabase();
    }

    /** Runs the main looper through a second of its clock. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes the network away and waits for the poller's dialog, which ends its loop; then cancels
     * its task, so that no poller outlives the test.
     */
    static AlertDialog loseNetwork(Activity activity) throws InterruptedException {
        for (NetworkInfo network : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        String message = activity.getString(R.string.enable_internet_connection);
        for (int i = 0; i < 100 && (latestDialog() == null || !message.equals(shadowOf(latestDialog()).getMessage())); i++) {
            Thread.sleep(20);
            idle();
        }
        // A second activity's poller may still be asleep: let it see the loss too.
        Thread.sleep(150);
        idle();
        BackgroundExecutor.cancelAll("internet_access_checker", true);
        return latestDialog();
    }

    /** Robolectric draws no frames: draws them as a screen does, so that the drawer's animation runs. */
    static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        idle();
    }

    /** Picks a drawer item, as a tap does, and lets the drawer close. */
    static void navigate(MainActivity activity, int item) {
        activity.drawer_layout.openDrawer(GravityCompat.START);
        frames(activity);
        activity.nav_view.getMenu().performIdentifierAction(item, 0);
        frames(activity);
    }

    /** The Skins screen's category page at this tab, shown. */
    static CategoryFragment tab(MainActivity activity, int position) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        main.pager.setCurrentItem(position);
        idle();
        return (CategoryFragment) main.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.categories_pager + ":" + position);
    }

    static MinecraftSkinViewFragment firstPage(MainActivity activity) {
        return (MinecraftSkinViewFragment) tab(activity, 0).getChildFragmentManager().getFragments().get(0);
    }

    /** The skins of the pages that a pager screen holds. */
    static Set<Long> skinIds(Fragment screen) {
        Set<Long> ids = new HashSet<>();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            ids.add(((MinecraftSkinViewFragment) page).skin_id);
        }
        return ids;
    }

    /** Presses a page's Download button and returns the dialog, its ad loaded. */
    static AlertDialog download(MinecraftSkinViewFragment page) {
        page.getView().findViewById(R.id.btn_download).performClick();
        idle();
        return latestDialog();
    }

    static String adsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}
