package unnamed;

public final class WindowBounds {
    public int width;
    public int height;
    public int slot;
    
    public WindowBounds(BattleScene b, int s, int w, int h) {
        slot = s;
        
        if(w < 8) {
            w = 8;
        }
        
        if(h < 188) {
            h = 188;
        }
        
        if(w > b.getBoardSize() - 8) {
            w = b.getBoardSize() - 8;
        }
        
        if(h > 284) {
            h = 284;
        }
        
        width = w;
        height = h;
    }
}
