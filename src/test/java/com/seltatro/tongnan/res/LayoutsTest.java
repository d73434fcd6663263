/*
 * Checks the app's resources under Robolectric. Every layout file in the source tree must inflate
 * in a themed FragmentActivity, and every drawable the Java sources name must be image based. Each
 * test collects all failures into a list and compares it with an empty one, so one run reports
 * every bad resource. Each test also asserts a minimum count, so a scan that finds almost nothing
 * cannot pass.
 */
package com.seltatro.tongnan.res;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // root; list() returns null if the folder is missing.
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // The R.layout field is found by reflection from the file name, so a.xml gives
                // field a. A missing field throws a checked exception, which ends the test instead
                // of being collected. Passing a FrameLayout with attachToRoot false resolves the
                // layout params without attaching the view.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are collected, so every layout is tried and all failures
                // are listed together.
                failed.add(name + ": " + e);
            }
        }
        assertTrue(layouts.length > 200);
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void everyDrawableTheCodeNamesIsAnImage() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Pattern named = Pattern.compile("(?<!android\\.)R\\.drawable\\.(\\w+)|drawable://(\\d+)");
        // The TreeSet keeps each id once, however often the code names it.
        TreeSet<Integer> ids = new TreeSet<>();
        for (Path file : (Iterable<Path>) Files.walk(Paths.get("src/main/java")).filter(Files::isRegularFile)::iterator) {
            Matcher m = named.matcher(new String(Files.readAllBytes(file), "UTF-8"));
            while (m.find()) {
                ids.add(m.group(1) != null ? R.drawable.class.getField(m.group(1)).getInt(null) : Integer.parseInt(m.group(2)));
            }
        }
        List<String> notImages = new ArrayList<>();
        for (int id : ids) { // an image file inflates to a BitmapDrawable; a selector or animation may stand over such
            Drawable drawable = resources.getDrawable(id, null);
            // A container is checked through each of its child drawables, and null children are
            // skipped. Each non-bitmap child adds the name, so one name can appear more than once.
            Drawable[] items = drawable instanceof DrawableContainer
                    ? ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren() : new Drawable[] {drawable};
            for (Drawable item : items) {
                if (item != null && !(item instanceof BitmapDrawable)) notImages.add(resources.getResourceEntryName(id));
            }
        }
        // Requiring more than 100 ids guards against a scan that finds nearly nothing.
        assertTrue(ids.size() > 100);
        assertEquals(new ArrayList<String>(), notImages);
    }
}
