/*
 * Checks that the package's launcher intent resolves to FullscreenmainActivity and that the
 * activity, once created, shows activity_fullscreenmain as its content.
 */
package com.torbedex.shaan.vaanilai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullscreenmainActivityTest {

    @Test
    public void launcherStartsFullscreenmainActivityWithItsLayout() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torbedex.shaan.vaanilai");
        assertNotNull(launch);
        assertEquals(FullscreenmainActivity.class.getName(), launch.getComponent().getClassName());

        // setup takes the activity through create, start and resume, so the content view has been
        // set before it is inspected.
        FullscreenmainActivity activity = Robolectric.buildActivity(FullscreenmainActivity.class, launch).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The root class of a freshly inflated copy of the layout stands in for the layout, since
        // the root has no id to compare.
        assertEquals(LayoutInflater.from(activity).inflate(R.layout.activity_fullscreenmain, null).getClass(),
                content.getChildAt(0).getClass());
    }
}
