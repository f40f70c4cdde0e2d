/*
 * Full-screen MIDP canvas that forwards painting, key, pointer and visibility events to the single
 * GameMidlet instance. Each paint measures the milliseconds since the previous paint, sets the
 * default font and hands the midlet a Painter wrapping the Graphics. Key codes are turned into
 * action bits by keyToAction before a press or release is forwarded, while pointer coordinates
 * pass through unchanged. Size changes update the midlet's screen width and height, and hiding or
 * showing the canvas pauses or unpauses the midlet.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas {
  /**
   * Time of the previous paint in milliseconds; set at construction, so the first interval counts
   * from creation.
   */
  private long lastTime;
  private long frameMillis;

  private GameCanvas(byte dummy) {
    this.lastTime = System.currentTimeMillis();
    // Starts at 1 so the interval is positive before any paint has run.
    this.frameMillis = 1L;
    this.setFullScreenMode(true);
  }

  protected final void sizeChanged(int width, int height) {
    super.sizeChanged(width, height);
    GameMidlet.setScreenWidth(GameMidlet.getInstance(), width);
    GameMidlet.setScreenHeight(GameMidlet.getInstance(), height);
  }

  protected final void paint(Graphics graphics) {
    // The clock is read twice, so any time that passes between this read and the next is not
    // counted in the following interval.
    this.frameMillis = System.currentTimeMillis() - this.lastTime;
    this.lastTime = System.currentTimeMillis();
    Math.max(1L, this.frameMillis);
    graphics.setFont(Painter.getDefaultFont());
    GameMidlet.getInstance().paint(new Painter(graphics));
  }

  protected final void keyPressed(int keyCode) {
    GameMidlet.getInstance().pressKey(this.keyToAction(keyCode));
  }

  protected final void keyReleased(int keyCode) {
    GameMidlet.getInstance().releaseKey(this.keyToAction(keyCode));
  }

  protected final void pointerPressed(int x, int y) {
    GameMidlet.getInstance().onPointerPressed(x, y);
  }

  protected final void pointerReleased(int x, int y) {
    GameMidlet.getInstance().onPointerReleased(x, y);
  }

  protected final void pointerDragged(int x, int y) {
    GameMidlet.getInstance().onPointerDragged(x, y);
  }

  protected final void showNotify() {
    GameMidlet.getInstance().unpause();
  }

  protected final void hideNotify() {
    GameMidlet.getInstance().pause();
  }

  // Maps a device key code to the game's action bit: soft keys first, then
  // letter keys, then game actions, then the numeric keypad.
  private int keyToAction(int keyCode) {
    if(GameMidlet.getInstance().isLeftSoftKey(keyCode)) {
      return 32;
    } else if(GameMidlet.getInstance().isRightSoftKey(keyCode)) {
      return 64;
    } else {
      // Letter keys are matched by character code and share bits with keypad keys, e.g. 98 gives
      // the KEY_NUM8 bit 65536 and 106 gives the '#' bit 524288.
      switch(keyCode) {
      case 98:
        return 65536;
      case 102:
        return 4096;
      case 103:
        return 8192;
      case 104:
        return 16384;
      case 106:
        return 524288;
      case 109:
        return 262144;
      case 110:
        return 131072;
      case 114:
        return 512;
      case 116:
        return 1024;
      case 117:
        return 1048576;
      case 118:
        // The char literal evaluates to 32768, the same bit that KEY_NUM7 yields.
        return '耀';
      case 121:
        return 2048;
      default:
        // Game actions are checked only when no letter matched, and the numeric keypad only when
        // no direction or fire matched, so on a device where 2 is the UP game action the 2 key
        // yields 1, not 1024.
        switch(this.getGameAction(keyCode)) {
        case Canvas.UP:
          return 1;
        case Canvas.LEFT:
          return 4;
        case Canvas.RIGHT:
          return 8;
        case Canvas.DOWN:
          return 2;
        case Canvas.FIRE:
          return 16;
        default:
          switch(keyCode) {
          case Canvas.KEY_POUND:
            return 524288;
          case Canvas.KEY_STAR:
            return 1048576;
          case Canvas.KEY_NUM0:
            return 262144;
          case Canvas.KEY_NUM1:
            return 512;
          case Canvas.KEY_NUM2:
            return 1024;
          case Canvas.KEY_NUM3:
            return 2048;
          case Canvas.KEY_NUM4:
            return 4096;
          case Canvas.KEY_NUM5:
            return 8192;
          case Canvas.KEY_NUM6:
            return 16384;
          case Canvas.KEY_NUM7:
            return 32768;
          case Canvas.KEY_NUM8:
            return 65536;
          case Canvas.KEY_NUM9:
            return 131072;
          default:
            // Unrecognised keys yield 0, so the midlet receives a press or release with no action
            // bit set.
            return 0;
          }
        }
      }
    }
  }

  /**
   * Package-level constructor that delegates to the private one.
   */
  GameCanvas() {
    this((byte)0);
  }
}
