package minodex.vl.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A question of the FAQ with its answers, shown as a group with its children.
 */
@Data
public class ExpandableQuestion {
    private String name;
    private List<String> answers = new ArrayList<>(1);

    public ExpandableQuestion(String name, String answer) {
        this.name = name;
        answers.add(answer);
    }
}
