/*
 * No-op defaults, so subclasses override only the PermissionInterFace callbacks they need.
 */
package com.eltalor.db;

public abstract class ReqPermissionInterFace implements PermissionInterFace{
    @Override
    public void requestPermissions(String[] permissions, int requestCode) {

    }

    @Override
    public void isPermissionsAble() {

    }
}
