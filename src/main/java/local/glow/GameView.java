/*
 * Hosts the native game client's rendering in a GLSurfaceView and routes touch, key, audio,
 * orientation and video-overlay work to it. The constructor picks an EGL configuration and
 * installs a renderer that draws only when a frame is requested. Callers then set up audio with
 * one of the configureAudio methods and drive the view through onResume, onPause and onDestroy.
 * Static entry points reach the most recently constructed view through a weak reference, so they
 * do nothing before construction or after onDestroy. The native methods declared at the end are
 * implemented in the library loaded by the static initializer.
 */
package local.glow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * GL surface view that forwards input, audio and video playback to the native game client.
 */
public class GameView extends GLSurfaceView {
    private static final String TAG = "GameView";

    /** Audio */
    public static final boolean PLAYBACK_GAME_STEREO = true;
    /**
     * Game and VoIP playback both use 48 kHz stereo; setVoIPEnabled passes these constants to the
     * AudioOutput constructors.
     */
    public static final int PLAYBACK_GAME_SAMPLE_RATE = 48000;
    public static final boolean PLAYBACK_VOIP_STEREO = true;
    public static final int PLAYBACK_VOIP_SAMPLE_RATE = 48000;
    /**
     * Recording is mono at 16 kHz, one third of the playback rate.
     */
    public static final boolean RECORDING_VOIP_STEREO = false;
    public static final int RECORDING_VOIP_SAMPLE_RATE = 16000;

    // Weak reference to the current GameView, used by the static entry points.
    private static WeakReference<GameView> sGameView;

    /**
     * Registered through the native setShowKeyboardCallback; this class never calls onShowKeyboard
     * itself.
     */
    public interface ShowKeyboardCallback {
        public void onShowKeyboard(String str);
    }

    /**
     * Consulted only in startActivity; while no listener is set, every intent that startActivity
     * builds is launched.
     */
    public static interface IntentListener {
        /**
         * Called when an intent is fired.
         *
         * @param intent The intent to fire.
         * @return true if the intent should be allowed to proceed, false to cancel the intent.
         */
        public boolean onIntent(Intent intent);
    }

    /**
     * Invoked from startActivity when an AdsSDK intent's request equals the upper-cased form of
     * ShowFinalCTAScreen; no Android intent is built or launched in that case.
     */
    public static interface FinalCTAScreenListener {
        /**
         * Called when an intent to show the final CTA screen is fired.
         */
        public void onShow();
    }
    
    /**
     * Called at most once per onTouchEvent, when the event is a first or additional finger going
     * down, before any pointer is forwarded.
     */
    public static interface TouchListener {
        /*
         * Called when the user touches the screen.
         */
        public void onTouch();
    }

    /**
     * Listeners are static, so they can be set before any GameView exists and apply to every
     * instance; setting a new one replaces the old, and null disables it.
     */
    private static IntentListener sIntentListener;
    private static FinalCTAScreenListener sFinalCTAScreenListener;
    private static TouchListener sTouchListener;

    /**
     * True from construction until onResume finishes; configureAudioOutput reads it to decide
     * whether a freshly built output starts playing at once.
     */
    private boolean mPaused;
    private ClientConfig mClientConfig;

    /**
     * Set in the VideoView's onPrepared callback and cleared in removeVideoView, so
     * refreshGameAudioVolume can apply the game volume to video sound as well.
     */
    private MediaPlayer mVideoViewMediaPlayer;
    /**
     * Created, used and cleared only inside runnables posted to the UI thread.
     */
    private VideoView mVideoView;
    private AudioOutput mAudioOutputGame;
    private AudioOutput mAudioOutputVoIP;
    /**
     * The game output and the video player get mAudioVolumeGame * mMasterVolume, so game 0.5 with
     * master 0.8 plays at 0.4; the VoIP output gets mAudioVolumeVoIP alone.
     */
    private float mAudioVolumeGame;
    private float mAudioVolumeVoIP;
    private float mMasterVolume;
    /**
     * Lets setVoIPEnabled skip a rebuild when the mode is unchanged; onDestroy resets it so the
     * next configure call rebuilds both outputs.
     */
    private boolean mAudioInitialized;
    private boolean mAudioDebugOverlay;
    /**
     * Last orientation passed to setConfiguration; startVideoView uses it to orient the screen
     * size before fitting a video.
     */
    private int mCurrentOrientation;
    /**
     * Number of fingers currently down, tracked by onTouchEvent for the six-finger gesture.
     */
    private int mActiveTouches;
    /**
     * Time in milliseconds when the finger count last reached six, and how many such events have
     * come in a row.
     */
    private long mLastActiveTouchesUpdate;
    private int mLastActiveTouchesCounter;

    static {
        // Runs once when the class loads, before any constructor, so the native methods are bound
        // before use and the weak reference is never null for the static entry points.
        System.loadLibrary("glowclient");
        sGameView = new WeakReference<GameView>(null);
    }

