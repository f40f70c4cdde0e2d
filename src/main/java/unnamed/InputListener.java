package unnamed;

public interface InputListener {
    void onTick();

    void onPaint(Canvas2 g2);

    boolean onKeyPressed(int keyCode);

    boolean onPointerPressed(int x, int y);
}
