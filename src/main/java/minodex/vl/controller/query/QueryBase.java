package minodex.vl.controller.query;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;

public abstract class QueryBase {
	
	protected LearningDirection learningDirection;
	
	public QueryBase(LearningDirection learningDirection) {
		this.learningDirection = learningDirection;
	}

	protected List<Word> wordsToQuery = new ArrayList<>();
	protected Word currentWord;
	protected Translation currentQuestion;
	protected Translation currentAnswer;
	
	public Word getCurrentWord() {
		return currentWord;
	}
	
	public Translation getCurrentQuestion() {
		return currentQuestion;
	}
	
	public Translation getCurrentAnswer() {
		return currentAnswer;
	}
	
	public void setLearningDirection(LearningDirection learningDirection) {
		this.learningDirection = learningDirection;
	}
	
	//
	//input
	//
	
	public abstract void checkInput();
	public abstract void correct();
	public abstract void incorrect();
	
	/**
	 * Sets the current word randomly, also updates the attribute wordstoquery
	 * sets current question and current answer randomly
	 * calls the postMethod which needs some information not yet set again
	 */
	public void updateQuery() {
		// The list is fetched again on every update, so getCountOfWordsToQuery reports the list of
		// the last update.
		wordsToQuery = getWordsToQuery();
		
		// An empty list leaves currentWord null, which clears the question and the answer below.
		currentWord = wordsToQuery.size() > 0 ? wordsToQuery.get((int)Math.floor(wordsToQuery.size()*Math.random())) : null;
		
		// Runs after currentWord is set but before getQuestion, so subclasses can prepare per-word
		// state that getQuestion relies on.
		soFarOnlyListAndCurrentWordUpdated();
		
		if(currentWord != null) {
			// Question and answer are both taken from this one list, so the indices stored by
			// getQuestion match what getAnswer sees.
			List<Translation> wordTranslations = new ArrayList<>(currentWord.getTranslations());
				
			// The question must be picked before the answer, because getAnswer avoids the
			// question's index.
			currentQuestion = getQuestion(wordTranslations);
			
			currentAnswer = getAnswer(wordTranslations);
		} else {
			currentQuestion = null;
			currentAnswer = null;
		}
		
		queryUpdated();
		
	}
	

	
	public abstract void soFarOnlyListAndCurrentWordUpdated();
	
	public abstract Translation getQuestion(List<Translation> wordTranslations);
	
	public abstract Translation getAnswer(List<Translation> wordTranslations);
	
	public abstract void queryUpdated();
	
	public abstract List<Word> getWordsToQuery();
	
	public int getCountOfWordsToQuery() {
		return wordsToQuery.size();
	}
	
	/**
	 * returns a random index below size that differs from notThis, or notThis if size is at most 1
	 */
	protected int randomIndex(int size, int notThis) {
		// Retries until the index differs from notThis. For size 2 each try succeeds half the
		// time, so it ends quickly. Sizes of 0 or 1 return notThis unchanged.
		if(size > 1) while(true) {
				int randomNew = (int)Math.floor(size*Math.random());
				if(randomNew != notThis) return randomNew;
		}
		return notThis;
	}
	
	/**
	 * get the index of the question language, so that this index can be forced to be the question, 
	 * this is used if the learning direction should be forced.
	 * @param translations
	 * @return -1 if no language is forced, or the index of the forced language of the learning direction
	 */
	protected int indexOfQuestionLanguage(List<Translation> translations) {
		// Also returns -1 when no translation has the forced language, so callers fall back to
		// random choice. A null learningDirection never forces anything.
		if(learningDirection != null && learningDirection.isOnlyQueryOneDirection()) {
			String questionLanguage = learningDirection.getQuestionLanguage();
			for (int i = 0; i < translations.size(); i++) {
				if(translations.get(i).getLanguage().equals(questionLanguage)) return i;
			}
		}
		return -1;
	}
	
	/**
	 * get the index of the answer language, so that this index can be forced to be the answer, 
	 * this is used if the learning direction should be forced.
	 * @param translations
	 * @return -1 if no language is forced, or the index of the forced language of the learning direction
	 */
	protected int indexOfAnswerLanguage(List<Translation> translations) {
		if(learningDirection != null && learningDirection.isOnlyQueryOneDirection()) {
			String answerLanguage = learningDirection.getAnswerLanguage();
			for (int i = 0; i < translations.size(); i++) {
				if(translations.get(i).getLanguage().equals(answerLanguage)) return i;
			}
		}
		return -1;
	}
}
