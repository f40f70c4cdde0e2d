/*
 * Animates a challenge-won banner and, the first time a battlefield is cleared, grants its gold
 * reward plus its medal if that medal is not yet owned. The constructor performs the grant at once
 * and builds the reward text lines. onTick then steps through four phases: the image halves slide
 * in by 32 per tick, hold for two seconds of frames, slide out, then show the reward text for two
 * more seconds if anything was granted. Finally the panel closes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shows the challenge-won banner and, on the first clear, grants the gold
 * reward and possibly a medal.
 */
public final class ChallengeRewardPanel extends Screen {
    /**
     * Phase 0 slides in, 1 holds, 2 slides out and 3 shows the reward text.
     */
    private byte phase;
    private int timer;
    /**
     * Offset of each image half from the centre, stepping by 32: 128 → 0 takes four ticks.
     */
    private int slideOffset;
    private Image winImage;
    private boolean hasNewReward;
    private Vector rewardTexts = new Vector();

    private SkillData battlefield;

    public ChallengeRewardPanel(SkillData battlefield) {
        super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
        this.battlefield = battlefield;
        try {
            winImage = GameMidlet.loadImage("/res/img/ui/challenge_win.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        slideOffset = 128;
        timer = GameMidlet.getFps() << 1;

        // A negative medal id means the battlefield has no medal. Otherwise the medal counts as
        // new only if none is owned yet.
        int medal = SkillData.medalIds[this.battlefield.getTypeId()];
        boolean unlocked = SaveData.isCleared(this.battlefield.getTypeId());
        int newMedal = 0;
        if (medal >= 0) {
            newMedal = SaveData.getPropCount(medal) <= 0 ? 1 : 0;
        }
        int coinReward = SkillData.goldRewards[this.battlefield.getTypeId()];
        boolean hasMedal = newMedal != 0;
        // Rewards are given only while the battlefield is still uncleared. Marking it cleared here
        // keeps later wins from paying again.
        if (!unlocked) {
            this.hasNewReward = true;
            SaveData.markCleared(this.battlefield.getTypeId());
            SaveData.addGold(coinReward);
            this.rewardTexts.addElement(
                    new StringBuffer("\u91d1\u5e01\u5956\u52b1:")
                            .append(String.valueOf(coinReward)).toString());
            if (hasMedal) {
                SaveData.addProps(medal, 1);
                SaveData.getCurrentScene().refresh();
                this.rewardTexts.addElement(
                        new StringBuffer("\u52cb\u7ae0\u5956\u52b1:")
                                .append(Prop.names[medal])
                                .toString());
            }
        }
    }

    public final void onTick() {
        switch (phase) {
            case 0:
                if (slideOffset > 0) {
                    slideOffset -= 32;
                } else {
                    phase = 1;
                }
                return;
            case 1:
                if (timer > 0) {
                    timer--;
                } else {
                    phase = 2;
                }
                return;
            case 2:
                if (slideOffset < 128) {
                    slideOffset += 32;
                    return;
                }
                // Without a new reward the panel closes right after sliding out and skips phase 3.
                if (hasNewReward) {
                    timer = GameMidlet.getFps() << 1;
                    phase = 3;
                    return;
                }
                close();
                return;
            case 3:
                if (timer > 0) {
                    timer--;
                    return;
                }
                close();
            default:
        }
    }

    protected final void paint(Painter g) {
        int cy = getHeight() >> 1;
        int cx = getWidth() >> 1;
        UiResources.drawFrame(g, 0, cy - 24,
                getWidth(), 48);
        switch (phase) {
            case 0:
            case 1:
            case 2:
                // The same image is drawn twice, clipped once to the top half and once to the
                // bottom half, offset in opposite directions. At slideOffset 0 both halves line up
                // at the centre.
                Rect savedClip = g.getClip();
                g.setClipRect(0, 0, getWidth(), getHeight() >> 1);
                g.drawImage(winImage,
                        cx - slideOffset, cy, 3);
                g.setClipRect(0, cy, getWidth(), getHeight() >> 1);
                g.drawImage(winImage,
                        cx + slideOffset, cy, 3);
                g.setClipRegion(savedClip);
                break;
            case 3:
                g.setColorArgb(-1);
                // One line is centred. Two lines sit just above and below the centre.
                if (rewardTexts.size() == 1) {
                    g.drawString((String) rewardTexts.elementAt(0), cx, cy, 3);
                    return;
                }
                if (rewardTexts.size() == 2) {
                    g.drawString((String) rewardTexts.elementAt(0), cx, cy - 1, 33);
                    g.drawString((String) rewardTexts.elementAt(1), cx, cy + 1, 17);
                    return;
                }
            default:
        }
    }
}
