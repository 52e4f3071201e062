/*
 * Builds the result view shown after a vocabulary test in code. It is a vertical LinearLayout with
 * a line giving the mistake count, followed by a two-column grid RecyclerView of the results.
 * createResultView puts these together, using getMistakes for the count and
 * createResultRecyclerView for the grid, whose items ResultRecyclerAdapter binds.
 */
package minodex.vl.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minodex.vl.R;
import minodex.vl.adapter.recyclerview.ResultRecyclerAdapter;
import minodex.vl.controller.query.VocabularyTestBase;

/**
 * Util class to create results views in vocabulary tests
 */
public class VocabularyTestResultUtil {

    public static LinearLayout createResultView(Activity activity, List<VocabularyTestBase.Result> results){
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The same half padding is used around the layout and as the left margin of the text, so
        // the text sits twice that distance from the left edge.
        int padding = (int) activity.getResources().getDimension(R.dimen.fragment_padding_half);
        linearLayout.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(activity);
        // Joins the label and count with a colon, so two incorrect results give the label followed
        // by ": 2".
        textView.setText(activity.getString(R.string.mistakes) + ": " + getMistakes(results));
        LinearLayout.LayoutParams mistakesLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mistakesLp.setMargins(padding, 0, 0, 0);
        linearLayout.addView(textView, mistakesLp);
        linearLayout.addView(createResultRecyclerView(activity, results));
        return linearLayout;
    }

    private static RecyclerView createResultRecyclerView(Activity activity, List<VocabularyTestBase.Result> results){
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        ResultRecyclerAdapter adapter = new ResultRecyclerAdapter(activity, results);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Counts the results whose isCorrect() is false. An empty list gives 0, and a null list throws
     * NullPointerException.
     */
    static int getMistakes(List<VocabularyTestBase.Result> results){
        int mistakes = 0;
        for(VocabularyTestBase.Result result : results){
            if(!result.isCorrect()){
                mistakes++;
            }
        }
        return mistakes;
    }

}
