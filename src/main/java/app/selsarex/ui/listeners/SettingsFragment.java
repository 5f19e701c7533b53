package app.selsarex.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/**
 * Builds the settings screen as ordered sections: app info, settings, support and legal, plus an
 * account section only for a logged-in user.
 */
public class SettingsFragment extends f.i.a.a {

    public static final int REQUEST_CODE;
    public MainActivity.MainViewModel viewModel;
    public String pendingUrl;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because Q reads viewModel for the logged-in check, so it must exist before Q
        // runs.
        this.viewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public f.i.a.e.b Q(Context context) {
        f.i.a.e.b.b_2 builder = new f.i.a.e.b.b_2();

        f.i.a.e.a.b appSection = new f.i.a.e.a.b();

        f.i.a.d.d_2.b titleBuilder = new f.i.a.d.d_2.b();
        titleBuilder.a = R.string.app_name;
        titleBuilder.b = R.mipmap.ic_launcher;
        f.i.a.d.d_2 appInfo = new f.i.a.d.d_2(titleBuilder, null);
        appSection.b.add(appInfo);

        f.i.a.d.a.b versionBuilder = new f.i.a.d.a.b();
        versionBuilder.d(R.string.version_label);
        // The version text is this fixed literal and is not read from the installed package.
        versionBuilder.c = "2.1";
        versionBuilder.b(R.drawable.ic_about_version);
        f.i.a.d.a versionItem = versionBuilder.a();
        appSection.b.add(versionItem);

        f.i.a.e.a appSectionBuilt = appSection.a();
        builder.a.add(appSectionBuilt);

        f.i.a.e.a.b settingsSection = new f.i.a.e.a.b();
        settingsSection.b(R.string.settings_label);

        f.i.a.d.a.b localeBuilder = new f.i.a.d.a.b();
        localeBuilder.b(R.drawable.ic_baseline_translate_24);
        localeBuilder.d(R.string.locale_label);
        localeBuilder.a = new LocaleClickListener(this);
        f.i.a.d.a localeItem = localeBuilder.a();
        settingsSection.b.add(localeItem);

        f.i.a.d.a.b languageBuilder = new f.i.a.d.a.b();
        languageBuilder.b(R.drawable.ic_baseline_language_24);
        languageBuilder.d(R.string.language_label);
        languageBuilder.a = new LanguageClickListener(this);
        f.i.a.d.a languageItem = languageBuilder.a();
        settingsSection.b.add(languageItem);

        f.i.a.e.a settingsSectionBuilt = settingsSection.a();
        builder.a.add(settingsSectionBuilt);

        f.i.a.e.a.b supportSection = new f.i.a.e.a.b();
        supportSection.b(R.string.support_label);

        // Each support entry is added only when its string is non-empty, so leaving a string blank
        // hides that entry. The section header is still added even if all four are blank.
        String faq = getString(R.string.support_faq);

        if (!TextUtils.isEmpty(faq)) {

            f.i.a.d.a.b faqBuilder = new f.i.a.d.a.b();
            faqBuilder.b(R.drawable.ic_about_faq);
            faqBuilder.d(R.string.faq_label);
            faqBuilder.c(faq);
            faqBuilder.a = new FaqClickListener(this, faq);
            f.i.a.d.a faqItem = faqBuilder.a();
            supportSection.b.add(faqItem);
        }

        String website = getString(R.string.support_website);

        if (!TextUtils.isEmpty(website)) {

            f.i.a.d.a.b websiteBuilder = new f.i.a.d.a.b();
            websiteBuilder.b(R.drawable.ic_about_website);
            websiteBuilder.d(R.string.website_label);
            websiteBuilder.c(website);
            websiteBuilder.a = new WebsiteClickListener(this, website);
            f.i.a.d.a websiteItem = websiteBuilder.a();
            supportSection.b.add(websiteItem);
        }

        String email = getString(R.string.support_email);

        if (!TextUtils.isEmpty(email)) {

            f.i.a.d.a.b emailBuilder = new f.i.a.d.a.b();
            emailBuilder.b(R.drawable.ic_about_email);
            emailBuilder.d(R.string.email_label);
            emailBuilder.c(email);
            emailBuilder.a = new EmailClickListener(this, email);
            f.i.a.d.a emailItem = emailBuilder.a();
            supportSection.b.add(emailItem);
        }

        String phone = getString(R.string.support_phone);

        if (!TextUtils.isEmpty(phone)) {

            f.i.a.d.a.b phoneBuilder = new f.i.a.d.a.b();
            phoneBuilder.b(R.drawable.ic_about_phone);
            phoneBuilder.d(R.string.phone_label);
            phoneBuilder.c(phone);
            phoneBuilder.a = new PhoneClickListener(this, phone);
            f.i.a.d.a phoneItem = phoneBuilder.a();
            supportSection.b.add(phoneItem);
        }

        f.i.a.e.a supportSectionBuilt = supportSection.a();
        builder.a.add(supportSectionBuilt);

        f.i.a.e.a.b legalSection = new f.i.a.e.a.b();
        legalSection.b(R.string.legal_label);

        // Legal links are always added, even when their link strings are empty, unlike the support
        // entries.
        f.i.a.d.a.b privacyBuilder = new f.i.a.d.a.b();
        privacyBuilder.b(R.drawable.ic_baseline_link_24);
        privacyBuilder.d(R.string.privacy_policy);
        privacyBuilder.c(getString(R.string.link_privacy_policy));
        privacyBuilder.a = new PrivacyPolicyClickListener(this);
        f.i.a.d.a privacyItem = privacyBuilder.a();
        legalSection.b.add(privacyItem);

        f.i.a.d.a.b termsBuilder = new f.i.a.d.a.b();
        termsBuilder.b(R.drawable.ic_baseline_link_24);
        termsBuilder.d(R.string.term_of_use);
        termsBuilder.c(getString(R.string.link_terms_of_use));
        termsBuilder.a = new TermsClickListener(this);
        f.i.a.d.a termsItem = termsBuilder.a();
        legalSection.b.add(termsItem);

        f.i.a.e.a legalSectionBuilt = legalSection.a();
        builder.a.add(legalSectionBuilt);

        // The logout and disable entries depend on login state at the moment Q runs. Nothing in
        // this method rebuilds the list when that state later changes.
        if (viewModel.isLoggedIn()) {

            f.i.a.e.a.b accountSection = new f.i.a.e.a.b();

            f.i.a.d.a.b logoutBuilder = new f.i.a.d.a.b();
            logoutBuilder.d(R.string.logout_label);
            logoutBuilder.a = new ActivityRefreshClickListener(this);
            f.i.a.d.a logoutItem = logoutBuilder.a();
            accountSection.b.add(logoutItem);

            f.i.a.d.a.b disableBuilder = new f.i.a.d.a.b();
            disableBuilder.d(R.string.disable_account_label);
            disableBuilder.a = new DisableAccountClickListener(this);
            f.i.a.d.a disableItem = disableBuilder.a();
            accountSection.b.add(disableItem);

            f.i.a.e.a accountSectionBuilt = accountSection.a();
            builder.a.add(accountSectionBuilt);
        }

        return new f.i.a.e.b(builder, null);
    }
}
