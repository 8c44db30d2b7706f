/*
 * Dialog that lets the player choose one of three languages. onCreateDialog inflates the layout,
 * finds the three image buttons and wires their clicks. Each click saves the chosen code and
 * clears the first-run flag in the default shared preferences, closes the dialog, and then calls
 * the matching method on the host activity. onAttach stores that activity as the listener before
 * the dialog is built.
 */
package belnotix.ezli.com.belnotix.frament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import belnotix.ezli.com.belnotix.R;

public class LocaleFrament extends DialogFragment {

    View view;
    ImageButton btnEN, btnVN, btnCN;

    /**
     * One method per button; the host receives the choice only by which method is called, not as
     * an argument.
     */
    public interface LocaleFramentListener {
        void onButtonVNClick(DialogFragment dialog);
        void onButtonENClick(DialogFragment dialog);
        void onButtonCNClick(DialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    LocaleFramentListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null root is passed because the AlertDialog supplies the parent once the view is set
        // on the builder.
        view = getActivity().getLayoutInflater().inflate(R.layout.locale_frament, null);

        builder.setView(view);
        btnEN = (ImageButton) view.findViewById(R.id.btn_en);
        btnVN = (ImageButton)view.findViewById(R.id.btn_vn);
        btnCN = (ImageButton)view.findViewById(R.id.btn_cn);
        addListenerOnButton();

        return builder.create();
    }
    /**
     * Needs the three button fields, so it must run after they are found in onCreateDialog.
     */
    public void addListenerOnButton() {

        btnEN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The preferences are written before the dialog closes and the host is told, so
                // the pick is already saved when the host rebuilds the game.
                changeLang(getContext(),"en");
                LocaleFrament.this.getDialog().cancel();
                mListener.onButtonENClick(LocaleFrament.this);
            }

        });
        btnVN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeLang(getContext(),"vn");
                LocaleFrament.this.getDialog().cancel();
                mListener.onButtonVNClick(LocaleFrament.this);
            }
        });
        btnCN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeLang(getContext(),"cn");
                LocaleFrament.this.getDialog().cancel();
                mListener.onButtonCNClick(LocaleFrament.this);
            }
        });
    }
    /**
     * Both keys go in one edit, so they are saved together. apply updates the in-memory values at
     * once and writes to disk in the background, so a later read in the same process sees
     * "Language" and IS_FIRST_TIME false.
     */
    private void changeLang(Context context,String lang) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.putBoolean("IS_FIRST_TIME", false);
        editor.apply();
    }

    /**
     * Runs before onCreateDialog, so the listener is in place before any button can be clicked.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host activity as the listener so events can be sent to it
            mListener = (LocaleFramentListener) ((context instanceof Activity)?(Activity) context:null);

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement EndgameDialogFragmentListener");
        }
    }


}
