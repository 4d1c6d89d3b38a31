// Stand-in for the Google Mobile Ads SDK: VideoController (the stand-in ads have no video; it only keeps the mute state).
package com.google.android.gms.ads;

public final class VideoController {
    private boolean muted;

    /** Not an SDK constructor: how the stand-in media content makes one. */
    public VideoController(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void play() {}

    public void pause() {}
}
