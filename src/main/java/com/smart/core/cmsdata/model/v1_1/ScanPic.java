package com.smart.core.cmsdata.model.v1_1;

public class ScanPic extends BaseInfo {
}
