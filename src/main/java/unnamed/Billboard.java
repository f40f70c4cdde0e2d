/*
 * Shared behaviour of scene objects. update() counts down the show and spawn delays before it runs
 * the sprite update and tick(). paint() translates to x and y + z, draws the sprite, then the
 * attached effects. paintOverlay() draws the ground shadow at x, z. attack() is a template: it
 * collects targets through the scene and runs the damage hooks getDamage, calcDamage,
 * applyDefense, isCritical and criticalDamage, then hit and onHit, all of which subclasses
 * override.
 */
package unnamed;

import java.util.Vector;

/**
 * An object of a battle or world scene: an animated sprite with an owning scene, a facing,
 * a w x h x d body, a ground shadow, start delays, attached effects and the attack plumbing.
 * The animation group is the object's state (0 idle, 1 walk, 2 hurt, 3 attack, 4+ skills).
 */
public class Billboard extends AnimatedSprite {
    private BattleScene scene;
    private int width;
    private int height;
    private int depth;
    private int facing;
    /**
     * Ticks left before update() runs the animation and tick().
     */
    private int spawnDelay;
    /**
     * While positive, paint() draws nothing. It also counts down during the spawn delay.
     */
    private int showDelay;
    /**
     * Created on the first addEffect; entries leave when they turn invisible.
     */
    private Vector effects;

    public Billboard(BattleScene scene, String name, int x, int y, int z) {
        super(name, x, y, z);
        this.scene = scene;
    }

    public final BattleScene getScene() {
        return scene;
    }

    public void update() {
        if (showDelay > 0) {
            showDelay--;
        }
        // Returning here skips the sprite update and tick(), but the show delay above has already
        // counted down.
        if (spawnDelay > 0) {
            spawnDelay--;
            return;
        }
        super.update();
        tick();
    }

    public void tick() {
    }

    // no update while the spawn delay runs, no drawing while the show delay runs
    public final void setSpawnDelay(int ticks) {
        spawnDelay = ticks;
    }

    public final void setShowDelay(int ticks) {
        showDelay = ticks;
    }

    public final int getFacing() {
        return facing;
    }

    // 0 right, 2 left (mirrored); 1 and 3 are kept as they are
    public void setFacing(int facing) {
        this.facing = facing;
        // Bit 2 of the flip mask is set only for facing 2; the other flip bits are kept.
        super.setFlip(facing == 2 ? getFlip() | 2 : getFlip() & ~2);
    }

    public final int getFacingAngle() {
        return facing == 2 ? 180 : 0;
    }

    public final int getSideDirection(int x) {
        // 0 when x is level with or right of this object, else 180, the same convention as
        // getFacingAngle.
        return x >= getPosX() ? 0 : 180;
    }