    /**
     * The view stays paused until onResume; audio is not created here and needs
     * configureAudioGameOnly or configureAudioWithVoIP.
     */
    public GameView(Context context, ClientConfig clientConfig) {
        super(context);

        mAudioVolumeGame = 1.0f;
        mAudioVolumeVoIP = 1.0f;
        mMasterVolume = 1.0f;
        mAudioInitialized = false;
        mAudioDebugOverlay = false;
        mCurrentOrientation = 0;
        mActiveTouches = 0;
        mLastActiveTouchesUpdate = 0;
        mLastActiveTouchesCounter = 0;

        // The in-app purchase handler singleton is given this view's context before the GL setup.
        IAPRequestHandler.getInstance().initialize(context);
        mClientConfig = clientConfig;

        // With MSAA on, the chooser asks for exactly one sample buffer with 4 samples; otherwise
        // for exactly 0 and 0. A device without that exact match falls back to EGL's first config.
        int msaa_samples = 0;
        int msaa_buffers = 0;
        if (clientConfig.enableMSAA) {
            msaa_samples = 4;
            msaa_buffers = 1;
        }
        // The same GLES version decides the renderable-type bit in EGLConfigChooser, so context
        // and config agree.
        setEGLContextClientVersion(GameRenderer.getSupportedGLESVersion());
        // Requests RGBA 8888 with a 24-bit depth buffer and an 8-bit stencil buffer.
        setEGLConfigChooser(new EGLConfigChooser(8, 8, 8, 8, 24, 8, msaa_buffers, msaa_samples));

        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources can outlive a
        // pause where the device allows it.
        setPreserveEGLContextOnPause(true);
        setRenderer(new GameRenderer(mClientConfig));
        // Frames are drawn only when requestRender is called, here through requestRenderFrame, or
        // when the surface itself needs a redraw.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setFocusable(true);
        requestFocus();

        // Stays true until onResume, so outputs built by an early configure call are not resumed
        // while the view is not running.
        mPaused = true;
        mAudioDebugOverlay = clientConfig.audioDebugOverlay;

        // Registered last; a newer GameView replaces the reference, and the static entry points
        // then act on it.
        sGameView = new WeakReference<GameView>(this);
    }

