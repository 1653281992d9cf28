// Stand-in for jsc.kit.wheel's WheelItemView (not served): the wheel as it is placed in layouts.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;

public class WheelItemView extends WheelView {

    public WheelItemView(Context context) {
        super(context);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
