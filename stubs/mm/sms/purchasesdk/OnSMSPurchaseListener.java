/*
 * Plain stand-in for China Mobile's MM SMS billing SDK (see SMSPurchase): the listener that it
 * answers.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public interface OnSMSPurchaseListener {
	void onBillingFinish(int resultCode, HashMap arg1);

	void onInitFinish(int resultCode);
}
