/*
 * Draws a 20-pixel row with the skill's level graphic at the left and its name in white 20 pixels
 * in; nothing is drawn when the skill is null.
 */
package unnamed;

public final class IconLabel extends DetailRow {
    private SkillLevel skill;
    
    public IconLabel(SkillLevel skill) {
        this.skill = skill;
    }
    
    public final int getHeight() {
        return 20;
    }
    
    public final void draw(Painter g, int x, int y, int width) {
        if(skill == null) {
            return;
        }
        
        skill.drawLevel(g, 0, y + 20, 36);
        g.setColorArgb(0xFFFFFF);
        g.drawString(skill.getName(), 20, y + 20, 36);
    }
}
