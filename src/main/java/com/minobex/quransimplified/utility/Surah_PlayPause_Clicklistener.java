package com.minobex.quransimplified.utility;

/**
 * Callbacks for playing and pausing a surah at a position
 */
public interface Surah_PlayPause_Clicklistener {
    /**
     * pos is the list position of the surah whose playback changes.
     */
    void set_play(int pos);
    void set_pause(int pos);
}
