package app.ui.listeners;

import com.hbb20.CountryCodePicker;

/**
 * Holds the owning fragment and the picker it was built for.
 */
public final class CountryPickerListener implements CountryCodePicker.h_2 {
    public final PhoneLoginFragment owner;
    public final CountryCodePicker countryPicker;

    public CountryPickerListener(final PhoneLoginFragment owner, final CountryCodePicker countryPicker) {
        this.owner = owner;
        this.countryPicker = countryPicker;
    }
}
