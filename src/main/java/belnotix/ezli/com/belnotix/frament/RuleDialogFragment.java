package belnotix.ezli.com.belnotix.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import belnotix.ezli.com.belnotix.R;

/**
 * Shows the rules page from the app assets in one of three languages.
 */
public class RuleDialogFragment extends DialogFragment {

    View view;
    WebView ruleView;
    private String language;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.rule_dlg, null);
        ruleView=(WebView)view.findViewById(R.id.rule_view);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String lang=prefs.getString("Language", "en");
        builder.setView(view);
        if(language==null){
            language=lang;
        }


        // Only "en", "vn" and "cn" map to a page; any other value leaves the WebView empty. The
        // value is the saved language ("en" if none) unless setLanguage is called before the dialog
        // is built.
        if("en".equals(language)){
            ruleView.loadUrl("file:///android_asset/rule.html");
        }
        if("vn".equals(language)){
            ruleView.loadUrl("file:///android_asset/vn_rule.html");
        }
        if("cn".equals(language)){
            ruleView.loadUrl("file:///android_asset/cn_rule.html");
        }
        return builder.create();
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
