/*
 * Pause dialog that shows a desk count and offers two actions, resume or end the game. Whoever
 * creates it must supply an arguments Bundle holding a "DESK_COUNT" string, and should set the
 * typeface before the dialog is shown. Resume only closes the dialog. End reports to the host
 * through onButtonEndgameClick and then closes the dialog.
 */
package belnotix.ezli.com.belnotix.frament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import belnotix.ezli.com.belnotix.R;

public class PauseDialogFragment extends DialogFragment {

    View view;
    ImageButton btnPlay;
    Button btnEnd;
    TextView txtDeskCount;
    public interface PauseDialogFragmentListener {
        void onButtonEndgameClick(DialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    PauseDialogFragmentListener mListener;

    /**
     * Read once in onCreateDialog, so it must be set before the dialog is built; setting it later
     * does not restyle a dialog already showing.
     */
    private Typeface myTypeFace;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.pause_dlg, null);

        builder.setView(view);
        btnPlay = (ImageButton) view.findViewById(R.id.btn_play);
        btnEnd = (Button) view.findViewById(R.id.btn_end);
        btnEnd.setTypeface(myTypeFace);

        txtDeskCount = (TextView) view.findViewById(R.id.txt_desk_count);
        txtDeskCount.setTypeface(myTypeFace);

        TextView txtPause = (TextView) view.findViewById(R.id.pause);
        txtPause.setTypeface(myTypeFace);
        // Needs an arguments Bundle attached before showing; if the DESK_COUNT key is absent,
        // getString returns null and the text view shows nothing.
        String strDeskCount=getArguments().getString("DESK_COUNT");
        txtDeskCount.setText(strDeskCount);
        addListenerOnButton();

        return builder.create();
    }

    public void addListenerOnButton() {

        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing is the whole resume action; the host is not notified.
                PauseDialogFragment.this.getDialog().cancel();
            }

        });
        btnEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The host is notified before the dialog closes, while the fragment is still
                // attached.
                mListener.onButtonEndgameClick(PauseDialogFragment.this);
                PauseDialogFragment.this.getDialog().cancel();
            }

        });

    }
    /**
     * Runs before onCreateDialog, so the listener is set before the End button is wired.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host activity as the listener so events can be sent to it
            mListener = (PauseDialogFragmentListener) ((context instanceof Activity)?(Activity) context:null);

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement PauseDialogFragmentListener");
        }
    }

    public Typeface getMyTypeFace() {
        return myTypeFace;
    }

    public void setMyTypeFace(Typeface myTypeFace) {
        this.myTypeFace = myTypeFace;
    }
}
