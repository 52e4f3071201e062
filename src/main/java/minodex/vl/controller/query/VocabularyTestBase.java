package minodex.vl.controller.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;

public abstract class VocabularyTestBase extends QueryBase {
	
	private int currentQuestionIndex;
	
	protected List<Word> words; //the words still to be queried
	protected List<Result> alreadyQueriedWords; //the words which are queried with the time with their already queried status and a text if the right text was inserted
	private String questionLanguage;
	
	public List<Result> getAlreadyQueriedWords() {
		return alreadyQueriedWords;
	}
	
	public VocabularyTestBase(String questionLanguage, List<Word> words) {
		// Without a learning direction, indexOfQuestionLanguage always yields -1. The question
		// language given here decides the question instead.
		super(null);
		this.questionLanguage = questionLanguage;
		this.words = words;
		alreadyQueriedWords = new ArrayList<>();
	}
	
	/**
	 * queries the translation in the question language, or the first translation if there is none
	 */
	@Override
	public Translation getQuestion(List<Translation> wordTranslations) {
		// Defaults to 0, so a word with no translation in questionLanguage is asked in its first
		// translation.
		int questionIndex = 0;
		for (int i = 0; i < wordTranslations.size(); i++) {
			if(wordTranslations.get(i).getLanguage().equals(questionLanguage)) {
				questionIndex = i;
				break;
			}
		}

		return wordTranslations.get(currentQuestionIndex = questionIndex);
	}
	
	/**
	 * gives another index than the question index
	 */
	@Override
	public Translation getAnswer(List<Translation> wordTranslations) {
		// Picks randomly among the other translations. With a single translation, the answer
		// equals the question.
		return wordTranslations.get(randomIndex(wordTranslations.size(), currentQuestionIndex));
	}
	
	@Override
	public void soFarOnlyListAndCurrentWordUpdated() {
		//not needed here, normal querying needs only to set the next word and insert it in the question random
	}
	/**
	 * Serializable, so Java serialization succeeds only if the Translation objects held here are
	 * serializable too.
	 */
	public static class Result implements Serializable {
		private Translation question;
		private Translation answer;
		private boolean correct;
		
		private String incorrectAnswer;

		@Override
		public String toString() {
			return "VocabularyTestBase.Result(question=" + this.getQuestion() + ", answer=" + this.getAnswer() + ", correct=" + this.isCorrect() + ", incorrectAnswer=" + this.getIncorrectAnswer() + ")";
		}

		public Result(Translation question, Translation answer, boolean correct, String incorrectAnswer) {
			this.question = question;
			this.answer = answer;
			this.correct = correct;
			this.incorrectAnswer = incorrectAnswer;
		}
		public Translation getQuestion() {
			return this.question;
		}
		public Translation getAnswer() {
			return this.answer;
		}
		public boolean isCorrect() {
			return this.correct;
		}
		public String getIncorrectAnswer() {
			return this.incorrectAnswer;
		}
		
		
		
	}
}
