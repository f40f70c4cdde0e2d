package unnamed;

/**
 * Texts shown by the town (MapScreen).
 */
public final class Messages {
    // said by a town NPC whose part of the story has not come yet (Talents.isNpcAhead)
    public static final String getNotice() {
        return "请先完成当前的任务";
    }
}
