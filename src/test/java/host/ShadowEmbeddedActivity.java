package host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host gap of Robolectric: an embedded page's getParent() returns null; Android returns the group that embeds it,
 * which the real mParent field holds.
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}

	/** Every page here is an ActivityGroup: Robolectric calls getParent() on the shadow of Activity, so theirs must be this one too. */
	@Implements(ActivityGroup.class)
	public static class Group extends ShadowEmbeddedActivity {
	}
}
