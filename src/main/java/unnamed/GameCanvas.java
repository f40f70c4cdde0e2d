package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas {
  private long lastTime;
  private long frameMillis;

  private GameCanvas(byte dummy) {
    this.lastTime = System.currentTimeMillis();
    this.frameMillis = 1L;
    this.setFullScreenMode(true);
  }

  protected final void sizeChanged(int width, int height) {
    super.sizeChanged(width, height);
    GameMidlet.setScreenWidth(GameMidlet.getInstance(), width);
    GameMidlet.setScreenHeight(GameMidlet.getInstance(), height);
  }

  protected final void paint(Graphics graphics) {
    this.frameMillis = System.currentTimeMillis() - this.lastTime;
    this.lastTime = System.currentTimeMillis();
    Math.max(1L, this.frameMillis);
    graphics.setFont(Canvas2.getDefaultFont());
    GameMidlet.getInstance().paint(new Canvas2(graphics));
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
    if(GameMidlet.getInstance().keyPressed(keyCode)) {
      return 32;
    } else if(GameMidlet.getInstance().keyReleased(keyCode)) {
      return 64;
    } else {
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
        return '耀';
      case 121:
        return 2048;
      default:
        switch(this.getGameAction(keyCode)) {
        case 1:
          return 1;
        case 2:
          return 4;
        case 5:
          return 8;
        case 6:
          return 2;
        case 8:
          return 16;
        default:
          switch(keyCode) {
          case 35:
            return 524288;
          case 42:
            return 1048576;
          case 48:
            return 262144;
          case 49:
            return 512;
          case 50:
            return 1024;
          case 51:
            return 2048;
          case 52:
            return 4096;
          case 53:
            return 8192;
          case 54:
            return 16384;
          case 55:
            return 32768;
          case 56:
            return 65536;
          case 57:
            return 131072;
          default:
            return 0;
          }
        }
      }
    }
  }

  GameCanvas() {
    this((byte)0);
  }
}
