// Stand-in for xUtils 2.x (com.lidroid.xutils.ViewUtils): view injection by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Sets the content view named by {@link ContentView} and fills each {@link ViewInject} field,
 * from the handler's class up through its superclasses.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the activity's @ContentView layout (if any), then finds each @ViewInject view in it.
     */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); isAppClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        // Only @ContentView and @ViewInject are handled here. Methods marked @OnClick and similar
        // are not bound, unlike xUtils.
        for (Class<?> c = activity.getClass(); isAppClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    setField(field, activity, activity.findViewById(viewInject.value()));
                }
            }
        }
    }

    /**
     * Finds each @ViewInject view of the handler (e.g. a fragment) in the given view.
     */
    public static void inject(Object handler, View view) {
        for (Class<?> c = handler.getClass(); isAppClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    setField(field, handler, view.findViewById(viewInject.value()));
                }
            }
        }
    }

    private static boolean isAppClass(Class<?> c) {
        if (c == null) {
            return false;
        }
        String name = c.getName();
        return !name.startsWith("android.") && !name.startsWith("java.");
    }

    private static void setField(Field field, Object handler, View view) {
        try {
            field.setAccessible(true);
            field.set(handler, view);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
