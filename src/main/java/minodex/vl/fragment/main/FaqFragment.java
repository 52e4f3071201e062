/*
 * Shows a fixed list of question-and-answer pairs from string resources in an expandable list,
 * plus a line with the stored next query time. It also wires buttons that create random words or
 * units, reset data or send a test notification through DeveloperUtil. The floating action button
 * opens an e-mail chooser whose subject carries the app name and version. Button listeners are
 * attached and removed by the FabFragment start and stop hooks.
 */
package minodex.vl.fragment.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.FaqAdapter;
import minodex.vl.databinding.FragmentFaqBinding;
import minodex.vl.model.ExpandableQuestion;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.DeveloperUtil;

public class FaqFragment extends FabFragment {

    private VLActivity activity;
    private FragmentFaqBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFaqBinding.inflate(inflater, container, false);
        activity = VLActivity.getInstance();

        /*
         * Liste der Fragen mit ihren Antworten.
         */
        List<ExpandableQuestion> questions = new ArrayList<>(0);
        // Each entry pairs a question string with its answer string, and the order of the adds is
        // the order shown.
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_01), getString(R.string.faq_answer_01)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_02), getString(R.string.faq_answer_02)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_03), getString(R.string.faq_answer_03)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_04), getString(R.string.faq_answer_04)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_05), getString(R.string.faq_answer_05)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_06), getString(R.string.faq_answer_06)));

        questions.add(new ExpandableQuestion(getString(R.string.faq_question_09), getString(R.string.faq_answer_09)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_10), getString(R.string.faq_answer_10)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_11), getString(R.string.faq_answer_11)));
        questions.add(new ExpandableQuestion(getString(R.string.faq_question_12), getString(R.string.faq_answer_12)));

        FaqAdapter adapter = new FaqAdapter(activity, questions);
        binding.faqListView.setAdapter(adapter);

        // The stored next query time is formatted as day.month.year hours:minutes and shown with a
        // fixed German label.
        binding.developerNextQueryPreference.setText("Nächste Abfrage: " + new DateTime(SettingsUtil.getNextQuery(getActivity())).toString("dd.MM.yyyy HH:mm") + " Uhr");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setListeners() {
        /* Es folgen die Sonderbuttons für Entwicklungszwecke */
        binding.developerCreateWords.setOnClickListener(view -> DeveloperUtil.createRandomWords(getActivity(),
                ServiceCacheSingleton.getInstance().allUnits().get(0), 200));

        binding.developerCreateUnits.setOnClickListener( view -> DeveloperUtil.createRandomUnits(getActivity(), 10, 200));

        binding.developerReset.setOnClickListener( view -> DeveloperUtil.reset(getActivity()));

        binding.developerTestNotification.setOnClickListener(view -> DeveloperUtil.testNotification(getActivity()));
    }

    @Override
    public void unsetListeners() {
        binding.developerCreateWords.setOnClickListener(null);
        binding.developerCreateUnits.setOnClickListener(null);
        binding.developerReset.setOnClickListener(null);
        binding.developerTestNotification.setOnClickListener(null);
    }

    @Override
    public void initViewsOnResume() {
        // Nothing to do
    }

    @Override
    public void fabClicked() {

        try {
            // Reads the installed version name of this app's own package; if the lookup fails, the
            // stack trace is printed and no e-mail is started.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = activity.getResources().getString(R.string.version) + " " + pInfo.versionName;
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle e-mail
            // addresses.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@mail.example", null));
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + " " + version);
            activity.startActivity(Intent.createChooser(i, "E-Mail"));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFabVisible() {
        return true;
    }
}
