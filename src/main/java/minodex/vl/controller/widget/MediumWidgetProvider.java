/*
 * Medium widget provider; its type string makes the update service build the medium layout.
 */
package minodex.vl.controller.widget;

public class MediumWidgetProvider extends WidgetProvider {

    @Override
    public String getType() {
        return MEDIUM_WIDGET;
    }
}
