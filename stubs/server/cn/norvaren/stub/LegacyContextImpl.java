// Stand-in for the host's part: Android lets an app that targets an SDK below 21 (this one targets
// 10) start a service by an implicit intent; Robolectric refuses it for every target. With this
// shadow (robolectric.properties) the start is recorded, as on Android, and the run starts the
// service as Android would.
package cn.norvaren.stub;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl")
public class LegacyContextImpl extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
