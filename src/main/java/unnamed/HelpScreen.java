/*
 * Shows a full-screen paged help text with four titled pages, each made of one or more blocks of
 * text. setPage wraps the chosen page's blocks to the screen width minus 16 and totals their
 * height. paint draws a title bar and a clipped body scrolled by scrollY, with separator lines
 * between blocks and arrows for more pages or more content. Key presses change page or close the
 * screen, and held keys scroll by 8 pixels. Every page change resets scrollY to 0, and scrolling
 * keeps it between 0 and contentHeight minus the view height.
 */
package unnamed;

public final class HelpScreen extends Screen {
   /**
    * The length of this array sets the page count used for navigation and arrows, so it must equal
    * the number of rows in PAGE_TEXTS.
    */
   private static final String[] PAGE_TITLES = {"1.\u64cd\u4f5c\u8bf4\u660e", "2.\u4eba\u7269\u5c5e\u6027",
         "3.\u7269\u54c1\u88c5\u5907", "4.\u57ce\u9547\u529f\u80fd"};
   /**
    * Each row is one page, and each string in a row is a block that paint separates from the next
    * block with a line.
    */
   private static final String[][] PAGE_TEXTS = {{"\u79fb\u52a8:\u4e0a,\u4e0b,\u5de6,\u53f3\u952e/2(P),8,4(D,L),6\u952e|r\u653b\u51fb:\u4e2d\u952e/5\u952e/A\u952e|r\u6280\u80fd\u5feb\u6377\u952e: 0/#/9/3\u952e|r\u6218\u6597\u5c0f\u5730\u56fe: *\u952e|r\u4f7f\u7528\u8840\u74f6: 7\u952e|r\u786e\u5b9a: 5\u952e/\u786e\u8ba4\u952e/\u5de6\u8f6f\u952e|r\u53d6\u6d88\u548c\u83dc\u5355: \u53f3\u8f6f\u952e"},
         {"\u5c5e\u6027\u70b9\u6570\u53ef\u6839\u636e\u81ea\u5df1\u7684\u559c\u597d\u5206\u914d\u5230\u529b\u91cf\u3001\u654f\u6377\u3001\u667a\u529b\u3001\u8010\u529b\u56db\u9879\u5c5e\u6027\u4e2d\u3002\u5c5e\u6027\u52a0\u6210\u5bf9\u5404\u804c\u4e1a\u6709\u6240\u4e0d\u540c\uff0c\u53ef\u5728\u4eba\u7269\u5c5e\u6027\u754c\u9762\u4e2d\u67e5\u770b"},
         {"\u88c5\u5907\u54c1\u8d28\uff1a\u88c5\u5907\u4f1a\u6709\u767d\u8272\u3001\u7eff\u8272\u3001\u84dd\u8272\u3001\u7d2b\u8272\u3001\u9ec4\u8272\u548c\u7ea2\u82726\u79cd\u54c1\u8d28\u3002",
         "\u88c5\u5907\u7b49\u7ea7\uff1a\u88c5\u5907\u5206\u4e3a\u666e\u901a\u3001\u5669\u68a6\u3001\u5730\u72f13\u4e2a\u7b49\u7ea7\u3002\u968f\u7740\u7b49\u7ea7\u7684\u63d0\u9ad8\uff0c\u88c5\u5907\u80fd\u529b\u503c\u4f1a\u5927\u5e45\u589e\u5f3a\u3002",
         "\u88c5\u5907\u5f3a\u5316\uff1a\u5728\u94c1\u5320\u94fa\u4e2d\u53ef\u4ee5\u5bf9\u81ea\u5df1\u7684\u88c5\u5907\u8fdb\u884c\u5f3a\u5316\uff0c\u6700\u9ad8\u53ef\u4ee5\u5f3a\u5316\u81f320\u7ea7\uff0c\u88c5\u5907\u7684\u80fd\u529b\u503c\u4f1a\u5927\u5e45\u589e\u5f3a"},
         {"\u9053\u5177\u5c4b\uff1a\u5728\u9053\u5177\u5c4b\u4e2d\uff0c\u73a9\u5bb6\u53ef\u4ee5\u5f97\u5230\u8840\u74f6\u7684\u8865\u5145\u3002\u5e76\u4e14\u4f7f\u7528\u4ed3\u5e93\u529f\u80fd\uff0c\u73a9\u5bb6\u53ef\u4ee5\u5c06\u80cc\u5305\u4e2d\u7684\u7269\u54c1\u5b58\u653e\u5230\u4ed3\u5e93\u4e2d\u3002\u4ed3\u5e93\u5bf9\u4e0e\u73a9\u5bb6\u5efa\u7acb\u76844\u4e2a\u89d2\u8272\u662f\u5171\u901a\u7684",
         "\u94c1\u5320\u94fa\uff1a\u94c1\u5320\u94fa\u4e2d\u53ef\u4ee5\u4e70\u5230\u5404\u79cd\u4e00\u822c\u8d28\u91cf\u7684\u6b66\u5668\u88c5\u5907\uff0c\u5e97\u4e3b\u4f1a\u5e2e\u52a9\u73a9\u5bb6\u5f3a\u5316\u6b66\u5668\u88c5\u5907\u3002",
         "\u85cf\u5b9d\u5c4b\uff1a\u85cf\u5b9d\u5c4b\u4e2d\u6709\u5f88\u591a\u9ad8\u54c1\u8d28\u7684\u7269\u54c1\u51fa\u552e\uff0c\u5f53\u7136\u4ef7\u683c\u4e5f\u6bd4\u8f83\u8d35\u3002\u4e5f\u53ef\u4ee5\u548c\u5e97\u4e3b\u8fdb\u884c\u535a\u5f69\uff0c\u6709\u673a\u4f1a\u83b7\u5f97\u5e26\u6709\u9b54\u6cd5\u5c5e\u6027\u7684\u6b66\u5668\u88c5\u5907\u3002",
         "\u536b\u5175-\u5965\u6587\uff1a\u73a9\u5bb6\u53ef\u4ee5\u5728\u8fd9\u91cc\u63a5\u5230\u6218\u573a\u4efb\u52a1\uff0c\u5b8c\u6210\u4efb\u52a1\u540e\u4f1a\u5f97\u5230\u91d1\u5e01\u53ca\u52cb\u7ae0\u5956\u52b1"}};
   private int currentPage;
   /**
    * Holds the wrapped lines of each block of the current page, rebuilt by setPage.
    */
   private String[][] lines;
   private int scrollY;
   /**
    * Total pixel height of the current page: the line heights of every block plus 5 pixels per
    * block, counting the last block too.
    */
   private int contentHeight;

