// Stand-in for the 3D skin renderer (no GL here): draws nothing, but keeps the skin, the slim flag and
// the running state it was given.
package com.lanrorex.cartoonskins.mcsrenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MineCraftSkinRenderer implements GLSurfaceView.Renderer {

    public final Model mCharacter = new Model();
    private final boolean slim;
    private Bitmap skin;

    public MineCraftSkinRenderer(Context context, Bitmap skin, boolean slim) {
        this.skin = skin;
        this.slim = slim;
    }

    public void updateTexture(Bitmap skin) {
        this.skin = skin;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public static class Model {

        private boolean running;

        public void SetRunning(boolean running) {
            this.running = running;
        }
    }
}
