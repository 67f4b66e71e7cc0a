/*
 * Shows one skin from the database in a fragment and lets the user toggle it as a favorite, open a
 * 3D preview, or download it. A download opens a dialog that loads a native ad and offers two
 * targets: the device gallery, or the game's folder under external storage as a fixed custom.png.
 * Both save paths first check storage permissions. If they are missing, the bitmap, name and
 * ActionType are recorded in fields and permissions are requested, and onPermissions replays the
 * recorded action once the grant arrives. After a save, a toast and a notification are shown; the
 * notification opens either the game or the saved image.
 */
package com.lanrorex.cartoonskins.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.lanrorex.cartoonskins.MyApplication;
import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.activities.MainActivity;
import com.lanrorex.cartoonskins.activities.SkinPreviewActivity;
import com.lanrorex.cartoonskins.ads.NativeTemplateStyle;
import com.lanrorex.cartoonskins.ads.TemplateView;
import com.lanrorex.cartoonskins.data.Favorite;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.utils.SkinUtils;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Random;

/**
 * Annotated with EFragment so that the AndroidAnnotations subclass with a trailing underscore
 * inflates skin_view, injects the annotated fields and wires the Click methods. Instances are made
 * through that subclass's builder.
 */
@EFragment(R.layout.skin_view)
public class MinecraftSkinViewFragment extends Fragment {
    /**
     * Notification channel id, used both when the channel is created and when each notification is
     * built, so both uses name the same channel.
     */
    private static final String CHANNEL_ID = "69P699966";
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 1241;
    @ViewById(R.id.skin_preview)
    public ImageView preview;
    /**
     * Filled from the skinId argument before onInit runs; it keys the database lookup there.
     */
    @FragmentArg("skinId")
    public long skin_id;
    @ViewById(R.id.btn_like)
    public ImageButton btn_like;
    /**
     * Loaded in onInit; every click handler and the favorite methods read it, so they rely on
     * onInit having run.
     */
    private MinecraftSkin skin;
    private boolean isFavorite = false;
    /**
     * Retry state set by the save methods and requirePermissions, and read by onPermissions to
     * redo the save after the permission dialog. Only one pending action is kept, so a second
     * request overwrites the first.
     */
    private ActionType lastAction;
    private String lastName;
    private Bitmap lastBitmap;

    @AfterViews
    public void onInit() {
        skin = MyApplication.getInstance().getMainDatabase().getSkins().getById(skin_id);
        Picasso.get().load("file:///android_asset/" + skin.preview).into(preview);
        loadFavouritesData();
    }

    @Click(R.id.btn_like)
    public void onLikeClick() {
        checkFavorite();
    }

    @Click(R.id.btn_3d_rotation)
    public void on3DClick() {
        Intent previewIntent = new Intent(getContext(), SkinPreviewActivity.class);
        previewIntent.putExtra("SKIN", skin.id);
        startActivity(previewIntent);
    }

    @Click(R.id.btn_download)
    public void onDownloadClick() {
        // Decoded once here and shared by both dialog buttons; this is also the bitmap a
        // permission retry reuses.
        Bitmap skinBitmap = SkinUtils.getBitmapFromAssets(requireContext(), skin.skin);

        // Inflated with a null parent because the AlertDialog hosts it; the ad template, the
        // spinner and the download buttons all live in this one layout.
        ConstraintLayout dialogLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.download_dialog, null, false);
        TemplateView template = dialogLayout.findViewById(R.id.my_template);
        ProgressBar loaderView = dialogLayout.findViewById(R.id.progressBar);
        LinearLayout buttonsView = dialogLayout.findViewById(R.id.download_buttons);

