/*
 * Shows the outcome of each vocabulary test question as a card in a RecyclerView, from a list of
 * VocabularyTestBase.Result entries that the adapter only reads. Each holder inflates
 * adapter_item_result once and caches its views. onBindViewHolder then fills them from the result
 * at the bound position, colours the card by correctness and shows a struck-through given answer
 * only for wrong replies.
 */
package minodex.vl.adapter.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minodex.vl.R;
import minodex.vl.controller.query.VocabularyTestBase;
import minodex.vl.util.AttributeUtil;

public class ResultRecyclerAdapter extends RecyclerView.Adapter<ResultRecyclerAdapter.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Read by position in onBindViewHolder and sized by getItemCount. The caller's list is held by
   * reference, so the owner must call a notify method for changes to show.
   */
  private List<VocabularyTestBase.Result> results;

  public ResultRecyclerAdapter(Context context, List<VocabularyTestBase.Result> results) {
    this.results = results;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_item_result, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {

    VocabularyTestBase.Result result = results.get(position);


    // Correct answers use the colour resolved from the theme attribute card_background_color, and
    // wrong ones use the fixed red resource. It is set on every bind because a recycled card keeps
    // its last colour.
    holder.cardView.setCardBackgroundColor(
        result.isCorrect() ?
            AttributeUtil.getColor(context, R.attr.card_background_color) :
            context.getResources().getColor(R.color.red)
    );

    holder.resultQuestionLanguageText.setText(result.getQuestion().getLanguage());
    holder.resultQuestionMeaningText.setText(result.getQuestion().getMeaning());
    holder.resultAnswerLanguageText.setText(result.getAnswer().getLanguage());
    holder.resultAnswerMeaningText.setText(result.getAnswer().getMeaning());

    // The given answer is shown only for a wrong result whose incorrect answer is non-null. Every
    // other case sets GONE, which also hides text left over from a recycled row.
    if (!result.isCorrect() && result.getIncorrectAnswer() != null) {
      holder.resultGivenAnswerText.setVisibility(View.VISIBLE);
      holder.resultGivenAnswerText.setText(result.getIncorrectAnswer());
    } else {
      holder.resultGivenAnswerText.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return results.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    private CardView cardView;
    private TextView resultQuestionLanguageText;
    private TextView resultQuestionMeaningText;
    private TextView resultAnswerLanguageText;
    private TextView resultAnswerMeaningText;
    private TextView resultGivenAnswerText;

    public ViewHolder(View view) {
      super(view);
      // The root view of the layout must be a CardView, or this cast throws ClassCastException.
      cardView = (CardView)view;
      resultQuestionLanguageText = view.findViewById(R.id.result_question_language_text);
      resultQuestionMeaningText = view.findViewById(R.id.result_question_meaning_text);
      resultAnswerLanguageText = view.findViewById(R.id.result_answer_language_text);
      resultAnswerMeaningText = view.findViewById(R.id.result_answer_meaning_text);
      resultGivenAnswerText = view.findViewById(R.id.result_given_answer_text);

      // The strike-through flag is ORed into the existing paint flags once per holder, so it stays
      // on for every later bind.
      resultGivenAnswerText.setPaintFlags(resultGivenAnswerText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }
}
