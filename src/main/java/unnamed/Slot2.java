package unnamed;

public class Slot2 {

    public int getMax() {return 0;}
    public int getValue() {return 0;}

    public void drawIcon(Canvas2 canvas, int x, int y, int width) {}

}
