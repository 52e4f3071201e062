/*
 * Provides a dialog for editing a vocabulary word and a second dialog for editing the information
 * entries of one of its translations. editWord fills a layout with two cards, one for the first
 * translation and one for the second. Each card has a language chosen from a spinner or typed, a
 * meaning and an information button, and the layout also has six rank buttons. On save, editWord
 * checks that no language or meaning is empty, writes both translations and the word's rank and
 * amendment date through ServiceCacheSingleton, and calls EditingCallback.wordUpdated. The
 * information buttons close the word dialog and open editInformation, which stores the cleaned
 * list of entries and calls the same callback.
 */
package minodex.vl.dialog;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.InformationInputRecyclerAdapter;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.AttributeUtil;
import minodex.vl.util.LanguageUtil;
import minodex.vl.util.Store;
import minodex.vl.util.StringUtil;
import minodex.vl.util.TwoObjects;

public class WordDialog {
    public static void editWord(
            final VLActivity activity,
            final ServiceCacheSingleton serviceCacheSingleton,
            final Word word,
            final EditingCallback callback
    ) {
        final View wordEditLayout =
                activity.getLayoutInflater().inflate(
                        R.layout.dialog_word_edit,
                        null
                );

        // A new list holding the same Translation objects, so the setters on save change the
        // word's own translations. Index 0 fills the question card and index 1 the answer card, so
        // the word needs at least two translations or get throws.
        final List<Translation> translations = new ArrayList<>(word.getTranslations());

        // One adapter serves both spinners, so they list the same languages in the same order.
        final ArrayAdapter<String> languageAdapter = LanguageUtil.getLanguageAdapter(activity);
        // ArrayAdapter.getPosition returns -1 for a language that is not one of the adapter's
        // entries.
        int language1SpinnerPosition = languageAdapter.getPosition(
                translations.get(0).getLanguage()
        );
        int language2SpinnerPosition = languageAdapter.getPosition(
                translations.get(1).getLanguage()
        );

        // Question card view
        final View questionCardView = wordEditLayout.findViewById(R.id.question_card_view);
        final Spinner languageSelectionSpinner1 = (Spinner) questionCardView.findViewById(R.id.language_selection_spinner_1);
        final EditText languageInput1 = (EditText) questionCardView.findViewById(R.id.language_input_1);
        final ImageButton showLanguageInputButton1 = (ImageButton) questionCardView.findViewById(R.id.show_language_input_button_1);
        final EditText meaningInput1 = (EditText) questionCardView.findViewById(R.id.meaning_input_1);
        final ImageButton informationEditButton1 = (ImageButton) questionCardView.findViewById(R.id.information_edit_button_1);

        // Answer card view
        final View answerCardView = wordEditLayout.findViewById(R.id.answer_card_view);
        // The answer card uses the same view ids as the question card. Each lookup is therefore
        // scoped to its own card view so it finds the right widget.
        final Spinner languageSelectionSpinner2 = (Spinner) answerCardView.findViewById(R.id.language_selection_spinner_1);
        final EditText languageInput2 = (EditText) answerCardView.findViewById(R.id.language_input_1);
        final ImageButton showLanguageInputButton2 = (ImageButton) answerCardView.findViewById(R.id.show_language_input_button_1);
        final EditText meaningInput2 = (EditText) answerCardView.findViewById(R.id.meaning_input_1);
        final ImageButton informationEditButton2 = (ImageButton) answerCardView.findViewById(R.id.information_edit_button_1);

        // Ranking buttons
        final Button rank1Button = (Button) wordEditLayout.findViewById(R.id.rank_1_button);
        final Button rank2Button = (Button) wordEditLayout.findViewById(R.id.rank_2_button);
        final Button rank3Button = (Button) wordEditLayout.findViewById(R.id.rank_3_button);
        final Button rank4Button = (Button) wordEditLayout.findViewById(R.id.rank_4_button);
        final Button rank5Button = (Button) wordEditLayout.findViewById(R.id.rank_5_button);
        final Button rank6Button = (Button) wordEditLayout.findViewById(R.id.rank_6_button);
        // List order matches rank values: position i holds the button for rank i + 1.
        final List<Button> rankButtons = new ArrayList<>(
                Arrays.asList(
                        rank1Button, rank2Button, rank3Button,
                        rank4Button, rank5Button, rank6Button
                )
        );

        // Question configuration
        languageSelectionSpinner1.setAdapter(languageAdapter);
        languageSelectionSpinner1.setSelection(language1SpinnerPosition);
        // Switches this card from the spinner to free text, prefilled with the selected language.
        // The save handler checks spinner visibility to decide which of the two to read.
        showLanguageInputButton1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageSelectionSpinner1.setVisibility(View.GONE);
                        showLanguageInputButton1.setVisibility(View.GONE);
                        // getSelectedItem is cast to String because the adapter holds language
                        // strings.
                        languageInput1.setText((String) languageSelectionSpinner1.getSelectedItem());
                        languageInput1.setVisibility(View.VISIBLE);
                    }
                }
        );
        meaningInput1.setText(translations.get(0).getMeaning());

        // Answer configuration
        languageSelectionSpinner2.setAdapter(languageAdapter);
        languageSelectionSpinner2.setSelection(language2SpinnerPosition);
        showLanguageInputButton2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        languageSelectionSpinner2.setVisibility(View.GONE);
                        showLanguageInputButton2.setVisibility(View.GONE);
                        languageInput2.setText((String) languageSelectionSpinner2.getSelectedItem());
                        languageInput2.setVisibility(View.VISIBLE);
                    }
                }
        );
        meaningInput2.setText(translations.get(1).getMeaning());

        // Store keeps the rank chosen in the dialog, 1 to 6, so the click listener can change it.
        // The word itself is updated only on save.
        final Store<Integer> rank = new Store<>(word.getRank());

        // Highlight color for the chosen rank; the other buttons get the theme's
        // rank_button_background_color attribute instead.
        final int green = activity.getResources().getColor(R.color.time_6);
        final View.OnClickListener onRankButtonClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lastButton is taken before the rank changes, so it is the previously
                        // highlighted button. Example: with rank 3, tapping rank5Button resets
                        // rank3Button's color, sets rank to 5 and colors rank5Button green. The
                        // reset comes before the green, so clicking the button that is already
                        // chosen leaves it green.
                        Button currentButton = (Button) view;
                        Button lastButton = rankButtons.get(rank.getValue() - 1);
                        rank.setValue(rankButtons.indexOf(currentButton) + 1);

                        lastButton.setBackgroundColor(AttributeUtil.getColor(activity,
                                R.attr.rank_button_background_color));
                        currentButton.setBackgroundColor(green);
                    }
                };
        rank1Button.setOnClickListener(onRankButtonClickListener);
        rank2Button.setOnClickListener(onRankButtonClickListener);
        rank3Button.setOnClickListener(onRankButtonClickListener);
        rank4Button.setOnClickListener(onRankButtonClickListener);
        rank5Button.setOnClickListener(onRankButtonClickListener);
        rank6Button.setOnClickListener(onRankButtonClickListener);
        // Highlights the word's stored rank at start by simulating a click on its button. Here the
        // last and current button are the same, and a rank outside 1 to 6 makes get throw.
        onRankButtonClickListener.onClick(rankButtons.get(word.getRank() - 1));

        // Because of cancelable(false), the dialog closes only through its buttons or through the
        // dismiss call in the information buttons.
        final MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .title(R.string.edit_word)
                .positiveText(R.string.save)
                .negativeText(android.R.string.cancel)
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                String language1;
                                // A visible spinner means the user did not switch to typed input.
                                // Typed languages are passed through removeUnnecessaryWhitespaces.
                                if (languageSelectionSpinner1.getVisibility() == View.VISIBLE) {
                                    language1 = (String) languageSelectionSpinner1.getSelectedItem();
                                } else {
                                    language1 = StringUtil.removeUnnecessaryWhitespaces(
                                            languageInput1.getText().toString()
                                    );
                                }
                                String language2;
                                if (languageSelectionSpinner2.getVisibility() == View.VISIBLE) {
                                    language2 = (String) languageSelectionSpinner2.getSelectedItem();
                                } else {
                                    language2 = StringUtil.removeUnnecessaryWhitespaces(
                                            languageInput2.getText().toString()
                                    );
                                }
                                // Meanings are always trimmed; inner whitespace is cleaned only
                                // when the setting for new words asks for it.
                                String meaning1 = meaningInput1.getText().toString().trim();
                                String meaning2 = meaningInput2.getText().toString().trim();
                                if (SettingsUtil.getRemoveWhitespacesWhenEnteringNewWords(activity)) {
                                    // Remove unnecessary whitespace within the text
                                    meaning1 = StringUtil.removeUnnecessaryWhitespaces(meaning1);
                                    meaning2 = StringUtil.removeUnnecessaryWhitespaces(meaning2);
                                }

                                // Update translation objects
                                try {
                                    // All four values must be non-empty. Otherwise a failure toast
                                    // is shown and nothing is written or changed, because the
                                    // return comes before any setter.
                                    if (language1.isEmpty() ||
                                            meaning1.isEmpty() ||
                                            language2.isEmpty() ||
                                            meaning2.isEmpty()) {
                                        Toast.makeText(
                                                activity,
                                                R.string.the_changes_could_not_be_saved,
                                                Toast.LENGTH_SHORT
                                        ).show();
                                        return;
                                    }
                                    // The in-memory translations are changed first and then each
                                    // one is persisted. The word is written last, with the new
                                    // rank and the current time as its amendment date.
                                    translations.get(0).setLanguage(language1);
                                    translations.get(0).setMeaning(meaning1);
                                    translations.get(1).setLanguage(language2);
                                    translations.get(1).setMeaning(meaning2);

                                    serviceCacheSingleton.updateTranslation(translations.get(0));
                                    serviceCacheSingleton.updateTranslation(translations.get(1));
                                    // Update word object
                                    word.setRank(rank.getValue());
                                    word.setAmendmentDate(DateTime.now());
                                    serviceCacheSingleton.updateWord(word);

                                    // wordUpdated runs only after all three writes succeed,
                                    // because a write exception jumps to the catch block.
                                    callback.wordUpdated();

                                    activity.hideKeyboard();

                                    Toast.makeText(
                                            activity,
                                            R.string.the_changes_have_been_saved,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                } catch (DatabaseWriteAccessException e) {
                                    // A failed write logs the exception and shows the failure
                                    // toast. Writes that completed before it stay as they are, and
                                    // wordUpdated is not called.
                                    Timber.e(e, "Bearbeiten einer Vokabel");
                                    Toast.makeText(
                                            activity,
                                            R.string.the_changes_could_not_be_saved,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                            }
                        }
                )
                .customView(wordEditLayout, false)
                .cancelable(false)
                .show();

        // Set after the dialog is built because the listener needs the dialog in order to dismiss
        // it. The word dialog closes without saving its fields, and the information editor opens
        // for the first translation; the second button below does the same for index 1.
        informationEditButton1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        editInformation(
                                activity,
                                serviceCacheSingleton,
                                word,
                                translations.get(0),
                                callback
                        );
                    }
                }
        );
        informationEditButton2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        editInformation(
                                activity,
                                serviceCacheSingleton,
                                word,
                                translations.get(1),
                                callback
                        );
                    }
                }
        );
    }

    /**
     * Edits one translation's entries on the copies made by InformationDialog and, unlike
     * editUnsavedInformation, persists them through setInformationOfTranslation. Blank entries are
     * removed first, walking backwards so that removals do not shift indices still to be checked.
     */
    private static void editInformation(
            final VLActivity activity,
            final ServiceCacheSingleton serviceCacheSingleton,
            final Word word,
            final Translation translation,
            final EditingCallback callback
    ) {
        TwoObjects<InformationInputRecyclerAdapter, RecyclerView> twoObjects =
                InformationDialog.getInformationInputRecycler(
                        activity,
                        translation
                );
        final InformationInputRecyclerAdapter adapter = twoObjects.getA();

        // Cancel writes nothing, so the translation keeps its stored entries.
        new MaterialDialog.Builder(activity)
                .title(R.string.edit_information)
                .customView(twoObjects.getB(), false)
                .positiveText(R.string.save)
                .negativeText(android.R.string.cancel)
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The entries are read from the adapter when Save is pressed, so
                                // they reflect the edits made in the list.
                                List<Information> informationList = adapter.getItems();
                                for (int i = informationList.size() - 1; i >= 0; --i) {
                                    Information information = informationList.get(i);
                                    if (information.getLabel().isEmpty() && information.getText().isEmpty()) {
                                        informationList.remove(i);
                                    }
                                }

                                try {
                                    serviceCacheSingleton.setInformationOfTranslation(
                                            translation,
                                            informationList
                                    );
                                    // wordUpdated, hiding the keyboard and the success toast
                                    // happen only if the write did not throw.
                                    callback.wordUpdated();
                                    activity.hideKeyboard();
                                    Toast.makeText(
                                            activity,
                                            R.string.the_changes_have_been_saved,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                } catch (DatabaseWriteAccessException e) {
                                    // The callback is not called.
                                    Timber.e(e, "Bearbeiten einer Informationen einer Uebersetzung");
                                    Toast.makeText(activity, R.string.the_changes_could_not_be_saved, Toast.LENGTH_SHORT).show();
                                } catch (LogicErrorException e) {
                                    // A LogicErrorException is only logged: no toast is shown and
                                    // the callback is not called.
                                    Timber.e(e, "Bearbeiten einer Informationen einer Uebersetzung");
                                }
                            }
                        }
                )
                .cancelable(false)
                .build()
                .show();
    }

    /**
     * Called after a successful save in either editWord or editInformation.
     */
    public interface EditingCallback {
        void wordUpdated();
    }
}
