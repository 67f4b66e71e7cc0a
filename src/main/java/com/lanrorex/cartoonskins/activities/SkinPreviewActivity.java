/*
 * Shows one skin from the main database as a 3D model. onCreate reads the skin id from the SKIN
 * extra, loads that skin's image from the app assets and hands the bitmap to a renderer attached
 * to the GL surface view. The surface view follows the activity's resume and pause, and pausing
 * also finishes the activity, so leaving the screen ends the preview instead of keeping it in the
 * back stack.
 */
package com.lanrorex.cartoonskins.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrorex.cartoonskins.MyApplication;
import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.mcsrenderer.MineCraftSkinRenderer;
import com.lanrorex.cartoonskins.mcsrenderer.SkinGLSurfaceView;
import com.lanrorex.cartoonskins.utils.SkinRender;

import java.io.IOException;
import java.io.InputStream;

public class SkinPreviewActivity extends AppCompatActivity {

    private MinecraftSkin skin;
    private SkinGLSurfaceView mGLSurfaceView;
    private Bitmap skinBitmap;

    private MineCraftSkinRenderer mRenderer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mGLSurfaceView.onPause();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view3d);
        setTitle("");
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the window do not close it; only back, the close button below, or a
        // pause ends the preview.
        setFinishOnTouchOutside(false);

        // Falls back to id 1 when the extra is missing.
        long id = getIntent().getLongExtra("SKIN", 1);
        skin = MyApplication.getInstance().getMainDatabase().getSkins().getById(id);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mGLSurfaceView = findViewById(R.id.gl3dview);

        // The asset path is the skin name with every space removed. If opening fails, skinBitmap
        // stays null and that null reaches the renderer.
        try (InputStream in = getAssets().open(skin.skin.replaceAll(" ", ""))) {
            skinBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The third argument is true when SkinRender.isSteveSkin judges the bitmap not to be a
        // Steve-style skin.
        mRenderer = new MineCraftSkinRenderer(this, skinBitmap, !SkinRender.isSteveSkin(skinBitmap));
        mGLSurfaceView.setRenderer(mRenderer, dm.density);
        mGLSurfaceView.setZOrderOnTop(true);
        mRenderer.updateTexture(skinBitmap);
        mRenderer.mCharacter.SetRunning(false);

        ImageButton close = findViewById(R.id.close);
        close.setOnClickListener(view -> finish());
    }

}
