/*
 * Response model that adds nothing to the BaseInfo envelope.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class XWMLiveInfo extends BaseInfo {
}
