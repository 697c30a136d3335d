package com.branoro.common.sdk.premission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branoro.fragment.PermissionSettingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.permission.rx.Permission;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permission requests as observables. A headless fragment added to the activity asks the
 * system and hands the answers back. The "2" variants also show the settings dialog
 * ({@link PermissionSettingDialog}) for a permission the user has refused for good.
 */
public class BoePermissions {
    private static final String TAG = "BoePermissions";

    private final FragmentManager fragmentManager;
    /** the fragment manager of a plain Activity (not a FragmentActivity), which asks through a framework fragment */
    private final android.app.FragmentManager frameworkManager;
    private final Context context;
    private PermissionFragment fragment;
    private FrameworkPermissionFragment frameworkFragment;

    public BoePermissions(@NonNull FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.frameworkManager = null;
        this.context = activity;
    }

    public BoePermissions(@NonNull Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.frameworkManager = null;
        this.context = fragment.requireContext();
    }

    /**
     * For any activity: a FragmentActivity as above; a plain Activity asks through a headless
     * framework fragment, and a permission refused for good shows no settings dialog there.
     */
    public BoePermissions(@NonNull Activity activity) {
        this.fragmentManager = activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        this.frameworkManager = fragmentManager == null ? activity.getFragmentManager() : null;
        this.context = activity;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(String permission) {
        return hasPermission(context, permission);
    }

    /**
     * Emits once: true when all the permissions are granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission permission : list) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Like {@link #request}; a permission refused for good also brings up the settings dialog.
     */
    public Observable<Boolean> request2(String... permissions) {
        return requestEach(permissions).doOnNext(this::showSettingsIfRefused)
                .buffer(permissions.length).map(list -> {
                    for (Permission permission : list) {
                        if (!permission.granted) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    /**
     * One answer for all the permissions together (see {@link Permission#Permission(List)}).
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(Permission::new);
    }

    /**
     * Like {@link #requestEachCombined}; a permission refused for good also brings up the
     * settings dialog.
     */
    public Observable<Permission> requestEachCombined2(String... permissions) {
        return requestEach(permissions).doOnNext(this::showSettingsIfRefused)
                .buffer(permissions.length).map(Permission::new);
    }

    /**
     * The answers for the permissions one by one, each time the upstream emits.
     */
    public <T> ObservableTransformer<T, Permission> ensureEach(String... permissions) {
        return upstream -> upstream.flatMap(o -> requestEach(permissions));
    }

    /**
     * The answers for the permissions, one per permission.
     */
    public Observable<Permission> requestEach(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("BoePermissions.request requires at least one permission");
        }
        return Observable.defer(() -> {
            Map<String, PublishSubject<Permission>> subjects = fragmentManager != null ? getFragment().subjects : getFrameworkFragment().subjects;
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (hasPermission(context, permission)) {
                    answers.add(Observable.just(new Permission(permission, true)));
                    continue;
                }
                PublishSubject<Permission> subject = subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    subjects.put(permission, subject);
                    toAsk.add(permission);
                }
                answers.add(subject);
            }
            if (!toAsk.isEmpty() && fragmentManager != null) {
                getFragment().requestPermissions(toAsk.toArray(new String[0]), PermissionFragment.REQUEST_CODE);
            } else if (!toAsk.isEmpty()) {
                getFrameworkFragment().requestPermissions(toAsk.toArray(new String[0]), PermissionFragment.REQUEST_CODE);
            }
            return Observable.concat(answers);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void showSettingsIfRefused(Permission permission) {
        if (!permission.granted && !permission.shouldShowRequestPermissionRationale && fragmentManager != null && !fragmentManager.isStateSaved()) {
            new PermissionSettingDialog().showDialog(fragmentManager, permission.name);
        }
    }

    private PermissionFragment getFragment() {
        if (fragment == null) {
            fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
        }
        return fragment;
    }

    @SuppressWarnings("deprecation")
    private FrameworkPermissionFragment getFrameworkFragment() {
        if (frameworkFragment == null) {
            frameworkFragment = (FrameworkPermissionFragment) frameworkManager.findFragmentByTag(TAG);
            if (frameworkFragment == null) {
                frameworkFragment = new FrameworkPermissionFragment();
                frameworkManager.beginTransaction().add(frameworkFragment, TAG).commitNow();
            }
        }
        return frameworkFragment;
    }

    /**
     * Hands the system's answers to the requests waiting for them.
     */
    private static void deliver(Map<String, PublishSubject<Permission>> subjects, String[] permissions, int[] grantResults,
                                java.util.function.Predicate<String> rationale) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, rationale.test(permissions[i])));
            subject.onComplete();
        }
    }

    /**
     * The headless framework fragment of a plain Activity, asking as {@link PermissionFragment} does.
     */
    @SuppressWarnings("deprecation")
    public static class FrameworkPermissionFragment extends android.app.Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == PermissionFragment.REQUEST_CODE) {
                deliver(subjects, permissions, grantResults, this::shouldShowRequestPermissionRationale);
            }
        }
    }

    /**
     * The headless fragment that asks the system and passes the answers to the waiting requests.
     */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE) {
                deliver(subjects, permissions, grantResults, this::shouldShowRequestPermissionRationale);
            }
        }
    }
}
