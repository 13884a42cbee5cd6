// Stand-in for the device that runs the app: Robolectric is the app's host here. This starts the stand-in
// server (stubs/server), points the app's server settings at it, launches the manifest's launcher activity
// and does what a device does for the app: starts the activities it asks for, resumes the one below when the
// top one finishes, starts the services it asks for, has the system's download provider and lets the app install
// packages, and runs the clock. It prints each screen it reaches (activity and the texts shown),
// saves a PNG of it under target/host/, and follows a file of user actions (-Dhost.actions=FILE):
//   tap ID_NAME [N] (the Nth view with that id, from 0) | type ID_NAME TEXT | back | wait SECONDS | code PHONE ID_NAME (types the server's last SMS code)
//   | version CODE (the server offers that version code) | pick (stands in for the gallery and crop screens: a small PNG is the picked, cropped image)
// Run it with the README's start command; `mvn test` doesn't pick it up (its name is no test name).
package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.http.ApiUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.Server;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LiteralAddresses.class)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final File out = new File("target/host");
    private Server server;
    private int shots;
    private String lastScreen = "";
    private String lastToast;
    private int startIds;

    @Test
    public void run() throws Exception {
        server = Server.start(0);
        ApiUrl.DEFAULT_API_HOST = server.url();
        AppConfig.OSS_INFO_URL = server.ossInfoUrl();
        AppConfig.BUCKET_END_POINT = server.ossEndpoint();
        AppConfig.BUCKET_NAME_IMG = Server.OSS_BUCKET;
        out.mkdirs();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user grants what the app asks for at run time
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            // a device has the system's download provider, and the user allows the app as an install source
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            downloads.applicationInfo = new ApplicationInfo();
            downloads.applicationInfo.packageName = downloads.packageName;
            shadowOf(app.getPackageManager()).installPackage(downloads);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(true);
            String actions = System.getProperty("host.actions", "");
            List<String> lines = actions.isEmpty() ? new ArrayList<>()
                    : Files.readAllLines(new File(actions).toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                if (stack.isEmpty()) break;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                act(line.split("\\s+", 3));
                settle(1500);
            }
            if (!stack.isEmpty()) settle(1500);
            if (!stack.isEmpty()) show(true);
        } finally {
            server.stop();
        }
    }

    private void act(String[] a) throws Exception {
        switch (a[0]) {
            case "tap":
                View v = find(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0);
                // a touch that the view doesn't take goes to the nearest parent that does
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            case "type":
                ((EditText) find(a[1], 0)).setText(a.length > 2 ? a[2] : "");
                break;
            case "code":
                ((EditText) find(a[2], 0)).setText(server.lastCode(a[1]));
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "version":
                server.setVersion(Integer.parseInt(a[1]), false);
                break;
            case "pick":
                pick();
                break;
            case "wait":
                settle((long) (Double.parseDouble(a[1]) * 1000));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    /**
     * The gallery and crop screens: a small PNG in the app's cache is the picked, cropped image, which the top picker
     * hands to the app's result listener before it closes, as PictureSelector does.
     */
    private void pick() throws Exception {
        if (!(top() instanceof PictureBaseActivity)) throw new IllegalStateException("no picture picker is open");
        File png = new File(top().getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x3F, 0x7F, 0xBF));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        picked.setCutPath(png.getPath());
        picked.setCut(true);
        ReflectionHelpers.callInstanceMethod(PictureBaseActivity.class, top(), "onResult",
                ReflectionHelpers.ClassParameter.from(List.class, Collections.singletonList(picked)));
    }

    /** The index-th view (in layout order) with that id name, in the showing dialog first, then in the top activity. */
    private View find(String name, int index) {
        Activity top = top();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + name);
        Dialog dialog = dialog();
        List<View> found = new ArrayList<>();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) collect(top.getWindow().getDecorView(), id, found);
        if (found.size() <= index) throw new IllegalStateException(name + " " + index + " is not on " + top.getClass().getSimpleName());
        return found.get(index);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** The showing dialog of the top activity, if any. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c == top() ? dialog : null;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
    }

    /** Runs the main looper and the clock for about ms, starting what the app asks for, and shows each new screen. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    start(next);
                    changed = true;
                    break;
                }
                if (next != null) System.out.println("== the app asks the system to open: " + next.getAction() + " " + next.getData() + " (" + next.getType() + ")");
            }
            services();
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> c = stack.remove(i);
                    c.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
                    changed = true;
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== the app closed");
                return;
            }
            if (changed) show(false);
        } while (System.currentTimeMillis() < end);
        show(false);
    }

    /** Starts each service the app asks for (create, then onStartCommand with the intent) and ends those that stopped themselves. */
    private void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> c = null;
            for (ServiceController<? extends Service> s : services) if (cls.isInstance(s.get())) c = s;
            if (c == null) {
                services.add(c = Robolectric.buildService(cls, intent).create());
                System.out.println("== service " + cls.getSimpleName() + " created");
            }
            c.withIntent(intent).startCommand(0, ++startIds);
            System.out.println("== service " + cls.getSimpleName() + " started with " + intent.getExtras());
        }
        for (int i = services.size() - 1; i >= 0; i--) {
            if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
                System.out.println("== service " + services.get(i).get().getClass().getSimpleName() + " stopped");
                services.remove(i).destroy();
            }
        }
    }

    /** Prints the top screen's texts and saves a PNG of it when it differs from the last one shown. */
    private void show(boolean always) throws Exception {
        Activity a = top();
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("== toast: " + toast);
        lastToast = toast;
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String screen = a.getClass().getSimpleName() + (root != a.getWindow().getDecorView() ? " + dialog" : "") + ": " + texts;
        if (!always && screen.equals(lastScreen)) return;
        lastScreen = screen;
        System.out.println("== " + screen);
        View shot = a.getWindow().getDecorView();
        int w = Math.max(shot.getWidth(), 1), h = Math.max(shot.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        shot.draw(new Canvas(bitmap));
        if (root != shot) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        File png = new File(out, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   saved " + png);
    }

    private static void collect(View v, StringBuilder texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) texts.append('[').append(t.length() > 40 ? t.subSequence(0, 40) + "…" : t).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
