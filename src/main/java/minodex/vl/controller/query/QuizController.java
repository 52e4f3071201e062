/*
 * Runs a multiple-choice quiz over an unfiltered word list: QueryBase.updateQuery picks the word,
 * and EnduranceBase picks the question and the right answer. getWrongAnswer then draws distractors
 * from other words, and the input callbacks are not supported.
 */
package minodex.vl.controller.query;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;

public class QuizController extends EnduranceBase {
	
	private List<Word> words;
	
	public QuizController(List<Word> words, LearningDirection learningDirection) {
		super(learningDirection);
		this.words = words;
	}
	
	@Override
	public List<Word> getWordsToQuery() {
		return words; //no filter
	}

	@Override
	public void checkInput() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void correct() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void incorrect() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void queryUpdated() {
	}

	
	/** Returns a translation of another word, avoiding the translation in the language of the current question if that word has one. */
	public Translation getWrongAnswer() {
		Word randomNotCurrentWord = getRandomNotCurrentWord();
		List<Translation> randomNotCurrentWordTranslations = new ArrayList<>(randomNotCurrentWord.getTranslations());
		
		
		int randomNotCurrentWordTranslationsSize = randomNotCurrentWordTranslations.size();
		int direction = -1;
		// This needs updateQuery to have set a current question first, since its language is read
		// here.
		String questionLang = getCurrentQuestion().getLanguage();
		for(int i = 0; i < randomNotCurrentWordTranslationsSize; i++) {
			if(randomNotCurrentWordTranslations.get(i).getLanguage().equals(questionLang)) {
				direction = i;
				break;
			}
		}
			
		// Excludes the translation in the question's language, or else one random index. For
		// example, with size 3, no match and a random pick of 1, the result is 0 or 2, while a
		// single translation is returned as is.
		int index = randomIndex(randomNotCurrentWordTranslationsSize, direction != -1 ? direction : (int)(Math.random()*randomNotCurrentWordTranslationsSize));
		return randomNotCurrentWordTranslations.get(index);
	}
	
	private Word getRandomNotCurrentWord() {
		List<Word> wordsToQuery = getWordsToQuery();
		int wordsToQuerySize = wordsToQuery.size();
		while(true) {
			Word word = wordsToQuery.get((int)(Math.random()*wordsToQuerySize));
			// Words are compared by identity, and a one-word list returns the current word rather
			// than looping forever.
			if(word != currentWord || wordsToQuerySize == 1) 
				return word;
		}
	}
	
	
}
