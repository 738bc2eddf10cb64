// Stand-in for the native game-streaming client libglowclient.so (not served by any registry): the JNI functions
// of the stand-in library (jni/glowclient.c) hand GameView's and IAPRequestHandler's native calls to this class.
// No real streaming: it connects to the session's host and port, reports the connection to the client-list
// listener, and sends input, text and in-game purchase answers nowhere but to the lists below.
// The serverXxx methods are what the game server would send to the client.
package local.glow;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeClient {
    private static final String TAG = "NativeClient";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /** GameFragment treats connection states 7 and 9 as "in game". */
    public static final int CONNECTED = 7;
    public static final int EXIT_CONNECTION_ERROR = 2;

    /** Everything sent to the game server, e.g. "key 0 19 0 0", "touch 0 10.0 20.0 0", "back", "text hi". */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();
    /** In-game purchase answers (JSON) sent to the game server. */
    public static final List<String> IAP_RESPONSES = new CopyOnWriteArrayList<>();

    private static volatile Socket connection;
    private static volatile long connectedAt;
    private static volatile boolean paused;
    private static volatile GameView.ShowKeyboardCallback keyboardCallback;

    private NativeClient() {
    }

    /** Connects to the session's game host (GameRenderer starts this off the main thread). */
    static void connect(ClientConfig config) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(config.host, config.port), CONNECT_TIMEOUT_MS);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Cannot connect to " + config.host + ":" + config.port, e);
            serverRequestsExit(EXIT_CONNECTION_ERROR);
            return;
        }
        connection = socket;
        connectedAt = System.currentTimeMillis();
        ClientInfo.ClientListListener listener = ClientInfo.getClientListListener();
        if (listener != null) listener.onConnectedChanged(CONNECTED);
        GameView.requestRenderFrame();
    }

    static int connectionDurationMS() {
        return connection == null ? 0 : (int) (System.currentTimeMillis() - connectedAt);
    }

    static void destroy() {
        Socket socket = connection;
        connection = null;
        keyboardCallback = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close", e);
            }
        }
    }

    static void pause() {
        paused = true;
    }

    static void resume() {
        paused = false;
    }

    /** Whether the view paused the client (GameView.onPause until onResume). */
    public static boolean isPaused() {
        return paused;
    }

    static void key(int action, int keyCode, int metaState, int repeatCount) {
        SENT.add("key " + action + " " + keyCode + " " + metaState + " " + repeatCount);
    }

    static void touch(int action, float x, float y, int touchId) {
        SENT.add("touch " + action + " " + x + " " + y + " " + touchId);
    }

    static void back() {
        SENT.add("back");
    }

    static void keyboardText(String text) {
        SENT.add("text " + text);
    }

    static void toggleMeasurementOverlay() {
        Log.d(TAG, "No measurement overlay in the stand-in");
    }

    static void setShowKeyboardCallback(GameView.ShowKeyboardCallback callback) {
        keyboardCallback = callback;
    }

    static void iapResponse(String message) {
        IAP_RESPONSES.add(message);
    }

    /**
     * The stand-in server's intent encoding: a JSON object whose "intent" is the kind (OpenURL, SendAttachment,
     * AdsSDK) and whose other string fields (URL, action, type, subject, text, request) go into the map.
     */
    static String decodeIntent(String encodedIntent, Map<String, String> outIntentInfo) {
        try {
            JSONObject intent = new JSONObject(encodedIntent);
            for (Iterator<String> keys = intent.keys(); keys.hasNext(); ) {
                String key = keys.next();
                outIntentInfo.put(key, intent.getString(key));
            }
            return intent.getString("intent");
        } catch (JSONException e) {
            Log.w(TAG, "Undecodable intent: " + encodedIntent, e);
            return "";
        }
    }

    /** The game server ends the game with an exit code (handled by the game screen). */
    public static void serverRequestsExit(int reason) {
        ClientInfo.ClientListListener listener = ClientInfo.getClientListListener();
        if (listener != null) listener.onRequestExit(reason);
    }

    /** The game asks for text input; the callback opens the keyboard with the game's current text. */
    public static void serverShowsKeyboard(String currentText) {
        GameView.ShowKeyboardCallback callback = keyboardCallback;
        if (callback != null) callback.onShowKeyboard(currentText);
    }
}
