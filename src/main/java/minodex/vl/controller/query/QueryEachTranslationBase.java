package minodex.vl.controller.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minodex.vl.database.model.Translation;

public abstract class QueryEachTranslationBase extends QueryBase {
	
	
	/**
	 * Keyed by word id. A null value marks a word whose translations were all answered; the next
	 * update gives it a fresh all-false array.
	 */
	private Map<Long, boolean[]> alreadyQueried; //for every word there will be an array with a boolean for every affected translation, if this was the question or not
	private int currentQuestionIndex;
	
	public QueryEachTranslationBase(LearningDirection learningDirection) {
		super(learningDirection);
		alreadyQueried = new HashMap<>();
	}
	public QueryEachTranslationBase(LearningDirection learningDirection, Map<Long, boolean[]> alreadyQueried) {
		super(learningDirection);
		this.alreadyQueried = alreadyQueried;
	}
	
	/**
	 * queries a not queried translation or a word especially if the learning direction requires it
	 */
	@Override
	public Translation getQuestion(List<Translation> wordTranslations) {
		// Relies on soFarOnlyListAndCurrentWordUpdated having created the entry for currentWord.
		return wordTranslations.get(currentQuestionIndex = indexNotQueriedOrLearningDirection(alreadyQueried.get(currentWord.getId()), wordTranslations));
	}
	
	@Override
	public Translation getAnswer(List<Translation> wordTranslations) {
		// A forced learning direction gives the answer language, as getQuestion gives the question language.
		int direction = indexOfAnswerLanguage(wordTranslations);
		return wordTranslations.get(direction != -1 ? direction : randomIndex(wordTranslations.size(), currentQuestionIndex));
	}
	
	/**
	 * this is called from the method updating query before the question is chosen,
	 * so that the current word has an entry in alreadyQueried with one element per translation.
	 */
	@Override
	public void soFarOnlyListAndCurrentWordUpdated() {
		if(currentWord != null && alreadyQueried.get(currentWord.getId()) == null) {
			// New arrays start all false, with one slot per translation at this moment.
			alreadyQueried.put(currentWord.getId(), new boolean[currentWord.getTranslations().size()]);
		}
	}

	
	/**
	 * Called if the user gets a question right.
	 * Sets the correct element of the array in the right map.
	 */
	@Override
	public void correct() {
		if(currentWord != null) {
			boolean[] wordQueriesStatus = alreadyQueried.get(currentWord.getId());
			// Only correct answers mark a translation, so an incorrectly answered one can be asked
			// again.
			wordQueriesStatus[currentQuestionIndex] = true;
			
			if(isCompletelyQueriedOrLearningDirectionQueried(wordQueriesStatus, new ArrayList<>(currentWord.getTranslations()))) {
				// Resetting to null lets the word start over the next time it is chosen.
				alreadyQueried.put(currentWord.getId(), null);
				currentWordCompletelyCorrectQueried();
			}
			else {
				alreadyQueried.put(currentWord.getId(), wordQueriesStatus);
				currentWordNextTranslationCorrect(); 
			}
			
		}
	}
	
	public abstract void currentWordNextTranslationCorrect();
		
	public abstract void currentWordCompletelyCorrectQueried();

	private int indexNotQueriedOrLearningDirection(boolean[] alreadyQueried, List<Translation> translations) {
		int direction = indexOfQuestionLanguage(translations);
		if(direction != -1) return direction;
		else {
			// Takes the first or the last unqueried translation with equal chance. For [true,
			// false, false] that is index 1 or 2, never a middle one beyond these.
			if(Math.random() <= 0.5) {
				for (int i = 0; i < alreadyQueried.length; i++) 
					if(!alreadyQueried[i]) 
						return i;
			}
			else {
				for(int i = alreadyQueried.length-1; i >= 0; i--)
					if(!alreadyQueried[i]) 
						return i;
			}
			// Reached only when every entry is true. correct() nulls completed arrays before the
			// next update, so this should not occur.
			throw new RuntimeException("not allowed");
		}
	}
	
	private boolean isCompletelyQueriedOrLearningDirectionQueried(boolean[] alreadyQueried, List<Translation> translations) {
		int direction = indexOfQuestionLanguage(translations);
		// With a forced direction, the word counts as done once its question-language translation
		// was answered correctly.
		if(direction != -1) 
			return alreadyQueried[direction] ? true : false;
		else {			
			for (boolean b : alreadyQueried) {
				if(b == false) return false;
			}
			return true;
		}
	}
	
}
