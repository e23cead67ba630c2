/*
 * Headless fragment that keeps one object across activity recreation: setRetainInstance in
 * onCreate preserves this instance and with it the retained field.
 */
package fm.yuyin.android.bitmap;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImageCache$RetainFragment extends Fragment
{
  private Object retained;

  public final Object getRetained()
  {
    return this.retained;
  }

  public final void setRetained(Object retained) {
    this.retained = retained;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }
}
