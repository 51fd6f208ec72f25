/*
 * Declares no members of its own, so it holds only what BaseInfo holds.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UGCBaoliaoRequst extends BaseInfo {
}
