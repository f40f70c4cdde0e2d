package unnamed;

/**
 * Entered when a living hero is loaded: a hero still as startHero left it
 * (level 1, no experience) begins with the tutorial, any other in the town.
 */
public final class MessageScreen extends BufferedScene {
    public MessageScreen(int id) {
    }

    protected final void onUpdate() {
        // Both level 1 and zero experience are needed. A level-1 hero with any experience goes to
        // the town.
        if (SaveData.getSelectedHeroLevel() == 1 && SaveData.getExp() == 0) {
            GameMidlet.switchScreen(new TutorialScene());
        } else {
            GameMidlet.switchScreen(MapScreen.createTownMap());
        }
    }
}
