/*
 * An animated sprite that starts on a given animation group, by default a fixed effect at group 0;
 * restart only hides it.
 */
package unnamed;

public final class FloatingEffect extends AnimatedSprite {
    public FloatingEffect(int x, int y, int z) {this("FS_anyingzhuzou", x, y, z, 0);}

    public FloatingEffect(String name, int x, int y, int z, int anim) {
        super(name, x, y, z);
        setGroup(anim);
    }

    public final void restart(int group) {
        setVisible(false);
    }
}
