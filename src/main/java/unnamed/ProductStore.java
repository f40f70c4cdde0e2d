package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game's own record of what was bought (RMS record 7, SaveData.savePay/loadPay):
 * whether the gamble shop is open and the gold and experience bonuses in percent.
 * Nothing is bought at the start.
 */
public final class ProductStore {
    private static boolean done;
    private static int goldBonus;
    private static int expBonus;

    public static final boolean isDone() {
        return done;
    }

    public static final void markDone() {
        done = true;
        SaveData.savePay();
    }

    public static final int getGoldBonus() {
        return goldBonus;
    }

    public static final int getExpBonus() {
        return expBonus;
    }

    public static final void save(DataOutputStream out) throws IOException {
        out.writeBoolean(done);
        out.writeShort(goldBonus);
        out.writeShort(expBonus);
    }

    public static final void load(DataInputStream in) throws IOException {
        done = in.readBoolean();
        goldBonus = in.readShort();
        expBonus = in.readShort();
    }
}
