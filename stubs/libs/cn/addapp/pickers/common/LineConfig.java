// Stand-in for cn.addapp.pickers.common.LineConfig (android-pickers 1.0.3): colour, alpha and thickness of the lines
// around a wheel's selected item. No shadow is drawn here.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xff888888, alpha = 255;
    private float thick = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }

    /**
     * Ignored here; in android-pickers this toggles a shadow over the wheel.
     */
    public void setShadowVisible(boolean shadowVisible) {
    }
}
