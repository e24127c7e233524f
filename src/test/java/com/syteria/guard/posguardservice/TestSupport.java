package com.syteria.guard.posguardservice;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syteria.guard.posguardservice.service.PosGuardService;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** What each Robolectric test of the app starts from. */
public final class TestSupport {

    /**
     * utilcodex keeps its Application and its SPUtils in statics, which outlive a test's
     * Application: point them at this test's.
     */
    public static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return app;
    }

    /** Turns this app's accessibility service on, as the system settings would. */
    public static void enableAccessibilityService(Application app) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setComponentName(new ComponentName(app, PosGuardService.class));
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(info));
    }
}
