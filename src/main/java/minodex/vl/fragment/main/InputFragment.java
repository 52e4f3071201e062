package minodex.vl.fragment.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.dialog.GenericDialog;
import minodex.vl.dialog.InformationDialog;
import minodex.vl.exception.UnitDoesNotExistException;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.LanguageUtil;
import minodex.vl.util.StringUtil;

/**
 * Mit {@link #currentUnit} als aktuelles Lernpaket und zwei eingegebene equivalente Übersetzungen {@link #translation1}
 * und {@link #translation2} kann ein neues Wort erstellt werden.
 */
public class InputFragment extends FabFragment implements View.OnClickListener {

    /**
     * Aktuelle Activity, Shortcut zum Zugriff auf andere View Objekte und Ressourcen.
     */
    private VLActivity activity;

    /**
     * Auswahl der Sprache 1 und 2 aus den vorhandenen Sprachen.
     */
    private Spinner languageSelectionSpinner1, languageSelectionSpinner2;
    /**
     * Eingabefeld für neue Sprachen. Sobald auf {@link #showLanguageInputButton1} gedrückt wurde, wird dieses statt
     * {@link #languageSelectionSpinner1} angezeigt und befüllt.
     */
    private EditText languageInput1, languageInput2;
    /**
     * Wechselt von {@link #languageSelectionSpinner1} zu {@link #languageInput1}.
     */
    private ImageButton showLanguageInputButton1, showLanguageInputButton2;
    /**
     * Fügt den Bedeutungen {@link #meaningInput1} und {@link #meaningInput2} noch Zusatzinformationen hinzu, die
     * in den Übersetzungen {@link #translation1} und {@link #translation2} dem zu erstellenden Wort angehängt werden.
     */
    private ImageButton informationEditButton1, informationEditButton2;
    /**
     * Listener zur Aktualisierung der Hints von {@link #meaningInput1} und {@link #meaningInput2}, sobald sich
     * die gewählte bzw. eingegebene Sprache ändert.
     */
    private LanguageChangeListener lcl1, lcl2;
    /**
     * EditText Objekt zur Eingabe der Bedeutung des neuen Worts.
     */
    private EditText meaningInput1, meaningInput2;
    /**
     * Speichert das eingegebene Wort.
     */
    private ImageButton saveWordButton;
    /**
     * Ganz unten angezeigte Anzahl aller nicht archivierten Wörter.
     */
    private TextView totalNumberLabel;
    /**
     * Erlaubt die Wahl einer bereits verwendeten Sprachkombination.
     */
    private ImageButton languageFavoritesButton;

    /**
     * Lerneinheit, der das neue Wort zugeordnet wird. Wird in {@link #initViewsOnResume} gesetzt.
     */
    private Unit currentUnit;
    /**
     * ServiceCacheSingleton Objekt zur Interaktion von Persistenzschicht und datenbankabstrahierenden
     * ServiceCache Schicht.
     */
    private ServiceCacheSingleton serviceCacheSingleton;

