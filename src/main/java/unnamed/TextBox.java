/*
 * Lays text out once into lines of alternating colour and text runs, then shows it a page at a
 * time, a page being as many lines as fit the height. With typing on, each update reveals one more
 * character of the page until isPageShown. Callers then call nextPage until isFinished. Without
 * typing, each page appears whole.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

// Paged text that types itself out; "|cRRGGBB" starts a colour, a lone "|" ends it, "|r" breaks the line.
public final class TextBox {
    private String text;
    /**
     * -1 means no colour of its own: paint then uses whatever colour the canvas has when it
     * starts.
     */
    private int color;
    private int width;
    private int height;
    private int align = 20;
    private Vector lines;
    private int page;
    /**
     * Characters of the current page revealed so far; Integer.MAX_VALUE shows the whole page.
     */
    private int shown;
    private boolean typing;

    public TextBox(String text, int color, int width, int height) {
        this.typing = true;
        setText(text, color, width, height);
    }

    public TextBox(String text, int width, int height) {
        setText(text, -1, width, height);
    }

    public final void setText(String text, int color, int width, int height) {
        this.text = text;
        this.color = color;
        this.width = width;
        this.height = height;
        layout();
    }

    public final void setAlign(int align) {
        this.align = align;
    }

    // Breaks the text into lines of (colour, run) pairs no wider than the box.
    public final void layout() {
        Font font = Painter.getDefaultFont();
        this.lines = new Vector();
        Vector line = new Vector();
        StringBuffer run = new StringBuffer();
        int current = this.color;
        int lineWidth = 0;
        this.page = 0;
        this.shown = this.typing ? 0 : Integer.MAX_VALUE;
        for (int i = 0; i < this.text.length(); i++) {
            char c = this.text.charAt(i);
            // A '|' always ends the current run. A colour tag needs all six hex digits inside the
            // text, and non-hex digits make parseInt throw NumberFormatException. For
            // ab|cFF0000cd, the tag at index 2 parses FF0000 and i moves to 9, so the loop resumes
            // at c. Any other character after '|' is kept and shown in the default colour.
            if (c == '|') {
                addRun(line, run, current);
                if (i + 7 < this.text.length() && this.text.charAt(i + 1) == 'c') {
                    current = Integer.parseInt(this.text.substring(i + 2, i + 8), 16);
                    i += 7;
                } else if (i + 1 < this.text.length() && this.text.charAt(i + 1) == 'r') {
                    this.lines.addElement(line);
                    line = new Vector();
                    lineWidth = 0;
                    i++;
                } else {
                    current = this.color;
                }
                continue;
            }
            int charWidth = font.charWidth(c);
            // Wrapping is by character, not word. The lineWidth > 0 check lets a character wider
            // than the box sit alone on a line. The colour carries on to the new line because
            // current is unchanged.
            if (lineWidth > 0 && lineWidth + charWidth > this.width) {
                addRun(line, run, current);
                this.lines.addElement(line);
                line = new Vector();
                lineWidth = 0;
            }
            run.append(c);
            lineWidth += charWidth;
        }
        addRun(line, run, current);
        this.lines.addElement(line);
    }

    /**
     * Empty runs are never stored, so each line holds only pairs: an Integer colour, then its
     * String.
     */
    private static void addRun(Vector line, StringBuffer run, int color) {
        if (run.length() > 0) {
            line.addElement(new Integer(color));
            line.addElement(run.toString());
            run.setLength(0);
        }
    }

    private int getLinesPerPage() {
        // Never below 1, so a box shorter than one font line still shows a line per page; with
        // height 50 and a 16-pixel font, 3.
        return Math.max(1, this.height / Painter.getDefaultFont().getHeight());
    }

    private int getPageLength() {
        int length = 0;
        // Counts only the current page's characters (the last page may be short), which update and
        // isPageShown compare shown against.
        int end = Math.min(this.lines.size(), (this.page + 1) * getLinesPerPage());
        for (int i = this.page * getLinesPerPage(); i < end; i++) {
            Vector line = (Vector) this.lines.elementAt(i);
            for (int j = 1; j < line.size(); j += 2) {
                length += ((String) line.elementAt(j)).length();
            }
        }
        return length;
    }

    public final int getHeight() {
        return this.lines.size() * Painter.getDefaultFont().getHeight();
    }

    public final void update() {
        if (!isPageShown()) {
            this.shown++;
        }
    }

    public final boolean isPageShown() {
        return this.shown >= getPageLength();
    }

    public final boolean isFinished() {
        return isPageShown() && (this.page + 1) * getLinesPerPage() >= this.lines.size();
    }

    public final void nextPage() {
        this.page++;
        this.shown = this.typing ? 0 : Integer.MAX_VALUE;
    }

    public final void skipTyping() {
        this.shown = Integer.MAX_VALUE;
    }

    public final void paint(Painter canvas, int x, int y) {
        Font font = Painter.getDefaultFont();
        int defaultColor = canvas.getGraphics().getColor();
        int left = this.shown;
        int end = Math.min(this.lines.size(), (this.page + 1) * getLinesPerPage());
        for (int i = this.page * getLinesPerPage(); i < end && left > 0; i++) {
            Vector line = (Vector) this.lines.elementAt(i);
            int drawX = x;
            if ((this.align & 1) != 0) {
                int lineWidth = 0;
                for (int j = 1; j < line.size(); j += 2) {
                    lineWidth += font.stringWidth((String) line.elementAt(j));
                }
                // Bit 1 of align centres each line: a 60-pixel line in a 100-pixel box starts 20
                // pixels in.
                drawX += this.width - lineWidth >> 1;
            }
            for (int j = 0; j < line.size() && left > 0; j += 2) {
                int runColor = ((Integer) line.elementAt(j)).intValue();
                String run = (String) line.elementAt(j + 1);
                // Runs are cut where the revealed count runs out, so typing fills the page in
                // reading order across runs and lines.
                if (run.length() > left) {
                    run = run.substring(0, left);
                }
                left -= run.length();
                canvas.setColorArgb(runColor < 0 ? defaultColor : runColor);
                canvas.drawString(run, drawX, y, 20);
                drawX += font.stringWidth(run);
            }
            y += font.getHeight();
        }
        canvas.setColorArgb(defaultColor);
    }
}
