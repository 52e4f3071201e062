/*
 * Callback the reading-view controllers use to redraw the current question.
 */
package minodex.vl.controller.query.readingview;

public interface LearningReadingViewUI {
    void updateQuestion();
}
