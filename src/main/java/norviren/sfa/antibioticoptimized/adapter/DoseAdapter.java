package norviren.sfa.antibioticoptimized.adapter;

import android.content.Context;

import java.util.List;

import norviren.sfa.antibioticoptimized.model.AntibioticModel;

/**
 * The Dose list's rows, shown as the Therapy list's are.
 */
public class DoseAdapter extends TherapyAdapter {

    public DoseAdapter(Context context, List<AntibioticModel> antibioticModels) {
        super(context, antibioticModels);
    }
}
