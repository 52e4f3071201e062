/*
 * Shows the test layout on top of OrmLiteActivity, which opens the shared database helper before
 * the layout is set.
 */
package minodex.vl.activity;

import android.os.Bundle;
import android.widget.TextView;

import minodex.vl.R;

public class TestActivity extends OrmLiteActivity {

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        textView = findViewById(R.id.textView);
    }

}
