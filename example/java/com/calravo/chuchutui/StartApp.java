// The README's start: the Robolectric host runs the launcher activity as a device would, with the API
// replacement from stubs/ serving the data, prints the tabs and product titles on screen and saves a PNG
// of the screen as target/screen.png.
package com.calravo.chuchutui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.chuchutui.main.MainActivity;
import com.calravo.stubs.server.ApiServer;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the stub API server on the port of the app's api_base_url string. It runs before
        // the activity is built, so any request made during the activity's setup already finds a
        // server listening.
        ApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty rounds of a 100 ms sleep followed by idling the main looper give about four
        // seconds. In that time, answers arriving on background threads can post their results to
        // the main thread, and those results run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        print(screen, false);
        // The bitmap takes the decor view's laid-out size. Native graphics mode on the class lets
        // the draw below render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The quality value does not matter for
        // PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/screen.png");
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, together with its
     * whole subtree. inTabs turns true below a MagicIndicator and stays true for all its
     * descendants, so every shown TextView there prints as a tab.
     */
    private static void print(View view, boolean inTabs) {
        if (!view.isShown()) {
            return;
        }
        if (inTabs && view instanceof TextView) {
            System.out.println("tab: " + ((TextView) view).getText());
        } else if (view.getId() == R.id.tv_product_title && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            System.out.println("product: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inTabs || view instanceof MagicIndicator);
            }
        }
    }
}
