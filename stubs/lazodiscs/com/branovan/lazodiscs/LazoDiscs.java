// Stand-in for LazoDiscs.
package com.branovan.lazodiscs;

import com.branovan.lazodiscs.server.JukeboxPlaybackManager;

public final class LazoDiscs {
    private static final JukeboxPlaybackManager PLAYBACK = new JukeboxPlaybackManager();

    private LazoDiscs() {}

    public static JukeboxPlaybackManager playback() { return PLAYBACK; }
}
