/*
 * Models one piece of equipment on top of Item: it rolls a quality tier and a list of Drop
 * affixes, turns some rolls into table-defined unique or set pieces, handles enhancement levels,
 * prices and the attack or defense it yields, and draws itself. Most getters read rows of
 * GameData.itemTable by item id, switching to the unique or set tables keyed by itemIndex when
 * quality is 4. A new item gets its randomized base stat from init, then rollQuality or
 * setSpecialItem settles quality, itemIndex and affixes. The stream constructor and save must
 * handle the same fields in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Equipment extends Item {
   private static final String[][] typeNames;
   /**
    * Indexed by getKind, so it holds text only for kind 0 (attack) and kind 1 (defense).
    */
   private static String[] statNames = new String[]{"攻击力", "防御力"};
   /**
    * Bit flag per material, indexed by getMaterial and passed as the first argument of both
    * Drop.pickRandom and Drop.pickRare.
    */
   private static byte[] slotFlags = new byte[]{1, 2, 4, 8, 16};
   /**
    * Success chance in percent for the next enhance, indexed by the current enhanceLevel 0 to 19:
    * 100 through level 4, then falling to 0 at level 19.
    */
   private static byte[] upgradeChances = new byte[]{100, 100, 100, 100, 100, 90, 90, 85, 80, 75, 70, 65, 60, 55, 50, 40, 30, 20, 10, 0};
    /**
     * Indexed by getQualityIndex (0 to 5) together with qualityHexes, qualityPrefixes and the
     * 18-pixel frames in drawQualityFrame, so all of them must keep the same order.
     */
    private static int[]  qualityColors  = new int[]{13158600, 8650359, 7854590, 14710782, 16701047, 14238016};
    private static String[] qualityHexes = new String[]{"c8c8c8", "83FE77", "77D9FE", "E077FE", "FED677", "D94140"};
    /**
     * Entry 0 is empty, so a plain quality-0 item shows just its base name.
     */
    private static String[] qualityPrefixes = new String[]{"", "\u4f18\u79c0\u7684 ", "\u7cbe\u826f\u7684 ", "\u53f2\u8bd7\u7684 ", "\u4f20\u5947\u7684 ", "\u9006\u5929\u7684"};
   /**
    * Lower and upper bounds handed to MathUtils.randomRange for the rare-affix count per quality;
    * rows 4 and 5 are zero, and rollAffixes never reads them because it caps quality at 3.
    */
   private static byte[][] secondaryCounts = new byte[][]{{0, 0}, {1, 2}, {1, 2}, {2, 3}, {0, 0}, {0, 0}};
   /**
    * Same bounds for the main affix count, so quality 1 asks for 1 to 2 and quality 3 for 3 to 4.
    */
   private static byte[][] primaryCounts = new byte[][]{{0, 0}, {1, 2}, {2, 3}, {3, 4}, {0, 0}, {0, 0}};
   public static final byte[] tiers = new byte[]{4, 3, 2, 1};
   /**
    * Holds ids 84 to 95 in a 4 by 3 grid; getQualityIndex gives quality-4 pieces whose itemIndex
    * is 84 or more the sixth color, prefix and frame.
    */
   public static final byte[][] fusedItemIds = new byte[][]{{84, 88, 92}, {86, 90, 94}, {85, 89, 93}, {87, 91, 95}};
   /**
    * Same 4 by 3 shape as fusedItemIds, each cell holding seven ids; across the whole table the
    * ids 0 to 83 each appear exactly once.
    */
   public static final byte[][][] fusionParts = new byte[][][]{{{0, 1, 2, 3, 4, 5, 6}, {28, 29, 30, 31, 32, 33, 34}, {56, 57, 58, 59, 60, 61, 62}}, {{14, 15, 16, 17, 18, 19, 20}, {42, 43, 44, 45, 46, 47, 48}, {70, 71, 72, 73, 74, 75, 76}}, {{7, 8, 9, 10, 11, 12, 13}, {35, 36, 37, 38, 39, 40, 41}, {63, 64, 65, 66, 67, 68, 69}}, {{21, 22, 23, 24, 25, 26, 27}, {49, 50, 51, 52, 53, 54, 55}, {77, 78, 79, 80, 81, 82, 83}}};
   /**
    * Ranges from 0 to 20; canEnhance and enhance stop at 20, and enhanceToMax jumps straight to
    * 20.
    */
   private byte enhanceLevel = 0;
   /**
    * The shown setters store 0 to 3 for rolled items and 4 for unique or set pieces; display code
    * maps some quality-4 items to index 5.
    */
   private byte quality = 0;
   /**
    * Starts as an empty array rather than null, so loops over affixes.length work before any roll.
    */
   private Drop[] affixes = new Drop[0];
   /**
    * Row into the unique or set tables, meaningful only when quality is 4.
    */
   private byte itemIndex;
   /**
    * Paired index by index with tierThresholds in rollQuality.
    */
   private static final byte[] tierWeights = new byte[]{4, 3, 2, 1};
   private static final byte[] tierThresholds = new byte[]{2, 30, 70, 100};
   /**
    * Indexed by quality 0 to 3 in getSellPrice.
    */
   private static final byte[] tierDivisors = new byte[]{12, 8, 6, 4};

   public Equipment(int id) {
      this((short)id);
   }

   public Equipment(short id) {
      super(id);
      this.init();
   }

   /**
    * Passes id -1 and skips init, so no stat is rolled; TradePanel uses such blanks as targets for
    * copyFrom.
    */
   public Equipment() {
      super(-1);
   }

   /**
    * Reads nothing beyond Item's data for an empty item; otherwise the order quality,
    * enhanceLevel, affix count, affixes, itemIndex must match save exactly.
    */
   public Equipment(DataInputStream stream) throws IOException {
      super(stream);
      if(!this.isEmpty()) {
         this.quality = stream.readByte();
         this.enhanceLevel = stream.readByte();
         this.affixes = new Drop[stream.readByte()];
         if(this.quality < 4) {
            for(int i = 0; i < this.affixes.length; ++i) {
               this.affixes[i] = new Drop(stream);
            }
         } else {
            for(int i = 0; i < this.affixes.length; ++i) {
               this.affixes[i] = new Drop(stream);
            }
         }

         this.itemIndex = stream.readByte();
      }
   }

   /**
    * Writes the fields in the order the stream constructor reads them, with the affix count as a
    * single byte ahead of the affixes.
    */
   public final void save(DataOutputStream stream) throws IOException {
      super.save(stream);
      if(!this.isEmpty()) {
         stream.writeByte(this.quality);
         stream.writeByte(this.enhanceLevel);
         stream.writeByte(this.affixes.length);

         for(int i = 0; i < this.affixes.length; ++i) {
            this.affixes[i].write(stream);
         }

         stream.writeByte(this.itemIndex);
      }
   }

   /**
    * Replaces the stat amount held by Item; a base stat of 200 comes out between 190 and 210.
    * enhance later recomputes the stat from the base without this roll, while enhanceToMax keeps
    * it.
    */
   public final void init() {
      if(!this.isEmpty()) {
         int baseStat = this.getBaseStat();
         // base stat varies randomly between 95% and 105%
         this.setStatAmount(MathUtils.scale(MathUtils.randomRange(95, 105), 100, baseStat));
      }
   }

   public final void rollQuality() {
      // roll the quality tier; tier 4 turns a matching base item into its unique version
      byte tier = 0;
      // When this check fails, tier stays 0, which gives a plain item with zero bounds for both
      // affix counts.
      if(MathUtils.randomInt(100) < 90) {
         int roll = MathUtils.randomInt(100);

         // The first threshold above the roll wins: a roll of 45 fails 2 and 30, passes 70 and
         // gives tierWeights[2] = 2, while a roll of 1 gives tier 4.
         for(int i = 0; i < tierThresholds.length; ++i) {
            if(roll < tierThresholds[i]) {
               tier = tierWeights[i];
               break;
            }
         }
      }

      if(tier < 4) {
         this.rollAffixes(tier);
      } else {
         // Tier 4 looks for a unique entry whose base id equals this item's id; with no match the
         // item falls back to rolled affixes, and rollAffixes caps 4 to quality 3.
         int uniqueIndex = -1;

         int i;
         for(i = 0; i < GameData.itemTable.uniqueNames.length; ++i) {
            if(this.getItemId() == GameData.itemTable.uniqueBaseIds[i]) {
               uniqueIndex = i;
               break;
            }
         }

         if(uniqueIndex >= 0) {
            this.setSpecialItem(uniqueIndex);
         } else {
            this.rollAffixes(tier);
         }
      }
   }

   public final byte getSpecialIndex() {
      return this.itemIndex;
   }

   /**
    * Returns -1 for anything but a quality-4 piece of kind 1.
    */
   public final int getSetId() {
      return this.quality >= 4 && this.getKind() == 1?GameData.itemTable.setIds[this.itemIndex]:-1;
   }

   /**
    * Kind 0 builds its affixes from row index of the unique tables, while kind 1 takes
    * Drop.buildDrops(index); any other kind keeps its current affixes but still becomes quality 4.
    */
   public final void setSpecialItem(int index) {
      this.quality = 4;
      this.itemIndex = (byte)index;
      switch(this.getKind()) {
      case 0:
         Vector list = new Vector(8);

         for(int i = 0; i < 9; ++i) {
            // A negative type marks an empty column among the nine, so only the filled ones become
            // Drops.
            if(GameData.itemTable.uniqueAffixTypes[index][i] >= 0) {
               list.addElement(new Drop(GameData.itemTable.uniqueAffixTypes[index][i], GameData.itemTable.uniqueAffixValues[index][i]));
            }
         }

         Drop[] drops = new Drop[list.size()];

         for(int i = 0; i < drops.length; ++i) {
            drops[i] = (Drop)list.elementAt(i);
         }

         this.affixes = drops;
         break;
      case 1:
         this.affixes = Drop.buildDrops(index);
      }

   }

   /**
    * Clamps the requested quality to 0 to 3 and stores it, then fills affixes with main picks
    * first and rare picks after. The array is sized from what the pickers return, not from the
    * requested counts. At quality 2, for example, it asks for 2 to 3 main and 1 to 2 rare affixes
    * at this item's material flag and level.
    */
   public final void rollAffixes(byte newQuality) {
      if(newQuality >= 3) {
         newQuality = 3;
      }

      if(newQuality < 0) {
         newQuality = 0;
      }

      this.quality = newQuality;
      int primaryCount = MathUtils.randomRange((int)primaryCounts[this.quality][0], (int)primaryCounts[this.quality][1]);
      Vector primary = Drop.pickRandom(slotFlags[this.getMaterial()], this.getLevel(), primaryCount);
      int secondaryCount = MathUtils.randomRange((int)secondaryCounts[this.quality][0], (int)secondaryCounts[this.quality][1]);
      Vector secondary = Drop.pickRare(slotFlags[this.getMaterial()], this.getLevel(), secondaryCount);
      int total = primary.size() + secondary.size();
      int next = 0;
      this.affixes = new Drop[total];

      int i;
      for(i = 0; i < primary.size(); ++i) {
         this.affixes[next++] = (Drop)primary.elementAt(i);
      }

      for(i = 0; i < secondary.size(); ++i) {
         this.affixes[next++] = (Drop)secondary.elementAt(i);
      }

   }

   /**
    * The affix array is shared by reference, not cloned, so both items point at the same Drop
    * array until one of them is rerolled or reassigned.
    */
   public final void copyFrom(Item item) {
      super.copyFrom(item);
      if(item instanceof Equipment) {
         Equipment other = (Equipment)item;
         this.enhanceLevel = other.enhanceLevel;
         this.quality = other.quality;
         this.affixes = other.affixes;
         this.itemIndex = other.itemIndex;
      }
   }

   /**
    * Like copyFrom in the other direction, and it also shares the affix array.
    */
   public final void copyTo(Item item) {
      super.copyTo(item);
      if(item instanceof Equipment) {
         Equipment other = (Equipment)item;
         other.enhanceLevel = this.enhanceLevel;
         other.quality = this.quality;
         other.affixes = this.affixes;
         other.itemIndex = this.itemIndex;
      }
   }

   /**
    * Equipment fields are exchanged only when the other item is also Equipment; otherwise just
    * Item's own data is swapped.
    */
   public final void swapWith(Item item) {
      super.swapWith(item);
      if(item instanceof Equipment) {
         Equipment other = (Equipment)item;
         byte oldEnhanceLevel = this.enhanceLevel;
         byte oldQuality = this.quality;
         Drop[] oldAffixes = this.affixes;
         byte oldItemIndex = this.itemIndex;
         this.enhanceLevel = other.enhanceLevel;
         this.quality = other.quality;
         this.affixes = other.affixes;
         this.itemIndex = other.itemIndex;
         other.enhanceLevel = oldEnhanceLevel;
         other.quality = oldQuality;
         other.affixes = oldAffixes;
         other.itemIndex = oldItemIndex;
      }
   }

   /**
    * The cap of 20 matches the guard in enhance and the 20 entries of upgradeChances.
    */
   public final boolean canEnhance() {
      if(this.enhanceLevel < 20) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Quality-4 pieces of kind 0 or 1 take their value from the unique or set tables; every other
    * case, including quality 4 of another kind, uses the per-id value.
    */
   public final int getBaseValue() {
      if(this.quality == 4) {
         switch(this.getKind()) {
         case 0:
            return GameData.itemTable.uniqueValues[this.itemIndex];
         case 1:
            return GameData.itemTable.setValues[this.itemIndex];
         }
      }

      return GameData.itemTable.values[this.getItemId()];
   }

   public final int getSellPrice() {
      // Integer division by 12, 8, 6 or 4 for quality 0 to 3, so a base value of 600 at quality 2
      // sells for 100; quality 4 and above always sells for 1.
      return this.quality >= 4?1:this.getBaseValue() / tierDivisors[this.quality];
   }

   public final int getEnhanceCost() {
      // Quality-4 pieces pay one twentieth of their value per attempt, for example 1000 becomes
      // 50, and every other piece pays its full value.
      return this.quality == 4?this.getBaseValue() / 20:this.getBaseValue();
   }

   public final int getGambleCost() {
      return this.getBaseValue() * 5;
   }

   public final int getBaseStat() {
      // Set pieces use the set stat table; other items use the per-id stat, or 0 when the id is
      // negative.
      return this.quality >= 4 && this.getKind() == 1?GameData.itemTable.setStats[this.itemIndex]:(this.getItemId() >= 0?GameData.itemTable.itemStats[this.getItemId()]:0);
   }

   public final String getDisplayName() {
      if(this.quality == 4) {
         switch(this.getKind()) {
         case 0:
            return new StringBuffer().append(GameData.itemTable.uniqueNames[this.itemIndex]).append(this.getEnhanceSuffix()).toString();
         case 1:
            return new StringBuffer().append(GameData.itemTable.setNames[this.itemIndex]).append(this.getEnhanceSuffix()).toString();
         }
      }

      // Quality-4 items of a kind other than 0 or 1 also end up here, taking prefix 4 or 5.
      return new StringBuffer().append(qualityPrefixes[this.getQualityIndex()]).append(this.getBaseName()).append(this.getEnhanceSuffix()).toString();
   }

   public final String getEnhanceSuffix() {
      return this.enhanceLevel > 0?new StringBuffer().append(" +").append(this.enhanceLevel).toString():"";
   }

   public final String getBaseName() {
      if(this.quality == 4) {
         switch(this.getKind()) {
         case 0:
            return GameData.itemTable.uniqueNames[this.itemIndex];
         case 1:
            return GameData.itemTable.setNames[this.itemIndex];
         }
      }

      return GameData.itemTable.itemNames[this.getItemId()];
   }

   /**
    * These per-id lookups assume a non-negative item id; getBaseStat is the only getter in this
    * class that checks it.
    */
   public final byte getKind() {
      return GameData.itemTable.kinds[this.getItemId()];
   }

   public final byte getMaterial() {
      return GameData.itemTable.materials[this.getItemId()];
   }

   public final byte getFlags() {
      return GameData.itemTable.itemFlags[this.getItemId()];
   }

   public final int getIconIndex() {
      return GameData.itemTable.icons[this.getItemId()];
   }

   public final int getLevel() {
      if(this.quality == 4) {
         switch(this.getKind()) {
         case 0:
            return GameData.itemTable.uniqueLevels[this.itemIndex];
         case 1:
            return GameData.itemTable.setLevels[this.itemIndex];
         }
      }

      return GameData.itemTable.itemLevels[this.getItemId()];
   }

   public final int getEnhanceStep() {
      return GameData.itemTable.enhanceSteps[this.getItemId()];
   }

   public final boolean hasFlag(int flag) {
      if((this.getFlags() & flag) != 0) {
         return true;
      } else {
         return false;
      }
   }

   public final boolean meetsLevel(int level) {
      // Passes when the given level reaches the item's level, so a level-10 player meets a
      // level-10 item.
      if(level >= this.getLevel()) {
         return true;
      } else {
         return false;
      }
   }

   public final String getTypeName() {
      // Row chosen by kind, column by the item's subtype; the static block defines four subtypes
      // for kind 0 and three for kind 1.
      return typeNames[this.getKind()][GameData.itemTable.subtypes[this.getItemId()]];
   }

   public final String getTypeText() {
      return new StringBuffer().append("\u88c5\u5907\u7c7b\u578b:").append(this.getTypeName()).toString();
   }

   public final String getLevelText() {
      return new StringBuffer().append("\u88c5\u5907\u7b49\u7ea7:Lv").append(this.getLevel()).toString();
   }

   public final String getStatText() {
      switch(this.getKind()) {
      case 0:
         return new StringBuffer().append(statNames[0]).append(":").append(this.getAttack()).toString();
      case 1:
         return new StringBuffer().append(statNames[1]).append(":").append(this.getDefense()).toString();
      default:
         return new StringBuffer().append(statNames[this.getKind()]).append(":").append(this.getAttack()).toString();
      }
   }

   public final int getAffixCount() {
      return this.affixes.length;
   }

   public final Drop getAffix(int index) {
      return this.affixes[index];
   }

   public final int getQualityIndex() {
      // Quality is returned as is, except that quality-4 pieces with itemIndex 84 or more, the
      // range of fusedItemIds, map to index 5.
      return this.quality == 4 && this.itemIndex >= 84?5:this.quality;
   }

   public final int getQualityColor() {
      return qualityColors[this.getQualityIndex()];
   }

   public final String getQualityHex() {
      return qualityHexes[this.getQualityIndex()];
   }

   /**
    * At the cap this does nothing. Otherwise one roll against upgradeChances either raises or
    * lowers the level, each outcome shows a dialog, and the stat is then rebuilt from the new
    * level.
    */
   public final void enhance() {
      if(this.enhanceLevel < 20) {
         if(MathUtils.randomInt(100) < upgradeChances[this.enhanceLevel]) {
            ++this.enhanceLevel;
            // getDisplayName reads enhanceLevel directly, so the message already shows the raised
            // level even though the stat is updated afterwards.
            GameMidlet.getCurrentScreen().showDialog(new MessageBox(new StringBuffer().append("强化成功！|r获得|c").append(this.getQualityHex()).append(this.getDisplayName()).append("||r").append("游戏已自动保存").toString(), (byte)0));
         } else {
            int loss = MathUtils.randomRange(1, 5);
            // A failure drops the level by the rolled loss but never below 0: level 3 with a loss
            // of 5 gives max(0, -2) = 0.
            this.enhanceLevel = (byte)Math.max(0, this.enhanceLevel - loss);
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("|cff0000强化失败！||r游戏已自动保存", (byte)0));
         }

         // Rebuilt as base stat plus one step per level, for example 200 + 5 * 12 = 260, which
         // discards the 95 to 105 percent roll from init.
         this.setStatAmount(this.getBaseStat() + this.enhanceLevel * this.getEnhanceStep());
      }
   }

   /**
    * Adds one enhance step for each missing level to the current amount: level 15 with step 12
    * gains 60. At level 20 the missing count is 0 and nothing changes.
    */
   public final void enhanceToMax() {
      int missing = 20 - this.enhanceLevel;
      this.enhanceLevel = 20;
      this.setStatAmount(this.getStatAmount() + this.getEnhanceStep() * missing);
   }

   public final int getAttack() {
      if(this.getKind() == 0) {
         int bonus;
         if((bonus = this.sumAffixBonus(3)) > 0) {
            // Affixes of type 3 add a percentage of the base stat on top of the current amount, so
            // a bonus of 15 on a base of 200 adds 30.
            return this.getStatAmount() + MathUtils.scale(bonus, 100, this.getBaseStat());
         }

         return this.getStatAmount();
      } else {
         return 0;
      }
   }

   public final int getDefense() {
      if(this.getKind() == 1) {
         int bonus;
         // Same scheme as getAttack, but for armor and affix type 14.
         if((bonus = this.sumAffixBonus(14)) > 0) {
            return this.getStatAmount() + MathUtils.scale(bonus, 100, this.getBaseStat());
         }

         return this.getStatAmount();
      } else {
         return 0;
      }
   }

   /**
    * Repeats the bonus checks of getAttack and getDefense without computing the stat.
    */
   public final boolean hasBonus() {
      switch(this.getKind()) {
      case 0:
         if(this.sumAffixBonus(3) > 0) {
            return true;
         }

         return false;
      case 1:
         if(this.sumAffixBonus(14) > 0) {
            return true;
         }

         return false;
      default:
         return false;
      }
   }

   public final void drawBackground(Painter canvas2D, int x, int y, int anchor) {
      // Always anchors the 20-pixel border at top-left (TOP | LEFT = 20) and ignores the anchor
      // argument; drawItem adjusts the coordinates first.
      canvas2D.drawImage(UiResources.getInstance().borderLarge, x, y, 20);
   }

   public final void drawIcon(Painter canvas2D, int x, int y, int anchor) {
      if(!this.isEmpty()) {
         // Icons sit side by side in one strip, 16 pixels apart, so the icon index shifted left by
         // 4 is the source x.
         canvas2D.drawImageRegion(UiResources.getInstance().equipIcon, this.getIconIndex() << 4, 0, 16, 16, 0, x, y, anchor);
      }
   }

   public final void drawQualityFrame(Painter canvas2D, int x, int y, int anchor) {
      if(!this.isEmpty()) {
         int qualityIndex = this.getQualityIndex();
         // Frames are 18 pixels wide in the sheet, one per quality index.
         canvas2D.drawImageRegion(UiResources.getInstance().iconSheet, qualityIndex * 18, 0, 18, 18, 0, x, y, anchor);
      }
   }

   /**
    * Converts the anchor into a top-left corner for a 20-pixel cell, then nests the 18-pixel frame
    * at +1 and the 16-pixel icon at +2 so all three stay centered.
    */
   public final void drawItem(Painter canvas2D, int x, int y, int anchor) {
      if((anchor & Graphics.HCENTER) != 0) {
         x -= 10;
      } else if((anchor & Graphics.RIGHT) != 0) {
         x -= 20;
      }

      if((anchor & Graphics.VCENTER) != 0) {
         y -= 10;
      } else if((anchor & Graphics.BOTTOM) != 0) {
         y -= 20;
      }

      this.drawBackground(canvas2D, x, y, 20);
      this.drawQualityFrame(canvas2D, x + 1, y + 1, 20);
      this.drawIcon(canvas2D, x + 2, y + 2, 20);
   }

   public final void drawName(Painter canvas2D, int x, int y, int width) {
      String name = this.getDisplayName();
      // Centers the 20-pixel icon column plus the name: a width of 176 and a name 60 pixels wide
      // give (176 - 80) >> 1 = 48, with the text at 68.
      int left = width - (20 + Painter.getDefaultFont().stringWidth(name)) >> 1;
      int top = y + 22;
      this.drawQualityFrame(canvas2D, left, top, 36);
      this.drawIcon(canvas2D, left + 1, top - 1, 36);
      canvas2D.setColorArgb(this.getQualityColor());
      canvas2D.drawString(name, left + 20, top - 1, 36);
   }

   /**
    * Centers its text at half the width, showing the current stat and its value after one more
    * step, then the cost one font line plus 2 pixels lower; at the cap it shows only a single
    * line.
    */
   public final void drawEnhanceInfo(Painter canvas2D, int x, int y, int width) {
      int centerX = 0 + (width >> 1);
      if(this.canEnhance()) {
         canvas2D.setColorArgb(3179999);
         canvas2D.drawString(new StringBuffer().append(statNames[this.getKind()]).append(" ").append(this.getStatValue()).append(" -> ").append(this.getStatValue() + this.getEnhanceStep()).toString(), centerX, 12, 17);
         int costY = 12 + (Painter.getDefaultFont().getHeight() + 2);
         canvas2D.setColorArgb(16777215);
         canvas2D.drawString(new StringBuffer().append("强化费用 ").append(this.getEnhanceCost()).toString(), centerX, costY, 17);
      } else {
         canvas2D.setColorArgb(16711680);
         canvas2D.drawString("无法再强化", centerX, 12, 17);
      }

   }

   /**
    * Always adds the status row; the affix panel appears only when there are affixes, and the
    * skill list only for set pieces (quality 4 or more, kind 1).
    */
   public final ScrollableList buildMenu() {
      ScrollableList menu;
      (menu = super.buildMenu()).addSeparator();
      menu.addItem(new StatusRow(this));
      if(this.affixes != null && this.affixes.length > 0) {
         menu.addSeparator();
         menu.addItem(new InfoPanel(this));
      }

      if(this.quality >= 4 && this.getKind() == 1) {
         menu.addSeparator();
         menu.addItem(new SkillListRow(this));
      }

      return menu;
   }

   /**
    * Null entries are skipped, so a partly filled affix array still sums.
    */
   public final int sumAffixBonus(int type) {
      int sum = 0;

      for(int i = 0; i < this.affixes.length; ++i) {
         if(this.affixes[i] != null) {
            sum += this.affixes[i].amountFor(type);
         }
      }

      return sum;
   }

   /**
    * Each non-null affix adds its own contribution into the caller's stats array.
    */
   public final void applyAffixes(int[] stats) {
      for(int i = 0; i < this.affixes.length; ++i) {
         if(this.affixes[i] != null) {
            this.affixes[i].addTo(stats);
         }
      }

   }

   /**
    * Used by drawEnhanceInfo; kinds other than 0 and 1 report 0.
    */
   private int getStatValue() {
      switch(this.getKind()) {
      case 0:
         return this.getAttack();
      case 1:
         return this.getDefense();
      default:
         return 0;
      }
   }

   static {
      typeNames = new String[][]{{"\u91cd\u5251", "\u624b\u5f29", "\u6cd5\u6756", "\u5315\u9996"}, {"\u94e0\u7532", "\u8f7b\u7532", "\u5e03\u7532"}};
   }
}
