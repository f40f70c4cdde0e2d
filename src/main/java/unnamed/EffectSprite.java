/*
 * A Billboard that plays the effect named at effectNames[effectIndex] and counts how many more
 * times restart may replay it. The shorter constructors default frames and group to 0. Once the
 * count is used up, restart hides the sprite.
 */
package unnamed;

public class EffectSprite extends Billboard {
    /**
     * Looked up directly by byte index in effectName and in the constructor, so an index outside
     * the array throws. Some names repeat, so several indices share one asset.
     */
    public static final String[] effectNames = {"effect_hit", "Effect_ZD01", "Effect_run", "effect_ST", "Effect_CC", "BOSS_KLSJD 3", "FS_huoqiu_1", "FS_yunshi", "FS_dian", "FS_ wanglinzhaohuan", "GJS_ jian0", "GJS_jian1", "GJS_jian1", "GJS_jian1", "GJS_ xianjing", "GJS_xianjing2", "GJS_jian1", "FS_yunshi 2", "FS_anyingzhuzou", "GJS_qilang", "BOSS_NY_daoguang", "GY_XUE", "Effect_stun", "Effect_ready", "Effect_gravity", "GJS_shayihuxi", "BOSS_KLSJD 2", "BOSS_KLSJD_gulao", "Effect-du", "GJS_zhaohuan", "BOSS_HY2_texiao1", "BOSS_LZ_zhengdi", "BOSS_YZR_leidian2", "BOSS_ZS02", "BOSS_YZR_yanqi", "CK_cike"};
    /**
     * With frames 2, restart replays twice (frames 1, then 0), and the third call hides the
     * sprite.
     */
    private int frames;
    private byte effectIndex;

    public static final String effectName(byte index) {
        return effectNames[index];
    }

    public EffectSprite(BattleScene scene, byte effectIndex, int x, int y, int z) {
        this(scene, effectIndex, x, y, z, 0, 0);
    }

    public EffectSprite(BattleScene scene, byte effectIndex, int x, int y, int z, int frames) {
        this(scene, effectIndex, x, y, z, frames, 0);
    }

    public EffectSprite(BattleScene scene, byte effectIndex, int x, int y, int z, int frames, int group) {
        // The name is resolved before the fields are set, so an invalid index fails inside the
        // super call.
        super(scene, effectNames[effectIndex], x, y, z);
        this.effectIndex = effectIndex;
        setFrames(frames);
        setGroup(group);
    }

    public final int getFrames() {
        return this.frames;
    }

    public final void setFrames(int frames) {
        this.frames = frames;
    }

    public final byte getEffectIndex() {
        return this.effectIndex;
    }

    // frames == -1 repeats forever; otherwise the effect runs out after the remaining frames
    public void restart(int group) {
        if (this.frames == -1) {
            setFrame(0);
        } else if (this.frames > 0) {
            this.frames--;
            setFrame(0);
        } else {
            setVisible(false);
        }
    }
}
