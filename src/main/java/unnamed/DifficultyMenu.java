/*
 * Lets the player pick a difficulty: an index up to the saved maximum is stored, the selected
 * slot's pack is loaded and the town map opens, while a higher index shows a message naming the
 * lower difficulty to clear first.
 */
package unnamed;

public final class DifficultyMenu extends ChoiceMenu {
  public static final String[] colorCodes = new String[]{"|c77D9FE", "|cE077FE", "|cFED677"};
  public static final String[] difficultyNames = new String[]{"普通", "噩梦", "地狱"};

  public DifficultyMenu() {
    super(difficultyNames);
  }

  protected final void onChoose() {
    if(!this.isSettled()) {
      return;
    }
    int selected = this.getSelectedIndex();
    if(SaveData.getMaxDifficulty() >= selected) {
      SaveData.setDifficulty(selected);
      SaveData.loadPack(SaveData.getSelectedSlot());
      GameMidlet.switchScreen(MapScreen.createTownMap());
      this.close();
      return;
    }
    // Choosing index 2 with a saved maximum of 1 names index 1 as the level to clear and index 2
    // as the one being entered.
    GameMidlet.getCurrentScreen().showDialog(new MessageBox(new StringBuffer().append("需要先通关").append(colorCodes[selected - 1]).append(difficultyNames[selected - 1]).append("|难度才能进入").append(colorCodes[selected]).append(difficultyNames[selected]).append("|难度").toString(), (byte)0));
  }
}
