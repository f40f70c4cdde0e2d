/*
 * Bottom-of-screen conversation box showing a speaker portrait, the speaker's name and a TextBox
 * that types its text out page by page. The first onTick only moves phase from 0 to 1; later ticks
 * advance the TextBox, and confirm keys do nothing until that first tick. Side 0 puts the portrait
 * at the left and the text at the right, and any other side mirrors this. onConfirm and onCancel
 * are hooks for subclasses: by default confirm closes the box and cancel does nothing.
 */
package unnamed;

public class DialogBox extends MenuScreen {
    private TextBox textBox;
    private AnimatedSprite portrait;
    private String speakerName;
    private int faceIndex;
    private byte side;
    private int textWidth;
    private int textHeight;

    private byte phase;

    public DialogBox(String text, String speaker, byte side, int faceIdx) {
        textHeight = 0;
        this.side = 0;
        phase = 0;
        faceIndex = -1;
        this.side = side;
        // 70 pixels are kept for the portrait and 16 for padding, and the text area is two
        // default-font lines tall.
        textWidth = GameMidlet.getScreenWidth() - 70 - 16;
        textHeight = Painter.getDefaultFont().getHeight() << 1;
        textBox = new TextBox(text, 0xFFFFFF, textWidth, textHeight);
        speakerName = speaker;
        setFace(faceIdx);
    }

    public final void setSpeaker(String speaker) {
        speakerName = speaker;
    }

    /**
     * A non-negative index is used as is. -1 picks the selected hero's face as hero type plus 16,
     * so type 2 gives face 18. Any other negative value keeps the current face and portrait.
     */
    public final void setFace(int faceIdx) {
        if (faceIdx >= 0) {
            faceIndex = faceIdx;
            portrait = new AnimatedSprite(GameData.faceSprites[faceIdx], 0, 0, 0);
            portrait.onStart();
            System.out.println("face "+faceIndex);
        } else if (faceIdx == -1) {
            faceIndex = SaveData.getSelectedHeroType() + 16;
            portrait = new AnimatedSprite(GameData.faceSprites[faceIndex], 0, 0, 0);
            portrait.onStart();
            System.out.println("face "+faceIndex);
        }
    }

    public final void setSide(byte side) {
        this.side = side;
    }

    public final void setText(String text) {
        textBox.setText(text, 0xFFFFFF, textWidth, textHeight);
    }

    @Override
    public final boolean onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 16:
            case 32:
            case 8192:
                // Each confirm press does one step: it finishes the typing, then turns to the next
                // page once a page is fully shown, and calls onConfirm once all text is finished.
                if (phase == 1) {
                    if (textBox.isFinished()) {
                        onConfirm();
                        return true;
                    } else if (textBox.isPageShown()) {
                        textBox.nextPage();
                        return true;
                    } else {
                        textBox.skipTyping();
                        return true;
                    }

                }


                break;
            case 64:
                onCancel();
                return true;
            default:
                return true;
        }
        return true;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        close();
    }

    @Override
    public final void onTick() {
        switch (phase) {
            case 0:
                phase = 1;
                return;
            case 1:
                textBox.update();
                return;
            default:
                return;
        }
    }

    @Override
    protected final void paint(Painter graphics) {
        // The panel is the text height plus 6 pixels above and below, so with a 16-pixel font
        // textHeight 32 gives h 44.
        int h = textHeight + 6 + 6;
        int y = GameMidlet.getScreenHeight() - 4 - h;
        UiResources.drawPanelFrame(graphics, 4, y, GameMidlet.getScreenWidth() - 8, h);
        // Portrait, name and continue prompt are drawn only once a face has been set.
        if (portrait != null) {
            Rect clip = graphics.getClip();
            // The clip reaches 48 pixels above the panel so the portrait can stand out over its
            // top edge. It is restored before the prompt and name are drawn.
            graphics.setClipRect(6, (y + 2) - 48, GameMidlet.getScreenWidth() - 12, (h - 4) + 48);


            if (this.side == 0) {
                portrait.drawGroup(graphics, GameData.faceGroups[this.faceIndex], 0, 38, (y + h) - 2);
                graphics.setClipRegion(clip);
                if (this.textBox.isPageShown()
                        || this.textBox.isFinished()) {
                    // drawBlinkButton returns true on its first frame, so the digit glyph moves 2
                    // pixels in step with the blinking button.
                    if (UiResources.drawBlinkButton(graphics, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight(), 40)) {
                        UiResources.drawDigits(graphics, 1, "5", GameMidlet.getScreenWidth() - 8, GameMidlet.getScreenHeight() - 16, 3);
                    } else {
                        UiResources.drawDigits(graphics, 1, "5", GameMidlet.getScreenWidth() - 8, GameMidlet.getScreenHeight() - 14, 3);
                    }
                }
                graphics.drawShadowString(new StringBuffer().append(speakerName).append(":").toString(),
                        0, 0xFFFFFF, 70 + 4, GameMidlet.getScreenHeight() - h, 36);
            } else {
                portrait.drawGroup(graphics, GameData.faceGroups[this.faceIndex], 2, GameMidlet.getScreenWidth() - 36, (y + h) - 2);
                graphics.setClipRegion(clip);
                if (this.textBox.isPageShown()
                        || this.textBox.isFinished()) {
                    if (UiResources.drawBlinkButton(graphics, 0, GameMidlet.getScreenHeight(), 36)) {
                        UiResources.drawDigits(graphics, 1, "5", 8, GameMidlet.getScreenHeight() - 16, 3);
                    } else {
                        UiResources.drawDigits(graphics, 1, "5", 8, GameMidlet.getScreenHeight() - 14, 3);
                    }
                }
                graphics.drawShadowString(new StringBuffer().append(speakerName).append(":").toString(),
                        0, 0xFFFFFF, (GameMidlet.getScreenWidth() - (4)) - 70, GameMidlet.getScreenHeight() - h, 40);
            }
        }

        int contentWidth = textWidth + 16;
        int contentHeight = (textHeight + 16);
        int contentX;
        int contentY;
        if (side == 0) {
            // Since textWidth is screen width minus 86, contentX works out to 76 on any screen;
            // the mirrored side uses 16.
            contentX = (GameMidlet.getScreenWidth() - contentWidth) + 6;
            contentY = GameMidlet.getScreenHeight() - contentHeight + 6;
        } else {
            contentX = 0 + 16;
            contentY = GameMidlet.getScreenHeight() - contentHeight + 6;
        }
        textBox.paint(graphics, contentX, contentY);
    }
}
