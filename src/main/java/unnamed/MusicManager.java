/*
 * Holds one shared MIDI player behind static methods. A playlist of resource paths is set first,
 * then play starts a looping track by index, stop releases the player, and setVolume changes the
 * live player and keeps the level for later tracks. currentTrack is -1 after a successful stop and
 * is set only after a track has started. The enabled flag gates starting tracks and volume
 * changes, but not stop.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicManager {

    private static final MusicManager instance = new MusicManager();

    private Player player;

    private String[] playlist;

    private int currentTrack = -1;
    /**
     * Level passed to VolumeControl, whose scale runs from 0 to 100; it stays 75 until a setVolume
     * call succeeds.
     */
    private int volume = 75;

    private boolean enabled = true;

    private MusicManager() {
    }

    public static final void setPlaylist(String[] tracks) {
        try {
            instance.playlist = tracks;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index -1 means stop. When disabled, any other index also stops the music while -1 does
     * nothing.
     */
    public static final void play(int trackIndex) {
        if (instance.enabled) {
            if (trackIndex == -1) {
                stop();
            } else {
                playTrack(trackIndex);
            }
            return;
        }
        if (trackIndex != -1) {
            stop();
        }
    }

    private static boolean playTrack(int trackIndex) {
        if (!instance.enabled) {
            return false;
        }
        if (instance.playlist == null) {
            return false;
        }
        if (trackIndex >= 0 && trackIndex < instance.playlist.length) {
            try {
                // Asking for the track that is already playing keeps it going without a restart.
                if (instance.currentTrack == trackIndex) {
                    return false;
                }
                // The old track stops before the null check, so a null playlist slot silences the
                // music.
                stop();
                if (instance.playlist[trackIndex] == null) {
                    return false;
                }
                // Loaded from the jar as MIDI, realized and prefetched before start; a loop count
                // of -1 repeats it without end.
                instance.player = Manager.createPlayer(MusicManager.class.getResourceAsStream(instance.playlist[trackIndex]), "audio/midi");
                instance.player.realize();
                instance.player.prefetch();
                instance.player.setLoopCount(-1);
                // The stored volume is applied to each new player, so a level set during one track
                // carries over to the next.
                VolumeControl ctrl = (VolumeControl) instance.player.getControl("VolumeControl");
                ctrl.setLevel(instance.volume);
                instance.player.start();
                // Set only after start succeeds. On an exception the partly built player is closed
                // and nulled, and currentTrack is not updated.
                instance.currentTrack = trackIndex;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (instance.player != null) {
                    instance.player.close();
                    instance.player = null;
                }
                return false;
            }
        }
        return false;
    }

    public static final boolean stop() {
        // Returns false when no track is recorded or no player exists. Only player.stop can throw
        // MediaException here, and it throws before any field changes.
        if (instance.currentTrack == -1) {
            return false;
        } else if (instance.player == null) {
            return false;
        } else {
            try {
                instance.player.stop();
                instance.player.deallocate();
                instance.player.close();
                instance.player = null;
                instance.currentTrack = -1;
            } catch (MediaException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public static final boolean setVolume(int volume) {
        if (!instance.enabled) {
            return false;
        }
        if (instance.playlist == null) {
            return false;
        }
        // Volume changes only while a track plays; otherwise the request is dropped and the stored
        // level stays as it was.
        if (instance.currentTrack == -1) {
            return false;
        }
        if (instance.player == null) {
            return false;
        } else {
            VolumeControl ctrl = (VolumeControl) instance.player.getControl("VolumeControl");
            ctrl.setLevel(volume);
            instance.volume = volume;
            return true;
        }
    }

    public static final int getVolume() {
        return instance.volume;
    }

    public static final void enable() {
        instance.enabled = true;
    }

    public static final void disable() {
        instance.enabled = false;
    }

    public static final boolean isEnabled() {
        return instance.enabled;
    }
}
