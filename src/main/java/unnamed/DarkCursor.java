package unnamed;

/**
 * {@link TimedEffect} that displays a dark cursor overlay.
 */
public final class DarkCursor extends TimedEffect {

    /** Cursor sprite attached to the target's sprite group. */
    private EffectSprite cursorSprite;

    public DarkCursor(Creature owner, Creature target, int damage) {
        super("DarkCursor", owner, target, damage, GameMidlet.getFps(), 5);

        // Sprite offset by the target's height
        cursorSprite = new EffectSprite(target.getScene(), (byte) 18, 0, -target.getHeight(), 0);
        cursorSprite.setFrames(-1);
        cursorSprite.setGroup(1);
        target.addEffect(cursorSprite);
    }

    public final int getEffectIndex() {
        return 21;
    }

    public final void onExpire() {
        // This only hides the sprite. Nothing here takes it off the target's effects.
        cursorSprite.setVisible(false);
    }

    /**
     * Sync sprite delay with the target's current delay.
     */
    public final boolean update() {
        // The flip is copied on every update, before the base update runs, so the cursor turns
        // whenever the target turns.
        cursorSprite.setFlip(getTarget().getFlip());
        return super.update();
    }
}
