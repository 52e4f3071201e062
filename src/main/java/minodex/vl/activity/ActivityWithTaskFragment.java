/*
 * Gives subclasses two helpers for a headless task fragment. One adds it under a shared tag and
 * the other later removes it by that tag, so add must come before remove.
 */
package minodex.vl.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class ActivityWithTaskFragment extends AppCompatActivity {

    void addTaskFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction()
                .add(fragment, VLActivity.TASK_FRAGMENT_TAG)
                .commit();

        // Runs the add at once, so the fragment is attached before this method returns.
        fragmentManager.executePendingTransactions();
    }

    void removeTaskFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        // Allowing state loss lets the removal go through even after the activity's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

}
