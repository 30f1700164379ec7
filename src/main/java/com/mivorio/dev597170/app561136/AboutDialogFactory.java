package com.mivorio.dev597170.app561136;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogFactory {
    static AlertDialog create(Context context) {
        // The title resource is a format string that takes the app name as its argument.
        final String title = context.getString(R.string.about_dialog_title,
                context.getString(R.string.app_name));
        // Wrapping the context in the AboutDialog style gives both the inflated views and the
        // AlertDialog.Builder below that theme; inflating with the plain context would lose it.
        final Context themeContext = new ContextThemeWrapper(context, R.style.AboutDialog);
        View contentView = View.inflate(themeContext, R.layout.about_dialog, null);

        TextView version = (TextView) contentView.findViewById(R.id.app_version);
        if (version != null) {
            // The formatted label goes through Html.fromHtml, so markup in the resource string is
            // rendered rather than shown as raw text.
            final String label = context.getString(R.string.about_dialog_app_version, getAppVersion(context));
            version.setText(Html.fromHtml(label));
        }

        TextView developed = (TextView) contentView.findViewById(R.id.app_developer);
        if (developed != null) {
            // LinkMovementMethod is what makes the anchor in the HTML label respond to taps;
            // without it the link is styled but does nothing.
            developed.setMovementMethod(LinkMovementMethod.getInstance());
            final String label = context.getString(R.string.about_dialog_developed_by, "<b><a href=\"http://profiles.example/sampledev\">sampledev</a></b>");
            developed.setText(Html.fromHtml(label));
            // Forced visible here, whatever visibility the layout declares.
            developed.setVisibility(View.VISIBLE);
        }

        TextView build = (TextView) contentView.findViewById(R.id.build_version);
        if (build != null) {
            final String label = context.getString(R.string.about_dialog_build_version, "4.6.2/336");
            build.setText(label);
        }

        TextView copyright = (TextView) contentView.findViewById(R.id.copyright);
        if (copyright != null) {
            final String label = context.getString(R.string.about_dialog_copyright, "2016");
            copyright.setText(label);
        }

        // One listener instance serves both the logo and the banner clicks below.
        MivorioLinkListener linkListener = new MivorioLinkListener(context);

        View separator = contentView.findViewById(R.id.about_separator);
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }

        TextView about = (TextView) contentView.findViewById(R.id.about_mivorio);
        if (about != null) {
            about.setMovementMethod(LinkMovementMethod.getInstance());
            final String label = context.getString(R.string.about_dialog_mivorio_blurb, "<b><a href=\"http://profiles.example/sampledev\">Mivorio</a></b>");
            about.setText(Html.fromHtml(label));
        }

        View logo = contentView.findViewById(R.id.mivorio_logo);
        if (logo != null) {
            logo.setOnClickListener(linkListener);
        }

        View banner = contentView.findViewById(R.id.mivorio_banner);
        if (banner != null) {
            banner.setOnClickListener(linkListener);
        }

        TextView custom = (TextView) contentView.findViewById(R.id.custom_text);
        if (custom != null) {
            custom.setVisibility(View.GONE);
        }

        AdFlags.isAdsDisabled();

        View analyticsNotice = contentView.findViewById(R.id.analytics_notice);
        if (analyticsNotice != null) {
            analyticsNotice.setVisibility(View.GONE);
        }

        // The OK button gets a null listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(themeContext)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(R.drawable.ic_launcher_icon)
                .create();
    }

    /**
     * Reads versionName from this app's own PackageInfo; if the lookup throws
     * NameNotFoundException, the empty default is returned instead.
     */
    private static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }
}
