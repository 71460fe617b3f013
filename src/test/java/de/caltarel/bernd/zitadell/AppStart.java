package de.caltarel.bernd.zitadell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start der App, wie ihn der Launcher macht: startet jede MAIN/LAUNCHER-Activity des Manifests
 * unter Robolectric und gibt aus, was ihr Bildschirm zeigt. Kein Test; der normale Testlauf nimmt
 * ihn nicht mit, das README nennt den Befehl.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void starten() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> klasse = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(klasse).setup().get();
            System.out.println("== " + info.activityInfo.name);
            zeigen(activity.getWindow().getDecorView());
        }
    } // starten

    // Eine Zeile je Gruppe: ihre sichtbaren Texte, ein Bildknopf mit seiner Beschreibung
    private static void zeigen(View v) {
        if (!(v instanceof ViewGroup) || !v.isShown()) {
            return;
        }
        ViewGroup gruppe = (ViewGroup) v;
        StringBuilder zeile = new StringBuilder();
        for (int i = 0; i < gruppe.getChildCount(); i++) {
            View kind = gruppe.getChildAt(i);
            if (kind instanceof TextView && kind.isShown()) {
                zeile.append(((TextView) kind).getText()).append("  ");
            } else if (kind instanceof ImageButton && kind.isShown()) {
                zeile.append('[').append(kind.getContentDescription()).append("]  ");
            } else {
                zeigen(kind);
            }
        }
        if (zeile.length() > 0) {
            System.out.println(zeile.toString().trim());
        }
    } // zeigen

} // class AppStart
