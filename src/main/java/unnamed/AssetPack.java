package unnamed;

/** The asset pack handle that GameMidlet.initAssets keeps; it holds nothing more. */
final class AssetPack {
}
