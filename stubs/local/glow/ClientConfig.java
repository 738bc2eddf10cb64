// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
package local.glow;

import android.content.Context;

public class ClientConfig {
    public interface FrameListener {
        void onFrame();
    }

    public final String host;
    public final int port;
    public final Context context;
    public String cacheDir;
    public String client;
    public String session;
    public String hatchDevice;
    public int deviceMode;
    public int viewportWidth;
    public int viewportHeight;
    public String networkType;
    public String networkSubType;
    public FrameListener frameListener;
    public boolean enableMSAA;
    public boolean audioDebugOverlay;
    public float scaling = 1.0f;

    public ClientConfig(String host, int port, Context context) {
        this.host = host;
        this.port = port;
        this.context = context;
    }
}
