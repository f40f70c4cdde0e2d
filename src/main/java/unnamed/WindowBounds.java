/*
 * Holds a gold amount with a clamped position: x is kept 8 units inside the board size, and z is
 * limited to 188 through 284.
 */
package unnamed;

public final class WindowBounds {
    public int x;
    public int z;
    public int gold;
    
    public WindowBounds(BattleScene scene, int gold, int x, int z) {
        this.gold = gold;
        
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
        
        this.x = x;
        this.z = z;
    }
}
