package unnamed;

/**
 * {@link AnimatedSprite} that resets to group 0 when restarted.
 */
final class ResetLabel extends AnimatedSprite {

    ResetLabel(Creature owner, String name, int flags, int x, int y) {
        super(name, 0, 0, 0);
    }

    public final void restart(int group) {
        // The requested group is ignored, and restart always returns to group 0.
        setGroup(0);
    }
}
