package unnamed;

/**
 * Stand-in for the vendor device-information API that SystemInfo reads when it builds the SMS
 * address and body of a purchase. The vendor SDK cannot be had: this one reports the properties
 * of the machine the game runs on (system properties and the MIDlet's own properties).
 */
public final class Device {
    private GameMidlet midlet;

    public Device(GameMidlet midlet) {
        this.midlet = midlet;
    }

    // 1 on a MIDP handset (it names its platform), else 0
    public static final int getDeviceType() {
        return System.getProperty("microedition.platform") != null ? 1 : 0;
    }

    // the MIDlet's name and version, then the model number it is asked about
    public final String[] getInfo(int kind, int model) {
        return new String[]{property(this.midlet.getAppProperty("MIDlet-Name")),
                property(this.midlet.getAppProperty("MIDlet-Version")) + " " + kind + " " + model};
    }

    // the machine's build: its system, then the runtime and the user, up to count strings
    public static final String[] getBuildStrings(int count) {
        String[] keys = {"os.name", "microedition.platform", "java.vendor", "java.version", "user.name"};
        String[] build = new String[Math.max(2, Math.min(count, keys.length))];

        for (int i = 0; i < build.length; ++i) {
            build[i] = property(System.getProperty(keys[i]));
        }

        return build;
    }

    public static final String getCpuId() {
        return property(System.getProperty("os.arch"));
    }

    public static final String getOsVersion() {
        return property(System.getProperty("os.version"));
    }

    public static final String getHardware() {
        return property(System.getProperty("java.vm.name"));
    }

    public static final String getBoard() {
        return property(System.getProperty("os.name"));
    }

    public static final String getSerial() {
        return property(System.getProperty("user.name"));
    }

    private static String property(String value) {
        return value != null ? value : "";
    }
}
