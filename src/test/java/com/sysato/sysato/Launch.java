/*
 * Resolves the launcher activity, builds it with a launcher-style intent, pumps the main looper
 * for two seconds of wall time, then prints the visible text, the latest toast and any dialog
 * still showing. The print is a depth-first walk that skips invisible subtrees and indents only
 * under a RecyclerView, so list rows stand apart from the rest of the screen.
 */
package com.sysato.sysato;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a tap on its icon does: the launcher activity named by the system property
 * "launch" (LoginActivity by default), against the replacement server unless api.base.url is set,
 * then prints what the screen shows. Left out of the plain test run; README tells how to run it.
 */
public class Launch extends ScreenTest {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launch", "LoginActivity");
        // Asks the package manager, as a launcher does, for this app's activities with MAIN and
        // LAUNCHER.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // Matches the simple name after a dot, so "LoginActivity" matches ".LoginActivity" but
            // not "XLoginActivity".
            if (info.activityInfo.name.endsWith("." + name)) {
                // The flags match the ones a launcher uses when it starts a task.
                Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Activity activity = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
                // With no condition to wait on, it idles for a fixed 2000 ms so server replies can
                // land and the screen can settle.
                long end = System.currentTimeMillis() + 2000;
                while (System.currentTimeMillis() < end) {
                    idle();
                    Thread.sleep(20);
                }
                // By now api.base.url is set, either by the caller or by startServer.
                System.out.println("== " + activity.getTitle() + " (" + name + ", server " + System.getProperty("api.base.url") + ")");
                print(activity.getWindow().getDecorView(), "");
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
                }
                // getLatestDialog can return a dialog already dismissed, so isShowing decides
                // whether it is printed.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView(), "");
                }
                // Stops after the first match; leaving the loop means no launcher activity has
                // that name.
                return;
            }
        }
        fail("no launcher activity named " + name);
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as EditText and Button land here too.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " [" + text.getHint() + "]";
            // Printed only when it has text or a hint; e.g. an empty EditText with hint "Email"
            // prints as "EditText:  [Email]".
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each RecyclerView level adds two spaces, so the rows of a list print indented
                // under it.
                print(group.getChildAt(i), group instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