    /**
     * Übersetzung der in {@link #languageSelectionSpinner1} bzw. {@link #languageInput1} ausgewählten Sprache und dem
     * in {@link #meaningInput1} dazu eingegebenen Bedeutungstext.
     */
    private Translation translation1;
    /**
     * Übersetzung der in {@link #languageSelectionSpinner2} bzw. {@link #languageInput2} ausgewählten Sprache und dem
     * in {@link #meaningInput2} dazu eingegebenen Bedeutungstext.
     */
    private Translation translation2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_input, container, false);

        languageSelectionSpinner1 = rootView.findViewById(R.id.language_selection_spinner_1);
        languageInput1 = rootView.findViewById(R.id.language_input_1);
        showLanguageInputButton1 = rootView.findViewById(R.id.show_language_input_button_1);
        informationEditButton1 = rootView.findViewById(R.id.information_edit_button_1);
        meaningInput1 = rootView.findViewById(R.id.meaning_input_1);

        languageSelectionSpinner2 = rootView.findViewById(R.id.language_selection_spinner_2);
        languageInput2 = rootView.findViewById(R.id.language_input_2);
        showLanguageInputButton2 = rootView.findViewById(R.id.show_language_input_button_2);
        informationEditButton2 = rootView.findViewById(R.id.information_edit_button_2);
        meaningInput2 = rootView.findViewById(R.id.meaning_input_2);

        saveWordButton = rootView.findViewById(R.id.save_word_button);
        totalNumberLabel = rootView.findViewById(R.id.total_number_label);
        languageFavoritesButton = rootView.findViewById(R.id.language_favorites_button);

        activity = VLActivity.getInstance();
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();
        // New Translation objects are created with every view, so extra information from an
        // earlier view instance is not kept.
        translation1 = new Translation();
        translation2 = new Translation();

        initViewsOnce();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released once the view is destroyed, because the fragment instance can
        // outlive its view. No view access may happen after this point.
        languageSelectionSpinner1 = null;
        languageInput1 = null;
        showLanguageInputButton1 = null;
        informationEditButton1 = null;
        meaningInput1 = null;
        languageSelectionSpinner2 = null;
        languageInput2 = null;
        showLanguageInputButton2 = null;
        informationEditButton2 = null;
        meaningInput2 = null;
        saveWordButton = null;
        totalNumberLabel = null;
        languageFavoritesButton = null;
    }

    /**
     * Befüllt die Spinner mit den vorhandenen Sprachen und setzt die gespeicherte Auswahl.
     */
    public void initViewsOnce() {
        // This method also runs from hideAndClearLanguageInput. That caller only runs when
        // languages exist, so this branch does not undo it.
        if(serviceCacheSingleton.getLanguagesNotArchived().size() == 0) {
            // Ohne vorhandene Sprachen müssen neue Sprachen eingegeben werden
            showLanguageInput();
        }


        // Spinner mit den vorhandenen Sprachen befüllen und die zuletzt gespeicherte Auswahl setzen
        // Erstes Spinner Objekt
        ArrayAdapter<String> languageAdapter1 = LanguageUtil.getLanguageAdapter(activity);
        languageSelectionSpinner1.setAdapter(languageAdapter1);
        String selectedLanguage1 = SettingsUtil.getInputLanguageA(activity);
        int indexLanguage1 = LanguageUtil.getSpinnerPosition(selectedLanguage1);
        languageSelectionSpinner1.setSelection(indexLanguage1);

        // Selbe Auswahl für das zweite Spinner Objekt
        ArrayAdapter<String> languageAdapter2 = LanguageUtil.getLanguageAdapter(activity);
        languageSelectionSpinner2.setAdapter(languageAdapter2);
        String selectedLanguage2 = SettingsUtil.getInputLanguageB(activity);
        int indexLanguage2 = LanguageUtil.getSpinnerPosition(selectedLanguage2);
        languageSelectionSpinner2.setSelection(indexLanguage2);
    }

    @Override
    public void onPause() {
        // Spinnerauswahl beim Wechsel zwischen den verschiedenen Fragmenten zwischenspeichern
        SettingsUtil.setInputLanguageA(activity, (String) languageSelectionSpinner1.getSelectedItem());
        SettingsUtil.setInputLanguageB(activity, (String) languageSelectionSpinner2.getSelectedItem());

        super.onPause();
    }

    /**
     * Listener für Klickaktionen auf Buttons und Hintänderung für {@link #meaningInput1} und
     * {@link #meaningInput2}.
     */
    @Override
    public void setListeners() {
        showLanguageInputButton1.setOnClickListener(this);
        informationEditButton1.setOnClickListener(this);
        showLanguageInputButton2.setOnClickListener(this);
        informationEditButton2.setOnClickListener(this);
        saveWordButton.setOnClickListener(this);
        languageFavoritesButton.setOnClickListener(this);

        // The same listener is attached to both the spinner and the text input, so the hint
        // follows whichever of the two is in use.
        lcl1 = new LanguageChangeListener(languageSelectionSpinner1, languageInput1) {
            @Override
            void setHint(String hintText) {
                meaningInput1.setHint(hintText);
            }
        };
        languageSelectionSpinner1.setOnItemSelectedListener(lcl1);
        languageInput1.addTextChangedListener(lcl1);

        lcl2 = new LanguageChangeListener(languageSelectionSpinner2, languageInput2) {
            @Override
            void setHint(String hintText) {
                meaningInput2.setHint(hintText);
            }
        };
        languageSelectionSpinner2.setOnItemSelectedListener(lcl2);
        languageInput2.addTextChangedListener(lcl2);
    }

    /**
     * Entfernt die für den Fragment Betrieb nötigen Listener wieder. Unter anderem der TextWatcher auf
     * {@link #languageInput1} und {@link #languageInput2}.
     */
    @Override
    public void unsetListeners() {
        showLanguageInputButton1.setOnClickListener(null);
        informationEditButton1.setOnClickListener(null);
        showLanguageInputButton2.setOnClickListener(null);
        informationEditButton2.setOnClickListener(null);
        saveWordButton.setOnClickListener(null);
        languageFavoritesButton.setOnClickListener(null);

        languageSelectionSpinner1.setOnItemSelectedListener(null);
        // addTextChangedListener keeps adding watchers, so the old one is removed explicitly.
        // Otherwise every setListeners call would stack another watcher on the same field.
        languageInput1.removeTextChangedListener(lcl1);
        lcl1 = null;

        languageSelectionSpinner2.setOnItemSelectedListener(null);
        languageInput2.removeTextChangedListener(lcl2);
        lcl2 = null;
    }

    /**
     * Lädt die aktuelle Lerneinheit, wechselt bei vorhandenen Sprachen zur Spinnerauswahl und zeigt die Anzahl der
     * nicht archivierten Wörter an.
     */
    @Override
    public void initViewsOnResume() {
        try {
            // If the unit cannot be found, currentUnit keeps its previous value, which is null on
            // the first resume. saveWord then builds the Word with that value.
            currentUnit = serviceCacheSingleton.getUnit(activity.currentUnit());
        } catch (UnitDoesNotExistException e) {
            Timber.e(e, "Kann/darf nicht passieren");
        }

        // Sobald Sprachen vorhanden sind, wird die Auswahl per Spinner angezeigt
        if(serviceCacheSingleton.getLanguagesNotArchived().size() > 0)
            hideAndClearLanguageInput();

        String allVocabularyWithoutArchiveString = getResources().getString(R.string.all_vocabulary_without_archive);
        totalNumberLabel.setText(allVocabularyWithoutArchiveString + ": " + serviceCacheSingleton.getNotArchivedWords().size());
    }

    /**
     * Bei Klick wird {@link #saveWord()} aufgerufen.
     */
    @Override
    public void fabClicked() {
        saveWord();
    }

    @Override
    public void onClick(View clickedView) {
        // equals on views compares identity, so each branch matches exactly one button.
        if (clickedView.equals(showLanguageInputButton1)) {
            showLanguageInput1();
        } else if (clickedView.equals(informationEditButton1)) {
            InformationDialog.editUnsavedInformation(activity, translation1);
        } else if (clickedView.equals(showLanguageInputButton2)) {
            showLanguageInput2();
        } else if (clickedView.equals(informationEditButton2)) {
            InformationDialog.editUnsavedInformation(activity, translation2);
        } else if (clickedView.equals(saveWordButton)) {
            saveWord();
        } else if(clickedView.equals(languageFavoritesButton)) {
            GenericDialog.showLanguageCombinations(getActivity(), new GenericDialog.LanguageCombinationsCallback() {
                @Override
                public void languagesSelected(String language1, String language2) {
                    // A selection change reaches onItemSelected and updates the meaning hint, as
                    // long as the listeners are set.
                    languageSelectionSpinner1.setSelection(LanguageUtil.getSpinnerPosition(language1));
                    languageSelectionSpinner2.setSelection(LanguageUtil.getSpinnerPosition(language2));
                }

                @Override
                public void noCombinations() {
                    Toast.makeText(getActivity(), R.string.no_vocabulary, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Für beide Sprachen von der Spinnerauswahl zur Texteingabe wechseln.
     */
    void showLanguageInput() {
        showLanguageInput1();
        showLanguageInput2();
    }

    void showLanguageInput1() {
        languageSelectionSpinner1.setVisibility(View.GONE);
        showLanguageInputButton1.setVisibility(View.GONE);
        languageInput1.setVisibility(View.VISIBLE);
        // The hint is reset to the generic text. It becomes language-specific once text is typed
        // into the language field.
        meaningInput1.setHint(getString(R.string.meaning));
    }

    void showLanguageInput2() {
        languageSelectionSpinner2.setVisibility(View.GONE);
        showLanguageInputButton2.setVisibility(View.GONE);
        languageInput2.setVisibility(View.VISIBLE);
        meaningInput2.setHint(getString(R.string.meaning));
    }

    /**
     * Für beide Sprachen von der Texteingabe zur Spinnerauswahl wechseln und die Texteingaben leeren.
     */
    void hideAndClearLanguageInput() {
        languageSelectionSpinner1.setVisibility(View.VISIBLE);
        showLanguageInputButton1.setVisibility(View.VISIBLE);
        languageInput1.setVisibility(View.GONE);

        languageSelectionSpinner2.setVisibility(View.VISIBLE);
        showLanguageInputButton2.setVisibility(View.VISIBLE);
        languageInput2.setVisibility(View.GONE);

        // Text is cleared after the visibility switch. The TextWatcher then resets the hint to the
        // generic text before initViewsOnce reloads the spinners.
        languageInput1.setText("");
        languageInput2.setText("");

        initViewsOnce();
    }

    /**
     * Spinner/Input darstellung abfragen und daraus ausgewählte Sprache bestimmen.
     *
     * @return Ausgewählte/Eingegebene Sprache
     */
    String getLanguage1() {
        return getLanguage(languageSelectionSpinner1, languageInput1);
    }

    String getLanguage2() {
        return getLanguage(languageSelectionSpinner2, languageInput2);
    }

    String getLanguage(Spinner languageSelectionSpinner, EditText languageInput) {
        // Visibility decides the source. A spinner value is returned as is, while a typed value is
        // whitespace-normalized.
        if (languageSelectionSpinner.getVisibility() == View.VISIBLE) {
            return (String) languageSelectionSpinner.getSelectedItem();
        } else {
            return StringUtil.removeUnnecessaryWhitespaces(languageInput.getText().toString());
        }
    }

    /**
     * Erstellen eines neuen Worts in {@link #currentUnit} mit den Inhalten der Sprach- bzw. Bedeutungs-Eingabefelder.
     * Ist ein benötigtes Feld leer, erhält es den Fokus. Bei erfolgreicher Erstellung werden die Eingaben geleert und
     * die Benutzeroberfläche in {@link #initViewsOnResume} aktualisiert.
     */
    void saveWord() {
        // Erstes leeres Pflichtfeld fokussieren
        if (languageInput1.getVisibility() == View.VISIBLE && languageInput1.getText().toString().trim().isEmpty()) {
            languageInput1.requestFocus();
        } else if (meaningInput1.getText().toString().trim().isEmpty()) {
            meaningInput1.requestFocus();
        } else if (languageInput2.getVisibility() == View.VISIBLE && languageInput2.getText().toString().trim().isEmpty()) {
            languageInput2.requestFocus();
        } else if (meaningInput2.getText().toString().trim().isEmpty()) {
            meaningInput2.requestFocus();
        } else {
            String language1 = getLanguage1();
            String language2 = getLanguage2();
            // Languages are saved before the word is created, so they persist even if createWord
            // fails.
            SettingsUtil.setInputLanguageA(activity, language1);
            SettingsUtil.setInputLanguageB(activity, language2);

            String meaning1 = meaningInput1.getText().toString();
            String meaning2 = meaningInput2.getText().toString();
            // Meanings are normalized only when the setting is on. Otherwise they are stored
            // exactly as typed, including surrounding spaces.
            if(SettingsUtil.getRemoveWhitespacesWhenEnteringNewWords(activity)) {
                meaning1 = StringUtil.removeUnnecessaryWhitespaces(meaning1);
                meaning2 = StringUtil.removeUnnecessaryWhitespaces(meaning2);
            }

            // mit den Eingabewerten ein Übersetzungspaar für ein neues Wort definieren
            translation1.setLanguage(language1);
            translation1.setMeaning(meaning1);
            translation2.setLanguage(language2);
            translation2.setMeaning(meaning2);

            // Wort erstellen und speichern
            try {
                ArrayList<Translation> translations = new ArrayList<>();
                translations.add(translation1);
                translations.add(translation2);
                Word w = new Word(translations, currentUnit);

                // Bei DatabaseWriteAccessException oder LogicErrorException wird das Wort nicht gespeichert
                serviceCacheSingleton.createWord(w);

                // Bei Erfolg neue Übersetzungen und Eingabefelder aktualisieren
                translation1 = new Translation();
                translation2 = new Translation();
                meaningInput1.setText("");
                meaningInput2.setText("");
                // Refreshes the word count and, after the first languages are created, switches to
                // spinner selection.
                initViewsOnResume();
                meaningInput1.requestFocus();
            } catch (DatabaseWriteAccessException | LogicErrorException e) {
                // The exception message is shown directly to the user, and the input is left
                // unchanged.
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passt den Hint von {@link #meaningInput1} bzw. {@link #meaningInput2} an die jeweilige Sprache (im Spinner oder
     * als Eingabe) an.
     */
    abstract class LanguageChangeListener implements TextWatcher, AdapterView.OnItemSelectedListener {
        private final Spinner languageSelectionSpinner;
        private final EditText languageInput;

        public LanguageChangeListener(Spinner languageSelectionSpinner, EditText languageInput) {
            this.languageSelectionSpinner = languageSelectionSpinner;
            this.languageInput = languageInput;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // This reads the typed text directly, whether or not the text input is visible.
            setHintWithEmptyCheck(languageInput.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // getLanguage returns the typed text instead when the text input is the visible view.
            setHintWithEmptyCheck(getLanguage(languageSelectionSpinner, languageInput));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            setHintWithEmptyCheck("");
        }

        void setHintWithEmptyCheck(String language) {
            // An empty language gives the generic hint. For example, "" gives "meaning", while a
            // language name gives the meaning_in_xxx text.
            if (language.isEmpty()) {
                setHint(getString(R.string.meaning));
            } else {
                setHint(getString(R.string.meaning_in_xxx, language));
            }
        }

        abstract void setHint(String hintText);
    }

    @Override
    public boolean isFabVisible() {
        // The FAB stays hidden here and saving goes through saveWordButton. fabClicked still
        // routes to saveWord.
        return false;
    }
}
