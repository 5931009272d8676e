/*
 * Checks that SmsSDK.getMobileType takes the carrier type from the subscriber id first and falls
 * back to the SIM operator, using Robolectric's telephony shadow.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsSDKTest {

	@Test
	public void mobileTypeComesFromImsiThenSimOperator() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(1, SmsSDK.getMobileType(context)); // no SIM

		shadowOf(tm).setSubscriberId("460011234567890");
		// This subscriber id alone decides the result, giving 2.
		assertEquals(2, SmsSDK.getMobileType(context));

		// This subscriber id is passed over, so the SIM operator 46003 decides the result and
		// gives 3.
		shadowOf(tm).setSubscriberId("310260000000000");
		shadowOf(tm).setSimOperator("46003");
		assertEquals(3, SmsSDK.getMobileType(context));
	}
}
