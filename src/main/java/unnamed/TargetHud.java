/*
 * Adds to the battle HUD a health bar for the last target passed to setTarget. The bar hides once
 * the target's hp reaches 0, or after getFps() times two calls to update without a new target.
 */
package unnamed;

// The HUD of the battle scenes, with the health of the enemy last hit.
public final class TargetHud extends HudPanel {
    private Actor target;
    private int timer;

    public TargetHud(BattleScene game) {
        super(game);
    }

    public final void setTarget(Actor target) {
        this.target = target;
        this.timer = GameMidlet.getFps() << 1;
    }

    public final void update() {
        if (this.timer > 0 && --this.timer == 0) {
            this.target = null;
        }
    }

    public final void paint(Painter g) {
        super.paint(g);
        if (this.target != null && this.target.getHp() > 0) {
            int x = GameMidlet.getScreenWidth() - 104;
            g.setColorArgb(0);
            g.fillRect(x, 8, 96, 6);
            g.setColorArgb(16711680);
            // The bar is 96 wide with a 1-pixel black border, so the red fill gets at most 94
            // pixels, sized by MathUtils.scale from hp against maxHp.
            g.fillRect(x + 1, 9, MathUtils.scale(this.target.getHp(), this.target.getMaxHp(), 94), 4);
            g.drawImage(UiResources.getInstance().levelIcon, x, 16, 20);
            UiResources.drawDigits(g, 1, String.valueOf(this.target.getAttack()), x + 18, 16, 20);
        }
    }
}
