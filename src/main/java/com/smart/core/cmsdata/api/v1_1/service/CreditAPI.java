package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 积分 (CMS); no request is made through it yet.
 */
public interface CreditAPI {
}
