/*
 * Carries a single int in data, which reads 0 when it was never filled.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Indexcolnum extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }
}
