/*
 * Shows choices as a full-screen column of buttons, with OK and Cancel areas along the bottom. The
 * column slides open and shut. In state 0, onTick grows slideOffset by 7 up to 30 and then sets
 * state 1. close sets state 2, and later ticks shrink the offset to 0 before the list really
 * closes. slideOffset is also the button spacing, so paint and the touch test follow the
 * animation: from 0 it runs 7, 14, 21, 28, 30, and the sixth tick settles.
 */
package unnamed;

public class ChoiceMenu extends ListMenu {
    private byte state;
    private int slideOffset;
    
    public ChoiceMenu(String[] items) {
        super(items);
        setBounds(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
    }
    
    /**
     * The shift binds more loosely than the minus, so this halves the height minus the span of the
     * items. A height of 320 with three items at spacing 30 gives (320 - 60) / 2 - 16 = 114.
     */
    private int computeStartY() {
        return (getHeight() - (getItemCount() - 1) * slideOffset >> 1) - 16;
    }
    
    protected final void paint(Painter g) {
        UiResources.drawOkCancel(g, getWidth(), getHeight());
        
        int centerX = getWidth() >> 1;
        int y = computeStartY();
        
        for(int i = 0; i < getItemCount(); i++) {
            if(i == getSelectedIndex()) {
                g.drawImage(UiResources.getInstance().menuButton1, centerX, y, 0x18);
                g.drawImageAnchored(UiResources.getInstance().menuButton1, 2, centerX, y, 0x14);
            } else {
                g.drawImage(UiResources.getInstance().menuButton2, centerX, y, 0x18);
                g.drawImageAnchored(UiResources.getInstance().menuButton2, 2, centerX, y, 0x14);
            }
            
            UiResources.drawText(g, getItem(i), centerX, y + 15, 0x3);
            y += slideOffset;
        }
    }
    
    /**
     * Only starts the closing slide; super.close runs from onTick once the offset reaches zero.
     */
    public final void close() {
        state = 2;
    }
    
    public final boolean isSettled() {
        return state == 1;
    }
    
    public final void onTick() {
        switch(state) {
        case 0:
            if(slideOffset < 30) {
                slideOffset = Math.min(30, slideOffset + 7);
                break;
            }
            
            state = 1;
            break;
            
        case 2:
            if(slideOffset > 0) {
                slideOffset = Math.max(0, slideOffset - 7);
                break;
            }
            
            super.close();
            break;
                
        default:
            break;
        }
    }
    
    public final void activate() {
        super.activate();
    }
    
    /**
     * Outside the bottom 24-pixel strip, a touch within 66 pixels horizontally and 15 vertically
     * of an item's centre selects it. Touching the item already selected sends key 0x10. Inside
     * the strip, the left 50 pixels send the same key and the right 50 pixels send 0x40. Every
     * touch is reported as handled.
     */
    public final boolean onPointerPressed(int x, int y) {
        if(y < GameMidlet.getScreenHeight() - 24 || y > GameMidlet.getScreenHeight()) {
            int centerX = getWidth() >> 1;
            int itemY = computeStartY() + 15;
            
            for(int i = 0; i < getItemCount(); i++) {
                if(MathUtils.abs(centerX - x) <= 66 && MathUtils.abs(itemY - y) <= 15) {
                    if(getSelectedIndex() != i) {
                        setSelectedIndex(i);
                    } else {
                        onKeyPressed(0x10);
                    }
                }
                
                itemY += slideOffset;
            }
        } else if(x >= 0 && x <= 50) {
            onKeyPressed(0x10);
        } else if(x >= GameMidlet.getScreenWidth() - 50 && x <= GameMidlet.getScreenWidth()) {
            onKeyPressed(0x40);
        }
        
        return true;
    }
}
