// Stand-in for RxPermissions 0.9 (not served): answers from the host's permission state and asks the host for the missing ones.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name once the host has answered; names already granted are not
     * asked again.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // With no names this completes empty, where RxPermissions throws
            // IllegalArgumentException.
            if (missing.isEmpty()) {
                return states(permissions);
            }
            PublishSubject<Boolean> answered = PublishSubject.create();
            requestFragment().request(missing.toArray(new String[0]), answered);
            return answered.take(1).flatMap(ignored -> states(permissions));
        });
    }

    private Observable<Permission> states(String... permissions) {
        List<Permission> states = new ArrayList<>();
        for (String permission : permissions) {
            states.add(new Permission(permission, isGranted(permission),
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        return Observable.fromIterable(states);
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the host's answer to the permission request. */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> answered;

        void request(String[] permissions, PublishSubject<Boolean> answered) {
            this.answered = answered;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && answered != null) {
                PublishSubject<Boolean> subject = answered;
                answered = null;
                // Ignores grantResults: states are read again afterwards, whereas RxPermissions
                // builds each Permission from the answer.
                subject.onNext(true);
                subject.onComplete();
            }
        }
    }
}
