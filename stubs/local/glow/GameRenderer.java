// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
// There is no streaming client to connect to the session's host:port, so each renderer reports exit reason 2
// (connection error, handled by GameFragment) to the client-list listener.
package local.glow;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    private static final int EXIT_CONNECTION_ERROR = 2;
    private final ClientConfig config;

    public GameRenderer(ClientConfig config) {
        this.config = config;
        new Thread(() -> {
            Log.w("GameRenderer", "No streaming client here: cannot connect to " + config.host + ":" + config.port);
            ClientInfo.ClientListListener listener = ClientInfo.getClientListListener();
            if (listener != null) listener.onRequestExit(EXIT_CONNECTION_ERROR);
        }, "glow-connect").start();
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
        if (config.frameListener != null) config.frameListener.onFrame();
    }
}
