/*
 * Given with onNeedToExplain, to resume or cancel the pending request.
 */
package com.selvonex.permission;

public interface PermissoToken {

    void continueRequestPermission();

    void cancelRequestPermission();
}
