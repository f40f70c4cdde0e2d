package unnamed;

public class Slot2 {

    public int getHeight() {return 0;}
    public int getWidth() {return 0;}

    public void draw(Canvas2 canvas, int x, int y, int width) {}

}
