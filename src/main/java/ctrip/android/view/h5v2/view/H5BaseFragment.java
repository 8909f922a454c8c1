package ctrip.android.view.h5v2.view;

import androidx.fragment.app.Fragment;

/** Base of the hybrid page fragments: the handler of dialogs the page's plugins open. */
public class H5BaseFragment extends Fragment {
    protected H5WebView.DialogFragmentEventHandler mDialogFragmentEventHandler;
}
