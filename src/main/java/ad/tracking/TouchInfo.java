/*
 * AdCache turns these values into the down, up and size strings of a click report.
 */
package ad.tracking;

/**
 * Where a click went down and up, in screen pixels, and the size of the view clicked.
 */
public class TouchInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
}
