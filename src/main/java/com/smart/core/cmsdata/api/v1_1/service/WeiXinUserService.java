package com.smart.core.cmsdata.api.v1_1.service;

/**
 * WeChat user API (base https://api.weixin.qq.com/sns/); no request is made through it yet.
 */
public interface WeiXinUserService {
}