        // Either listener outcome hides the spinner and shows the download buttons; only a loaded
        // ad makes the template visible.
        AdLoader adLoader = new AdLoader.Builder(requireContext(), getString(R.string.admob_native_id))
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        template.setVisibility(View.VISIBLE);
                        loaderView.setVisibility(View.GONE);
                        buttonsView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        template.setVisibility(View.GONE);
                        loaderView.setVisibility(View.GONE);
                        buttonsView.setVisibility(View.VISIBLE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();

        Button btnInGallery = dialogLayout.findViewById(R.id.btn_in_gallery);
        btnInGallery.setOnClickListener(v -> {
            // The name is the millisecond count followed by the asset path. It is kept only for a
            // permission retry, because saveSkinToGallery passes a null filename to saveImage and
            // the file name is generated there.
            saveSkinToGallery(skinBitmap, System.currentTimeMillis() + skin.skin);
            dialog.dismiss();
        });

        Button btnInGame = dialogLayout.findViewById(R.id.btn_in_game);
        btnInGame.setOnClickListener(v -> {
            saveSkinToMineCraft(skinBitmap);
            dialog.dismiss();
        });

        // Makes the dialog window's background transparent so only the inflated layout is drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // showSplash is only called when the host is MainActivity; a different host, or a null
        // result from getActivity, fails the instanceof check.
        FragmentActivity context = getActivity();
        if (context instanceof MainActivity) ((MainActivity) context).showSplash();
    }

    /**
     * Reads the favorite state from the database rather than relying on the field, then picks the
     * pressed or normal background for the like button.
     */
    private void loadFavouritesData() {
        isFavorite = MyApplication.getInstance().getMainDatabase().getFavorites().getBySkinId(skin.id) != null;
        if (isFavorite) {
            btn_like.setBackgroundResource(R.drawable.bg_button_pressed_right);
        } else {
            btn_like.setBackgroundResource(R.drawable.bg_button_normal_right);
        }
    }

