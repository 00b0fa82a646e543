/*
 * Outcomes of asking for several permissions; onNeedToExplain also hands over a PermissoToken.
 */
package com.selvonex.permission;

public interface MultiPermissionListener {

    void onAllGranted(String[] permissions);

    void onOneDenied(String permission, boolean neverAskAgain);

    void onNeedToExplain(String permission, PermissoToken token);
}
