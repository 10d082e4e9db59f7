// The start of the app on this machine (not a test): runs the back-end stand-in, starts the
// launcher screen MainActivity2 (or -Dactivity=MainActivity) under Robolectric from a fresh app
// state, waits until its list shows, prints the texts on screen and writes target/screen.png.
// mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=MainActivity]
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;

@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Robolectric leaves "kotlin." packages to the system class loader; the app's screens live in kotlin.sequences. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            builder.packagesToNotAcquire.remove("kotlin.");
            return builder.build();
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Class<? extends Activity> type = AppStart.class.getClassLoader().loadClass("kotlin.sequences." + System.getProperty("activity", "MainActivity2")).asSubclass(Activity.class);
        Activity activity = showEntries(Robolectric.buildActivity(type).setup().get());
        View root = activity.getWindow().getDecorView();
        System.out.println(type.getSimpleName() + " shows:\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** Idles the main looper, with short sleeps for the background threads, until done holds (at most 30 s). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Waits until the screen's list (R.id.reView) shows rows and returns the screen; when it starts
     * itself again (the end of a download), goes on with the new one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T showEntries(T activity) throws InterruptedException {
        Activity[] current = {activity};
        idleUntil(() -> {
            Intent next = shadowOf(current[0]).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(current[0].getClass().getName())) {
                current[0] = Robolectric.buildActivity(current[0].getClass(), next).setup().get();
            }
            return showsRows(current[0].findViewById(R.id.reView));
        });
        return (T) current[0];
    }

    private static boolean showsRows(View view) {
        if (view instanceof AbsListView) {
            return ((AbsListView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the visible text views under view, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
