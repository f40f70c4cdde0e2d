/*
 * Builds two identification strings for the running device. Device type 1 defers to a Device
 * instance; any other type joins build strings and device properties with spaces, with getPrefix
 * and getSuffix as overridable hooks.
 */
package unnamed;

public class SystemInfo extends NameProvider {

    private static String modelCode = "176";

    private static String versionCode = "019";

    private Device helper;

    public SystemInfo(int index) {
	    helper = new Device(GameMidlet.getInstance());
    }

    public final String[] getNames() {
	int type;
	switch (type = Device.getDeviceType()) {
	case 1:
	    return helper.getInfo(1, Integer.parseInt(modelCode));
	default:
	    // Needs at least two build strings: ss[1] becomes the first result element and ss[0] opens
	    // the joined second one.
	    String[] ss = Device.getBuildStrings(10);
	    StringBuffer buffer;
	    (buffer = new StringBuffer()).append(ss[0]);
	    buffer.append(" ");
	    buffer.append(modelCode);
	    buffer.append(" ");
	    buffer.append(versionCode);
	    buffer.append(" ");
	    buffer.append("Z600");
	    buffer.append(" ");
	    buffer.append(Device.getCpuId());
	    buffer.append(" ");
	    buffer.append(Device.getOsVersion());
	    buffer.append(" ");
	    buffer.append(Device.getHardware());
	    buffer.append(" ");
	    buffer.append(Device.getBoard());
	    buffer.append(" ");
	    buffer.append(Device.getSerial());
	    buffer.append(" ");
	    // Suffix comes before prefix; both are empty here, so adjacent spaces appear.
	    buffer.append(getSuffix());
	    buffer.append(" ");
	    buffer.append(getPrefix());
	    buffer.append(" ");
	    buffer.append("Z600");
	    return (new String[] {
		ss[1], buffer.toString()
	    });
	}
    }

    public String getPrefix() {
	    return "";
    }

    public String getSuffix() {
	    return "";
    }
}
