/*
 * Builds and shows dialogs for the label/text Information entries of a translation.
 * getInformationInputRecycler makes a RecyclerView over fresh copies of a translation's entries.
 * editUnsavedInformation shows that list in a dialog whose OK button drops entries left blank and
 * stores the rest on the Translation object alone, with no database call. showInformation is
 * read-only: it turns a collection of entries into one line each and lists them, or shows a toast
 * when there is nothing to list.
 */
package minodex.vl.dialog;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.InformationInputRecyclerAdapter;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.util.TwoObjects;

public class InformationDialog {
    /**
     * Returns the adapter and the view together, so callers can read the edited items from the
     * adapter while placing the view in a dialog. Each entry is a new Information object built
     * from the original's label and text, so edits in the list act on copies until a caller writes
     * them back.
     */
    public static TwoObjects<InformationInputRecyclerAdapter, RecyclerView>
    getInformationInputRecycler(
            final Activity activity, Translation translation) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(null);

        List<Information> informationList = new ArrayList<>();
        for (Information information : translation.getInformation()) {
            informationList.add(
                    new Information(information.getLabel(), information.getText())
            );
        }

        InformationInputRecyclerAdapter informationInputRecyclerAdapter =
                new InformationInputRecyclerAdapter(
                        activity,
                        informationList
                );
        recyclerView.setAdapter(informationInputRecyclerAdapter);
        return new TwoObjects<>(informationInputRecyclerAdapter, recyclerView);
    }

    public static void editUnsavedInformation(
            final VLActivity activity,
            final Translation translation
    ) {
        TwoObjects<InformationInputRecyclerAdapter, RecyclerView> twoObjects =
                InformationDialog.getInformationInputRecycler(
                        activity,
                        translation
                );
        final InformationInputRecyclerAdapter adapter = twoObjects.getA();

        new MaterialDialog.Builder(activity)
                .title(R.string.edit_information)
                .customView(twoObjects.getB(), false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<Information> informationList = adapter.getItems();
                        // Walks backwards so that removing index i does not shift entries still to
                        // be checked. For [a, blank, blank] it removes index 2, then index 1, and
                        // keeps a.
                        for (int i = informationList.size() - 1; i >= 0; --i) {
                            Information information = informationList.get(i);
                            if (information.getLabel().isEmpty() && information.getText().isEmpty()) {
                                informationList.remove(i);
                            }
                        }

                        translation.setInformation(informationList);
                    }
                })
                .cancelable(false)
                .build()
                .show();
    }

    public static void showInformation(
            final Activity activity,
            final Collection<Information> informationCollection
    ) {
        // A null collection is treated like an empty one, so callers may pass either.
        if (informationCollection == null || informationCollection.isEmpty()) {
            Toast.makeText(
                    activity,
                    R.string.no_information_provided,
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            List<String> formattedData = new ArrayList<>();
            for (Information information : informationCollection) {
                // Each entry becomes one line. It is the label alone or the text alone when the
                // other part is empty, and otherwise "label: text"; label "Plural" with text
                // "Houses" gives "Plural: Houses". If both parts are empty, the first branch adds
                // an empty line.
                if (information.getLabel().isEmpty()) {
                    formattedData.add(
                            information.getText()
                    );
                } else if (information.getText().isEmpty()) {
                    formattedData.add(
                            information.getLabel()
                    );
                } else {
                    formattedData.add(
                            information.getLabel() + ": " + information.getText()
                    );
                }
            }
            new MaterialDialog.Builder(activity)
                    .items(formattedData)
                    .show();
        }
    }
}
