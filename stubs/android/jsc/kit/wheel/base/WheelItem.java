// Stand-in for jsc.kit.wheel's WheelItem (not served): one text item of a wheel.
package jsc.kit.wheel.base;

public class WheelItem {

    private final String text;

    public WheelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
