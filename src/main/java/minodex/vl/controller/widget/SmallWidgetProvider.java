/*
 * Small widget provider; its type string makes the update service build the small layout.
 */
package minodex.vl.controller.widget;

public class SmallWidgetProvider extends WidgetProvider {

    @Override
    public String getType() {
        return SMALL_WIDGET;
    }
}
