package unnamed;

/** Start-up hook that GameMidlet creates before the display; it does nothing more. */
final class Bootstrap {
}
