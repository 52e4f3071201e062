/*
 * Shared base for learning screens: onCreate takes the word list from the host callback and the
 * required mode from the arguments, and the ticker helpers format a countdown. Each fragment must
 * get its mode through setBundle before it is created, or onCreate throws. Only time modes keep
 * the ticker; other modes hide it.
 */
package minodex.vl.fragment.learning;

import android.os.Bundle;
import android.view.View;

import com.robinhood.ticker.TickerView;

import java.util.List;

import minodex.vl.R;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.CallbackFragment;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.TimeMode;
import minodex.vl.util.TickerUtil;

public abstract class LearningFragmentBase extends CallbackFragment<LearningFragmentBase.LearningCallback> {
    public static final String KEY_MODE = "mode";

    protected List<Word> words;

    protected GeneralMode mode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps words, mode and subclass state across configuration
        // changes.
        setRetainInstance(true);

        if (callback != null && callback.getSelectedWords() != null) {
            words = callback.getSelectedWords();
        }

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_MODE)) {
            mode = bundle.getParcelable(KEY_MODE);
        } else {
            throw new RuntimeException("Fragment must contain a \"" + KEY_MODE + "\" argument!");
        }
    }

    public void setBundle(GeneralMode mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MODE, mode);
        setArguments(bundle);
    }

    /**
     * Call after inflating the view; a hidden ticker makes the subclasses' tick handlers skip it.
     */
    protected void initOrRemoveTickerView(TickerView tickerView) {
        if (mode instanceof TimeMode) {
            tickerView.setCharacterList(TickerUtil.getDefaultList());
        } else {
            tickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats timeLeft as seconds and pads both parts to two digits: 125 gives 2 and 5, so "02:05";
     * 6000 gives "100:00".
     */
    protected String getTickerText(long timeLeft) {
        long minutes = timeLeft / 60;
        long seconds = timeLeft % 60;

        String res = "";
        if (minutes < 10) {
            res += "0";
        }
        res += minutes + ":";
        if (seconds < 10) {
            res += "0";
        }
        res += seconds;

        return res;
    }

    protected String getTickerFinishedText() {
        return getString(R.string.done);
    }


    public interface LearningCallback {
        List<Word> getSelectedWords();
    }
}
