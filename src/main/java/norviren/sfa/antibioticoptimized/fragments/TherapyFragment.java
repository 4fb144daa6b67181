/*
 * Loads therapy categories from the server and lists them in a RecyclerView through
 * TherapyAdapter. onCreateView sends an AQuery GET request and then attaches an adapter. That
 * adapter shares the antibioticModels list with the response callback. The callback rebuilds the
 * list from the JSON "user" array, storing each category's name and id in an AntibioticModel, and
 * tells the RecyclerView's current adapter to redraw. initializeAdapter must therefore have run
 * before a response is handled.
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
import norviren.sfa.antibioticoptimized.adapter.TherapyAdapter;
import norviren.sfa.antibioticoptimized.model.AntibioticModel;

public class TherapyFragment extends Fragment {

    RecyclerView recyclerView;

    TherapyAdapter adapter;
    /**
     * Shared with TherapyAdapter by reference; the callback clears and refills this list rather
     * than replacing it.
     */
    List<AntibioticModel> antibioticModels;
    Context context;
    AlertDialogManager alert = new AlertDialogManager();

    public static TherapyFragment newInstance() {

        return new TherapyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_therapy, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        antibioticModels = new ArrayList<>();
        // The request is sent before the adapter exists; the callback finds the adapter through
        // the RecyclerView, not the adapter field.
        therapyList();
        initializeAdapter();

        return view;
    }

    private void therapyList() {
        // Not cancelable by the user; the callback dismisses it after the try/catch, so parse
        // errors still close it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final AQuery aQuery = new AQuery(context);
        // The endpoint is the app_url string resource plus "view_all_category.php", sent as GET.
        // json is null when the fetch or JSON parsing fails, and the else branch then shows a
        // connection error.
        aQuery.ajax(context.getString(R.string.app_url) + "view_all_category.php", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.d("Checking", "json payment record: " + url + "---" + json);
                try {
                    if (json != null) {
                        // Any "success" value other than "0" (case-insensitive text comparison) is
                        // treated as data. A missing key raises a JSONException that is only
                        // printed.
                        if (json.getString("success").equalsIgnoreCase("0")) {

                            alert.showAlertDialog(context, "Sorry!!!!!", "No Record found.", false, getActivity());
                        } else {


                            JSONArray jsonArray = json.getJSONArray("user");
                            // With an empty array nothing is cleared or redrawn, so earlier
                            // entries stay visible.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Cleared so a second load does not duplicate categories.
                                antibioticModels.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    AntibioticModel model = new AntibioticModel();


                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // Each element must provide category_name and category_id;
                                    // either missing throws and ends the loop in the catch.
                                    String name = object.getString("category_name");
                                    String id = object.getString("category_id");

                                    model.setName(name);
                                    model.setId(id);
                                    antibioticModels.add(model);

                                }
                                // Redraws every row, since the list was rebuilt as a whole.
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
     * The adapter receives the same list instance that therapyList fills.
     */
    private void initializeAdapter() {
        adapter = new TherapyAdapter(getActivity(), antibioticModels);
        recyclerView.setAdapter(adapter);
    }


}
