// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
// Each renderer connects the stand-in client (NativeClient) to the session's host:port and draws a plain frame.
package local.glow;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    private final ClientConfig config;

    public GameRenderer(ClientConfig config) {
        this.config = config;
        new Thread(() -> NativeClient.connect(config), "glow-connect").start();
    }

    public static int getSupportedGLESVersion() {
        return 2;
    }

    public static String getVersionIdentifier() {
        return "Glow 0.0";
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0f, 0f, 0f, 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if (config.frameListener != null) config.frameListener.onFrame();
    }
}
