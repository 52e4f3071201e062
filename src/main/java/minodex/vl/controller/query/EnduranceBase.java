package minodex.vl.controller.query;

import java.util.List;

import minodex.vl.database.model.Translation;

/**
 * This class is used for all query modes that allow endless amount of questions, that is the user decides when he or she stops.
 * It handles a direction to say, that one translation can be queried twice.
 */
public abstract class EnduranceBase extends QueryBase {
	
	/**
	 * Set by getQuestion and read by getAnswer, so getQuestion must run first on the same list, as
	 * updateQuery does.
	 */
	private int currentQuestionIndex;
	
	public EnduranceBase(LearningDirection learningDirection) {
		super(learningDirection);
	}
	
	/**
	 * queries a random index, or the index of the question language if the learningdirection requires it
	 */
	@Override
	public Translation getQuestion(List<Translation> wordTranslations) {
		return wordTranslations.get(currentQuestionIndex = randomIndexOrLearningDirection(wordTranslations));
	}
	
	/**
	 * gives the index of the answer language if the learning direction requires it, otherwise
	 * another index than the question index
	 */
	@Override
	public Translation getAnswer(List<Translation> wordTranslations) {
		int direction = indexOfAnswerLanguage(wordTranslations);
		// For a word with a single translation, this answer is the question itself.
		return wordTranslations.get(direction != -1 ? direction : randomIndex(wordTranslations.size(), currentQuestionIndex));
	}
	
	/**
	 * if the learning direction is only one direction, the question is determined by the direction,
	 * otherwise the question gets determined by random
	 * @param translations
	 * @return the index of the question language, or a random index
	 */
	private int randomIndexOrLearningDirection(List<Translation> translations) {
		int size = translations.size();
		int direction = indexOfQuestionLanguage(translations);
		// Gives an index in 0..size-1; for example, size 3 and random 0.7 give floor(2.1) = 2. An
		// empty list gives 0, which get cannot serve.
		return direction != -1 ? direction : ((int)Math.floor(size*Math.random()));
	}
	
	@Override
	public void soFarOnlyListAndCurrentWordUpdated() {
		//not needed here, normal querying needs only to set the next word and insert it in the question random
		
	}
	
}
