package unnamed;

public final class IconLabel extends Slot2 {
    private SkillLevel icon;
    
    public IconLabel(SkillLevel icon) {
        this.icon = icon;
    }
    
    public final int getMax() {
        return 20;
    }
    
    public final void drawIcon(Canvas2 g, int x, int y, int width) {
        if(icon == null) {
            return;
        }
        
        icon.drawLevel(g, 0, y + 20, 36);
        g.setColorArgb(0xFFFFFF);
        g.drawString(icon.getName(), 20, y + 20, 36);
    }
}
