/*
 * Requests Android runtime permissions through a fluent builder and reports the outcome to a
 * MultiPermissionListener. with records the activity, and forPermissions and onListener fill in
 * the request. check then drops permissions already granted, offers the first one that needs a
 * rationale to the listener with a PermissoToken, or else asks for all denied ones in one request.
 * The request is made from a RequestFragment added under FRAGMENT_TAG, and its result callback
 * removes the fragment and hands the answer to onResult. The static weak activity reference set by
 * with is the activity showPermissionExplainDialog draws on.
 */
package com.selvonex.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
    Permisso.with(activity).forPermissions(...).onListener(listener).check();
    The platform's answer comes back to a headless fragment, so the activity needs no code for it.
 */
public class Permisso {

    /**
     * Used by request, which adds the fragment under it, and by check, which looks it up to find a
     * fragment left from before a recreation.
     */
    static final String FRAGMENT_TAG = "Permisso";
    /**
     * RequestFragment passes on only results carrying this code.
     */
    private static final int REQUEST_CODE = 4242;
    /**
     * Activity of the most recent with call, read by the static dialog helper; held weakly so this
     * static field alone does not keep a finished activity from being collected.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final Activity activity;
    /**
     * Empty until forPermissions is called; check on an empty array finds nothing denied and calls
     * onAllGranted with the empty array.
     */
    private String[] permissions = new String[0];
    /**
     * check and onResult call it without a null test, so onListener must come before check.
     */
    private MultiPermissionListener listener;

    private Permisso(Activity activity) {
        this.activity = activity;
    }

    public static Permisso with(Activity activity) {
        // Overwritten on every call, so the explain dialog uses whichever activity was given last.
        currentActivity = new WeakReference<>(activity);
        return new Permisso(activity);
    }

    public Permisso forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        // Only a fragment whose permisso is null is adopted below; a fragment recreated by the
        // framework comes back that way because the field is not saved state.
        RequestFragment restored = (RequestFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (restored != null && restored.permisso == null) {
            // the activity was recreated while asking: the answer comes to the restored fragment
            restored.permisso = this;
            return;
        }
        // Keeps the given order; asking for CAMERA and RECORD_AUDIO with CAMERA already granted
        // leaves [RECORD_AUDIO].
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        // Nothing to ask, so the listener gets the full requested array rather than the denied
        // list.
        if (denied.isEmpty()) {
            listener.onAllGranted(permissions);
            return;
        }
        // Only the first denied permission that needs a rationale goes to the listener; check
        // returns there, and the token's choice decides whether the whole denied list is
        // requested.
        for (final String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                listener.onNeedToExplain(permission, new PermissoToken() {
                    @Override
                    public void continueRequestPermission() {
                        // Continuing asks for every denied permission, not just the one explained.
                        request(denied);
                    }

                    @Override
                    public void cancelRequestPermission() {
                        // Cancelling reports only this permission, as not permanently denied, and
                        // makes no request.
                        listener.onOneDenied(permission, false);
                    }
                });
                return;
            }
        }
        // No denied permission needs a rationale, so all of them are asked for in one system
        // request.
        request(denied);
    }

    private void request(List<String> denied) {
        RequestFragment fragment = new RequestFragment();
        fragment.permisso = this;
        // Committed synchronously so the fragment is attached before requestPermissions, which the
        // platform refuses on an unattached fragment; allowing state loss lets a request go ahead
        // after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The arrays are index-aligned: asked[i] was answered by grantResults[i].
     */
    void onResult(String[] asked, int[] grantResults) {
        if (asked.length == 0) {
            // an interrupted request comes back empty: a cancellation, not a grant
            listener.onOneDenied(permissions[0], false);
            return;
        }
        // Stops at the first refusal and reports only that one, and a missing grant result counts
        // as a refusal; asked [A, B] with results [GRANTED, DENIED] reports B.
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // no rationale after a refusal: the user chose "never ask again"
                listener.onOneDenied(asked[i], !activity.shouldShowRequestPermissionRationale(asked[i]));
                return;
            }
        }
        // Reports the full requested array, including permissions that were already granted before
        // the request.
        listener.onAllGranted(permissions);
    }

    /**
     * Ready-made rationale dialog for a listener's onNeedToExplain; if the remembered activity is
     * gone or finishing it returns without touching the token, so the request neither continues
     * nor is reported.
     */
    public static void showPermissionExplainDialog(String message, final PermissoToken token) {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing())
            return;
        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // settle the token.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.continueRequestPermission();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.cancelRequestPermission();
                    }
                }).show();
    }

    /**
     * The framework recreates fragments through their public no-argument constructor, which this
     * static nested class keeps.
     */
    public static class RequestFragment extends Fragment {

        /**
         * Set by request, or by check when it adopts a restored fragment; while it is null,
         * results are dropped.
         */
        Permisso permisso;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removes itself first whatever the outcome, so no stale fragment stays under the tag;
            // state loss is allowed because the result can arrive around a state save.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_CODE && permisso != null)
                permisso.onResult(permissions, grantResults);
        }
    }
}
