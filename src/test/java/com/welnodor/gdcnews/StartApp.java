/*
 * Launches the app on Robolectric and writes its first screen to standard output as an indented
 * tree of the visible views, with a showing dialog printed after it. SplashV2Test reuses launch to
 * start the screen it tests.
 */
package com.welnodor.gdcnews;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its device, as a user would: `mvn test -Dtest=StartApp`. It asks
 * the package manager for the launch intent, grants the permissions as a tap on Allow would, starts
 * that activity and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        Activity activity = launch(app);
        System.out.println("Screen " + activity.getLocalClassName() + ", title \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        // A dialog has its own window, so it is printed on its own and not as part of the
        // activity's views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** Starts the activity that the package manager gives as the app's launcher. */
    static Activity launch(Application app) throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named in the launch intent is loaded by reflection, so the manifest decides
        // which activity starts; asSubclass throws ClassCastException if that class is not an
        // Activity.
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // A view given its id in code has no resource entry, so the lookup throws and the
                // line is printed with no name.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only the drawable's class is printed, for example "showing BitmapDrawable".
            line += " showing " + ((ImageView) view).getDrawable().getClass().getSimpleName();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
