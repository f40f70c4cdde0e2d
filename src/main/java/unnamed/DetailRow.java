/*
 * Base row of zero size that draws nothing; subclasses override measurement and drawing.
 */
package unnamed;

public class DetailRow {

    public int getHeight() {return 0;}
    public int getWidth() {return 0;}

    public void draw(Painter canvas, int x, int y, int width) {}

}
