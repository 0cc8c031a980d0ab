package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.res.LocaleStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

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

	@Test
	public void initWithNoServerFailsWithTheNetworkMessage() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView info = activity.findViewById(R.id.tv_userInfo);
		String first = info.getText().toString();
		for (int i = 0; i < 200 && first.equals(info.getText().toString()); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertEquals(LocaleStrings.networkRequestError, info.getText().toString());
		assertNull(CoreApi.getCoreApi());
	}
}
