package com.ixtalor.qingkcloud.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: starts the activities the app asks for, answers the runtime
 * permission prompt as a user would, runs the main looper, and reads a screen's visible texts.
 */
public final class Host {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String BRIDGE = "com.yanzhenjie.permission.bridge.BridgeActivity";

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for this long of the app's clock, letting okhttp's threads answer. */
    public static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
    }

    /**
     * Starts the next activity the app asked for, if any; the permission prompt is answered with
     * grant (or refusal) and run through, and null returned for it.
     */
    public static Activity startNext(boolean grant) throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        if (BRIDGE.equals(next.getComponent().getClassName())) {
            answerPermissionPrompt(next, grant);
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void answerPermissionPrompt(Intent intent, boolean grant) throws Exception {
        System.out.println("PROMPT storage permission: " + (grant ? "allowed" : "denied"));
        if (grant) {
            shadowOf(app()).grantPermissions(STORAGE);
        } else {
            shadowOf(app()).denyPermissions(STORAGE);
        }
        ActivityController<? extends Activity> bridge = Robolectric.buildActivity(
                Class.forName(BRIDGE).asSubclass(Activity.class), intent).setup();
        Activity prompt = bridge.get();
        shadowOf(app()).getNextStartedActivity(); // the system's permission dialog
        int[] results = new int[STORAGE.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        prompt.onRequestPermissionsResult(
                shadowOf(prompt).getLastRequestedPermission().requestCode,
                shadowOf(prompt).getLastRequestedPermission().requestedPermissions, results);
        run(500);
    }

    /**
     * Creates the manifest's content providers, as the system does when the app starts (Robolectric
     * leaves them out): utilcode learns the application and its activities in its provider.
     */
    public static void installProviders() throws Exception {
        ProviderInfo info = app().getPackageManager().resolveContentProvider(
                "com.ixtalor.qingkcloud.utilcode.fileprovider", PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
    }

    /** Signs in through the app's login page. */
    public static void signIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(
                Class.forName("com.ixtalor.qingkcloud.mvc.login.LoginActivity").asSubclass(Activity.class)).setup().get();
        int id = login.getResources().getIdentifier("et_login_phone", "id", login.getPackageName());
        ((TextView) login.findViewById(id)).setText(phone);
        id = login.getResources().getIdentifier("et_login_password", "id", login.getPackageName());
        ((TextView) login.findViewById(id)).setText(password);
        login.findViewById(login.getResources().getIdentifier("btn_login", "id", login.getPackageName())).performClick();
        Wait.until("signed in", login::isFinishing);
    }

    /** The texts the screen shows. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether the latest toast shows this text (utilcode's toasts carry it in a view of their own). */
    public static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && texts(toast.getView()).contains(text);
    }

    /** Draws the screen into a PNG file. */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
