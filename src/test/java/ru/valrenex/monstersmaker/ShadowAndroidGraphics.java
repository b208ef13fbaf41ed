// Test host stand-in for the renderer, no part of the app: Robolectric has no EGL, so the GL20 check
// passes and surface creation only sets GL up; no GL thread answers AndroidGraphics' pause and
// destroy, so the frame that thread would run is run at once.
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics graphics;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ReflectionHelpers.callInstanceMethod(graphics, "setupGL", ClassParameter.from(GL10.class, gl));
    }

    @Implementation
    protected void pause() {
        if (ReflectionHelpers.<Boolean>getField(graphics, "running")) {
            runFrameWith("pause");
        }
    }

    @Implementation
    protected void destroy() {
        runFrameWith("destroy");
    }

    private void runFrameWith(String flag) {
        ReflectionHelpers.setField(graphics, "running", false);
        ReflectionHelpers.setField(graphics, flag, true);
        graphics.onDrawFrame(null);
    }
}
