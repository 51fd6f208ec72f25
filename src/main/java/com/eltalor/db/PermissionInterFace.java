/*
 * Host callbacks: request permissions, or notify that all are granted.
 */
package com.eltalor.db;

public interface PermissionInterFace {
    void requestPermissions(String[] permissions, int requestCode);
    void isPermissionsAble();
}
