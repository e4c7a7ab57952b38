/*
 * Click handler that tells the wrapped fragment's listener to show the main list.
 */
package app.certificate;

import android.view.View;

public class CloseClickListener implements View.OnClickListener{
        public final ExternalDocFragment fragment;

public CloseClickListener(ExternalDocFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onClick(View v) {
        fragment.listener.showMainListC();
        }
}
