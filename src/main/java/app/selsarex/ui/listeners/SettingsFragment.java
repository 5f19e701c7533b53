/*
 * Builds the settings and about screen as a list of cards: app name and version, locale and
 * language actions, support contacts, legal links, and account actions for a logged-in user. Each
 * row is a library action item whose click handler gets this fragment, plus the contact value
 * where one is shown. Support rows come from string resources and are skipped when a resource is
 * empty. The account card reads the activity-scoped MainViewModel.
 */
package app.selsarex.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public class SettingsFragment extends MaterialAboutFragment {

    public static final int REQUEST_CODE = 0;
    /**
     * Scoped to the activity, so this fragment sees the same MainViewModel instance that
     * MainActivity gets from its own provider.
     */
    public MainActivity.MainViewModel viewModel;
    public String pendingUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because getMaterialAboutList reads viewModel for the logged-in check, so it must
        // exist before getMaterialAboutList runs.
        this.viewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    /**
     * Called by the library to get the content; each call builds a fresh list from the current
     * resources and login state.
     */
    @Override
    public MaterialAboutList getMaterialAboutList(Context context) {
        // Outer builder collecting the cards; nothing exists as a list until the final build()
        // call.
        MaterialAboutList.Builder builder = new MaterialAboutList.Builder();

        MaterialAboutCard.Builder appSection = new MaterialAboutCard.Builder();

        MaterialAboutTitleItem.Builder titleBuilder = new MaterialAboutTitleItem.Builder();
        // The first card has no title; this title item heads it instead.
        titleBuilder.text(R.string.app_name);
        titleBuilder.icon(R.mipmap.ic_launcher);
        MaterialAboutTitleItem appInfo = titleBuilder.build();
        appSection.addItem(appInfo);

        MaterialAboutActionItem.Builder versionBuilder = new MaterialAboutActionItem.Builder();
        versionBuilder.text(R.string.version_label);
        // The version line is a fixed literal, so it has to be edited here when the displayed
        // version changes.
        versionBuilder.subText("2.1");
        versionBuilder.icon(R.drawable.ic_about_version);
        MaterialAboutActionItem versionItem = versionBuilder.build();
        appSection.addItem(versionItem);

        MaterialAboutCard appSectionBuilt = appSection.build();
        builder.addCard(appSectionBuilt);

        MaterialAboutCard.Builder settingsSection = new MaterialAboutCard.Builder();
        settingsSection.title(R.string.settings_label);

        MaterialAboutActionItem.Builder localeBuilder = new MaterialAboutActionItem.Builder();
        localeBuilder.icon(R.drawable.ic_baseline_translate_24);
        localeBuilder.text(R.string.locale_label);
        // The locale and language rows are added unconditionally, unlike the support rows below.
        localeBuilder.setOnClickAction(new LocaleClickListener(this));
        MaterialAboutActionItem localeItem = localeBuilder.build();
        settingsSection.addItem(localeItem);

        MaterialAboutActionItem.Builder languageBuilder = new MaterialAboutActionItem.Builder();
        languageBuilder.icon(R.drawable.ic_baseline_language_24);
        languageBuilder.text(R.string.language_label);
        languageBuilder.setOnClickAction(new LanguageClickListener(this));
        MaterialAboutActionItem languageItem = languageBuilder.build();
        settingsSection.addItem(languageItem);

        MaterialAboutCard settingsSectionBuilt = settingsSection.build();
        builder.addCard(settingsSectionBuilt);

        MaterialAboutCard.Builder supportSection = new MaterialAboutCard.Builder();
        supportSection.title(R.string.support_label);

        // TextUtils.isEmpty is true for null or a zero-length string, so a blank resource drops
        // its row. Example: with only support_email set, the support card holds one email row.
        String faq = getString(R.string.support_faq);

        if (!TextUtils.isEmpty(faq)) {

            MaterialAboutActionItem.Builder faqBuilder = new MaterialAboutActionItem.Builder();
            faqBuilder.icon(R.drawable.ic_about_faq);
            faqBuilder.text(R.string.faq_label);
            faqBuilder.subText(faq);
            // The same FAQ string is both the subtext and the listener's argument.
            faqBuilder.setOnClickAction(new FaqClickListener(this, faq));
            MaterialAboutActionItem faqItem = faqBuilder.build();
            supportSection.addItem(faqItem);
        }

        // Website, email and phone follow the same pattern as the FAQ row, each keyed on its own
        // resource.
        String website = getString(R.string.support_website);

        if (!TextUtils.isEmpty(website)) {

            MaterialAboutActionItem.Builder websiteBuilder = new MaterialAboutActionItem.Builder();
            websiteBuilder.icon(R.drawable.ic_about_website);
            websiteBuilder.text(R.string.website_label);
            websiteBuilder.subText(website);
            websiteBuilder.setOnClickAction(new WebsiteClickListener(this, website));
            MaterialAboutActionItem websiteItem = websiteBuilder.build();
            supportSection.addItem(websiteItem);
        }

        String email = getString(R.string.support_email);

        // An email row appears only with a non-empty support_email; the value is passed to its
        // listener as well as shown.
        if (!TextUtils.isEmpty(email)) {

            MaterialAboutActionItem.Builder emailBuilder = new MaterialAboutActionItem.Builder();
            emailBuilder.icon(R.drawable.ic_about_email);
            emailBuilder.text(R.string.email_label);
            emailBuilder.subText(email);
            emailBuilder.setOnClickAction(new EmailClickListener(this, email));
            MaterialAboutActionItem emailItem = emailBuilder.build();
            supportSection.addItem(emailItem);
        }

        String phone = getString(R.string.support_phone);

        if (!TextUtils.isEmpty(phone)) {

            MaterialAboutActionItem.Builder phoneBuilder = new MaterialAboutActionItem.Builder();
            phoneBuilder.icon(R.drawable.ic_about_phone);
            phoneBuilder.text(R.string.phone_label);
            phoneBuilder.subText(phone);
            phoneBuilder.setOnClickAction(new PhoneClickListener(this, phone));
            MaterialAboutActionItem phoneItem = phoneBuilder.build();
            supportSection.addItem(phoneItem);
        }

        // The support card is added even when all four resources are empty, leaving a titled card
        // with no rows.
        MaterialAboutCard supportSectionBuilt = supportSection.build();
        builder.addCard(supportSectionBuilt);

        MaterialAboutCard.Builder legalSection = new MaterialAboutCard.Builder();
        legalSection.title(R.string.legal_label);

        MaterialAboutActionItem.Builder privacyBuilder = new MaterialAboutActionItem.Builder();
        privacyBuilder.icon(R.drawable.ic_baseline_link_24);
        privacyBuilder.text(R.string.privacy_policy);
        // Unlike the support rows, the legal rows have no emptiness check, and the link resources
        // are shown as subtext whatever they hold.
        privacyBuilder.subText(getString(R.string.link_privacy_policy));
        // The link string is not passed to this listener, unlike the support listeners.
        privacyBuilder.setOnClickAction(new PrivacyPolicyClickListener(this));
        MaterialAboutActionItem privacyItem = privacyBuilder.build();
        legalSection.addItem(privacyItem);

        MaterialAboutActionItem.Builder termsBuilder = new MaterialAboutActionItem.Builder();
        termsBuilder.icon(R.drawable.ic_baseline_link_24);
        termsBuilder.text(R.string.term_of_use);
        termsBuilder.subText(getString(R.string.link_terms_of_use));
        termsBuilder.setOnClickAction(new TermsClickListener(this));
        MaterialAboutActionItem termsItem = termsBuilder.build();
        legalSection.addItem(termsItem);

        MaterialAboutCard legalSectionBuilt = legalSection.build();
        builder.addCard(legalSectionBuilt);

        // The logout and disable entries depend on login state at the moment getMaterialAboutList
        // runs. Nothing in this method rebuilds the list when that state later changes.
        if (viewModel.isLoggedIn()) {

            // This card has no title and, when present, is added last.
            MaterialAboutCard.Builder accountSection = new MaterialAboutCard.Builder();

            MaterialAboutActionItem.Builder logoutBuilder = new MaterialAboutActionItem.Builder();
            logoutBuilder.text(R.string.logout_label);
            // The logout and disable rows get only the fragment; neither has subtext or an icon.
            logoutBuilder.setOnClickAction(new ActivityRefreshClickListener(this));
            MaterialAboutActionItem logoutItem = logoutBuilder.build();
            accountSection.addItem(logoutItem);

            MaterialAboutActionItem.Builder disableBuilder = new MaterialAboutActionItem.Builder();
            disableBuilder.text(R.string.disable_account_label);
            disableBuilder.setOnClickAction(new DisableAccountClickListener(this));
            MaterialAboutActionItem disableItem = disableBuilder.build();
            accountSection.addItem(disableItem);

            MaterialAboutCard accountSectionBuilt = accountSection.build();
            builder.addCard(accountSectionBuilt);
        }

        // Cards appear in the order added: app, settings, support, legal, then account when
        // present.
        return builder.build();
    }
}
