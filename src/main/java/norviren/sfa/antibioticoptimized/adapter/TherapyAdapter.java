/*
 * Binds a list of AntibioticModel to a RecyclerView, one TextView row per model showing its name.
 * The list is held by reference and not copied. Its owner can refill it, but new contents show
 * only after the adapter is notified.
 */
package norviren.sfa.antibioticoptimized.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import norviren.sfa.antibioticoptimized.R;
import norviren.sfa.antibioticoptimized.model.AntibioticModel;

/**
 * Shows each model's name in a row. It keeps the list it is given, which its fragment refills.
 */
public class TherapyAdapter extends RecyclerView.Adapter<TherapyAdapter.ViewHolder> {

    Context context;
    List<AntibioticModel> antibioticModels;

    public TherapyAdapter(Context context, List<AntibioticModel> antibioticModels) {
        this.context = context;
        this.antibioticModels = antibioticModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_antibiotic's root view to be a TextView. Passing false leaves
        // attaching the row to the RecyclerView.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_antibiotic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(antibioticModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the row count follows the shared list as it is
        // refilled.
        return antibioticModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
