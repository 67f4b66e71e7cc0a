/*
 * Robolectric tests of one skin page, the first page of the first tab, and of the screens it
 * opens. They cover the like toggle and its backgrounds, the 3D button and the preview it starts,
 * and the download dialog. That dialog's gallery and game buttons go through the
 * storage-permission request, write the image to the media store, and end with a toast and one
 * notification. The helpers savedImagePath and notification fail the test unless exactly one image
 * or one notification exists.
 */
package com.lanrorex.cartoonskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import com.lanrorex.cartoonskins.activities.MainActivity;
import com.lanrorex.cartoonskins.activities.SkinPreviewActivity;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;
import com.lanrorex.cartoonskins.fragments.MinecraftSkinViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SkinPageTest {

    /**
     * The request must name read, then write, in this order, because the names are compared as
     * lists.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity activity;
    private MinecraftSkinViewFragment page;

    @Before
    public void setUp() throws Exception {
        activity = Host.start();
        page = Host.firstPage(activity);
    }

    @After
    public void tearDown() throws Exception {
        Host.loseNetwork(activity);
    }

    /** The relative path of the one image in the media store, after checking it holds the 64x64 skin. */
    private String savedImagePath() throws Exception {
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            // Exactly one image is allowed, so a save that wrote twice or not at all fails here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            try (InputStream saved = activity.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                // The stored bytes are opened by the row's content URI and decoded. A width of 64
                // shows that the skin itself was saved.
                assertEquals(64, BitmapFactory.decodeStream(saved).getWidth());
            }
            return cursor.getString(1);
        }
    }

    private Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void eachCategoryPagesItsOwnSkins() {
        List<MinecraftSkinCategory> categories = Host.db().getCategories().getAll();
        for (int i = 0; i < categories.size(); i++) {
            Set<Long> expected = new HashSet<>();
            for (MinecraftSkin skin : Host.db().getSkins().getAllByCategoryId(categories.get(i).id)) {
                expected.add(skin.id);
            }
            // Each catalogue category holds two skins. The pages of tab i must show exactly those,
            // compared as a set.
            assertEquals(2, expected.size());
            assertEquals(expected, Host.skinIds(Host.tab(activity, i)));
        }
    }

    @Test
    public void likeAddsTheFavouriteAndASecondPressRemovesIt() {
        page.btn_like.performClick();
        assertNotNull(Host.db().getFavorites().getBySkinId(page.skin_id));
        // getCreatedFromResId tells which drawable resource the background came from. Pressed
        // means liked, and normal means not liked.
        assertEquals(R.drawable.bg_button_pressed_right, shadowOf(page.btn_like.getBackground()).getCreatedFromResId());
        page.btn_like.performClick();
        assertNull(Host.db().getFavorites().getBySkinId(page.skin_id));
        assertEquals(R.drawable.bg_button_normal_right, shadowOf(page.btn_like.getBackground()).getCreatedFromResId());
    }

    @Test
    public void threeDButtonOpensThePreviewOfThatSkinAndCloseFinishesIt() {
        page.getView().findViewById(R.id.btn_3d_rotation).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // getLongExtra falls back to 0 here, so a missing SKIN extra fails the test.
        assertEquals(page.skin_id, intent.getLongExtra("SKIN", 0));

        // The preview is built from the intent that the button started. Its renderer must have
        // loaded a skin, and its GL view must hold the display density exactly, with zero
        // tolerance.
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
        Object renderer = ReflectionHelpers.getField(preview, "mRenderer");
        assertNotNull(ReflectionHelpers.getField(renderer, "skin"));
        assertEquals(preview.getResources().getDisplayMetrics().density, (float) ReflectionHelpers.getField(preview.findViewById(R.id.gl3dview), "density"), 0f);
        preview.findViewById(R.id.close).performClick();
        assertTrue(preview.isFinishing());
    }

    /** Presses In gallery and answers the permission request that follows, as the system does. */
    private void saveToGalleryAnswering(int answer) {
        Host.download(page).findViewById(R.id.btn_in_gallery).performClick();
        // Robolectric records the permission request as an activity started for a result. Its
        // extras list the requested names.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the permissions are given to the application before the result arrives,
            // so a later permission check by the app agrees with the answer.
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        }
        // The result carries one answer per requested name, so {answer, answer} matches the two
        // entries of STORAGE.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer}));
    }

    @Test
    public void galleryAsksForStorageShowsTheErrorOnDenialAndSavesOnGrant() throws Exception {
        // The dialog opens with its buttons shown and the progress bar gone. It is dismissed
        // because the helper opens a new one.
        AlertDialog dialog = Host.download(page);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_buttons).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
        dialog.dismiss();

        saveToGalleryAnswering(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permissions_error), ShadowToast.getTextOfLatestToast());

        saveToGalleryAnswering(PackageManager.PERMISSION_GRANTED);
        // After the grant, the image is saved under the Pictures/ relative path. The toast and the
        // notification text both read saved_to_gallery.
        assertEquals("Pictures/", savedImagePath());
        assertEquals(activity.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.saved_to_gallery), notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void gameSaveWritesToTheGamesFolderAndItsNotificationOpensTheGame() throws Exception {
        // The permissions are granted up front, so the In game button saves at once, without a
        // request to answer.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        Host.download(page).findViewById(R.id.btn_in_game).performClick();
        assertEquals("games/com.mojang/minecraftpe/", savedImagePath());
        assertEquals(activity.getString(R.string.saved_to_game), ShadowToast.getTextOfLatestToast());
        // The notification's content intent must target the com.mojang.minecraftpe package.
        Intent game = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals("com.mojang.minecraftpe", game.getComponent().getPackageName());
    }
}