    /**
     * Toggles the favorite: an existing row for this skin is deleted, otherwise a new Favorite
     * with only skin_id set is inserted. The button is refreshed by re-reading the table, so its
     * look follows the stored state.
     */
    public void checkFavorite() {
        Favorite exist = MyApplication.getInstance().getMainDatabase().getFavorites().getBySkinId(skin.id);
        isFavorite = exist != null;
        if (isFavorite) {
            MyApplication.getInstance().getMainDatabase().getFavorites().delete(exist);
        } else {
            exist = new Favorite();
            exist.skin_id = skin.id;
            MyApplication.getInstance().getMainDatabase().getFavorites().insert(exist);
        }
        loadFavouritesData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as denied, as does any single denied entry; only an
        // all-granted result replays the stored action.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length != 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        onPermissions(false);
                        return;
                    }
                }
                loadFavouritesData();
                onPermissions(true);
            } else onPermissions(false);
        }
    }

    /**
     * Saves into Pictures. Without both storage permissions it stores its arguments and asks for
     * them, and onPermissions calls this method again after a grant.
     */
    private void saveSkinToGallery(Bitmap bitmap, String skinName) {
        lastBitmap = bitmap;
        lastName = skinName;
        if (!permissions()) {
            requirePermissions(ActionType.SAVE_TO_GALLERY);
            return;
        }
        // On Android versions above Q, saveImage returns null, so showNotify gets no file and the
        // notification has no tap action.
        File file = saveImage(bitmap, "Pictures", null);
        Toast.makeText(requireContext(), R.string.saved_to_gallery, Toast.LENGTH_SHORT).show();
        showNotify(false, file);
    }

    private void saveSkinToMineCraft(Bitmap bitmap) {
        lastBitmap = bitmap;
        if (!permissions()) {
            requirePermissions(ActionType.SAVE_TO_GAME);
            return;
        }
        // Uses the fixed name custom.png in the game's folder; on the pre-Q branch,
        // FileOutputStream truncates any existing file with that name.
        saveImage(bitmap, "games/com.mojang/minecraftpe", "custom.png");
        Toast.makeText(requireContext(), R.string.saved_to_game, Toast.LENGTH_SHORT).show();
        showNotify(true, null);
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect, then
     * closes the stream. A null stream is skipped, and any exception is printed rather than
     * thrown, so callers cannot tell whether the write failed.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Above Q, the image is inserted into the media store under a relative folder and marked
     * pending while written; filename is not used and null is returned. On Q and lower, including
     * Q itself, the file is written directly under the external storage root, with folders created
     * as needed, and the File is returned even if the write failed.
     */
    private File saveImage(Bitmap bitmap, String folderName, String filename) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = contentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, folderName + "/");
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                try {
                    OutputStream outputStream = requireContext().getContentResolver().openOutputStream(uri);
                    saveImageToStream(bitmap, outputStream);
                    // Clearing IS_PENDING through update publishes the finished image; this also
                    // runs when the stream came back null.
                    values.put(MediaStore.Images.Media.IS_PENDING, false);
                    requireContext().getContentResolver().update(uri, values, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            File directory = new File(Environment.getExternalStorageDirectory().toString() + '/' + folderName);
            if (!directory.exists()) directory.mkdirs();
            // A null filename gives the current millisecond count followed by .png; the game save
            // passes custom.png instead.
            String name = filename == null ? System.currentTimeMillis() + ".png" : filename;
            File file = new File(directory, name);
            try {
                OutputStream fOut = new FileOutputStream(file);
                saveImageToStream(bitmap, fOut);
                ContentValues values = contentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                // Only generated gallery names are registered with the media store
                if (filename == null) {
                    requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }

    /**
     * Columns shared by both branches. DATE_ADDED is in seconds, hence the division by 1000, while
     * DATE_TAKEN is in milliseconds and is only added on Q and later.
     */
    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        return values;
    }


    /**
     * Records which save to redo, then asks for read and write storage access; the answer arrives
     * in onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    private void requirePermissions(ActionType actionType) {
        lastAction = actionType;
        String[] permissionNames = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissionNames, REQUEST_PERMISSIONS);
    }

    /**
     * A denial shows a toast and leaves the pending action unreplayed. A grant replays the save
     * with the stored bitmap and name, which now pass the permission check and write.
     */
    public void onPermissions(boolean isGranted) {
        if (!isGranted) {
            Toast.makeText(requireContext(), R.string.permissions_error,
                    Toast.LENGTH_LONG).show();
            return;
        }
        switch (lastAction) {
            case SAVE_TO_GAME:
                saveSkinToMineCraft(lastBitmap);
                break;
            case SAVE_TO_GALLERY:
                saveSkinToGallery(lastBitmap, lastName);
                break;
        }
    }

    /**
     * True only when both read and write storage are granted.
     */
    private boolean permissions() {
        int permissionStorageWrite = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionStorageRead = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return (permissionStorageWrite == PackageManager.PERMISSION_GRANTED) && (permissionStorageRead == PackageManager.PERMISSION_GRANTED);
    }

    private void showNotify(boolean forGame, File imgFile) {
        Random random = new Random();
        // nextInt(9991) yields 0 to 9990, so ids run from 10 to 10000 and each save posts its own
        // notification unless two draws collide.
        int notificationId = random.nextInt(9991) + 10;
        NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating a channel with an existing id is allowed,
        // so this runs before every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Skins chanel", importance);
            notificationChannel.setDescription("Skins chanel");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The preview asset, not the skin texture, serves as both the large icon and the expanded
        // picture.
        Bitmap skinBitmap = SkinUtils.getBitmapFromAssets(requireContext(), skin.preview);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(requireContext(), CHANNEL_ID)
                .setLargeIcon(skinBitmap)
                .setSmallIcon(R.drawable.ic_favorite)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(forGame ? R.string.saved_to_game : R.string.saved_to_gallery))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(skinBitmap));
        PendingIntent intent = null;

        // The game case launches the game's main activity by explicit component name. The gallery
        // case views the saved file through a FileProvider URI with read access granted, and it
        // needs imgFile, which is null above Q.
        if (forGame) {
            Intent appStartIntent = new Intent(Intent.ACTION_MAIN);
            appStartIntent.setComponent(new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity"));
            intent = PendingIntent.getActivity(requireContext(), 0, appStartIntent, 0);
        } else if (imgFile != null) {
            Intent intentOpenPicture = new Intent(Intent.ACTION_VIEW);
            Uri photoURI = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".my.package.name.provider", imgFile);
            intentOpenPicture.setDataAndType(photoURI, "image/*");
            intentOpenPicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = PendingIntent.getActivity(requireContext(), 0, intentOpenPicture, 0);
        }
        if (intent != null) mBuilder.setContentIntent(intent);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Which save the permission retry should redo.
     */
    enum ActionType {
        SAVE_TO_GAME,
        SAVE_TO_GALLERY
    }
}
