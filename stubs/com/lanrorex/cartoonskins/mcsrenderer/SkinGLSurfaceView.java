// Stand-in for the 3D skin view (no GL here): hands the renderer on and keeps the density.
package com.lanrorex.cartoonskins.mcsrenderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    private float density;

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MineCraftSkinRenderer renderer, float density) {
        this.density = density;
        setRenderer(renderer);
    }
}
