/*
 * The constructor collects every itemTable entry whose set id equals the item's; the height is one
 * font line per collected piece, and draw prints each piece's set name centred, grey unless a worn
 * item matches it.
 */
package unnamed;

import java.util.Vector;

/**
 * Detail row of a set piece: the pieces of its set, green for those the hero wears.
 */
public final class SkillListRow extends DetailRow {
    private Vector pieces = new Vector(8);

    /**
     * Indexes are boxed as Integer because a Vector holds only objects.
     */
    public SkillListRow(Equipment item) {
        for (int i = 0; i < GameData.itemTable.setIds.length; ++i) {
            if (GameData.itemTable.setIds[i] == item.getSetId()) {
                pieces.addElement(new Integer(i));
            }
        }
    }

    public final int getHeight() {
        return Painter.getDefaultFont().getHeight() * pieces.size();
    }

    public final void draw(Painter canvas, int x, int y, int width) {
        Item[] worn = SaveData.getEquipment();
        for (int i = 0; i < pieces.size(); ++i) {
            int index = ((Integer) pieces.elementAt(i)).intValue();
            canvas.setColorArgb(8421504);
            for (int j = 0; j < worn.length; ++j) {
                // A worn slot counts only with a non-negative set id and a special index equal to
                // this piece; the cast requires every worn item to be Equipment.
                if (((Equipment) worn[j]).getSetId() >= 0 && ((Equipment) worn[j]).getSpecialIndex() == index) {
                    canvas.setColorArgb(8650359);
                }
            }
            // The x argument is unused; each name is centred on half the width.
            canvas.drawString(GameData.itemTable.setNames[index], width >> 1, y, 17);
            y += Painter.getDefaultFont().getHeight();
        }
    }
}
