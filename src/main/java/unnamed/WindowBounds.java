package unnamed;

public final class WindowBounds {
    public int width;
    public int height;
    public int slot;
    
    public WindowBounds(BattleScene scene, int gold, int x, int z) {
        slot = gold;
        
        if(x < 8) {
            x = 8;
        }
        
        if(z < 188) {
            z = 188;
        }
        
        if(x > scene.getBoardSize() - 8) {
            x = scene.getBoardSize() - 8;
        }
        
        if(z > 284) {
            z = 284;
        }
        
        width = x;
        height = z;
    }
}
