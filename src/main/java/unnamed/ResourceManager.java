/*
 * Caches game resources in one static singleton, with a Hashtable per kind for images, tile frame
 * tables, animations, stages and interludes, each keyed by name. The get methods return a cached
 * entry or load it from a fixed directory plus the name, adding ".dat" except for images. Only
 * non-null results are stored, so a failed load is tried again on the next call. The load*Data
 * methods fill a cache in bulk from one packed file holding a short count followed by that many
 * name-and-record pairs. Backgrounds are loaded on every call and never cached, and interludes
 * come only from the bulk file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ResourceManager {
   private static String imageDir = "/res/img/";
   private static String tileDir = "/res/tile/";
   private static String animationDir = "/res/animation/";
   private static String backgroundDir = "/res/background/";
   private static String stageDir = "/res/stage/";
   private static String tileDataFile = "/res/tile.dat";
   private static String stageDataFile = "/res/stage.dat";
   private static String animationDataFile = "/res/animation.dat";
   private static String interludeDataFile = "/res/interlude.dat";
   private Hashtable images = new Hashtable();
   private Hashtable tiles = new Hashtable();
   private Hashtable animations = new Hashtable();
   private Hashtable stages = new Hashtable();
   private Hashtable interludes = new Hashtable();
   /**
    * Holds all five caches; every static method goes through this one instance.
    */
   private static final ResourceManager instance = new ResourceManager();

   /**
    * Only the image cache is cleared; the tiles, animations, stages and interludes stay loaded.
    */
   public static final void clearImageCache() {
      instance.images.clear();
      System.gc();
   }

   /**
    * The name is appended as given, so any file extension must be part of it; on failure the error
    * is logged and null is returned.
    */
   private static Image readImage(String name) {
      StringBuffer path = new StringBuffer();
      path.append(imageDir);
      path.append(name);

      Image image;
      try {
         image = GameMidlet.loadImage(path.toString());
         System.out.println((new StringBuffer()).append(">>>>Load Image Completed...").append(path.toString()).toString());
         return image;
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println((new StringBuffer()).append(">>>>Load Image Error...").append(path.toString()).toString());
         return null;
      }
   }

   /**
    * No caching here: each call reads and builds the tile map again, or returns null after logging
    * the error.
    */
   public static final TileMap loadBackground(String name) {
      StringBuffer path = new StringBuffer();
      path.append(backgroundDir);
      path.append(name);

      try {
         return TileMap.load(path.toString());
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println((new StringBuffer()).append(">>>>Load Background Error...").append(path.toString()).toString());
         return null;
      }
   }

   /**
    * Failures here return null without logging, unlike the image and stage readers.
    */
   private static FrameTable readTileData(String name) {
      StringBuffer path = new StringBuffer();
      path.append(tileDir);
      path.append(name);
      path.append(".dat");

      try {
         return FrameTable.load(path.toString());
      } catch (Exception e) {
         return null;
      }
   }

   private static FrameData readAnimation(String name) {
      StringBuffer path = new StringBuffer();
      path.append(animationDir);
      path.append(name);
      path.append(".dat");

      try {
         return FrameData.load(path.toString());
      } catch (Exception e) {
         return null;
      }
   }

   private static StageData readStage(String name) {
      StringBuffer path = new StringBuffer();
      path.append(stageDir);
      path.append(name);
      path.append(".dat");

      try {
         return StageData.load(path.toString());
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println((new StringBuffer()).append(">>>>Load Stage Error...").append(path.toString()).toString());
         return null;
      }
   }

   public static final Image getImage(String name) {
      // The key check is reliable because a null image is never stored.
      if (instance.images.containsKey(name)) {
         return (Image)instance.images.get(name);
      } else {
         Image image = readImage(name);
         if (image != null) {
            instance.images.put(name, image);
         }
         return image;
      }
   }

   /**
    * After removal, the next getImage call for this name reads the file again.
    */
   public static final void removeImage(String name) {
      instance.images.remove(name);
   }

   public static final FrameTable getTileData(String name) {
      FrameTable table;
      // A missing or unreadable file returns null and leaves no entry, so each later call tries
      // the read again.
      if ((table = (FrameTable)instance.tiles.get(name)) == null) {
         if ((table = readTileData(name)) != null) {
            instance.tiles.put(name, table);
         }
      }

      return table;
   }

   public static final FrameData getAnimation(String name) {
      FrameData animation;
      if ((animation = (FrameData)instance.animations.get(name)) == null) {
         if ((animation = readAnimation(name)) != null) {
            instance.animations.put(name, animation);
         }
      }

      return animation;
   }

   public static final StageData getStage(String name) {
      StageData stage;
      if ((stage = (StageData)instance.stages.get(name)) == null) {
         if ((stage = readStage(name)) != null) {
            instance.stages.put(name, stage);
         }
      }

      return stage;
   }

   public static final void loadTileData() throws IOException {
      DataInputStream stream = new DataInputStream(ResourceManager.class.getResourceAsStream(tileDataFile));

      try {
         // Expects a short count and then, for each entry, a UTF name followed by its record; an
         // exception partway through is printed and swallowed, leaving the entries already read in
         // the cache.
         short count = stream.readShort();

         for (int i = 0; i < count; ++i) {
            String name;
            // The name must be read before the record, because both come one after another from
            // the same stream.
            FrameTable table = FrameTable.read(name = stream.readUTF(), stream);
            instance.tiles.put(name, table);
         }

         System.out.println("Load TileData Succeed");
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         // The stream is closed even after a swallowed error, and an IOException from close is the
         // only error this method passes on.
         stream.close();
      }

   }

   public static final void loadAnimationData() throws IOException {
      DataInputStream stream = new DataInputStream(ResourceManager.class.getResourceAsStream(animationDataFile));

      try {
         short count = stream.readShort();

         for (int i = 0; i < count; ++i) {
            String name;
            FrameData animation = FrameData.readFrom(name = stream.readUTF(), stream);
            instance.animations.put(name, animation);
         }

         System.out.println("Load AnimationData Succeed");
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         stream.close();
      }

   }

   public static final void loadStageData() throws IOException {
      DataInputStream stream = new DataInputStream(ResourceManager.class.getResourceAsStream(stageDataFile));

      try {
         short count = stream.readShort();

         for (int i = 0; i < count; ++i) {
            String name;
            StageData stage = StageData.readFrom(name = stream.readUTF(), stream);
            instance.stages.put(name, stage);
         }

         System.out.println("Load StageData Succeed");
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         stream.close();
      }

   }

   public static final void loadInterludeData() throws IOException {
      DataInputStream stream = new DataInputStream(ResourceManager.class.getResourceAsStream(interludeDataFile));

      try {
         short count = stream.readShort();

         for (int i = 0; i < count; ++i) {
            String name = stream.readUTF();
            // The Interlude constructor reads its own record from the stream, leaving it at the
            // start of the next name.
            instance.interludes.put(name, new Interlude(name, stream));
         }

         System.out.println("Load InterludeData Succeed");
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         stream.close();
      }

   }

   /**
    * Interludes are keyed by the decimal text of the id, so 12 looks up "12"; the result is null
    * if the id is absent or the interlude data was never loaded.
    */
   public static final Interlude getInterlude(int id) {
      String key = String.valueOf(id);
      return (Interlude)instance.interludes.get(key);
   }
}
