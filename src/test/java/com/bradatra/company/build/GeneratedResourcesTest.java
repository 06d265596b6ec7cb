package com.bradatra.company.build;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatra.company.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Issue 2: the build's generated R resolves, and a numeric id written in the code keeps its value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratedResourcesTest {

    @Test
    public void layoutInflatesAndPinnedIdResolves() {
        Context context = RuntimeEnvironment.getApplication();
        View login = LayoutInflater.from(context).inflate(R.layout.activity_login, null);
        assertNotNull(login.findViewById(R.id.et_account));
        assertNotNull(login.findViewById(R.id.btn_login));

        // app/util/ResourceIds pins app_name at 0x7f07004e
        assertEquals(0x7f07004e, ResourceIds.StringIds.app_name);
        assertEquals(R.string.app_name, ResourceIds.StringIds.app_name);
        assertEquals("app_name", context.getResources().getResourceEntryName(ResourceIds.StringIds.app_name));
        assertEquals(context.getString(R.string.app_name), context.getString(ResourceIds.StringIds.app_name));
    }
}
