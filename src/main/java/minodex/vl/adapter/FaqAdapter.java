/*
 * Feeds an expandable list with FAQ entries. Each ExpandableQuestion is a group showing its name,
 * and its answers list supplies the children, shown through toString. Views handed in for reuse
 * are refilled, and a new view is inflated only when none is passed. Children cannot be selected,
 * and ids are plain positions rather than stable ids.
 */
package minodex.vl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import minodex.vl.R;
import minodex.vl.model.ExpandableQuestion;

public class FaqAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<ExpandableQuestion> groups;

    public FaqAdapter(Activity activity, List<ExpandableQuestion> groups){
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Read from the group's answers list on every call, so the count follows that list's
        // current size.
        return groups.get(groupPosition).getAnswers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getAnswers().get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        ExpandableQuestion group = (ExpandableQuestion)getGroup(groupPosition);

        if(groupView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated without a parent, so the root's XML layout params are not resolved against
            // the list.
            groupView = inflater.inflate(R.layout.adapter_item_faq_list_group, null);
        }
        // The group layout's root must itself be a TextView, or this cast throws.
        TextView textView = (TextView) groupView;
        textView.setText(group.getName());

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
        // Any answer object is shown through its toString.
        String child = getChild(groupPosition,childPosition).toString();

        if(childView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            childView = inflater.inflate(R.layout.adapter_item_faq_list_child,null);
        }

        TextView textView = childView.findViewById(R.id.child_text);
        textView.setText(child);


        return childView;

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return childPosition;
    }

}
