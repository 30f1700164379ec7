/*
 * Starts screens for the caller, either from a ready Intent or by resolving a class name relative
 * to the app package. A resolved Activity subclass is started with FLAG_ACTIVITY_CLEAR_TOP; any
 * other class is instantiated and its runIntent methods are invoked with the calling activity.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityLauncher {
    public static void launch(final Activity from, final Intent intent) {
        NavigationTracker.onNavigate();
        from.startActivity(intent);
    }

    public static void launch(final Activity from, final String className, final String defaultLabel) {
        // Example: package a.b and className Settings resolve to a.b.Settings, so className must
        // be given relative to the package name.
        final String processedClassName = from.getPackageName() + "." + className;
        try {
            final Class<?> clazz = Class.forName(processedClassName);
            if (Activity.class.isAssignableFrom(clazz)) {
                final Intent intent = new Intent(from, clazz);
                // CLEAR_TOP brings an existing instance of the target forward and finishes the
                // activities above it, rather than stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavigationTracker.onNavigate();
                from.startActivity(intent);
            } else {
                // Not an activity: instantiate the class and call each of its runIntent methods.
                final Object object = clazz.newInstance();
                final Method[] methods = clazz.getDeclaredMethods();
                for (final Method method : methods) {
                    if (method.getName().equals("runIntent")) {
                        try {
                            // Exceptions thrown inside runIntent arrive wrapped in
                            // InvocationTargetException and are dropped, so later runIntent
                            // methods still run.
                            method.invoke(object, from);
                        } catch (final InvocationTargetException invocationException) {
                        }
                    }
                }
            }
        } catch (final ClassNotFoundException classNotFoundException) {
            String message = "Unknown class '" + processedClassName + "' for '" + defaultLabel + "' activity.";
            Log.e("ActivityLauncher", message);
        } catch (final InstantiationException | IllegalAccessException instantiationException) {
        }
    }
}