   public HelpScreen() {
      super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
      // Opens on the first page so that lines and contentHeight are filled before the first paint.
      this.setPage(0);
   }

   private void setPage(int page) {
      this.currentPage = page;
      this.scrollY = 0;
      this.contentHeight = 0;
      this.lines = new String[PAGE_TEXTS[page].length][];

      for (int block = 0; block < this.lines.length; ++block) {
         // The wrap width matches the 8-pixel side margins of the clip rectangle that paint uses.
         this.lines[block] = MathUtils.wrapText(PAGE_TEXTS[page][block], this.getWidth() - 16);
         // For example, a block that wraps to 3 lines with a font height of 14 adds 42 here and 5
         // more below, 47 in total.
         this.contentHeight += this.lines[block].length * Painter.getDefaultFont().getHeight();
         this.contentHeight += 5;
      }

   }

   protected final void paint(Painter canvas) {
      UiResources.drawPanelFrame(canvas, 0, 0, this.getWidth(), 32);
      canvas.drawShadowString(PAGE_TITLES[this.currentPage], -16777216, -1, this.getWidth() >> 1, 16, 3);
      UiResources.drawPanelFrame(canvas, 0, 32, this.getWidth(), this.getHeight() - 32);
      // The body starts below the 32-pixel title bar and leaves 24 pixels at the bottom; for a
      // 320-pixel-high screen this gives 264.
      int viewHeight = this.getHeight() - 32 - 24;
      Rect oldClip = canvas.getClip();
      // Clips the scrolled text to the body; the old clip is restored afterwards, so the arrows
      // and back button drawn later are not cut off.
      canvas.setClipRect(8, 40, this.getWidth() - 16, viewHeight);
      // Text starts at the top of the body moved up by the scroll offset, so scrolling by 8 moves
      // every line up by 8.
      int y = 40 - this.scrollY;

      for (int block = 0; block < this.lines.length; ++block) {
         canvas.setColorArgb(-1);

         for (int line = 0; line < this.lines[block].length; ++line) {
            canvas.drawString(this.lines[block][line], 8, y, 20);
            y += Painter.getDefaultFont().getHeight();
         }

         // Separators go only between blocks: a 3-pixel gap, the line, then 2 more pixels, which
         // is the 5 per block counted in setPage.
         if (block < this.lines.length - 1) {
            y += 3;
            canvas.setColorArgb(-5599904);
            canvas.drawLine(6, y, this.getWidth() - 6, y);
            y += 2;
         }
      }

      canvas.setClipRegion(oldClip);
      // The up arrow appears as soon as the text has been scrolled at all.
      if (this.scrollY > 0) {
         UiResources.drawArrow(canvas, this.getWidth() >> 1, 36, 3, 8);
      }

      // The down arrow stays while content lies below; for example, with a content height of 400
      // and a view height of 264 it shows until scrollY reaches 136.
      if (this.scrollY < this.contentHeight - viewHeight) {
         UiResources.drawArrow(canvas, this.getWidth() >> 1, this.getHeight() - 8, 1, 8);
      }

      if (this.currentPage > 0) {
         UiResources.drawArrow(canvas, 20, 16, 2, 8);
      }

      if (this.currentPage < PAGE_TITLES.length - 1) {
         UiResources.drawArrow(canvas, this.getWidth() - 20, 16, 0, 8);
      }

      canvas.drawImage(UiResources.getInstance().backButton, this.getWidth(), this.getHeight(), 40);
   }

   /**
    * Two key codes each go back or forward a page, and a press at the first or last page does
    * nothing but is still reported as handled; key 64 closes, and other keys go to the base
    * screen.
    */
   public final boolean onKeyPressed(int key) {
      switch (key) {
         case 4:
         case 4096:
            if (this.currentPage > 0) {
               this.setPage(this.currentPage - 1);
            }
            break;
         case 8:
         case 16384:
            if (this.currentPage < PAGE_TITLES.length - 1) {
               this.setPage(this.currentPage + 1);
            }
            break;
         case 64:
            this.close();
            break;
         default:
            return super.onKeyPressed(key);
      }

      return true;
   }

   /**
    * Scrolling works only on held keys, 8 pixels per call, clamped to 0 and to contentHeight minus
    * viewHeight; a page shorter than the view never scrolls.
    */
   public final boolean onKeyHeld(int key) {
      int viewHeight = this.getHeight() - 32 - 24;
      switch (key) {
         case 1:
         case 1024:
            if (this.contentHeight > viewHeight) {
               this.scrollY = Math.max(0, this.scrollY - 8);
            }
            break;
         case 2:
         case 65536:
            if (this.contentHeight > viewHeight) {
               this.scrollY = Math.min(this.contentHeight - viewHeight, this.scrollY + 8);
            }
            break;
         case 64:
            this.close();
            break;
         default:
            return super.onKeyHeld(key);
      }

      return true;
   }
}
