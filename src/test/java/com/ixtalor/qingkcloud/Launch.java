package com.ixtalor.qingkcloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import qkserver.QkServer;

/**
 * The start example (mvn -B test -Dtest=Launch): starts the server replacement, launches AppStart
 * as the launcher does, answers the permission prompt as a user would, and runs the app until the
 * home shows, printing each screen and toast it reaches and writing a PNG of each screen under
 * target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private int screens;
    private Toast lastToast;

    @Test
    public void launch() throws Exception {
        QkServer server = QkServer.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(Host.app(), AppStart.class.getName());
            Activity screen = Robolectric.buildActivity(AppStart.class, launcher).setup().get();
            show(screen);
            for (int step = 0; step < 100 && !(screen instanceof HomePageActivity); step++) {
                Host.run(200);
                toast();
                Activity next = Host.startNext(true);
                if (next != null) {
                    screen = next;
                    show(screen);
                }
            }
            if (!(screen instanceof HomePageActivity)) {
                throw new AssertionError("the home did not show");
            }
            Host.run(1000);
            toast();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("DIALOG " + dialog.getClass().getName() + " " + Host.texts(dialog.getWindow().getDecorView()));
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the toast shown since the last look, if any. */
    private void toast() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void show(Activity activity) throws Exception {
        Host.run(300);
        File png = new File("target/launch/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        Host.png(activity, png);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + Host.texts(activity.getWindow().getDecorView()) + " -> " + png);
    }
}
