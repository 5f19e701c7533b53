/*
 * Observer that redraws the profile header whenever a new User value arrives: header action
 * button, avatar, name and handle, badges, counts, follow button, social link icons, level chip
 * and QR button. Views are looked up from the root view on each change, except the avatar, actions
 * layout, follow button and QR button passed in at construction. Several parts depend on boolean
 * resource flags, so the same user can render differently per build configuration. It ends by
 * handing the user to the fragment's setupPager once the header is filled.
 */
package app.main.core.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

import java.util.List;

import app.selsarex.ui.media.TextBinder;
import app.media.TextFormats;
import app.util.AppUtils;

public final class ProfileUiObserver implements Observer {
    public final ProfileFragment profileFragment;
    public final View rootView;
    public final SimpleDraweeView avatarView;
    public final View actionsLayout;
    public final MaterialButton followButton;
    public final View qrCodeButton;

    public ProfileUiObserver(final ProfileFragment profileFragment, final View rootView, final SimpleDraweeView avatarView, final View actionsLayout, final MaterialButton followButton, final View qrCodeButton) {
        this.profileFragment = profileFragment;
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.actionsLayout = actionsLayout;
        this.followButton = followButton;
        this.qrCodeButton = qrCodeButton;
    }

    @Override
    public final void onChanged(final Object t) {
        final User user = (User)t;
        // A null value leaves every view as it was; nothing is reset or hidden.
        if (user != null) {
            final ImageButton headerExtra = rootView.findViewById(R.id.header_extra);
            // The header extra button has three cases: own profile with gifts enabled shows a
            // wallet button, own profile otherwise hides it, and anyone else's profile shows a
            // report flag button.
            if (user.me && profileFragment.getResources().getBoolean(R.bool.gifts_enabled)) {
                headerExtra.setImageResource(R.drawable.ic_baseline_account_balance_wallet_24);
                // Each change sets a new listener, replacing the one from the previous value.
                headerExtra.setOnClickListener(new OpenWalletClickListener(profileFragment));
                headerExtra.setVisibility(View.VISIBLE);
            } else if (user.me) {
                headerExtra.setVisibility(View.GONE);
            } else {
                headerExtra.setImageDrawable(profileFragment.requireContext().getDrawable(R.drawable.ic_baseline_flag_24));
                headerExtra.setOnClickListener(new ReportClickListener(profileFragment));
                headerExtra.setVisibility(View.VISIBLE);
            }

            // An empty or null photo falls back to a bundled drawable resource; otherwise the
            // photo string is loaded as a URI.
            if (TextUtils.isEmpty(user.photo)) {
                avatarView.setActualImageResource(2131231675);
            } else {
                avatarView.setImageURI(user.photo);
            }

            ((TextView)rootView.findViewById(R.id.name)).setText(user.name);
            ((TextView)rootView.findViewById(R.id.username)).setText("@" + user.username);
            // Hidden views are GONE, so they take up no space.
            final View verifiedView = rootView.findViewById(R.id.verified);
            int verifiedVisibility;
            if (user.verified) {
                verifiedVisibility = View.VISIBLE;
            } else {
                verifiedVisibility = View.GONE;
            }

            verifiedView.setVisibility(verifiedVisibility);
            final TextView locationView = rootView.findViewById(R.id.location);
            // Location is shown only when both the locations flag is on and the location text is
            // non-empty.
            if (profileFragment.getResources().getBoolean(R.bool.locations_enabled) && !TextUtils.isEmpty(user.location)) {
                locationView.setText(user.location);
                locationView.setVisibility(View.VISIBLE);
            } else {
                locationView.setVisibility(View.GONE);
            }

            final TextView bioView = rootView.findViewById(R.id.bio);
            // The bio is bound before its visibility is decided, so the text view holds the bound
            // bio even when it ends up hidden.
            TextBinder.bind(bioView, user.bio, profileFragment);
            int bioVisibility;
            if (!TextUtils.isEmpty(user.bio)) {
                bioVisibility = View.VISIBLE;
            } else {
                bioVisibility = View.GONE;
            }

            bioView.setVisibility(bioVisibility);
            // With the clips count flag off, the whole clips_count block is hidden, not just its
            // number.
            if (profileFragment.getResources().getBoolean(R.bool.profile_clips_count_enabled)) {
                ((TextView)rootView.findViewById(R.id.clips)).setText(TextFormats.formatCount(user.clipsCount));
                rootView.findViewById(R.id.clips_count).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.clips_count).setVisibility(View.GONE);
            }

            ((TextView)rootView.findViewById(R.id.views)).setText(TextFormats.formatCount(user.viewsCount));
            ((TextView)rootView.findViewById(R.id.likes)).setText(TextFormats.formatCount(user.likesCount));
            ((TextView)rootView.findViewById(R.id.followers)).setText(TextFormats.formatCount(user.followersCount));
            ((TextView)rootView.findViewById(R.id.followed)).setText(TextFormats.formatCount(user.followedCount));
            int actionsVisibility;
            // Follow actions are hidden on the own profile and shown for everyone else.
            if (user.me) {
                actionsVisibility = View.GONE;
            } else {
                actionsVisibility = View.VISIBLE;
            }

            actionsLayout.setVisibility(actionsVisibility);
            // Icon and label both come from followed(), so the button offers unfollow when the
            // user is already followed and follow otherwise.
            followButton.setIconResource(user.followed() ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            followButton.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            final LinearLayout linksLayout = rootView.findViewById(R.id.links);
            final List<User.UserLink> links = user.links;
            // Old icons are removed only when there are links to show; with no links the layout is
            // just hidden and keeps any earlier icons.
            if (links != null && !links.isEmpty()) {
                linksLayout.removeAllViews();
                // Each link gets a new 25dp square ImageView with 5dp start and end margins, added
                // in list order.
                for (final User.UserLink link : user.links) {
                    final ImageView linkIcon = new ImageView(profileFragment.requireContext());
                    // Unknown link types get no icon and no content description
                    String contentDescription = null;
                    // Seven type strings are matched exactly; TextUtils.equals treats a null type
                    // as no match.
                    if (TextUtils.equals(link.type, "facebook")) {
                        linkIcon.setImageResource(R.drawable.ic_facebook);
                        contentDescription = profileFragment.getString(R.string.facebook_label);
                    } else if (TextUtils.equals(link.type, "instagram")) {
                        linkIcon.setImageResource(R.drawable.ic_instagram);
                        contentDescription = profileFragment.getString(R.string.instagram_label);
                    } else if (TextUtils.equals(link.type, "linkedin")) {
                        linkIcon.setImageResource(R.drawable.ic_linkedin);
                        contentDescription = profileFragment.getString(R.string.linkedin_label);
                    } else if (TextUtils.equals(link.type, "snapchat")) {
                        linkIcon.setImageResource(R.drawable.ic_snapchat);
                        contentDescription = profileFragment.getString(R.string.snapchat_label);
                    } else if (TextUtils.equals(link.type, "tiktok")) {
                        linkIcon.setImageResource(R.drawable.ic_tiktok);
                        contentDescription = profileFragment.getString(R.string.tiktok_label);
                    } else if (TextUtils.equals(link.type, "twitter")) {
                        linkIcon.setImageResource(R.drawable.ic_twitter);
                        contentDescription = profileFragment.getString(R.string.twitter_label);
                    } else if (TextUtils.equals(link.type, "youtube")) {
                        linkIcon.setImageResource(R.drawable.ic_youtube);
                        contentDescription = profileFragment.getString(R.string.youtube_label);
                    }

                    if (contentDescription != null) {
                        linkIcon.setContentDescription(contentDescription);
                    }
                    // Every icon is clickable, including ones for unknown types, and the click
                    // handler receives the link itself.
                    linkIcon.setOnClickListener(new UserLinkClickListener(profileFragment, link));
                    final LinearLayout.LayoutParams layoutParams;
                    (layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(profileFragment.getResources(), 25), AppUtils.dpToPx(profileFragment.getResources(), 25))).setMarginStart(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    layoutParams.setMarginEnd(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    linksLayout.addView(linkIcon, layoutParams);
                }
                linksLayout.setVisibility(View.VISIBLE);
            } else {
                linksLayout.setVisibility(View.GONE);
            }

            final ShimmerFrameLayout shimmerLayout = rootView.findViewById(R.id.shimmer);
            // The level chip needs both the level flag and a non-null level. The color field is
            // prefixed with '#' for Color.parseColor, so it must be a hex color string without the
            // '#'. A value parseColor can't read makes it throw IllegalArgumentException.
            if (profileFragment.getResources().getBoolean(R.bool.profile_user_level_enabled) && user.level != null) {
                final Chip levelChip = rootView.findViewById(R.id.level);
                levelChip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#" + user.level.color)));
                levelChip.setText(user.level.name);
                // The shimmer highlight goes from a 0.9 base alpha up to full 1.0 alpha.
                shimmerLayout.setShimmer(new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.9F).setHighlightAlpha(1.0F).build());
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
            } else {
                // The order differs by branch. The shown path sets the shimmer, makes the view
                // visible, then starts it. The hidden path stops it, then hides the view.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // The QR button is visible only on the own profile with the QR flag on.
            qrCodeButton.setVisibility(profileFragment.getResources().getBoolean(R.bool.qr_code_enabled) && user.me ? View.VISIBLE : View.GONE);
            // setupPager runs last, after every header view above has been updated for this user.
            profileFragment.setupPager(user);
        }
    }
}
