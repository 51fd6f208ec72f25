/*
 * Wraps a single int integral inside data, read as getData().getIntegral(), which is 0 when never
 * filled.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Viewnews extends BaseInfo {
    private View data;

    public View getData() {
        return data;
    }

    public static class View {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
