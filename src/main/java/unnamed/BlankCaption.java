/*
 * A SystemInfo whose prefix and suffix are both empty strings.
 */
package unnamed;

public final class BlankCaption extends SystemInfo {

    public BlankCaption(int value) {super(0);}

    public final String getPrefix() {
        return "";
    }

    public final String getSuffix() {
        return "";
    }
}
