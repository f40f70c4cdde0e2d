/*
 * Boots the game, answers the music question with yes, and checks that music is on and the title
 * menu is current.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashAsksForMusicThenPlaysTheLogoAndLeadsToTheTitleMenu() {
        GameDriver.bootToTitle(GameDriver.OK); // "yes" (TitleTest answers "no")
        assertTrue(MusicManager.isEnabled());
        assertTrue(GameMidlet.getCurrentScreen() instanceof TitleMenuScreen);
    }
}
