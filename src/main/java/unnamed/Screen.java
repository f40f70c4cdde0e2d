/*
 * Base widget with a position, size, content size, visibility flag and optional parent container.
 * update calls onTick, and onPaint calls render, which draws only while visible, translating the
 * painter to the widget's origin around paint and back afterwards so subclasses draw in local
 * coordinates. Input callbacks return false, meaning unhandled, until a subclass overrides them.
 * close detaches the widget from its parent if it has one.
 */
package unnamed;

public class Screen implements InputListener {
  private WidgetContainer parent;
  private int x;
  private int y;
  private int width;
  private int height;
  private int contentWidth;
  private int contentHeight;
  /**
   * Starts false, so a new screen draws nothing until show or setVisible(true) is called.
   */
  private boolean visible;

  public Screen() {
  }

  public Screen(int newX, int newY, int newWidth, int newHeight) {
    this.x = newX;
    this.y = newY;
    this.width = newWidth;
    this.height = newHeight;
  }

  public void onTick() {
  }

  public void update() {
    onTick();
  }

  public void onPaint(Painter painter) {
    render(painter);
  }

  public void render(Painter painter) {
    if(this.visible) {
      // The origin is copied first so the reverse translate matches the forward one even if paint
      // moves the screen.
      int px = this.x;
      int py = this.y;
      painter.translate(px, py);
      this.paint(painter);
      painter.translate(-px, -py);
    }
  }

  protected void paint(Painter painter) {
  }

  public final WidgetContainer getParent() {
    return this.parent;
  }

  protected final void setParent(WidgetContainer parent) {
    this.parent = parent;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getContentWidth() {
    return this.contentWidth;
  }

  public final int getContentHeight() {
    return this.contentHeight;
  }

  public void setBounds(int newX, int newY, int newWidth, int newHeight) {
    this.x = newX;
    this.y = newY;
    this.width = newWidth;
    this.height = newHeight;
  }

  public final void moveTo(int x, int y) {
    // Goes through setBounds, so a subclass override of setBounds also sees moves.
    this.setBounds(x, y, this.width, this.height);
  }

  public final void setContentSize(int contentWidth, int contentHeight) {
    this.contentWidth = contentWidth;
    this.contentHeight = contentHeight;
  }

  public final boolean isVisible() {
    return this.visible;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void close() {
    if(this.parent != null) {
      // A screen with no parent returns without doing anything.
      this.parent.removeChild(this);
    }
  }

  public final void show() {
    this.visible = true;
  }

  public void hide() {
    this.visible = false;
  }

  protected void onUpdate() {
  }

  public boolean onKeyPressed(int keyCode) {
    return false;
  }

  public boolean onKeyHeld(int keyCode) {
    return false;
  }

  public boolean onPointerPressed(int x, int y) {
    return false;
  }

  public boolean onPointerReleased(int x, int y) {
    return false;
  }
}
