// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
// Plays nothing: no audio arrives without a stream.
package local.glow;

public class AudioOutput {
    /** The volume last set on each channel (0 game, 1 VoIP). */
    public static final float[] VOLUMES = new float[2];
    private final int channel;

    public AudioOutput(int channel, int recordingBufferBytes, int sampleRate, boolean stereo) {
        this.channel = channel;
    }

    public void setVolume(float volume) {
        VOLUMES[channel] = volume;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
    }

    public int getUnderrunCount() {
        return 0;
    }
}
