/*
 * Lists words in a RecyclerView with a countdown to each word's next query date, its two
 * translations and its rank, and tracks a multi-selection of rows. onBindViewHolder formats the
 * remaining time into entryDays and fills the translation and rank texts. It routes clicks and
 * long clicks to OnItemClickListener with the holder's current adapter position, and marks the row
 * activated if its position is selected. The selection is keyed by list position, so updateData
 * clears it and removeItem shifts its keys to stay in step with the word list.
 */
package minodex.vl.adapter.recyclerview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

import minodex.vl.R;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;

public class VocabularyRecyclerAdapter extends RecyclerView.Adapter<VocabularyRecyclerAdapter.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  private List<Word> words;
  private OnItemClickListener onItemClickListener;
  /**
   * Holds only true entries keyed by row position. toggleSelection deletes an entry rather than
   * storing false, so size() equals the number of selected rows.
   */
  private SparseBooleanArray selectedItems;

  public VocabularyRecyclerAdapter(
      Context context,
      List<Word> words,
      OnItemClickListener onItemClickListener
  ) {
    this.words = words;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.onItemClickListener = onItemClickListener;
    this.selectedItems = new SparseBooleanArray();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_item_word, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    Word word = words.get(position);

    // There are three cases. Less than a day ahead shows hours and minutes in orange, a day or
    // more ahead shows days plus leftover hours, and a query date not after now shows the now
    // string in red.
    if (word.getQueryDate().isAfter(DateTime.now())) {
      int days = Days.daysBetween(DateTime.now(), word.getQueryDate()).getDays();

      // daysBetween counts whole days, so 0 means fewer than 24 hours remain.
      if (days == 0) {
        int minutes = Minutes.minutesBetween(
            DateTime.now(),
            word.getQueryDate()
        ).getMinutes() + 1; /* add 1 min for rounding purposes */
        // For example, a query date 2h 29m 40s away gives 149 whole minutes, 150 after adding one,
        // so hours is 2 and minutes is 30.
        int hours = minutes / 60;
        minutes = minutes % 60;

        if (hours > 0) {
          holder.entryDays.setTextSize(18f);
          String text = hours + "h\n" + minutes + " min";
          Spannable span = new SpannableString(text);
          // The span starts at the number of hour digits plus one. For "2h\n30 min" that is index
          // 2, the newline, so the whole minutes line is drawn at two thirds of 18sp.
          span.setSpan(
              new RelativeSizeSpan(.6666667f),
              (hours + "").length() + 1, text.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          );
          holder.entryDays.setText(span);
        } else {
          holder.entryDays.setTextSize(30f);
          holder.entryDays.setText(minutes + " min");
        }

        holder.entryDays.setTextColor(context.getResources().getColor(R.color.orange));
      } else {
        holder.entryDays.setTextSize(30f);
        // hoursBetween gives total whole hours, so subtracting 24 per whole day leaves the
        // remainder. For example, 77 hours with days 3 gives 5, shown as "3 5h" with " 5h" at 0.4
        // size; a zero remainder leaves only a shrunken space after the day count.
        int hours = Hours.hoursBetween(DateTime.now(), word.getQueryDate()).getHours() - 24 * days;

        String days_string = "" + days;
        String time_string = " " + (hours != 0 ? hours + "h" : "");
        Spannable sb = new SpannableString(days_string + time_string);
        sb.setSpan(
            new RelativeSizeSpan(.4f),
            days_string.length(), days_string.length() + time_string.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        holder.entryDays.setText(sb);
        holder.entryDays.setTextColor(context.getResources().getColor(R.color.s04light));
      }
    } else {
      holder.entryDays.setTextSize(30f);
      holder.entryDays.setText(context.getResources().getString(R.string.now));
      holder.entryDays.setTextColor(context.getResources().getColor(R.color.red));
    }

    Collection<Translation> translations = word.getTranslations();
    Iterator<Translation> i = translations.iterator();

    // Exactly two translations are shown, in the collection's iteration order. Any other count
    // puts "error" in both fields.
    if (translations.size() == 2) {
      Translation[] twoTranslations = { i.next(), i.next() };

      holder.entryLanguage1.setText(twoTranslations[0].getLanguage() + ": " + twoTranslations[0].getMeaning());
      holder.entryLanguage2.setText(twoTranslations[1].getLanguage() + ": " + twoTranslations[1].getMeaning());
    } else {
      holder.entryLanguage1.setText("error");
      holder.entryLanguage2.setText("error");
    }

    holder.entryRank.setText(word.getRank()+"");
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // getAdapterPosition is read at click time, so the reported position follows later moves.
        // It can be RecyclerView.NO_POSITION while a layout update is pending.
        return onItemClickListener.onItemLongClicked(holder.getAdapterPosition());
      }
    });

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onItemClickListener.onItemClicked(holder.getAdapterPosition());
      }
    });

    // The activated state is recomputed from the selection on every bind. toggleSelection relies
    // on this when its notifyItemChanged redraws a row.
    holder.itemView.setActivated(selectedItems.get(position));
  }

  @Override
  public int getItemCount() {
    return words.size();
  }

  public Word getItem(int position) {
    return words.get(position);
  }

  /**
   * Selection keys refer to positions in the old list, so they are dropped. The
   * notifyDataSetChanged in clearSelection also rebinds the new words.
   */
  public void updateData(List<Word> words) {
    this.words = words;
    clearSelection();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView entryDays;
    TextView entryLanguage1;
    TextView entryLanguage2;
    TextView entryRank;

    public ViewHolder(View view) {
      super(view);

      entryDays = view.findViewById(R.id.entry_days);
      entryLanguage1 = view.findViewById(R.id.entry_language_1);
      entryLanguage2 = view.findViewById(R.id.entry_language_2);
      entryRank = view.findViewById(R.id.entry_rank);
    }
  }

  public void toggleSelection(int pos) {
    if (selectedItems.get(pos)) {
      selectedItems.delete(pos);
    } else {
      selectedItems.put(pos, true);
    }

    notifyItemChanged(pos);
  }

  public void clearSelection() {
    selectedItems.clear();
    notifyDataSetChanged();
  }

  public int getSelectedWordCount() {
    return selectedItems.size();
  }

  /**
   * SparseBooleanArray keeps its keys in ascending order, so words come back in list order. Each
   * key must still be a valid index into words.
   */
  public List<Word> getSelectedWords() {
    List<Word> result = new ArrayList<>();

    for (int i = 0; i < selectedItems.size(); i++) {
      int currentKey = selectedItems.keyAt(i);
      result.add(words.get(currentKey));
    }

    return result;
  }

  public void removeItem(int position) {
    words.remove(position);
    // Selection keys are positions, so the removed one goes and later ones move up by one.
    SparseBooleanArray shifted = new SparseBooleanArray();
    for (int i = 0; i < selectedItems.size(); i++) {
      int key = selectedItems.keyAt(i);
      // For example, a selection of {1, 3, 5} becomes {1, 4} when position 3 is removed.
      if (key != position) shifted.put(key > position ? key - 1 : key, true);
    }
    selectedItems = shifted;
    notifyItemRemoved(position);
  }

  public interface OnItemClickListener {
    boolean onItemLongClicked(int position);
    void onItemClicked(int position);
  }
}
