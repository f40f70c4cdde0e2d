/*
 * Action menu for one inventory item, with labels chosen by kind: 0 offers details, use and back;
 * 1 details, buy and back; 2 details and back; 3 details, sell and back. onChoose runs the chosen
 * action against SaveData and the current screen, then closes the menu.
 */
package unnamed;

public final class ItemMenu extends ChoiceMenu {
	private static String[][] menuLabels = 
	{
		{ "详细", "使用", "返回" }, 
		{ "详细", "购买", "返回" }, 
		{ "详细", "返回" }, 
		{ "详细", "卖出", "返回" } 
	};

	private int itemIndex;

	public ItemMenu(byte kind, int itemIndex) {
		super(menuLabels[kind]);
		this.itemIndex = itemIndex;
	}

	@Override
	public final void onChoose() {
		if (!isSettled()) {
			return;
		}

		String label;
		// Labels are compared by reference, so a match needs getSelectedItem to return the very
		// String objects from menuLabels.
		if ((label = getSelectedItem()) == "详细") {
			GameMidlet.getCurrentScreen().showDialog(new Prop(itemIndex).buildMenu());
		} else if (label == "使用") {
			// Use covers only items 0 to 2, each only inside a GridLevel; any other index does
			// nothing.
			if (SaveData.getPropCount(itemIndex) > 0) {
				switch (itemIndex) {
					case 0:
						if (GameMidlet.getCurrentScreen() instanceof GridLevel) {
							GridLevel scene;

							if ((scene = (GridLevel) GameMidlet.getCurrentScreen()).getHero().getHp() >= scene.getHero().getMaxHp()) {
								GameMidlet.getCurrentScreen().showDialog(new MessageBox("生命值已满", (byte) 0));
							} else {
								// Heals half of max HP, e.g. 50 for a max of 100, and uses up one
								// potion.
								scene.getHero().heal(scene.getHero().getMaxHp() >> 1);
								scene.getHero().showMessage("使用恢复药剂", 0x52e79c);
								SaveData.addProps(itemIndex, -1);
							}
						} else {
							GameMidlet.getCurrentScreen().showDialog(new MessageBox("恢复药剂只有在战斗时才能使用", (byte) 0));
						}
						break;
					case 1:

						if (GameMidlet.getCurrentScreen() instanceof GridLevel) {
							GridLevel scene;

							// Item 1 is refused in a cell of kind 2; otherwise the level saves its
							// state, with the flag true when it is also a SkillData, and one item
							// is used up.
							if ((scene = (GridLevel) GameMidlet.getCurrentScreen())
									.getCurrentCellKind() == 2) {
								scene.closeDialogs();
								GameMidlet.getCurrentScreen().showDialog(
										new MessageBox("领主房间不能使用"
												+ Prop.names[1], (byte) 0));
							} else {
								if (scene instanceof SkillData) {
									scene.saveState(true);
								} else {
									scene.saveState(false);
								}
								scene.closeDialogs();
								SaveData.addProps(itemIndex, -1);
							}
						} else {
							GameMidlet.getCurrentScreen().showDialog(new MessageBox(Prop.names[1] + "只有在战斗时才能使用",
									(byte) 0));
						}
						break;
					case 2:
						
						if (GameMidlet.getCurrentScreen() instanceof GridLevel) {
							if (GameMidlet.getCurrentScreen() instanceof SkillData) {
								GameMidlet.getCurrentScreen().showDialog(new MessageBox("战场无法使用" + Prop.names[2], (byte) 0));
							} else {
								GridLevel scene;
								if ((scene = (GridLevel) GameMidlet.getCurrentScreen()).getCurrentCellKind() == 2) {
									scene.closeDialogs();
									GameMidlet.getCurrentScreen().showDialog(new MessageBox("领主房间不能使用" + Prop.names[2], (byte) 0));
								} else {
									// Item 2 is not used up here; this only opens the teleport map
									// panel.
									GameMidlet.getCurrentScreen().showDialog(new TeleportMapPanel(scene));
								}
							}
						} else {
							GameMidlet.getCurrentScreen().showDialog(new MessageBox(Prop.names[2] + "只有在战斗时才能使用", (byte) 0));
						}
						
						break;
				}
			} else {
				GameMidlet.getCurrentScreen().showDialog(new MessageBox(Prop.names[itemIndex] + "数量不足", (byte) 0));
			}
		} else if (label == "购买") {
			if (SaveData.getPropCount(itemIndex) < Prop.maxStack[itemIndex]) {
				// The buyable amount runs from 1 to the free stack space, so maxStack 9 with 4
				// held allows 1 to 5.
				BuyItemButton buyButton = new BuyItemButton(this, "输入购买数量", 1, Prop.maxStack[itemIndex] - SaveData.getPropCount(itemIndex));
				GameMidlet.getCurrentScreen().showDialog(buyButton);
			} else {
				GameMidlet.getCurrentScreen().showDialog(
				new MessageBox("无法再购买" + Prop.names[itemIndex], (byte) 0));
			}
		} else if (label == "卖出") {
			// With none held, selling shows nothing.
			if (SaveData.getPropCount(itemIndex) > 0) {
				SellAction sellAction = new SellAction(this, "输入卖出数量", 1, SaveData.getPropCount(itemIndex));
				GameMidlet.getCurrentScreen().showDialog(sellAction);
			}
		}

		// Reached after every action unless the menu was not yet settled.
		close();
	}

	static int getItemIndex(ItemMenu menu) {
		return menu.itemIndex;
	}

}
