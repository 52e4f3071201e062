/*
 * Base fragment that casts its host activity to the callback type T when attached and clears the
 * reference on detach, so subclasses reach the host through callback only while attached.
 */
package minodex.vl.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class CallbackFragment<T> extends Fragment {
    protected T callback;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            callback = (T) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement T");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }
}
