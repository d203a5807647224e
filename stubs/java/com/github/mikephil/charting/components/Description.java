// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not served by any registry).
package com.github.mikephil.charting.components;

/** The chart's description text; the stand-in draws none, so only its switch is kept. */
public class Description extends ComponentBase {
}
