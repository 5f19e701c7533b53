/*
 * Builds a report form where a spinner picks a reason code and a text field holds a message. Both
 * values are mirrored into a ReportViewModel, so they survive activity recreation. The header's
 * check button hands submission to SubmitReportClickListener. When a response carries validation
 * errors, parseErrors turns them into a map on the view model's errors LiveData, and
 * ReportErrorsObserver applies that map to the message field. Reason labels and reason codes come
 * from two string-array resources that are matched by position.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;

import app.activities.ReportErrorsObserver;
import app.activities.SubmitReportClickListener;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity {
    public static final int NONE = 0;

    public ReportViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The view model must exist before the listeners below write into it. Because it outlives
        // recreation, its reason and message refill the form after a rotation.
        viewModel = new ViewModelProvider(this).get(ReportActivity.ReportViewModel.class);

        ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(view -> onBackPressed());

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.report_label);

        ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(new SubmitReportClickListener(this));

        /* reason */
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.reason_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner reasonSpinner = findViewById(R.id.reason);
        reasonSpinner.setAdapter(adapter);
        // The spinner position indexes both reason_names and reason_codes, so the two arrays must
        // keep the same order and length.
        List<String> reasonCodes = Arrays.asList(getResources().getStringArray(R.array.reason_codes));
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the code at the chosen position, not the displayed label.
                viewModel.reason = reasonCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // On first creation reason is null, so the first code becomes the default. After
        // recreation the stored code is kept as it is.
        if (TextUtils.isEmpty(viewModel.reason)) {
            viewModel.reason = reasonCodes.get(0);
        }
        // Selects the label whose code matches the stored reason. For example, a stored code at
        // index 2 selects the third label.
        reasonSpinner.setSelection(reasonCodes.indexOf(viewModel.reason));
        /* end reason */

        /* message */
        TextInputLayout messageInput = findViewById(R.id.message);
        // The text is set before the watcher is attached, so restoring it does not pass through
        // afterTextChanged.
        messageInput.getEditText().setText(viewModel.message);
        messageInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the whole current text into the view model.
                viewModel.message = s.toString();
            }
        });
        /* end message */

        viewModel.errors.observe(this, new ReportErrorsObserver(messageInput));
    }

    /**
     * Reads the "errors" object, which getJSONObject requires or else it throws JSONException. For
     * each field in the key list (only "message"), it keeps just the first error string. For
     * example, {"errors":{"message":["Too short","Bad"]}} posts {message=Too short}, and an errors
     * object without "message" posts an empty map. postValue lets this run off the main thread.
     */
    public static void parseErrors(ReportActivity activity, JSONObject response) throws JSONException {
        JSONObject errorsObj = response.getJSONObject("errors");
        HashMap<String, String> errors = new HashMap<>();
        for (String key : new String[]{"message"}) {
            JSONArray errorsArr = errorsObj.optJSONArray(key);
            if (errorsArr != null) {
                errors.put(key, errorsArr.getString(0));
            }
        }
        activity.viewModel.errors.postValue(errors);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources for this activity are resolved through the context returned by
        // AppUtils.createLocalizedContext.
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    /**
     * Holds the form state for the whole life of the screen, across recreation: reason is null
     * until onCreate picks a default, and message starts empty.
     */
    public static class ReportViewModel extends ViewModel {
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public String reason = null;
        public String message = "";
    }
}
