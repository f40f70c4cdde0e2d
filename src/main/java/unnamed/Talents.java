package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A hero's progress through the story: the step of GameData.instance.quests it has reached.
 * A step is {kind, value 0, value 1}: kind 1 a scene before a stage (or at the GD gate, 26),
 * 2 a stage to clear, 3 a scene after clearing it, 4 back through the town portal, 0 a place
 * in town to go to (value 0) and an NPC to talk to (value 1).
 */
public final class Talents {
    private int step;

    public static final Talents createDefault() {
        return new Talents();
    }

    public static final Talents load(DataInputStream in) throws IOException {
        Talents talents = new Talents();
        // The step is kept as a 16-bit short, as save writes it.
        talents.step = in.readShort();
        return talents;
    }

    public final void save(DataOutputStream out) throws IOException {
        out.writeShort(this.step);
    }

    private short[] current() {
        // Past the last quest row there is no step, and callers get null.
        return this.step < GameData.instance.quests.length ? GameData.instance.quests[this.step] : null;
    }

    // the kind of the current step, -1 when the story is over
    public final int getKind() {
        short[] current = this.current();
        return current == null ? -1 : current[0];
    }

    // the kind of the current step if it concerns a stage (1..4), else 0
    public final int getStageKind() {
        // Maps the -1 of a finished story to 0.
        return Math.max(0, this.getKind());
    }

    public final short getValue(int index) {
        // Only valid while getKind() >= 0. After the story ends, current() is null and this
        // throws.
        return this.current()[1 + index];
    }

    public final int getStep() {
        return this.step;
    }

    // the current step is done
    public final void pop() {
        ++this.step;
    }

    // the story begins again, at the difficulty chosen next
    public final void reset() {
        this.step = 0;
    }

    // a stage opens at the first step that names it
    public final boolean isLocked(int typeId) {
        // A stage that no step names gets -1 and is never locked.
        return this.firstStep(typeId, true) > this.step;
    }

    public final boolean awaitsNpc(byte npc) {
        return this.getKind() == 0 && this.getValue(1) == npc;
    }

    // an NPC of the story does not talk before its step
    public final boolean isNpcAhead(int npc) {
        // An NPC that no step names gets -1 and is never ahead.
        return this.firstStep(npc, false) > this.step;
    }

    public final boolean hasPassed(int step) {
        return this.step > step;
    }

    // the first step naming a stage (kinds 1..4, value 0) or an NPC (kind 0, value 1); -1 if none
    private int firstStep(int id, boolean stage) {
        for (int i = 0; i < GameData.instance.quests.length; ++i) {
            short[] row = GameData.instance.quests[i];
            // A stage is matched on value 0 (row[1]) of kinds above 0. An NPC is matched on value
            // 1 (row[2]) of kind 0. The first matching row wins.
            if (stage ? row[0] > 0 && row[1] == id : row[0] == 0 && row[2] == id) {
                return i;
            }
        }

        return -1;
    }
}
