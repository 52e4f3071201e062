/*
 * Runs the game state of the time match and drives a TimeMatchUI. Time comes from a
 * CountDownHandler, which calls onTick and onFinish. Questions and answers come from a
 * QuizController. The constructor and update redraw the whole screen from the fields, so a
 * recreated activity can attach to a game that is still running. start begins a game;
 * answerQuestion, onFinish and quit move it on. The highscore is stored in the shared preferences.
 */
package minodex.vl.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import minodex.vl.R;
import minodex.vl.controller.query.QuizController;
import minodex.vl.controller.time.CountDownHandler;
import minodex.vl.controller.time.CountDownListener;
import minodex.vl.model.Key;
import minodex.vl.preferences.SettingsUtil;

/**
 * The time match: a question with four answers, one of them right. A right answer scores a point
 * and adds seconds, a wrong one takes seconds away; the game ends when the time runs out or the
 * player quits, and a better score becomes the highscore.
 */
public class TimeMatch implements CountDownListener {

    /**
     * The game starts with this many seconds. Answers then add or take away seconds.
     */
    private static final long START_TIME_IN_SEC = 60;
    /**
     * In milliseconds. The coloured answers stay visible this long before the next question.
     */
    private static final long DELAY_BEFORE_NEXT_QUESTION = 500;

    private Context context;
    private TimeMatchUI ui;
    private final QuizController quizController;
    private final CountDownHandler countDownHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean running;
    private boolean waitingForNextQuestion;
    private long score;
    private long highscore;
    private String question = "";
    /**
     * Index 0 to 3 holds the text of answer button 1 to 4.
     */
    private final String[] answers = {"", "", "", ""};
    private int correctAnswer;

    public TimeMatch(Context context, TimeMatchUI ui, QuizController quizController) {
        this.context = context;
        this.ui = ui;
        this.quizController = quizController;
        countDownHandler = new CountDownHandler(this, START_TIME_IN_SEC);
        highscore = SettingsUtil.getPreferences(context).getLong(Key.zeitspielHighscore, 0);
        ui.showStartButton();
        showState();
    }

    /**
     * Attaches the running game to a recreated activity.
     */
    public void update(Context context, TimeMatchUI ui) {
        this.context = context;
        this.ui = ui;
        showState();
    }

    public boolean gameIsRunning() {
        return running;
    }

    public void start() {
        running = true;
        score = 0;
        ui.hideStartButton();
        ui.setScore(score);
        ui.setHighscore(highscore, false);
        countDownHandler.start();
        nextQuestion();
    }

    public void quit() {
        countDownHandler.cancel();
        endGame();
    }

    /**
     * @param answer 1 to 4, as the answer buttons are numbered
     */
    public void answerQuestion(int answer) {
        // Taps are ignored outside a game and during the pause after an answer, so one question
        // cannot be answered twice.
        if (!running || waitingForNextQuestion) return;
        SharedPreferences preferences = SettingsUtil.getPreferences(context);
        // The right answer is always shown green, and a wrong choice is additionally shown red.
        // The seconds added or taken default to 3 and 6.
        ui.colorizeAnswer(correctAnswer, context.getResources().getColor(R.color.green));
        if (answer == correctAnswer) {
            score++;
            ui.setScore(score);
            countDownHandler.plus(preferences.getInt(Key.TIME_MATCH_TIME_ADDITION, 3));
        } else {
            ui.colorizeAnswer(answer, context.getResources().getColor(R.color.red));
            countDownHandler.minus(preferences.getInt(Key.TIME_MATCH_TIME_WITHDRAWAL, 6));
        }
        // A next question is only scheduled while the game runs. The posted step checks again
        // because quit may come during the delay.
        if (running) {
            waitingForNextQuestion = true;
            handler.postDelayed(() -> {
                waitingForNextQuestion = false;
                if (running) nextQuestion();
            }, DELAY_BEFORE_NEXT_QUESTION);
        }
    }

    private void nextQuestion() {
        quizController.updateQuery();
        question = quizController.getCurrentQuestion().getMeaning();
        // Chooses a position from 1 to 4. For example, a random value of 0.62 gives 2.48,
        // truncated to 2, so the right answer goes to button 3. The other three buttons get wrong
        // answers from the quiz controller.
        correctAnswer = 1 + (int) (Math.random() * 4);
        for (int i = 1; i <= 4; i++) {
            answers[i - 1] = i == correctAnswer ? quizController.getCurrentAnswer().getMeaning()
                    : quizController.getWrongAnswer().getMeaning();
            ui.resetAnswerColor(i);
        }
        showQuestion();
    }

    private void showQuestion() {
        ui.setQuestion(question);
        for (int i = 1; i <= 4; i++) {
            ui.setAnswer(i, answers[i - 1]);
        }
    }

    private void showState() {
        showQuestion();
        ui.setScore(score);
        ui.setHighscore(highscore, false);
        ui.setTime(Long.toString(countDownHandler.getTime()), countDownHandler.getTime());
    }

    /**
     * The score only becomes the highscore when it is strictly higher. With a highscore of 10, a
     * score of 12 is saved and flagged as a new record, while a score of 10 is not.
     */
    private void endGame() {
        running = false;
        // A next question still pending from the last answer is dropped with the game.
        handler.removeCallbacksAndMessages(null);
        waitingForNextQuestion = false;
        ui.showStartButton();
        boolean newRecord = score > highscore;
        if (newRecord) {
            highscore = score;
            SettingsUtil.getPreferences(context).edit().putLong(Key.zeitspielHighscore, highscore).commit();
        }
        ui.setHighscore(highscore, newRecord);
    }

    @Override
    public void onTick(long timeInSec) {
        ui.setTime(Long.toString(timeInSec), timeInSec);
    }

    @Override
    public void onFinish() {
        endGame();
    }

    /**
     * The screen of the time match.
     */
    public interface TimeMatchUI {
        void showStartButton();

        void hideStartButton();

        void setTime(String time, long timeLeft);

        void setQuestion(String question);

        void setAnswer(int answer, String text);

        void colorizeAnswer(int answer, int color);

        void resetAnswerColor(int answer);

        void setScore(long score);

        void setHighscore(long highscore, boolean newRecord);
    }
}
