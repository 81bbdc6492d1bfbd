/*
 * Shows the static http_error_fragment layout and does nothing else.
 */
package cn.norvaren.client.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvaren.client.R;

public class HttpErrorFragment extends Fragment {
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the root's layout params are not resolved against container.
    return inflater.inflate(R.layout.http_error_fragment, null);
  }
}
