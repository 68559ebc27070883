package stub.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;

/**
 * The start command's host (Robolectric stands in for the device): starts the API stand-in on a free port of
 * 127.0.0.1 and points the app at it, lets Robolectric create the application from the manifest, launches the
 * manifest's launcher activity with its launch intent, runs the main looper so that the app goes on by itself, and
 * follows each activity the app starts. Where the app waits for the user (the first start's guide pages), it taps
 * the page's next button as a user would. Ends on the main screen: prints its visible texts and writes
 * target/screenshots/start.png, then taps the Library tab and writes target/screenshots/library.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = Host.server();
        System.out.println("API stand-in at " + server.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Host.launch(launch);
        for (int step = 0; step < 40 && !activity.getClass().getSimpleName().equals("MainActivity"); step++) {
            System.out.println("on " + activity.getClass().getSimpleName() + ": " + Host.visibleTexts(activity));
            Activity next = Host.followNext(activity, 3000);
            if (next == null) {
                View button = Host.findVisibleText(activity.getWindow().getDecorView(), "Next", "Start reading");
                if (button == null) {
                    break;
                }
                System.out.println("tap \"" + ((TextView) button).getText() + "\"");
                Host.tap(button);
            } else {
                activity = next;
            }
        }
        Host.settle(3000);
        System.out.println("reached " + activity.getClass().getName());
        System.out.println("visible texts: " + Host.visibleTexts(activity));
        System.out.println("screenshot: " + Host.screenshot(activity, "start").getAbsolutePath());
        View library = Host.findVisibleText(activity.getWindow().getDecorView(), "Library");
        if (library != null) {
            System.out.println("tap \"Library\"");
            Host.tap(library);
            Host.settle(2000);
            Host.frame(activity);
            System.out.println("screenshot: " + Host.screenshot(activity, "library").getAbsolutePath());
        }
    }
}
