// Stand-in for the Android device: launches BubbleBallActivity under Robolectric as a launcher
// would and plays a script of device input, one action a line, in the game's 760x1280 screen:
//   tap X Y | drag X1 Y1 X2 Y2 | key back|up|down|left|right|fire|menu | wait MS
//   shot FILE.png | pause | resume
// The app's private files are loaded from the folder -Dapp.files before the start and written
// back at the end. It does the device's part and no more. Run it through the README's start
// command; its name keeps it out of the plain test run.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.bubbleball.BubbleBallActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w380dp-h640dp-port-xhdpi")
public class Device {
    private BubbleBallActivity activity;

    @Test
    public void run() throws Exception {
        File saved = new File(System.getProperty("app.files", "target/appfiles"));
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        copy(saved, files);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelvoto.bubbleball", BubbleBallActivity.class.getName());
        ActivityController<BubbleBallActivity> controller =
                Robolectric.buildActivity(BubbleBallActivity.class, launch).setup();
        activity = controller.get();
        // Read a line at a time, so a named pipe as the script lets a person play as they watch.
        BufferedReader script = new BufferedReader(new FileReader(System.getProperty("app.script")));
        for (String line = script.readLine(); line != null; line = script.readLine()) {
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty() || a[0].startsWith("#")) {
                continue;
            }
            System.out.println("device: " + line.trim());
            switch (a[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, num(a[1]), num(a[2]));
                    idle(100);
                    touch(MotionEvent.ACTION_UP, num(a[1]), num(a[2]));
                    break;
                case "drag":
                    int x1 = num(a[1]), y1 = num(a[2]), x2 = num(a[3]), y2 = num(a[4]);
                    touch(MotionEvent.ACTION_DOWN, x1, y1);
                    for (int i = 1; i <= 10; i++) {
                        idle(30);
                        touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                    }
                    idle(30);
                    touch(MotionEvent.ACTION_UP, x2, y2);
                    break;
                case "key":
                    int code = keyCode(a[1]);
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    idle(50);
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "wait":
                    idle(num(a[1]));
                    continue;
                case "shot":
                    shot(new File(a[1]));
                    continue;
                case "pause":
                    controller.pause().stop();
                    break;
                case "resume":
                    controller.restart().resume();
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
            idle(100);
        }
        if (activity.isFinishing()) {
            System.out.println("device: the app has finished");
        }
        copy(files, saved);
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static int keyCode(String name) {
        switch (name) {
            case "back": return KeyEvent.KEYCODE_BACK;
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "fire": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "menu": return KeyEvent.KEYCODE_MENU;
            default: throw new IllegalArgumentException("unknown key: " + name);
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Real time passes for the game thread while the main looper keeps up with what it posts. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shot(File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("device: wrote " + file.getAbsolutePath());
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        File[] list = from.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
