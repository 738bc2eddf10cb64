// Stand-in for the native game-streaming client glue (libglowclient.so + its Java side): not served by any registry;
// only what the app calls. No real streaming here.
// Plays nothing: no audio arrives without a stream.
package local.glow;

public class AudioOutput {
    public AudioOutput(int channel, int recordingBufferBytes, int sampleRate, boolean stereo) {
    }

    public void setVolume(float volume) {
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