    /**
     * Holds the requested sizes and picks a config that matches them, with depth and stencil as
     * minimums and colour and MSAA as exact values.
     */
    public class EGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
        public EGLConfigChooser(int r, int g, int b, int a, int depth, int stencil, int msaa_buffers, int msaa_samples) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
            sampleBuffers = msaa_buffers;
            samples = msaa_samples;
        }

        public int redSize;
        public int greenSize;
        public int blueSize;
        public int alphaSize;
        public int depthSize;
        public int stencilSize;
        public int sampleBuffers;
        public int samples;

        /**
         * Queries EGL twice, first for the count of matching configs, then to fill an array of
         * that size. It returns the first config whose depth and stencil are at least the
         * requested values and whose colour sizes and sample settings are exactly equal to them.
         * If none qualifies it falls back to configs[0]. It returns null only when EGL reports no
         * configs or the two counts differ.
         */
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            EGLConfig[] configs;
            EGLConfig result = null;
            // EGL treats the colour, depth and stencil sizes as minimums and sample settings are
            // not listed, so the result can include deeper-colour and MSAA configs; the loop below
            // narrows them.
            final int[] configSpec = {
                EGL10.EGL_RENDERABLE_TYPE, (GameRenderer.getSupportedGLESVersion() == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT),
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_RED_SIZE, redSize,
                EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize,
                EGL10.EGL_STENCIL_SIZE, stencilSize,
                EGL10.EGL_NONE
            };
            // Passing a null array with size 0 makes EGL report only the number of matching
            // configs.
            int numConfigs = chooseConfigs(egl, display, configSpec, null, 0);
            if (numConfigs == 0) {
                Log.d(TAG, "No EGL Configs found");
                return null;
            }
            configs = new EGLConfig[numConfigs];
            // The fill pass must report the same count as the counting pass; any difference is
            // treated as failure.
            if (chooseConfigs(egl, display, configSpec, configs, numConfigs) != numConfigs) {
                Log.d(TAG, "Mismatch in EGL Config counts");
                return null;
            }

            for (int i = 0; i < numConfigs; ++i) {
                int d = getConfigAttrib(egl, display, configs[i], EGL10.EGL_DEPTH_SIZE);
                int s = getConfigAttrib(egl, display, configs[i], EGL10.EGL_STENCIL_SIZE);
                if (d >= depthSize && s >= stencilSize) {
                    int r = getConfigAttrib(egl, display, configs[i], EGL10.EGL_RED_SIZE);
                    int g = getConfigAttrib(egl, display, configs[i], EGL10.EGL_GREEN_SIZE);
                    int b = getConfigAttrib(egl, display, configs[i], EGL10.EGL_BLUE_SIZE);
                    int a = getConfigAttrib(egl, display, configs[i], EGL10.EGL_ALPHA_SIZE);
                    if (r == redSize && g == greenSize && b == blueSize && a == alphaSize) {
                        int msaa_buffers = getConfigAttrib(egl, display, configs[i], EGL10.EGL_SAMPLE_BUFFERS);
                        int msaa_samples = getConfigAttrib(egl, display, configs[i], EGL10.EGL_SAMPLES);
                        if (msaa_buffers == sampleBuffers && msaa_samples == samples) {
                            result = configs[i];
                            // The colour sizes concatenate as digits, so an RGBA8888 config with
                            // 24/8 depth-stencil and 4x MSAA logs as 8888 24/8 1:4.
                            Log.d(TAG, "EGL config: " + r + g + b + a + " " + d + "/" + s + " " + msaa_buffers + ":" + msaa_samples);
                            break;
                        }
                    }
                }
            }
            if (result == null) {
                // configs[0] is whatever EGL ranks first among the matches, so the fallback may
                // differ from the requested colour or sample settings.
                result = configs[0];
                int r = getConfigAttrib(egl, display, configs[0], EGL10.EGL_RED_SIZE);
                int g = getConfigAttrib(egl, display, configs[0], EGL10.EGL_GREEN_SIZE);
                int b = getConfigAttrib(egl, display, configs[0], EGL10.EGL_BLUE_SIZE);
                int a = getConfigAttrib(egl, display, configs[0], EGL10.EGL_ALPHA_SIZE);
                int d = getConfigAttrib(egl, display, configs[0], EGL10.EGL_DEPTH_SIZE);
                int s = getConfigAttrib(egl, display, configs[0], EGL10.EGL_STENCIL_SIZE);
                int msaa_buffers = getConfigAttrib(egl, display, configs[0], EGL10.EGL_SAMPLE_BUFFERS);
                int msaa_samples = getConfigAttrib(egl, display, configs[0], EGL10.EGL_SAMPLES);
                Log.d(TAG, "Fallback to EGL config: " + r + g + b + a + " " + d + "/" + s + " " + msaa_buffers + ":" + msaa_samples);
            }
            return result;
        }

        /**
         * Returns the number of configs EGL reports, or 0 when eglChooseConfig fails; with a null
         * array EGL only counts.
         */
        public int chooseConfigs(EGL10 egl, EGLDisplay display, int[] configSpec, EGLConfig[] configs, int configSize) {
            int[] num_config = new int[1];
            return egl.eglChooseConfig(display, configSpec, configs, configSize, num_config) ? num_config[0] : 0;
        }

        /**
         * A failed query returns 0, which looks like a zero-sized attribute; a requested non-zero
         * depth or stencil then fails the minimum check.
         */
        public int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribut) {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(display, config, attribut, value) ? value[0] : 0;
        }
    }

    /**
     * Releases any VoIP output and builds only the game output, passing 0 recording buffer bytes.
     */
    public void configureAudioGameOnly(Activity activity) {
        setVoIPEnabled(activity, false, 0);
    }

    /**
     * Throws before touching any audio state when the RECORD_AUDIO runtime permission is not
     * granted; the buffer size goes to both outputs.
     */
    public void configureAudioWithVoIP(Activity activity, int recordingBufferBytes) {
        if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("No RECORD_AUDIO permission");
        }
        setVoIPEnabled(activity, true, recordingBufferBytes);
    }

    /**
     * Rebuilds the outputs only when the requested mode differs from the current one or audio was
     * never set up. Both outputs are released before the new ones are built, so the game output is
     * recreated even when only VoIP is toggled.
     */
    private void setVoIPEnabled(Activity activity, boolean enabled, int recordingBufferBytes) {
        Log.d(TAG, "setVoIPEnabled(enabled=" + (enabled ? "true" : "false") + ")");

        // A VoIP output exists exactly when VoIP is on, so a call asking for the current mode
        // after initialization returns here; the first call after construction or onDestroy always
        // proceeds.
        if ((mAudioOutputVoIP != null) == enabled && mAudioInitialized) {
            return;
        }

        if (mAudioOutputVoIP != null) {
            mAudioOutputVoIP.release();
            mAudioOutputVoIP = null;
        }

        if (mAudioOutputGame != null) {
            mAudioOutputGame.release();
            mAudioOutputGame = null;
        }

        // The first argument is the audio channel: 0 for the game, 1 for VoIP.
        if (enabled) {
            // Gets the stored VoIP volume, so a setVoIPAudioVolume call made before configuration
            // still applies.
            mAudioOutputVoIP = new AudioOutput(1, recordingBufferBytes,
                                                  PLAYBACK_VOIP_SAMPLE_RATE, PLAYBACK_VOIP_STEREO);
            mAudioOutputVoIP.setVolume(mAudioVolumeVoIP);
            configureAudioOutput(mAudioOutputVoIP);
        }

        // Built in both modes with the combined game and master volume.
        mAudioOutputGame = new AudioOutput(0, recordingBufferBytes,
                                              PLAYBACK_GAME_SAMPLE_RATE, PLAYBACK_GAME_STEREO);
        mAudioOutputGame.setVolume(mAudioVolumeGame * mMasterVolume);
        configureAudioOutput(mAudioOutputGame);

        // Hardware volume keys adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioInitialized = true;
    }

    /**
     * Starts a freshly built output only if the view is running; otherwise onResume starts it
     * later.
     */
    private void configureAudioOutput(AudioOutput audioOutput) {
        if (!mPaused) {
            audioOutput.resume();
        }
    }

    /**
     * Only the D-pad and the A, B, X and Y buttons reach nativeKey with action, key code, meta
     * state and repeat count; any other key returns false so default handling, such as back or
     * volume keys, still runs.
     */
    private boolean forwardKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
                nativeKey(keyEvent.getAction(),
                           keyEvent.getKeyCode(),
                           keyEvent.getMetaState(),
                           keyEvent.getRepeatCount());
                return true;
        }
        return false;
    }

    /**
     * Forwarded keys are consumed and never reach the base class.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (forwardKeyEvent(keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Same filter as onKeyDown, so native code sees both the press and the release of each
     * forwarded key.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (forwardKeyEvent(keyEvent)) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * Pointer-down and pointer-up (5 and 6) are folded into plain down and up, and the action
     * index tells which pointer acted. Always returns true so the view keeps receiving the rest of
     * the gesture.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        int motionAction = event.getActionMasked();
        int motionIndex = event.getActionIndex();
        switch (motionAction) {
            case 5: // ACTION_POINTER_DOWN
                motionAction = MotionEvent.ACTION_DOWN;
                break;
            case 6: // ACTION_POINTER_UP
                motionAction = MotionEvent.ACTION_UP;
                break;
        }

        if (sTouchListener != null && motionAction == MotionEvent.ACTION_DOWN) {
            sTouchListener.onTouch();
        }
        // Coordinates are multiplied by the surface scaling; with scaling 0.5 a touch at (2000,
        // 1000) is sent as (1000, 500), matching the fixed-size surface from setConfiguration.
        for (int i = 0; i < event.getPointerCount(); i++) {
            int touchID = event.getPointerId(i);
            float touchX = event.getX(i);
            float touchY = event.getY(i);

            // Down/up/cancel only concern the acting pointer; other actions are sent for every pointer.
            if (i == motionIndex || (motionAction != MotionEvent.ACTION_DOWN
                    && motionAction != MotionEvent.ACTION_UP
                    && motionAction != MotionEvent.ACTION_CANCEL)) {
                if (motionAction == MotionEvent.ACTION_DOWN) {
                    mActiveTouches++;
                    // Six fingers down six times in quick succession toggles the measurement overlay.
                    if (mActiveTouches == 6) {
                        long thisTime = System.currentTimeMillis();
                        // If more than 200 ms passed since six fingers were last down, the streak
                        // restarts; six-finger events at 0, 150, 300, 450, 600 and 750 ms toggle
                        // on the sixth.
                        if (mLastActiveTouchesUpdate < thisTime - 200) {
                            mLastActiveTouchesCounter = 0;
                        }
                        mLastActiveTouchesCounter++;
                        if (mLastActiveTouchesCounter == 6) {
                            nativeToggleMeasurementOverlay();
                            // Reset after toggling so the next toggle needs a fresh run of six.
                            mLastActiveTouchesUpdate = 0;
                            mLastActiveTouchesCounter = 0;
                        }
                        // Updated on every six-finger event, so the 200 ms window is measured
                        // between successive events, not from the first.
                        mLastActiveTouchesUpdate = thisTime;
                    }
                } else if (motionAction == MotionEvent.ACTION_UP) {
                    // Up lowers the count by one per lifted finger; cancel zeroes it because the
                    // whole gesture is dropped.
                    --mActiveTouches;
                } else if (motionAction == MotionEvent.ACTION_CANCEL) {
                    mActiveTouches = 0;
                }

                // Read on every event because setConfiguration can change the scaling after an
                // orientation change.
                float scaling = mClientConfig.scaling;
                nativeTouch(motionAction, touchX * scaling, touchY * scaling, touchID);
            }
        }
        return true;
    }

    /**
     * The flag is set first so no output is resumed during shutdown; native code and audio pause
     * before GLSurfaceView pauses its render thread.
     */
    @Override public void onPause() {
        mPaused = true;

        nativePause();

        if (mAudioOutputGame != null) {
            mAudioOutputGame.pause();
        }
        if (mAudioOutputVoIP != null) {
            mAudioOutputVoIP.pause();
        }

        super.onPause();
    }

    /**
     * Reverses onPause: the render thread resumes first, then the surface size is recomputed for
     * the current orientation, then native code and audio resume, and the flag clears last.
     */
    @Override public void onResume() {
        super.onResume();

        Configuration config = getResources().getConfiguration();
        setConfiguration(config.orientation);

        nativeResume();

        if (mAudioOutputGame != null) {
            mAudioOutputGame.resume();
        }
        if (mAudioOutputVoIP != null) {
            mAudioOutputVoIP.resume();
        }

        mPaused = false;
    }

    /**
     * Recomputes the surface size for the new orientation; a scaling already set stays, since the
     * cap only applies while scaling is 1.0.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setConfiguration(newConfig.orientation);
    }

    /**
     * Releases both outputs and clears the init flag so a later configure call rebuilds, then
     * destroys native state and clears the weak reference so the static entry points become
     * no-ops.
     */
    public void onDestroy() {
        if (mAudioOutputVoIP != null) {
            mAudioOutputVoIP.release();
            mAudioOutputVoIP = null;
        }
        if (mAudioOutputGame != null) {
            mAudioOutputGame.release();
            mAudioOutputGame = null;
        }
        mAudioInitialized = false;
        nativeDestroy();
        sGameView.clear();
    }

    private void setConfiguration(int orientation) {
        mCurrentOrientation = orientation;
        // Use the configured viewport (swapped to match the orientation),
        // or the physical screen resolution if no viewport is configured.
        int width = mClientConfig.viewportWidth;
        // A zero in either viewport dimension means the physical screen size is used.
        int height = mClientConfig.viewportHeight;
        if (width == 0 || height == 0) {
            Display display = ((WindowManager)mClientConfig.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics include the system bars and already follow the current rotation, so no
            // swap is needed here.
            display.getRealMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        } else if ((orientation == Configuration.ORIENTATION_PORTRAIT && width > height) || (orientation == Configuration.ORIENTATION_LANDSCAPE && width < height)) {
            int tmpWidth = width;
            width = height;
            height = tmpWidth;
        }

        // Without an explicit scaling, cap the surface at 1920x1080.
        if (mClientConfig.scaling == 1.0f) {
            // Both dimensions must exceed the cap, and the larger ratio wins: landscape 2560x1440
            // gives max(0.75, 0.75) = 0.75 and 1920x1080, while 3200x1440 gives max(0.6, 0.75) =
            // 0.75 and 2400x1080.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (width > 1920 && height > 1080) {
                    mClientConfig.scaling = Math.max(1920.0f / width, 1080.0f / height);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (width > 1080 && height > 1920) {
                    mClientConfig.scaling = Math.max(1080.0f / width, 1920.0f / height);
                }
            }
        }

        // A fixed surface size makes the surface smaller than the view, and the system scales it
        // up; the casts truncate, so 0.75 of 1366 gives 1024.
        if (mClientConfig.scaling != 1.0f) {
            getHolder().setFixedSize((int)(width * mClientConfig.scaling), (int)(height * mClientConfig.scaling));
        }
    }

    /**
     * Listener setters are static and take effect for every later event, on any instance.
     */
    public static void setIntentListener(IntentListener listener) {
        sIntentListener = listener;
    }

    public static void setFinalCTAScreenListener(FinalCTAScreenListener listener) {
        sFinalCTAScreenListener = listener;
    }

    public static void setTouchListener(TouchListener listener) {
        sTouchListener = listener;
    }

    /**
     * Does nothing without a live view; the master volume scales the game output and video sound,
     * never VoIP.
     */
    public static void setMasterVolume(float volume) {
        GameView gameView = sGameView.get();
        if (gameView != null) {
            gameView.mMasterVolume = volume;
            gameView.refreshGameAudioVolume();
        }
    }

    /**
     * The only path in this class that requests frames under RENDERMODE_WHEN_DIRTY; GLSurfaceView
     * allows requestRender from any thread.
     */
    public static void requestRenderFrame() {
        GameView view = sGameView.get();
        if (view != null) {
            view.requestRender();
        }
    }

    /**
     * Returns the cache directory's shared folder with a trailing slash, creating it if needed, or
     * an empty string when no GameView exists.
     */
    public static String getSharedDir() {
        GameView view = sGameView.get();
        if (view == null) {
            Log.e(TAG, "Cannot retrieve shared dir (no GameView)");
            return "";
        }
        // A child path with a leading slash still resolves inside the parent, giving
        // cacheDir/shared.
        File sharedDir = new File(view.getContext().getCacheDir().toString(), "/shared/");
        if (!sharedDir.exists()) {
            sharedDir.mkdir();
        }
        return sharedDir.toString() + "/";
    }

    /**
     * Maps each attachment to a content URI, lets native code decode the intent into an action and
     * a key/value map, then builds an intent for OpenURL or SendAttachment or notifies the
     * listener for AdsSDK. The attachments array must be non-null.
     */
    public static void startActivity(String encodedIntent, String[] attachments) {
        GameView view = sGameView.get();
        if (view == null) {
            return;
        }

        String packageName = view.getContext().getPackageName();
        String sharedDir = GameView.getSharedDir();
        Uri[] uris = null;
        // Only the file name of each attachment is kept, so /any/dir/shot.png is read from the
        // shared directory as shot.png, and the FileProvider authority is the package name plus
        // .fileprovider.
        if (attachments.length > 0) {
            uris = new Uri[attachments.length];
            for (int i = 0; i < attachments.length; ++i) {
                final String path = sharedDir + new File(attachments[i]).getName();
                uris[i] = FileProvider.getUriForFile(view.getContext(), packageName + ".fileprovider", new File(path));
            }
        }

        try {
            final HashMap<String, String> intentInfoMap = new HashMap<>();
            // Native code fills the map and returns the action name that selects the branch below.
            final String action = nativeDecodeIntent(encodedIntent, intentInfoMap);

            Intent intent = null;
            if ("OpenURL".equals(action)) {
                Uri uri = Uri.parse(intentInfoMap.get("URL"));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // The browsable category limits the view intent to apps that accept links from a
                // browser context.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else if ("SendAttachment".equals(action)) {

                intent = new Intent();
                // The read flag grants the receiving app access to the content URIs in
                // EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(intentInfoMap.get("action"));
                intent.setType(intentInfoMap.get("type"));
                intent.putExtra(Intent.EXTRA_SUBJECT, intentInfoMap.get("subject"));
                intent.putExtra(Intent.EXTRA_TEXT, intentInfoMap.get("text"));
                if (uris != null) {
                    // One attachment goes as a single stream; several go as a list, and
                    // ACTION_SEND is upgraded to ACTION_SEND_MULTIPLE, while any other action is
                    // kept.
                    if (uris.length == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, uris[0]);
                    } else {
                        if (Intent.ACTION_SEND.equals(intent.getAction())) intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(uris)));
                    }
                }
            } else if ("AdsSDK".equals(action)) {
                String requestCall = intentInfoMap.get("request");
                // The request is compared with the upper-cased form in the root locale; a missing
                // request key makes requestCall null.
                if (requestCall.equals("ShowFinalCTAScreen".toUpperCase(Locale.ROOT))) {
                    if (sFinalCTAScreenListener != null) {
                       sFinalCTAScreenListener.onShow();
                    }
                }
            } else {
                Log.w(TAG, "Unknown intent action: " + action);
            }
            // An intent is launched only when no listener is set or the listener approves; a
            // rejected intent is logged.
            if (intent != null && (sIntentListener == null || sIntentListener.onIntent(intent))) {
                view.getContext().startActivity(intent);
            } else if (intent != null) {
                Log.d(TAG, "Intent filtered by IntentListener: " + intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only the case of no app handling the intent is caught; other exceptions reach the
            // caller.
            Log.w(TAG, "Could not start activity: " + e.toString());
        }
    }

    /**
     * Posted to the UI thread: wraps a new VideoView in a centred RelativeLayout added to the
     * GameView's parent, and the media-overlay Z order puts it above the GL surface. Nothing is
     * created when the view has no parent.
     */
    public static void createVideoView(MediaPlayer mediaPlayer) {
        final GameView gameView = sGameView.get();
        if (gameView != null) {
            gameView.post(new Runnable() {
                @Override public void run() {
                    ViewGroup viewGroup = (ViewGroup)gameView.getParent();
                    if (viewGroup != null) {
                        RelativeLayout layout = new RelativeLayout(gameView.getContext());
                        layout.setGravity(Gravity.CENTER);
                        viewGroup.addView(layout);

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        gameView.mVideoView = new VideoView(gameView.getContext());
                        layout.addView(gameView.mVideoView);
                        gameView.mVideoView.setVisibility(VISIBLE);
                        gameView.mVideoView.requestFocus();
                        gameView.mVideoView.setZOrderMediaOverlay(true);
                        gameView.mVideoView.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread: stops playback, drops listeners and both video references, then
     * removes the wrapper layout that createVideoView added to the GameView's parent.
     */
    public static void removeVideoView() {
        final GameView gameView = sGameView.get();
        if (gameView != null) {
            gameView.post(new Runnable() {
                @Override public void run() {
                    if (gameView.mVideoView != null) {
                        gameView.mVideoView.stopPlayback();
                        ViewGroup viewGroup = (ViewGroup)gameView.mVideoView.getParent();
                        viewGroup.removeView(gameView.mVideoView);
                        gameView.mVideoView.setOnPreparedListener(null);
                        gameView.mVideoView.setOnCompletionListener(null);
                        gameView.mVideoView = null;
                        gameView.mVideoViewMediaPlayer = null;

                        ((ViewGroup)viewGroup.getParent()).removeView((RelativeLayout)viewGroup);
                    }
                }
            });
        }
    }

    /**
     * Needs createVideoView first; posts from one thread run in order, so a createVideoView call
     * followed by this one finds the view. The path is given to setVideoPath, and playback starts
     * once the player is prepared.
     */
    public static void startVideoView(final String fileName) {
        Log.d(TAG, "startVideoView(fileName=" + fileName + ")");

        final GameView gameView = sGameView.get();
        if (gameView != null) {
            gameView.post(new Runnable() {
                @Override public void run() {
                    if (gameView.mVideoView != null) {
                        gameView.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override public void onPrepared(MediaPlayer mp) {
                                Log.d(TAG, "VideoView started");

                                // removeVideoView may run between setVideoPath and preparation, so
                                // the view is checked again.
                                VideoView videoView = gameView.mVideoView;
                                if (videoView == null) {
                                    Log.d(TAG, "Video view went away already");
                                    return;
                                }

                                // Stores the player and applies the current game and master volume
                                // before playback begins.
                                gameView.mVideoViewMediaPlayer = mp;
                                gameView.refreshGameAudioVolume();

                                Display display = ((WindowManager)gameView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                                Point realSize = new Point();
                                display.getRealSize(realSize);
                                int screenWidth = realSize.x;
                                int screenHeight = realSize.y;
                                // reverse screen dimensions if it does not match the orientation, otherwise video will be rendered with incorrect scaling.
                                if ((screenWidth < screenHeight && gameView.mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) ||
                                    (screenWidth > screenHeight && gameView.mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT)) {
                                        int tmpWidth = screenWidth;
                                        screenWidth = screenHeight;
                                        screenHeight = tmpWidth;
                                }
                                // The larger ratio fills the screen; if that overflows, the
                                // smaller ratio fits it. On 1920x1080, a 1280x960 video gives
                                // ratios 1.5 and 1.125, 1.5 yields height 1440, so 1.125 is used
                                // and the view becomes 1440x1080.
                                int videoWidth = mp.getVideoWidth();
                                int videoHeight = mp.getVideoHeight();
                                float widthRatio = screenWidth / (float)videoWidth;
                                float heightRatio = screenHeight / (float)videoHeight;

                                float scale = Math.max(widthRatio, heightRatio);
                                if (!(scale * videoWidth <= screenWidth) ||
                                    !(scale * videoHeight <= screenHeight))
                                {
                                    scale = Math.min(widthRatio, heightRatio);
                                }
                                // The wrapper layout centres the video, and the int casts truncate
                                // the scaled size.
                                ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                                lp.width = (int)(videoWidth * scale);
                                lp.height = (int)(videoHeight * scale);
                                if (gameView.mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                } else {
                                    if (gameView.mCurrentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                                        Log.w(TAG, "VideoView: Unknown orientation: " + gameView.mCurrentOrientation);
                                    }
                                }
                                videoView.setLayoutParams(lp);
                                Log.d(TAG, "Screen size: " + screenWidth + " x " + screenHeight);
                                Log.d(TAG, "VideoView is prepared, resize VideoView (" + videoWidth + "x" + videoHeight + ") -> (" + lp.width + " x " + lp.height + ") scale=" + scale);

                                // Starts only after the view has been resized, so the first frame
                                // appears at the final size.
                                videoView.start();
                            }
                        });
                        gameView.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override public void onCompletion(MediaPlayer mp) {
                                Log.d(TAG, "VideoView playback is complete");
                            }
                        });
                        // Setting the path starts preparation, which later calls the onPrepared
                        // listener above.
                        gameView.mVideoView.setVideoPath(fileName);
                    }
                }
            });
        }
    }

    /**
     * Returns Connecting... while the connection duration is 0, which also avoids dividing by
     * zero; 5000 kB over 20000 ms gives an average of 250 kB/s. Cache size is shown in whole
     * megabytes.
     */
    public String getDebugOverlayText() {
        int connectionTimeMS = ClientInfo.getConnectionDurationMS();
        if (connectionTimeMS == 0) {
            return "Connecting...";
        }
        int totalTrafficKB = ClientInfo.getTotalTrafficKB();
        int averageTrafficKBS = (int)(totalTrafficKB * 1000.0f / connectionTimeMS);
        String result = "FPS: " + ClientInfo.getCurrentFPS() + ", Total: " + totalTrafficKB +
                         " kB, Avg: " + averageTrafficKBS + " kB/s, Cur: " +
                         ClientInfo.getCurrentBandwidthKBytesPerSecond() + " kB/s, Ping: " +
                         ClientInfo.getLastPingMS() + "ms, FIF: " +
                         ClientInfo.getLastMaxFramesInFlight() + ", DC: " +
                         ClientInfo.getDatacenterInformation() + ", Cache: " +
                         ClientInfo.getCacheSize()/1024/1024 + "MB, GS: " +
                         ClientInfo.isGraphicsStreaming();
        // Channel 0 is the game and 1 is VoIP, matching the channel numbers given to AudioOutput;
        // amplitudes are shown as truncated percentages.
        if (mAudioDebugOverlay) {
            result += "\nAudio: GAME: ";
            result += "opus-u=" + ClientInfo.getAudioBufferUnderrunCount(0);
            result += " opus-o=" + ClientInfo.getAudioBufferOverrunCount(0);
            result += " adtr-u=" + getGameAudioUnderrunCount();
            result += " VOIP: ";
            result += "opus-u=" + ClientInfo.getAudioBufferUnderrunCount(1);
            result += " opus-o=" + ClientInfo.getAudioBufferOverrunCount(1);
            result += " adtr-u=" + getVoIPAudioUnderrunCount();
            result += "\nVol: ";
            result += "game=" + (int)(ClientInfo.getAudioChannelAmplitude(0) * 100.0f) + "% ";
            result += "voip=" + (int)(ClientInfo.getAudioChannelAmplitude(1) * 100.0f) + "%";
        }
        return result;
    }

    /**
     * Reports 0 when no VoIP output exists.
     */
    public int getVoIPAudioUnderrunCount() {
        if (mAudioOutputVoIP != null) {
            return mAudioOutputVoIP.getUnderrunCount();
        } else {
            return 0;
        }
    }

    /**
     * Reports 0 before audio is configured or after onDestroy.
     */
    public int getGameAudioUnderrunCount() {
        if (mAudioOutputGame != null) {
            return mAudioOutputGame.getUnderrunCount();
        } else {
            return 0;
        }
    }

    /**
     * Pushes the combined game and master volume to the game output and to any video player;
     * MediaPlayer.setVolume can throw IllegalStateException in some player states, and that call
     * is logged and skipped.
     */
    public void refreshGameAudioVolume() {
        if (mAudioOutputGame != null) {
            mAudioOutputGame.setVolume(mAudioVolumeGame * mMasterVolume);
        }
        if (mVideoViewMediaPlayer != null) {
            try {
                mVideoViewMediaPlayer.setVolume(mAudioVolumeGame * mMasterVolume, mAudioVolumeGame * mMasterVolume);
            } catch (IllegalStateException e) {
                Log.d(TAG, "Dropped MediaPlayer::setVolume()");
            }
        }
    }

    public float getVoIPAudioVolume() {
        return mAudioVolumeVoIP;
    }

    /**
     * The value is stored even without an output, and setVoIPEnabled applies it when a VoIP output
     * is built.
     */
    public void setVoIPAudioVolume(float volume) {
        mAudioVolumeVoIP = volume;
        if (mAudioOutputVoIP != null) {
            mAudioOutputVoIP.setVolume(volume);
        }
    }

    public float getGameAudioVolume() {
        return mAudioVolumeGame;
    }

    /**
     * Applied at once to the game output and video, and to outputs built later.
     */
    public void setGameAudioVolume(float volume) {
        mAudioVolumeGame = volume;
        refreshGameAudioVolume();
    }

    /**
     * Skips the forwardKeyEvent filter, so any key code reaches nativeKey, with meta state and
     * repeat count 0.
     */
    public void sendVirtualKeyEvent(int action, int keyCode) {
        nativeKey(action, keyCode, 0, 0);
    }

    /**
     * Instance methods implemented in the glowclient library loaded by the static initializer.
     */
    public native void setLivePostprocessing(boolean enabled);
    public native void setScalingAmount(float amount);
    public native void setScalingZoom(float zoom);
    public native void setBlurRadius(float radius);
    public native void setTintColor(float R, float G, float B, float A);

    public static native int getInputIdleMS();
    public static native int getServerWidth();
    public static native int getServerHeight();
    /**
     * Only this class calls these private natives, from the lifecycle, input and intent paths
     * above.
     */
    private static native void nativeDestroy();
    private static native void nativeResume();
    private static native void nativePause();
    private static native void nativeKey(int action, int unicodeChar, int metaState, int repeatCount);
    private static native void nativeTouch(int motionAction, float x, float y, int touchID);
    private static native void nativeToggleMeasurementOverlay();
    public  static native void resetInputIdle();
    private static native String nativeDecodeIntent(String encodedIntent, Map<String, String> outIntentInfo);
    public static native void sendKeyboardStringToServer(String keyboardContent);
    public static native void setShowKeyboardCallback(ShowKeyboardCallback showKeyboardCallback);
    /**
     * Public static so other classes can call them without holding a GameView; nativeRecordingStop
     * returns a long.
     */
    public static native void nativeRecordingInit(Surface surface);
    public static native void nativeRecordingDestroy();
    public static native void nativeRecordingStart(long startTimestamp);
    public static native long nativeRecordingStop();
    public static native void onBackPressed();
}
