package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of activity_veltelix_config_debugger that the ad debugger uses. */
public final class ActivityVeltelixConfigDebuggerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroupShowViewBound;

  public ActivityVeltelixConfigDebuggerBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroupShowViewBound) {
    this.rootView = rootView;
    this.radioGroupShowViewBound = radioGroupShowViewBound;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
