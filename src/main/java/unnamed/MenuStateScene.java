/*
 * Shows one of two label rows, the game menu or the system menu, and on a settled choice opens the
 * matching dialog or screen, saves the game, or opens the system menu. The menu closes itself
 * after handling any choice.
 */
package unnamed;

public final class MenuStateScene extends ChoiceMenu {
  private static String[][] labels = new String[][]{{"人物属性", "天赋技能", "道具装备", "保存游戏", "系统菜单"}, {"音乐设置", "游戏帮助", "返回主菜单"}};

  private static byte[][] menuOrder = new byte[][]{{1, 3, 2, 0, 13, 13}, {4, 5, 6}};

  public MenuStateScene(int index) {
    // index selects the label row, 0 for the game menu and 1 for the system menu; any other value
    // throws ArrayIndexOutOfBoundsException.
    super(labels[index]);
  }

  protected final void onChoose() {
    if(!this.isSettled()) {
      return;
    }
    // Labels are compared by identity; they all come from interned literals.
    String label;
    if((label = this.getSelectedItem()) == "道具装备") {
      GameMidlet.getCurrentScreen().showDialog(new EquipScreen());
    } else if(label == "人物属性") {
      GameMidlet.getCurrentScreen().showDialog(new AttributePanel());
    } else if(label == "天赋技能") {
      GameMidlet.getCurrentScreen().showDialog(new SkillPanel());
    } else if(label == "游戏帮助") {
      GameMidlet.getCurrentScreen().showDialog(new HelpScreen());
    } else if(label == "离开城镇") {
      GameMidlet.switchScreen(new WorldMapScreen());
    } else if(label == "返回城镇") {
      GameMidlet.switchScreen(MapScreen.createTownMap());
    } else if(label == "音乐设置") {
      GameMidlet.getCurrentScreen().showDialog(new SoundSettingsScreen());
    } else if(label == "返回主菜单") {
      GameMidlet.getCurrentScreen().showDialog(new ResetTransition(this, "是否保存游戏并返回主菜单?", (byte)1));
    } else if(label == "保存游戏") {
      // The hero is saved before the pack, and the confirmation box is shown only after both calls
      // return.
      SaveData.saveHero();
      SaveData.savePack();
      GameMidlet.getCurrentScreen().showDialog(new MessageBox("保存记录完成", (byte)0));
    } else if(label == "Boss Rush") {
      int[] bossIds = new int[]{7, 18, 25, 26, 54, 69, 81, 97, 110, 134, 147, 165, 182, 205, 206, 236, 246, 264, 277, 300, 315, 330, 362, 380, 408, 427};
      // The picker is given index 0 as the start and the last index of bossIds as the upper bound.
      GameMidlet.getCurrentScreen().showDialog(new BossPicker(this, "选择BOSS", 0, 0, bossIds.length - 1, bossIds));
    } else if(label == "系统菜单") {
      GameMidlet.getCurrentScreen().showDialog(new MenuStateScene(1));
    }
    // Runs after every branch, including labels that match none, so the newly opened dialog is
    // already shown when this menu removes itself.
    this.close();
  }
}
