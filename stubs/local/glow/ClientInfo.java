// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
// Control messages are recorded in CTRL_MESSAGES; apart from the connection time (NativeClient) the statistics read as zero.
package local.glow;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientInfo {
    public interface ClientListListener {
        void onRequestExit(int reason);

        NetworkInfo onReconnect();

        void onOrientationChanged(boolean landscape);

        void onConnectedChanged(int state);

        void onPausedChanged(boolean paused);

        void onClientListUpdated(List<ClientInfo> clients);

        void onBroadcastReceived(int clientId, String name, String value, String clientType);
    }

    public static class NetworkInfo {
        public String mNetworkType;
        public String mNetworkSubType;
    }

    public static final List<Integer> CTRL_MESSAGES = new CopyOnWriteArrayList<>();
    private static volatile ClientListListener listener;

    public static void setClientListListener(ClientListListener clientListListener) {
        listener = clientListListener;
    }

    static ClientListListener getClientListListener() {
        return listener;
    }

    public static void sendCtrlMessage(int message) {
        Log.d("ClientInfo", "sendCtrlMessage(" + message + ")");
        CTRL_MESSAGES.add(message);
    }

    public static int getCacheVersion() { return 1; }
    public static int getConnectionDurationMS() { return NativeClient.connectionDurationMS(); }
    public static int getTotalTrafficKB() { return 0; }
    public static int getCurrentFPS() { return 0; }
    public static int getCurrentBandwidthKBytesPerSecond() { return 0; }
    public static int getLastPingMS() { return 0; }
    public static int getLastMaxFramesInFlight() { return 0; }
    public static String getDatacenterInformation() { return ""; }
    public static long getCacheSize() { return 0; }
    public static boolean isGraphicsStreaming() { return false; }
    public static int getAudioBufferUnderrunCount(int channel) { return 0; }
    public static int getAudioBufferOverrunCount(int channel) { return 0; }
    public static float getAudioChannelAmplitude(int channel) { return 0f; }
}