    public final void setSize(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public final int getDepth() {
        return depth;
    }

    public int getY() {
        return getPosY();
    }

    public final HitBox getHitBox() {
        // The body box is anchored at the feet and centred on x and z. At (100, 0, 50) with size
        // 40x60x20 it spans x 80..120, y -60..0 and z 40..60.
        return new HitBox(getPosX() - (getWidth() >> 1), getPosY() - getHeight(), getPosZ() - (depth >> 1), getWidth(), getHeight(), depth);
    }

    public final boolean intersects(HitBox box) {
        return getHitBox().intersects(box);
    }

    public void moveClamped(int x, int y, int z) {
        // The deltas are taken before the move, so the scene learns how far x and z changed.
        // Objects with no scene just move.
        int dx = x - getPosX();
        int dz = z - getPosZ();
        super.setPosition(x, y, z);
        if (scene != null) {
            scene.onMoved(this, dx, dz);
        }
    }

    public final void addEffect(EffectSprite effect) {
        if (effects == null) {
            effects = new Vector(2);
        }
        // onStart runs before the effect is stored, so it is set up before its first draw.
        effect.onStart();
        effects.addElement(effect);
    }

    // the caller has not translated the canvas: paint() places the object itself
    public void drawAt(Painter canvas, Positioner camera) {
        if (isVisible()) {
            paint(canvas, camera);
        }
    }

    public void paint(Painter canvas, Positioner camera) {
        if (showDelay > 0) {
            return;
        }
        int x = getPosX();
        int y = getPosY() + getPosZ();
        // Depth is folded into the screen y. The translation is undone afterwards so that later
        // objects are drawn from the same origin.
        canvas.translate(x, y);
        drawVisible(canvas, camera);
        drawAttachments(canvas, camera);
        canvas.translate(-x, -y);
    }

    public void drawVisible(Painter canvas, Positioner camera) {
        super.paint(canvas, camera);
    }

    // the attached effects, placed relative to the object
    public void drawAttachments(Painter canvas, Positioner camera) {
        if (effects != null) {
            // Runs backwards so that removing a finished effect does not skip the next one. Each
            // effect advances once per draw here.
            for (int i = effects.size() - 1; i >= 0; --i) {
                EffectSprite effect = (EffectSprite) effects.elementAt(i);
                effect.update();
                if (effect.isVisible()) {
                    effect.drawAt(canvas, camera);
                } else {
                    effects.removeElementAt(i);
                }
            }
        }
    }

    // the shadow pass, drawn on the ground layer before the objects
    public final void paintOverlay(Painter canvas, Positioner camera) {
        int x = getPosX();
        int z = getPosZ();
        canvas.translate(x, z);
        drawOverlay(canvas, camera);
        canvas.translate(-x, -z);
    }

    public void drawOverlay(Painter canvas, Positioner camera) {
        drawShadow(canvas, camera);
    }

    public void drawShadow(Painter canvas, Positioner camera) {
        // No shadow when the width or depth is zero.
        if (getWidth() > 0 && depth > 0) {
            canvas.setColorArgb(2105376);
            // An ellipse the body's width and depth, centred under the object.
            canvas.fillArc(-camera.getX() - (getWidth() >> 1), -camera.getY() - (depth >> 1), getWidth(), depth, 0, 360);
        }
    }

    public final Vector findPath(int side) {
        return side == 0 ? scene.collectObjects() : scene.collectTargets();
    }

    public int getPathKind() {
        return 0;
    }

    public Vector findTargets(HitBox box) {
        Vector all = findPath(getPathKind());
        // The full candidate count is the most that can match.
        Vector found = new Vector(all.size());
        for (int i = 0; i < all.size(); ++i) {
            Billboard target = (Billboard) all.elementAt(i);
            if (target.intersects(box)) {
                found.addElement(target);
            }
        }
        return found;
    }

    public final HitBox createHitBox(int dx, int dy, int dz, int w, int h, int d) {
        // Facing 2 mirrors the box around x. With x 100, dx 10 and w 30 it covers 110..140 at
        // facing 0 and 60..90 at facing 2.
        return new HitBox(facing == 2 ? getPosX() - dx - w : getPosX() + dx, getPosY() + dy, getPosZ() + dz, w, h, d);
    }

    // hits every target in the box; kind > 0 knocks the target down for `power` ticks
    public final void attack(HitBox box, int effect, int damage, int kind, int power) {
        Vector targets = findTargets(box);
        for (int i = 0; i < targets.size(); ++i) {
            Billboard target = (Billboard) targets.elementAt(i);
            // Skips the attacker itself and dead creatures; non-creature objects can still be hit.
            if (target == this || (target instanceof Creature && !((Creature) target).isAlive())) {
                continue;
            }
            if (target.canDodge(this)) {
                onMiss((Creature) target);
                continue;
            }
            // Order per target: the crit roll, the attacker's getDamage and calcDamage, the
            // target's applyDefense, doubling on a crit, then a floor of 1. For example, 0 after
            // defense becomes 1, and 7 with a crit becomes 14.
            boolean critical = isCritical();
            int amount = target.applyDefense(this, kind, calcDamage(target, kind, getDamage(target, damage)));
            if (critical) {
                amount = criticalDamage(amount);
            }
            amount = MathUtils.max(1, amount);
            target.hit(this, effect, amount, critical);
            if (target instanceof Creature) {
                Creature creature = (Creature) target;
                if (kind > 0) {
                    creature.knockDown();
                    creature.setDownTime(power);
                }
                // Runs after the damage has been applied, and only for creatures.
                onHit(creature, amount, critical);
            }
        }
    }

    public int getDamage(Billboard target, int amount) {
        return amount;
    }

    public int calcDamage(Billboard target, int kind, int amount) {
        return amount;
    }

    public int applyDefense(Billboard attacker, int kind, int amount) {
        return amount;
    }

    public boolean isCritical() {
        return false;
    }

    public int criticalDamage(int amount) {
        return amount << 1;
    }

    public int getAccuracy() {
        return 100;
    }

    public boolean canDodge(Billboard attacker) {
        return false;
    }

    public void hit(Billboard attacker, int effect, int damage, boolean highlight) {
    }

    public void onHit(Creature target, int damage, boolean critical) {
    }

    public void onEffectHit(EffectSprite effect, Creature target) {
    }

    public void onMiss(Creature target) {
    }
}
