/*
 * Abstract base for the main screens that ties a fragment's lifecycle to the activity's floating
 * action button and to the host activity. onViewCreated fetches the activity-scoped MainViewModel.
 * onStart sets the button's visibility, attaches the subclass listeners and registers the fragment
 * with VLActivity. onResume refreshes the subclass views and then notifies the view model. onStop
 * unregisters the fragment and detaches listeners.
 */
package minodex.vl.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.viewmodel.ActivityAction;
import minodex.vl.viewmodel.MainViewModel;

public abstract class FabFragment extends Fragment {

    protected MainViewModel mainViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.v("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        //To initialize it before onStart of derived class
        mainViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(MainViewModel.class);
    }

    @Override
    public void onStart() {
        Timber.v("onStart");
        // The button's visibility is set before listeners are attached, so it already matches this
        // fragment.
        setFabVisibility();
        super.onStart();
        setListeners();
        VLActivity.getInstance().registerFragment(this);
    }

    @Override
    public void onResume() {
        Timber.v("onResume");
        super.onResume();
        initViewsOnResume();
        // Sent after initViewsOnResume, so the action follows the refreshed views.
        mainViewModel.sendActivityAction(ActivityAction.AFTER_FAB_FRAGMENT_ON_RESUME);
    }

    @Override
    public void onStop() {
        Timber.v("onStop");
        // The reverse of onStart: the fragment is unregistered before its listeners are removed.
        VLActivity.getInstance().unregisterFragment();
        unsetListeners();
        super.onStop();
    }

    private void setFabVisibility() {
        FragmentActivity activity = getActivity();
        // With no attached activity or no view with that id, the visibility is left untouched.
        View fab = activity != null ? activity.findViewById(R.id.fab) : null;
        if (fab != null) {
            fab.setVisibility(isFabVisible() ? View.VISIBLE : View.GONE);
        }
    }

    protected void hideKeyboard() {
        VLActivity.getInstance().hideKeyboard();
    }

    public abstract void setListeners();

    public abstract void unsetListeners();

    public abstract void initViewsOnResume();

    public abstract void fabClicked();

    public abstract boolean isFabVisible();
}
