/*
 * Edits a list of label and text pairs. Each row has two EditTexts that write into its backing
 * Information, and one action button. In the last row the button appends an empty row; in any
 * other row it removes that row. Construction leaves at least one row in the list. getItems
 * returns the live list holding the edited values.
 */
package minodex.vl.adapter.recyclerview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.R;
import minodex.vl.database.model.Information;

public class InformationInputRecyclerAdapter extends RecyclerView.Adapter<InformationInputRecyclerAdapter.ViewHolder> {

    private static final int ADD_INFORMATION_DRAWABLE = R.drawable.ic_add_grey_600_36dp;
    private static final int REMOVE_INFORMATION_DRAWABLE = R.drawable.ic_remove_grey_600_36dp;

    private Context context;
    private List<Information> informationen;
    private LayoutInflater inflater;

    public InformationInputRecyclerAdapter(Context context){
        this.context = context;
        this.informationen = new ArrayList<>();
        // Starts with one blank entry, so there is a last row carrying the add button.
        informationen.add(new Information("", ""));
        this.inflater = LayoutInflater.from(context);
    }

    public InformationInputRecyclerAdapter(Context context, List<Information> informationen){
        this(context);
        // A null or empty list keeps the blank entry. A non-empty list is kept by reference, so
        // edits land in the caller's objects.
        if(informationen != null && !informationen.isEmpty()){
            this.informationen = informationen;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_item_information_input, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Watchers are attached once per holder here rather than in onBindViewHolder, so rebinding
        // does not stack listeners. On each change they look up the holder's current adapter
        // position.
        holder.bezeichnungEingabe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for the setText calls in onBindViewHolder, which write the same
                // values back.
                informationen.get(holder.getAdapterPosition()).setLabel(holder.bezeichnungEingabe.getText().toString());
            }
        });

        holder.textEingabe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                informationen.get(holder.getAdapterPosition()).setText(holder.textEingabe.getText().toString());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Information information = informationen.get(position);
        holder.bezeichnungEingabe.setText(information.getLabel());
        holder.textEingabe.setText(information.getText());
        // Only the last row gets the add icon; every other row gets the remove icon.
        if(position == informationen.size() - 1){
            holder.aktionButton.setImageDrawable(context.getResources().getDrawable(ADD_INFORMATION_DRAWABLE));
        } else {
            holder.aktionButton.setImageDrawable(context.getResources().getDrawable(REMOVE_INFORMATION_DRAWABLE));
        }
        holder.aktionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.getAdapterPosition() == informationen.size() - 1){
                    // After appending, this row is no longer last, so its icon switches to remove
                    // by hand. The new row binds with the add icon.
                    addItem();
                    holder.aktionButton.setImageDrawable(context.getResources().getDrawable(REMOVE_INFORMATION_DRAWABLE));
                } else if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // A row whose removal is still pending has no position; a second tap does nothing.
                    removeItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return informationen.size();
    }

    public List<Information> getItems(){
        return informationen;
    }
    public Information getItem(int position){
        return informationen.get(position);
    }

    public void addItem(){
        informationen.add(new Information("", ""));
        // Only the insertion is notified, and existing rows are not rebound, which is why the
        // click handler swaps the previous last row's icon itself.
        notifyItemInserted(informationen.size() - 1);
    }

    public void removeItem(int position){
        informationen.remove(position);
        // Later rows shift up by one. Their watchers and buttons follow because they read
        // getAdapterPosition at event time.
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        EditText bezeichnungEingabe;
        EditText textEingabe;
        ImageButton aktionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bezeichnungEingabe = (EditText)itemView.findViewById(R.id.label_input);
            this.textEingabe = (EditText)itemView.findViewById(R.id.text_input);
            this.aktionButton = (ImageButton)itemView.findViewById(R.id.action_button);
        }
    }
}
