/*
 * A detail response wrapping one Circle, the same type used in paged circle lists.
 */
package com.smart.core.cmsdata.model.v1_1;

public class CircleDetail extends BaseInfo {
    private CircleItem.Circle data;

    public CircleItem.Circle getData() {
        return data;
    }
}
