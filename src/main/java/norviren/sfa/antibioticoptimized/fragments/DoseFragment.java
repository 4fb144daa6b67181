/*
 * Loads a list of antibiotic dose entries from the server and shows them in a RecyclerView through
 * DoseAdapter. onCreateView starts an AQuery GET, then attaches an adapter that holds the same
 * antibioticModels list the response callback fills. The callback turns each element of the JSON
 * "user" array into an AntibioticModel with a name and id, then notifies whatever adapter the
 * RecyclerView holds. That makes initializeAdapter a prerequisite by the time a response arrives.
 */
package norviren.sfa.antibioticoptimized.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norviren.sfa.antibioticoptimized.AlertDialogManager;
import norviren.sfa.antibioticoptimized.R;
import norviren.sfa.antibioticoptimized.adapter.DoseAdapter;
import norviren.sfa.antibioticoptimized.model.AntibioticModel;

public class DoseFragment extends Fragment {

    RecyclerView recyclerView;

    DoseAdapter adapter;
    /**
     * Shared by reference with the adapter, so the callback changes its contents in place instead
     * of assigning a new list.
     */
    List<AntibioticModel> antibioticModels;
    Context context;
    AlertDialogManager alert = new AlertDialogManager();

    public static DoseFragment newInstance() {

        return new DoseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dose, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);

        antibioticModels = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        antibioticModels = new ArrayList<>();
        // The request goes out first and the adapter is attached second; the callback reaches the
        // adapter through recyclerView.getAdapter(), not through the adapter field.
        doseList();
        initializeAdapter();

        return view;
    }

    private void doseList() {
        // The dialog cannot be dismissed by the user; the callback closes it after the try/catch,
        // so a JSONException still clears it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final AQuery aQuery = new AQuery(context);
        // The URL is the app_url string resource plus "view_all_dose.php", sent as GET. A null
        // json, reported in the else branch, stands for a failed fetch or an unparseable body.
        aQuery.ajax(context.getString(R.string.app_url) + "view_all_dose.php", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.d("Checking", "json payment record: " + url + "---" + json);
                try {
                    if (json != null) {
                        // "success" is compared as text and ignores case, so any value other than
                        // "0", such as "1", leads to parsing. A missing key throws a
                        // JSONException, which is only logged.
                        if (json.getString("success").equalsIgnoreCase("0")) {

                            alert.showAlertDialog(context, "Sorry!!!!!", "No Record found.", false, getActivity());
                        } else {


                            JSONArray jsonArray = json.getJSONArray("user");
                            // An empty array leaves the current list and the display unchanged.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Clearing first means a repeated load replaces the entries
                                // instead of appending duplicates.
                                antibioticModels.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    AntibioticModel model = new AntibioticModel();


                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // Each element must carry both antibiotics_name and Dose_id as
                                    // strings; the id keeps the server's key casing.
                                    String name = object.getString("antibiotics_name");
                                    String id = object.getString("Dose_id");

                                    model.setName(name);
                                    model.setId(id);
                                    antibioticModels.add(model);


                                }
                                // Full refresh, since the whole list was rebuilt.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }


                        }


                    } else if (json == null) {

                        alert.showAlertDialogNew(context, "Error", "Check Your Internet Connection.", false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }.method(Constants.METHOD_GET));
    }


    /**
     * The adapter receives the same list instance that doseList fills.
     */
    private void initializeAdapter() {
        adapter = new DoseAdapter(getActivity(), antibioticModels);
        recyclerView.setAdapter(adapter);
    }

}
