package unnamed;

public class EffectSprite extends Billboard {
    public static final String[] effectNames = {"effect_hit", "Effect_ZD01", "Effect_run", "effect_ST", "Effect_CC", "BOSS_KLSJD 3", "FS_huoqiu_1", "FS_yunshi", "FS_dian", "FS_ wanglinzhaohuan", "GJS_ jian0", "GJS_jian1", "GJS_jian1", "GJS_jian1", "GJS_ xianjing", "GJS_xianjing2", "GJS_jian1", "FS_yunshi 2", "FS_anyingzhuzou", "GJS_qilang", "BOSS_NY_daoguang", "GY_XUE", "Effect_stun", "Effect_ready", "Effect_gravity", "GJS_shayihuxi", "BOSS_KLSJD 2", "BOSS_KLSJD_gulao", "Effect-du", "GJS_zhaohuan", "BOSS_HY2_texiao1", "BOSS_LZ_zhengdi", "BOSS_YZR_leidian2", "BOSS_ZS02", "BOSS_YZR_yanqi", "CK_cike"};
    private int frames;
    private byte effectIndex;

    public static final String effectName(byte b) {
        return effectNames[b];
    }

    public EffectSprite(BattleScene battleScene, byte b, int i, int i2, int i3) {
        this(battleScene, b, i, i2, i3, 0, 0);
    }

    public EffectSprite(BattleScene battleScene, byte b, int i, int i2, int i3, int i4) {
        this(battleScene, b, i, i2, i3, i4, 0);
    }

    public EffectSprite(BattleScene battleScene, byte b, int i, int i2, int i3, int i4, int i5) {
        super(battleScene, effectNames[b], i, i2, i3);
        this.effectIndex = b;
        setFrames(i4);
        setGroup(i5);
    }

    public final int getFrames() {
        return this.frames;
    }

    public final void setFrames(int i) {
        this.frames = i;
    }

    public final byte getEffectIndex() {
        return this.effectIndex;
    }

    // frames == -1 repeats forever; otherwise the effect runs out after the remaining frames
    public void restart(int i) {
        int i2 = this.frames;
        if (i2 == -1) {
            setFrame(0);
        } else if (i2 > 0) {
            this.frames = i2 - 1;
            setFrame(0);
        } else {
            setVisible(false);
        }
    }
}
