/*
 * Starts the example activity through Robolectric's full setup and checks what
 * GameSDK.defaultSDK() holds. It should keep the activity as its activity context, the application
 * context as its context, and the meta data values 1001, "default" and "example-client-key". It
 * also checks that the layout has the login button.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.c3733.sdk.GameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startInitsTheSdkWithContextsAndMetaData() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameSDK sdk = GameSDK.defaultSDK();
		assertSame(activity, sdk.getActivityContext());
		assertSame(activity.getApplicationContext(), sdk.getContext());
		assertEquals(1001, sdk.getMetaData().appid);
		assertEquals("default", sdk.getMetaData().agentid);
		assertEquals("example-client-key", sdk.getMetaData().clientKey);
		assertNotNull(activity.findViewById(R.id.btn_login));
	}

}
