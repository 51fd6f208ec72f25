package com.smart.core.cmsdata.api.v1_1.service;

/**
 * WeChat OAuth API (base https://api.weixin.qq.com/sns/oauth2/); no request is made through it yet.
 */
public interface WeiXinService {
}
