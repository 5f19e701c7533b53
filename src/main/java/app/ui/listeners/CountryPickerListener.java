/*
 * Copies the country code picked in the CountryCodePicker into the PhoneLoginFragment's
 * viewModel.cc each time the selection changes, reading it from the picker at that moment.
 */
package app.ui.listeners;

import com.allaza.selsarex.fragments.PhoneLoginFragment;
import com.hbb20.CountryCodePicker;

public final class CountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    public final PhoneLoginFragment owner;
    public final CountryCodePicker countryPicker;

    public CountryPickerListener(final PhoneLoginFragment owner, final CountryCodePicker countryPicker) {
        this.owner = owner;
        this.countryPicker = countryPicker;
    }

    /** Keeps the fragment's country code (digits, without "+") to the one picked. */
    @Override
    public void onCountrySelected() {
        owner.viewModel.cc = countryPicker.getSelectedCountryCode();
    }
}
